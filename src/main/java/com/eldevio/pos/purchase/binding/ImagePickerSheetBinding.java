/*
 * Holds typed references to the views of an image-picking sheet layout as public final fields, all
 * set once by the constructor that a subclass calls after finding the views. Some views can be
 * reached under two field names, so code written against either naming gets the same object.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ImagePickerSheetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final RelativeLayout sheetLayout;

  // The purchase screen's names for the same views.
  public final RecyclerView imagesList;

  public final AppCompatButton addImageButton;

  public final TextView closeButton;

  public final ImageView closeIcon;

  /**
   * imagesList, addImageButton and closeIcon take the same arguments as imageList, actionButton
   * and photoView, so each pair always refers to one view; changing one assignment of a pair
   * without the other would split them.
   */
  protected ImagePickerSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton actionButton, TextView addLaterView, ImageView photoView, TextView photoLabel,
      RecyclerView imageList, RelativeLayout sheetLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.photoView = photoView;
    this.imageList = imageList;
    this.sheetLayout = sheetLayout;
    this.imagesList = imageList;
    this.addImageButton = actionButton;
    this.closeButton = addLaterView;
    this.closeIcon = photoView;
  }
}

/*
 * Holds typed references to the search field, the clear and back icons, the result list and two
 * RelativeLayouts (toolbar and createButton) of a supplier picker, each assigned once in the
 * constructor.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SupplierPickerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RelativeLayout toolbar;

  // The picker's name for its "no supplier" row.
  public final RelativeLayout createButton;

  /**
   * The constructor's argument order, not the subclass's slot numbers, decides which view lands in
   * each field; createButton is taken from the emptyLayout argument.
   */
  protected SupplierPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView searchCard, ImageView backButton, ImageView clearButton, RecyclerView resultList,
      EditText searchInput, RelativeLayout toolbar, RelativeLayout emptyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.resultList = resultList;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
    this.createButton = emptyLayout;
  }
}

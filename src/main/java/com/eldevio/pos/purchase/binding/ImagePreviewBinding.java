/*
 * Exposes the close button and preview image of an image preview layout, with backButton as a
 * second name for the close button.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImagePreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView previewImage;

  // The preview screen's name for its close button.
  public final ImageButton backButton;

  /**
   * backButton takes the same argument as closeButton, so both names always reach one ImageButton.
   */
  protected ImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, ImageView previewImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.previewImage = previewImage;
    this.backButton = closeButton;
  }
}

/*
 * Abstract data binding for the item card layout, holding the card image and title text as public
 * final view fields that the constructor sets once from views its subclass looks up.
 */
package com.eldevio.com.inventory.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCardBinding extends ViewDataBinding {
  public final ImageView itemCardImage;

  public final TextView titleText;

  protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView itemCard, ImageView itemCardImage, TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemCardImage=itemCardImage;
    this.titleText=titleText;
  }
}

/*
 * Abstract data-binding holder for an ingredient form layout. A subclass finds the layout's views
 * and passes them to the constructor. The constructor forwards the binding component, root and
 * field count to ViewDataBinding and keeps six of the views in public final fields for callers.
 */
package com.eldevio.pos.ingredient.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class IngredientFormBinding extends ViewDataBinding {
  public final AppCompatButton saveButton;

  public final EditText nameInput;

  public final EditText priceInput;

  public final ImageView photo;

  public final RelativeLayout container;

  public final TextView titleText;

  /**
   * Fourteen view arguments arrive, but only six are stored; the others, such as addAddressCard
   * and cancelText, are dropped after this call and cannot be reached through this class.
   */
  protected IngredientFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton saveButton, CardView addAddressCard, LinearLayout uploadPhotoLayout,
      EditText nameInput, EditText priceInput, ImageView photo, TextView photoText,
      TextView editPhotoText, LinearLayout placeAutoComplete, TextView noAddressText,
      RelativeLayout addressSection, TextView cancelText, RelativeLayout container,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.nameInput = nameInput;
    this.priceInput = priceInput;
    this.photo = photo;
    this.container = container;
    this.titleText = titleText;
  }
}

/*
 * Data-binding holder for a category picker row. Being abstract, it is filled by a concrete
 * subclass that finds the four views and hands them to this constructor. The constructor passes
 * the binding component, the root view and the count of observed fields on to ViewDataBinding, and
 * keeps the views as final fields.
 */
package com.eldevio.com.inventory.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of a category row in the category picker: its card, colour image, name and item count.
 */
public abstract class ItemSelectCategoryListBinding extends ViewDataBinding {
  public final CardView categoryCard;

  public final ImageView categoryImage;

  public final TextView categoryName;

  public final TextView categoryCount;

  protected ItemSelectCategoryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView categoryCard, ImageView categoryImage, TextView categoryName, TextView categoryCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryCard = categoryCard;
    this.categoryImage = categoryImage;
    this.categoryName = categoryName;
    this.categoryCount = categoryCount;
  }
}

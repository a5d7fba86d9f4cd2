/*
 * Holds the back and clear icons, the result list and the search field of a product search layout
 * as public final fields, each assigned once by the constructor.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProductSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final EditText searchInput;

  /**
   * The parameter order differs from the slot order used in the subclass, so each cast there must
   * line up with the parameter it feeds.
   */
  protected ProductSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView clearButton, RecyclerView resultList, EditText searchInput,
      RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.resultList = resultList;
    this.searchInput = searchInput;
  }
}

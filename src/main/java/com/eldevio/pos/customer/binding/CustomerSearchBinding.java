/*
 * Holds the search screen's views as public final fields, so callers such as the list fragment can
 * reach the input, the buttons, the empty text and the list directly. Subclasses find the views in
 * the inflated tree and pass them to the protected constructor, which assigns them once.
 */
package com.eldevio.pos.customer.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CustomerSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RecyclerView customerList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final AppCompatImageButton searchButton;

  /**
   * _localFieldCount is passed up to ViewDataBinding to size its tracking of observed fields; the
   * subclass here passes 0.
   */
  protected CustomerSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, TextView emptyText, RecyclerView customerList, RelativeLayout searchLayout,
      EditText searchInput, AppCompatImageButton searchButton, RelativeLayout rootB) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.emptyText = emptyText;
    this.customerList = customerList;
    this.searchLayout = searchLayout;
    this.searchInput = searchInput;
    this.searchButton = searchButton;
  }
}

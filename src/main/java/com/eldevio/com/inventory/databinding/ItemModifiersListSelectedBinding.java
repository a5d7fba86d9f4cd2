package com.eldevio.com.inventory.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of a modifier row that can be ticked: its check box, name and options.
 */
public abstract class ItemModifiersListSelectedBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  public final TextView name;

  public final TextView subtitle;

  protected ItemModifiersListSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, TextView name, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.name = name;
    this.subtitle = subtitle;
  }
}

/*
 * Holds the check box and two text views of a modifier selection row and inflates that row from
 * R.layout.v through the data binding library. Both inflate methods end in inflateInternal: the
 * three-argument one just supplies the default binding component. A subclass finds the views in
 * the inflated tree and hands them to the constructor.
 */
package com.eldevio.pos.receipt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.receipt.R;

public  abstract class ModifierSelectListItemBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView titleText,subtitleText;

    /**
     * The subclass supplies already-located views, and these fields never change afterwards;
     * _localFieldCount goes straight to ViewDataBinding.
     */
    public ModifierSelectListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    @NonNull
    public static ModifierSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil holds as its default, so callers without a
        // component of their own get the shared one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ModifierSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
      // The cast relies on the layout's binding class being this type or a subclass of it.
      return (ModifierSelectListItemBinding)inflateInternal(inflater, R.layout.v, root, attachToRoot, bindingComponent);
    }
}

/*
 * Inflates the sale item edit modifier row and exposes its root relative layout, modifier name
 * text and modifier amount text. The two inflate methods are the way in: the shorter one passes
 * the default binding component to the longer, which inflates the layout resource and casts the
 * result to this type.
 */
package com.eldevio.pos.receiptsaudi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.eldevio.pos.receiptsaudi.R;

/**
 * Binding for layout sale_item_edit_modifier_item: a modifier's name and amount. rootLayout is the root view itself.
 */
public abstract class SaleItemEditModifierItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    @NonNull
    public final android.widget.TextView modifierName;

    @NonNull
    public final android.widget.TextView modifierAmount;

    public SaleItemEditModifierItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout
        , android.widget.TextView modifierName
        , android.widget.TextView modifierAmount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.modifierName = modifierName;
        this.modifierAmount = modifierAmount;
    }
    /**
     * When root is given and attachToRoot is false, the row takes the parent's layout params
     * without being added to it, as a list adapter needs.
     */
    @NonNull
    public static SaleItemEditModifierItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Takes the default binding component that DataBindingUtil holds, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SaleItemEditModifierItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
      return (SaleItemEditModifierItemBinding)inflateInternal(inflater, R.layout.sale_item_edit_modifier_item, root, attachToRoot, bindingComponent);
    }
}

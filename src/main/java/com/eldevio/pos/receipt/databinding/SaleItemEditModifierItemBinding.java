/*
 * Exposes the root RelativeLayout and the two text views of a sale item's modifier row and
 * inflates them from R.layout.x. The short inflate passes DataBindingUtil's default component to
 * the long one, which casts the result of inflateInternal. Subclasses locate the views and pass
 * them in through the constructor.
 */
package com.eldevio.pos.receipt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.receipt.R;

public  abstract class SaleItemEditModifierItemBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView titleText,subtitleText;

    /**
     * Unlike the other item bindings, the root layout itself is kept as a field here, so callers
     * can reach the whole row.
     */
    public SaleItemEditModifierItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootLayout, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    @NonNull
    public static SaleItemEditModifierItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the shared default component, so both overloads go through the same
        // inflateInternal call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SaleItemEditModifierItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
      return (SaleItemEditModifierItemBinding)inflateInternal(inflater, R.layout.x, root, attachToRoot, bindingComponent);
    }
}

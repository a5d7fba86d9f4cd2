/*
 * Holds final references to the views of the sales base layout: a cart button, two RecyclerViews,
 * a progress bar, RelativeLayouts and a bottom view. A generated subclass passes the views to the
 * constructor, which first hands the root and the field count to ViewDataBinding and then stores
 * the views it received, so callers read each view by field instead of looking it up.
 */
package com.eldevio.pos.salescounter.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_sales_base, the sell screen's item grid or list with its empty state, progress and cart button.
 */
public abstract class FragmentSalesBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton cart;

    @NonNull
    public final RelativeLayout innerLayout;

    @NonNull
    public final RelativeLayout empty;

    @NonNull
    public final View bottom;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView scrollView;

    /**
     * recyclerView and scrollView are both RecyclerViews, and innerLayout and rootLayout are both
     * RelativeLayouts, so swapping either pair of arguments still compiles but binds the wrong
     * view.
     */
    protected FragmentSalesBaseBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , AppCompatButton cart
            , RelativeLayout innerLayout
            , View bottom
            , RelativeLayout rootLayout
            , ProgressBar progress
            , RecyclerView recyclerView
            , RecyclerView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cart = cart;
        this.innerLayout = innerLayout;
        this.empty = innerLayout;
        this.bottom = bottom;
        this.rootLayout = rootLayout;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }
}

/*
 * Abstract data-binding base that exposes seven views of the sales counter screen as public final
 * fields for fragments and adapters to use. A concrete subclass finds the views in the inflated
 * layout and hands them to the constructor, which stores them once.
 */
package com.eldevio.pos.salescounter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SalesCounterBinding2 extends ViewDataBinding {
    @Nullable
    public final AppCompatButton addItemButton;
    @Nullable
    public final AppCompatButton counterButton;
    @Nullable
    public final RelativeLayout emptyLayout;
    @Nullable
    public final RelativeLayout contentLayout;
    @Nullable
    public final ProgressBar progressBar;
    @Nullable
    public final RecyclerView categoryRecyclerView;
    @Nullable
    public final RecyclerView itemsRecyclerView;

    /**
     * Arguments arrive positionally from the subclass, so their order must match the subclass call
     * exactly. A swapped argument compiles whenever the types match, but it binds the wrong view.
     * The first three values go straight to the ViewDataBinding constructor.
     */
    protected SalesCounterBinding2(Object bindingComponent, View root, int localFieldCount
            , AppCompatButton bulkImageButton
            , AppCompatButton addItemButton
            , AppCompatButton counterButton
            , RelativeLayout emptyLayout
            , RelativeLayout contentLayout
            , ImageView img
            , ProgressBar progressBar
            , RecyclerView categoryRecyclerView
            , RecyclerView itemsRecyclerView
            , TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.addItemButton = addItemButton;
        this.counterButton = counterButton;
        this.emptyLayout = emptyLayout;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.categoryRecyclerView = categoryRecyclerView;
        this.itemsRecyclerView = itemsRecyclerView;
    }
}

/*
 * Declares typed fields for the views of the items screen: three chips, the item list, the filter
 * layout, the publish bar with its publish and discard buttons, the inactiveButton image and the
 * add button. The class is abstract, so a concrete subclass finds the views and passes them to the
 * constructor, which stores each one once.
 */
package com.eldevio.pos.storefront.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding of items_fragment: the filter chips, the item list, the publish bar and the add button.
 */
public abstract class ChipListBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton addButton;
    @NonNull
    public final Chip chipAll;
    @NonNull
    public final AppCompatButton discardButton;
    @NonNull
    public final LinearLayout filterLayout;
    @NonNull
    public final AppCompatButton publishButton;
    @NonNull
    public final ImageView inactiveButton;
    @NonNull
    public final Chip chipPublished;
    @NonNull
    public final RecyclerView itemsList;
    @NonNull
    public final RelativeLayout publishBar;
    @NonNull
    public final Chip chipNotPublished;

    /**
     * The views arrive in this parameter order, not in layout order, so a subclass must pass them
     * in exactly this sequence. _localFieldCount goes to ViewDataBinding as the number of
     * observable fields the binding tracks.
     */
    protected ChipListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            FloatingActionButton addButton, Chip chipAll, AppCompatButton discardButton,
            LinearLayout filterLayout, AppCompatButton publishButton, ImageView inactiveButton,
            Chip chipPublished, RecyclerView itemsList, RelativeLayout publishBar, Chip chipNotPublished) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.chipAll = chipAll;
        this.discardButton = discardButton;
        this.filterLayout = filterLayout;
        this.publishButton = publishButton;
        this.inactiveButton = inactiveButton;
        this.chipPublished = chipPublished;
        this.itemsList = itemsList;
        this.publishBar = publishBar;
        this.chipNotPublished = chipNotPublished;
    }
}

/*
 * Holds references to the fifteen views of one sold item row, so an adapter can fill them without
 * id lookups: eight text views, four relative layouts including the root, one linear layout, a
 * nested RecyclerView named list8, and a plain view named view14. The fields are final and set
 * once in the constructor, in the order of its parameters.
 */
package com.eldevio.pos.receiptsaudi.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout sale_items_list_item: one sold item with its lines. rootLayout is the root view itself.
 */
public abstract class SaleItemsListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView text7;

    @NonNull
    public final android.widget.RelativeLayout layout2;

    @NonNull
    public final android.widget.TextView text4;

    @NonNull
    public final android.widget.LinearLayout layout3;

    @NonNull
    public final android.widget.RelativeLayout layout9;

    @NonNull
    public final android.widget.TextView text10;

    @NonNull
    public final android.widget.TextView text11;

    @NonNull
    public final android.widget.TextView text6;

    /**
     * A list inside a list row; its adapter and layout manager are set by whoever binds the row,
     * as this class sets neither.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list8;

    @NonNull
    public final android.widget.RelativeLayout layout12;

    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    @NonNull
    public final android.widget.TextView text13;

    @NonNull
    public final android.widget.TextView text1;

    @NonNull
    public final android.widget.TextView text5;

    /**
     * Typed as a plain View, so only View methods such as visibility and background apply without
     * a cast.
     */
    @NonNull
    public final android.view.View view14;

    /**
     * Argument order matches field declaration order; passing two views of the same type in
     * swapped positions compiles but wires them to the wrong fields.
     */
    public SaleItemsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView text7
        , android.widget.RelativeLayout layout2
        , android.widget.TextView text4
        , android.widget.LinearLayout layout3
        , android.widget.RelativeLayout layout9
        , android.widget.TextView text10
        , android.widget.TextView text11
        , android.widget.TextView text6
        , androidx.recyclerview.widget.RecyclerView list8
        , android.widget.RelativeLayout layout12
        , android.widget.RelativeLayout rootLayout
        , android.widget.TextView text13
        , android.widget.TextView text1
        , android.widget.TextView text5
        , android.view.View view14) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text7 = text7;
        this.layout2 = layout2;
        this.text4 = text4;
        this.layout3 = layout3;
        this.layout9 = layout9;
        this.text10 = text10;
        this.text11 = text11;
        this.text6 = text6;
        this.list8 = list8;
        this.layout12 = layout12;
        this.rootLayout = rootLayout;
        this.text13 = text13;
        this.text1 = text1;
        this.text5 = text5;
        this.view14 = view14;
    }
}

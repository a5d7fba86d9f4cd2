/*
 * Declares the typed view references for the incomplete-items screen on top of the data binding
 * base class, and leaves the binding logic to a subclass. Every field is final and is set once by
 * the constructor, which passes the binding component, the root and the observed-field count
 * straight to ViewDataBinding. A subclass such as FragmentIncompleteItemsBindingImpl finds the
 * views and hands them in by position.
 */
package com.eldevio.pos.common.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldevio.pos.common.ui.ZEditView;

public abstract class FragmentIncompleteItemsBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton addButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final ZEditView searchView;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameters arrive in a different order from the field declarations, so callers passing views
     * by position must follow this signature, for example icon first and subtitleText last;
     * swapping two views of the same type still compiles.
     */
    public FragmentIncompleteItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView icon,
            FloatingActionButton addButton,
            RelativeLayout emptyLayout,
            LinearLayout contentLayout,
            FrameLayout container,
            ImageView closeIcon,
            RecyclerView itemList,
            ZEditView searchView,
            ImageView clearIcon,
            TextView titleText,
            Toolbar toolbar,
            TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.addButton = addButton;
        this.emptyLayout = emptyLayout;
        this.contentLayout = contentLayout;
        this.container = container;
        this.closeIcon = closeIcon;
        this.itemList = itemList;
        this.searchView = searchView;
        this.clearIcon = clearIcon;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
    }
}

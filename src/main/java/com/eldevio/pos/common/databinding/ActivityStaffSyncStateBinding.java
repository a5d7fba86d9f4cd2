/*
 * Keeps the seven views of the staff sync state screen in final fields, set once by the protected
 * constructor. Nothing here inflates the layout or binds data. The subclass builds the binding and
 * must pass each view in the parameter order of the constructor, because each argument is stored
 * by position.
 */
package com.eldevio.pos.common.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holder of activity_staff_sync_state.xml's views; ActivityStaffSyncStateBindingImpl maps them.
 */
public abstract class ActivityStaffSyncStateBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout toolbarContainer;

    protected ActivityStaffSyncStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar,
            LinearLayout emptyLayout,
            RecyclerView recyclerView,
            TextView subtitleText,
            TextView titleText,
            Toolbar toolbar,
            FrameLayout toolbarContainer) {
        // The binding component, the root and the local field count go to the base unchanged, just
        // as the subclass gives them; this class adds no observed fields of its own.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
    }
}

/*
 * Declares the four views of the notification screen as final fields, which a concrete subclass
 * supplies to the constructor. The binding component, the root and the local field count go on to
 * ViewDataBinding.
 */
package com.eldevio.pos.notification.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Views of the notification list screen: its app bar with the toolbar, the list, and the container
 * around it.
 */
public abstract class ActivityNotificationBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout container;

    /**
     * The fields are assigned only here, after the super call, and are declared non-null, so a
     * subclass must have every view in hand before it calls this constructor.
     */
    public ActivityNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar,
            RecyclerView recyclerView,
            Toolbar toolbar,
            FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.container = container;
    }
}

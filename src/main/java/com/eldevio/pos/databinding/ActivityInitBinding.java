package com.eldevio.pos.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the start screen's loading layout, activity_init; it has no views beyond its root.
 */
public abstract class ActivityInitBinding extends ViewDataBinding {
    public ActivityInitBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

package com.eldevio.pos.main.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Views of the home screen: its content area (an included layout), the tab bar, and the container
 * that screens opened over the tabs (reports, orders) are added to.
 */
public abstract class ActivityHomeBaseBinding extends ViewDataBinding {
    @NonNull
    public final ContentHomeBaseBinding contentHomeBase;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final FrameLayout mainContent;

    public ActivityHomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BottomNavigationView bottomNavigation,
            ContentHomeBaseBinding contentHomeBase,
            FrameLayout mainContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.contentHomeBase = contentHomeBase;
        this.mainContent = mainContent;
    }
}

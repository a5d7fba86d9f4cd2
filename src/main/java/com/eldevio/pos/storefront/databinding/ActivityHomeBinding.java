/*
 * Wraps an inflated activity_home root together with its bottom navigation view. The view is found
 * by id once, in bind, and kept as a field for the activity to use.
 */
package com.eldevio.pos.storefront.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eldevio.pos.storefront.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding of activity_home: the store-front home's bottom navigation.
 */
public final class ActivityHomeBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final BottomNavigationView bottomNavigation;

    private ActivityHomeBinding(@NonNull View rootView, @NonNull BottomNavigationView bottomNavigation) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // A layout without nav_view fails here with a NullPointerException that names the id,
        // rather than returning a binding whose bottomNavigation is null.
        BottomNavigationView bottomNavigation = rootView.findViewById(R.id.nav_view);
        if (bottomNavigation == null) {
            throw new NullPointerException("Missing required view with ID: nav_view");
        }
        return new ActivityHomeBinding(rootView, bottomNavigation);
    }
}

/*
 * Returns the RelativeLayout held in the public root field as this binding's root view.
 */
package com.eldevio.pos.common.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemIncompleteTrackerBinding implements ViewBinding {
public RelativeLayout root;


@Override
public RelativeLayout getRoot() {
return root;
}
}

/*
 * Holds typed references to the purchase list screen: a toolbar and title, a loading bar, the item
 * list and two floating text buttons from an external widget library. A subclass supplies the
 * views by position, and the constructor stores these as public final fields for the screen's
 * code.
 */
package com.eldevio.pos.purchase.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

public abstract class PurchaseListBinding extends ViewDataBinding {

    public final FloatingTextButton addFab;

    public final FloatingTextButton checkoutFab;

    public final ProgressBar loadingBar;

    public final RecyclerView itemsList;

    public final Toolbar appToolbar;

    public final TextView titleText;

    /**
     * The two FloatingTextButton parameters are next to each other and share a type, so which view
     * becomes addFab and which becomes checkoutFab depends only on the order the subclass passes
     * them.
     */
    protected PurchaseListBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBarLayout, FrameLayout frameLayout, FloatingTextButton addFab,
            FloatingTextButton checkoutFab, CoordinatorLayout coordinatorLayout, ProgressBar loadingBar,
            RelativeLayout emptyLayout, RecyclerView itemsList, Toolbar appToolbar, TextView titleText,
            TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.addFab = addFab;
        this.checkoutFab = checkoutFab;
        this.loadingBar = loadingBar;
        this.itemsList = itemsList;
        this.appToolbar = appToolbar;
        this.titleText = titleText;
    }

}

/*
 * Holds typed references to the purchase summary screen: a toolbar, a title, a loading bar, an
 * item list and one floating text button. A subclass passes views by position, and the constructor
 * keeps these five as public final fields.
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

public abstract class PurchaseSummaryBinding extends ViewDataBinding {

    public final FloatingTextButton addFab;

    public final ProgressBar loadingBar;

    public final RecyclerView itemsList;

    public final Toolbar appToolbar;

    public final TextView titleText;

    /**
     * The RelativeLayout parameter is named contentLayout, but which view arrives there is decided
     * only by its position in the call.
     */
    protected PurchaseSummaryBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBarLayout, FrameLayout frameLayout, FloatingTextButton addFab,
            CoordinatorLayout coordinatorLayout, ProgressBar loadingBar, RelativeLayout contentLayout,
            RecyclerView itemsList, Toolbar appToolbar, TextView titleText, TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.addFab = addFab;
        this.loadingBar = loadingBar;
        this.itemsList = itemsList;
        this.appToolbar = appToolbar;
        this.titleText = titleText;
    }

}

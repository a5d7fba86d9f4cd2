/*
 * Gathers R.id values as constants, so buy-screen code finds its views through one class; each
 * constant is an id to pass to findViewById, not a view.
 */
package com.eldevio.pos.res;

import com.eldevio.pos.R;

/**
 * View ids of the buy screens: BuyHardwareActivity's layout (BuyLayouts.activityLayout) and the
 * printer row (BuyLayouts.itemLayout).
 */
public final class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int loadingView = R.id.loadingView;
    public static final int emptyView = R.id.emptyView;

    /**
     * The ids from here on are looked up inside a row view rather than in the activity layout.
     */
    public static final int itemLayout = R.id.itemLayout;
    public static final int itemImage = R.id.itemImage;
    public static final int itemName = R.id.itemName;
    public static final int itemPrice = R.id.itemPrice;
    public static final int itemDetails = R.id.itemDetails;
    public static final int itemTime = R.id.itemTime;

    private ViewIds() {
    }
}

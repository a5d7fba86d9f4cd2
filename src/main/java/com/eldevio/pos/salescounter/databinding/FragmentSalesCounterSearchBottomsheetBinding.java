/*
 * Gives typed, final references to the views of the item search sheet, so the search fragment
 * reaches them without lookups. SalesCounterSearchFragment builds the generated subclass over the
 * inflated layout, with a null binding component, and returns its root as the fragment's view. It
 * then wires resultsList, searchInput, emptyLayout and emptyText, which link this layout to the
 * grid adapter and the search method.
 */
package com.eldevio.pos.salescounter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_sales_counter_search_bottomsheet, the sell screen's item search: the search
 * field, the items found, and what shows when none is.
 */
public abstract class FragmentSalesCounterSearchBottomsheetBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final FrameLayout scannerFrame;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout scannerLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton addNewItemButton;

    @NonNull
    public final FrameLayout bottomFrame;

    /**
     * SalesCounterSearchFragment.search makes this VISIBLE when the filtered adapter has no items
     * and GONE otherwise, so it takes no space while results show; text that matches nothing
     * leaves itemCount at 0 and shows it.
     */
    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final FrameLayout cameraFrame;

    @NonNull
    public final RelativeLayout addItemLayout;

    @NonNull
    public final ImageView torchButton;

    @NonNull
    public final ImageView flipCameraButton;

    @NonNull
    public final LinearLayout resultsLayout;

    @NonNull
    public final RelativeLayout hintLayout;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final View topHandle;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recentList;

    /**
     * onViewCreated gives this list a three-column GridLayoutManager and a SaleItemGridAdapter
     * filled from StateValue.allItemsList before any text is typed, so the grid has content while
     * the search field is still empty.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView resultsList;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton scanAgainButton;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout scannedLayout;

    @NonNull
    public final com.eldevio.pos.common.ui.ScannedCard scannedCard;

    @NonNull
    public final com.eldevio.pos.common.ui.DualScannerToggleView scannerToggle;

    /**
     * A ZEditView whose text changes reach SalesCounterSearchFragment.search, which trims and
     * lower-cases each change before filtering; the fragment also sets its hint from
     * R.string.sales_search and calls focusIntegerField on it.
     */
    @NonNull
    public final com.eldevio.pos.common.ui.ZEditView searchInput;

    @NonNull
    public final LinearLayout hintContainer;

    @NonNull
    public final RelativeLayout searchLayout;

    @NonNull
    public final LinearLayout searchBar;

    /**
     * search rewrites this on every change with the untrimmed text put into
     * R.string.search_no_item, even while emptyLayout is hidden, so the message already matches
     * the text when the list empties.
     */
    @NonNull
    public final TextView emptyText;

    /**
     * A TextSwitcher, the Android widget that swaps between two child views with animation, unlike
     * the plain TextView held in hintText.
     */
    @NonNull
    public final android.widget.TextSwitcher hintSwitcher;

    @NonNull
    public final TextView hintText;

    /**
     * The views are stored one-to-one in parameter order; many share a type (FrameLayouts,
     * RelativeLayouts, ImageViews, LinearLayouts, two RecyclerViews, two AppCompatButtons, two
     * ConstraintLayouts), so a swapped argument still compiles but binds the wrong view.
     */
    protected FragmentSalesCounterSearchBottomsheetBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , FrameLayout rootFrame
            , ImageView closeButton
            , FrameLayout scannerFrame
            , androidx.constraintlayout.widget.ConstraintLayout scannerLayout
            , androidx.appcompat.widget.AppCompatButton addNewItemButton
            , FrameLayout bottomFrame
            , RelativeLayout emptyLayout
            , RelativeLayout bottomLayout
            , FrameLayout cameraFrame
            , RelativeLayout addItemLayout
            , ImageView torchButton
            , ImageView flipCameraButton
            , LinearLayout resultsLayout
            , RelativeLayout hintLayout
            , ImageView clearButton
            , View topHandle
            , androidx.recyclerview.widget.RecyclerView recentList
            , androidx.recyclerview.widget.RecyclerView resultsList
            , LinearLayout headerLayout
            , androidx.appcompat.widget.AppCompatButton scanAgainButton
            , androidx.constraintlayout.widget.ConstraintLayout scannedLayout
            , com.eldevio.pos.common.ui.ScannedCard scannedCard
            , com.eldevio.pos.common.ui.DualScannerToggleView scannerToggle
            , com.eldevio.pos.common.ui.ZEditView searchInput
            , LinearLayout hintContainer
            , RelativeLayout searchLayout
            , LinearLayout searchBar
            , TextView emptyText
            , android.widget.TextSwitcher hintSwitcher
            , TextView hintText) {
        // ViewDataBinding keeps the binding component (null when the search fragment builds it),
        // the root that the fragment later returns as binding.root, and the number of local fields
        // it observes.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootFrame = rootFrame;
        this.closeButton = closeButton;
        this.scannerFrame = scannerFrame;
        this.scannerLayout = scannerLayout;
        this.addNewItemButton = addNewItemButton;
        this.bottomFrame = bottomFrame;
        this.emptyLayout = emptyLayout;
        this.bottomLayout = bottomLayout;
        this.cameraFrame = cameraFrame;
        this.addItemLayout = addItemLayout;
        this.torchButton = torchButton;
        this.flipCameraButton = flipCameraButton;
        this.resultsLayout = resultsLayout;
        this.hintLayout = hintLayout;
        this.clearButton = clearButton;
        this.topHandle = topHandle;
        this.recentList = recentList;
        this.resultsList = resultsList;
        this.headerLayout = headerLayout;
        this.scanAgainButton = scanAgainButton;
        this.scannedLayout = scannedLayout;
        this.scannedCard = scannedCard;
        this.scannerToggle = scannerToggle;
        this.searchInput = searchInput;
        this.hintContainer = hintContainer;
        this.searchLayout = searchLayout;
        this.searchBar = searchBar;
        this.emptyText = emptyText;
        this.hintSwitcher = hintSwitcher;
        this.hintText = hintText;
    }
}

package com.eldevio.pos.common.listener;

/**
 * The sales screen as StateValue.salesFragmentListner: refreshed when the items or the chosen
 * date range change.
 */
public interface SalesFragmentListener {

    /** The chosen date range changed: the screen shows its items again. */
    default void onDateRangeChanged() {
        update();
    }

    void update();

    // What the home asks of its sell screen (SalesBaseFragment).
    void showCartButton();

    void empty();

    void onBackPressed2();

    void onLayoutToggled(boolean showCategories);

    void onReset();

    void refreshBusinessItems();

    void onCartCountChanged(int count);

    void onSearchTextChanged(String text);
}

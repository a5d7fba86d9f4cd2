/*
 * Callbacks for a sales list screen: tab, date range, query and filter changes, loading, clearing,
 * and update.
 */
package com.eldevio.pos.common.listener;

public interface SalesFragmentListner {
    void onTabSelected(int position);
    void onDateRangeChanged();
    void onSalesCleared();
    void onSalesLoaded();
    void update();
    void onQueryChanged(String query);
    void onFilterToggled(boolean enabled);
}

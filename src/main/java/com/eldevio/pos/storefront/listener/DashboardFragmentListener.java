/*
 * Callbacks for a dashboard screen's loading, refresh, message, title and update state.
 */
package com.eldevio.pos.storefront.listener;

public interface DashboardFragmentListener {
    void setLoading(boolean status);
    void showMessage(String message);
    void update();
    void showTitle(String title);

    void setRefreshing(boolean b);
}

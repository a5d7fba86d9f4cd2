/*
 * Declares callbacks for refresh and loading flags, an update signal, and message or error text.
 */
package com.eldevio.pos.storefront.adapter;

public interface RefreshCallback {
    void setRefreshing(boolean refresh);
    void update();
    void showMessage(String msg);
    void showError(String msg);
    void setLoading(boolean loading);
}

/*
 * Callbacks that pass a search query on, or clear the current search.
 */
package com.eldevio.pos.storefront.listener;

public interface ItemFragmentListener {
    void setSearchQuery(CharSequence s);
    void clearSearch();
}

/*
 * Lets a fragment ask its host to show or hide the toolbar.
 */
package com.eldevio.pos.storefront.listener;

public interface HomeFragmentListener {
    void setToolbarVisible(boolean status);
}

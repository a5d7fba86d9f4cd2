/*
 * Declares a single callback that receives a boolean status.
 */
package com.eldevio.pos.storefront.adapter;

public interface ToggleListener {
    void onToggled(boolean status);
}

/*
 * Declares a single update method with no arguments and no result, for implementers to supply.
 */
package com.eldevio.pos.storefront.adapter;

public interface Updatable {
    void update();
}

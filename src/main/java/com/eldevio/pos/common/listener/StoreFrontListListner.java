package com.eldevio.pos.common.listener;

/**
 * Told when a choice in a store-front list changes.
 */
public interface StoreFrontListListner {

    void onChanged();
}

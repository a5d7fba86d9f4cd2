package com.eldevio.pos.common.listener;

/**
 * The store-front home screen, kept in StateValue while it is open.
 */
public interface StoreFrontHomeActivityListener {
}

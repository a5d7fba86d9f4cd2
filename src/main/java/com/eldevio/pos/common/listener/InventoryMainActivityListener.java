package com.eldevio.pos.common.listener;

/**
 * The inventory screen, kept in StateValue while it is open.
 */
public interface InventoryMainActivityListener {
}

/*
 * Declares an empty interface for order-save callbacks; it has no methods.
 */
package com.eldevio.pos.tableorder;

public interface OrderSaveCallback {
}

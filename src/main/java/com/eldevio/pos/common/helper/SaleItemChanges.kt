/*
 * Holds a reset flag and an added item quantity.
 */
package com.eldevio.pos.common.helper

class SaleItemChanges {
    var shouldResetItem: Boolean = false
    var itemQuantityAdded: Double = 0.0

}

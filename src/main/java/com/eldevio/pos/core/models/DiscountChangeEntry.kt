/*
 * A discount entry whose amount is a percentage when isPercentage is true.
 */
package com.eldevio.pos.core.models

class DiscountChangeEntry {
    var amount: Double = 0.0
    var isPercentage: Boolean = false
    var id: String = ""
    var name: String = ""
}

/*
 * A mutable discount entry with an id, name, amount and percentage flag, all given defaults.
 */
package com.eldevio.pos.common.model

class DiscountChangeEntry {
    var id: String = ""
    var name: String = ""
    var amount: Double = 0.0
    var isPercentage: Boolean = false
}

/*
 * String constants naming the six record kinds, for code needing a fixed entity name.
 */
package com.eldevio.pos.common.model

object EntityType{
    const val CUSTOMER: String = "customer"
    const val ITEM: String = "item"
    const val RECEIPT: String = "receipt"
    const val EXPENSE: String = "expense"
    const val STAFF: String = "staff"
    const val SETTING: String = "setting"
}

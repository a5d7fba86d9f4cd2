/*
 * Activity type strings that ActivityLogHelper passes to ActivityLogBuilder.type.
 */
package com.eldevio.pos.common.model

object ActivityType {
    const val ITEM_DELETED = "item_deleted"
    const val ITEM_MODIFIED = "item_modified"
    const val ITEM_PRICE_EDITED = "item_price_edited"
    const val STOCK_ADDED = "stock_added"
    const val STOCK_REMOVED = "stock_removed"
}

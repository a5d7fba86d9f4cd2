/*
 * Change type keys that ActivityLogHelper passes to addChange. QUANTITY is the only key it passes
 * a unit with, both for deletions and for stock changes.
 */
package com.eldevio.pos.common.model

object ChangeType {
    const val QUANTITY = "quantity"
    const val COST_PRICE = "cost_price"
    const val SELLING_PRICE = "selling_price"
    const val MRP_PRICE = "mrp_price"
    const val LOW_STOCK_ALERT = "low_stock_alert"
    const val STOCK_AUTO_UPDATE = "stock_auto_update"
    const val PREVENT_SALES_OUT_OF_STOCK = "prevent_sales_out_of_stock"
    const val BARCODE = "barcode"
    const val EXPIRY_DATE = "expiry_date"
    const val EXPIRY_ALERT = "expiry_alert"
}

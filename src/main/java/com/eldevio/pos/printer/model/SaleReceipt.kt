package com.eldevio.pos.printer.model

import android.graphics.Bitmap
import com.eldevio.pos.common.model.Sale

/**
 * One sale as it is printed: the business header, the sale and the layout settings.
 */
class SaleReceipt {
    var config: SaleReceiptConfig = SaleReceiptConfig()
    var title: String = ""
    var businessName: String = ""
    var businessAddress: String = ""
    var taxNo: String = ""
    var website: String = ""
    var phone: String = ""
    var logo: Bitmap? = null
    var currency: String = ""
    var sale: Sale = Sale()

    /** The print services' names for config and logo. */
    var receiptConfig: SaleReceiptConfig
        get() = config
        set(value) { config = value }
    val logoBitmap: Bitmap?
        get() = logo
}

package com.eldevio.pos.printer.model

/**
 * What a printed receipt shows and how it is laid out, built from the printer's config and the
 * business's receipt settings.
 */
class SaleReceiptConfig {
    var printWidthInMm: Int = 0
    var spaceBetweenLinesInMm: Int = 0
    var addLineSpaceBetweenItems: Boolean = false
    var currency: String = ""
    var fontSize: String = ""
    var showAmountSaved: Boolean = false
    var amountSavedTemplate: String = ""
    var showListPrice: Boolean = false
    var listPriceLabel: String = "List Price"
    var showRate: Boolean = true
    var showCustomerPhone: Boolean = true
    var showCustomerAddress: Boolean = false
    var showLogo: Boolean = false
    var showBusinessAddress: Boolean = true
    var showBusinessPhone: Boolean = true
    var showBusinessWebsite: Boolean = true
    var showBusinessTaxNo: Boolean = true
    var showNumberOfItems: Boolean = true
    var showPoweredBy: Boolean = true
    var showPaymentDetails: Boolean = true
    var showChangeReturned: Boolean = true
    var showCashierName: Boolean = true
    var lastMessage: String = ""
    var langCode: String = "en"
}

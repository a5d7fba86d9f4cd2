/*
 * Holds receipt layout options as plain mutable fields with defaults, so a fresh instance shows
 * phones, business details, payment details and change returned but hides the logo, list price,
 * amount saved and customer address.
 */
package com.eldevio.pos.common.model

class ReceiptPrintSettings {
    var showLogo: Boolean = false
    var showRate: Boolean = true
    var showCustomerPhone: Boolean = true
    var showBusinessPhone: Boolean = true
    var showPoweredByOverride: Boolean = true
    var showPoweredBy: Boolean = true
    var showListPrice: Boolean = false
    var amountSavedTemplate: String = ""

    //todo change to enum
    var itemsOrderBy: String = ""
    var title: String = ""
    var listPriceLabel: String = ""
    var showAmountSaved: Boolean = false
    var showCustomerAddress: Boolean = false
    var showBusinessAddress: Boolean = true
    var showBusinessWebsite: Boolean = true
    var showBusinessTaxNo: Boolean = true
    var showNumberOfItems: Boolean = true
    var showPaymentDetails: Boolean = true
    var showChangeReturned: Boolean = true
    var setAppLocalLang = false
    var invoicePrimaryLanguage = "en"
    /**
     * Nullable, unlike invoicePrimaryLanguage, so code reading it must handle a missing second
     * language.
     */
    var invoiceSecondaryLanguage: String? = "ar"
}

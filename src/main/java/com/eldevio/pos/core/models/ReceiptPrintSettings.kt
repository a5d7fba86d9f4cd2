/*
 * Holds receipt print toggles and labels as a plain mutable model with no key mapping, so stored
 * keys match property names. Defaults apply whenever a key is absent.
 */
package com.eldevio.pos.core.models

class ReceiptPrintSettings {
    var showLogo: Boolean = false
    var title: String = ""
    var showNumberOfItems: Boolean = true
    var showAmountSaved: Boolean = false
    var amountSavedTemplate: String = ""
    var showListPrice: Boolean = false
    var showRate: Boolean = true
    var listPriceLabel: String = ""
    var showCustomerPhone: Boolean = true
    var showCustomerAddress: Boolean = false
    var itemsOrderBy: String = ""
    var showPaymentDetails: Boolean = true
    var showChangeReturned: Boolean = true
    var showPoweredBy: Boolean = true
    var showPoweredByOverride: Boolean = true
    var showBusinessTaxNo: Boolean = true
    var showBusinessWebsite: Boolean = true
    var showBusinessAddress: Boolean = true
    var showBusinessPhone: Boolean = true
    var invoicePrimaryLanguage: String = "en"
    /**
     * Nullable with a default, so a missing key keeps ar while an explicit null clears it.
     */
    var invoiceSecondaryLanguage: String? = "ar"


    @Suppress("unused") // public Firestore API: no-arg constructor for deserialization
    constructor()
}

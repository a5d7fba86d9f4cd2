/*
 * Country details with dial code and currency; unknown stored fields are ignored when read.
 */
package com.eldevio.pos.core.models

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
class CountryDetectionInfo {
    var code: String? = null
    var name: String? = null
    var dial_code: String? = null
    var error: Int = 0
    var currency: String? = null
    var currencySymbol: String? = null
}

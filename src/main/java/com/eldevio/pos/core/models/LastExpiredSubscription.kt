/*
 * Gson model of a subscription that has lapsed. It holds its product, account email, provider,
 * purchase token and the last known status flags. Each key is named explicitly with
 * @SerializedName. @Expose only matters when the Gson instance excludes unexposed fields. Keys
 * missing from the JSON leave the flags false, activeUntilDate 0 and the strings null.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LastExpiredSubscription {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("productId")
    @Expose
    var productId: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("isActive")
    @Expose
    var isActive: Boolean = false

    @SerializedName("activeUntilDate")
    @Expose
    var activeUntilDate: Long = 0

    @SerializedName("isAutoRenewing")
    @Expose
    var isAutoRenewing: Boolean = false

    @SerializedName("isGracePeriod")
    @Expose
    var isGracePeriod: Boolean = false

    @SerializedName("isAccountHold")
    @Expose
    var isAccountHold: Boolean = false

    @SerializedName("isFreeTrial")
    @Expose
    var isFreeTrial: Boolean = false

    @SerializedName("providerId")
    @Expose
    var providerId: String? = null

    @SerializedName("playPurchaseToken")
    @Expose
    var playPurchaseToken: String? = null
}

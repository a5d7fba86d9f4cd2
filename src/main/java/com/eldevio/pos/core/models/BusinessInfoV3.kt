/*
 * Holds a subscription status payload whose state, apart from a few public fields, is written only
 * by deserialization through Gson reflection.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BusinessInfoV3 {
    /**
     * The JSON key is "currentActiveSubscription", not the property name.
     */
    @SerializedName("currentActiveSubscription")
    @Expose
    var currentSubscription: SubscriptionV3? = null

    val subscriptionEnabled: Boolean = true
    var lastExpiredSubscription: SubscriptionV3? = null
        /**
         * The private setter stops Kotlin callers from writing this field, but Gson still sets it
         * by reflection.
         */
        private set
    var entitlement: EntitlementV3? = null
        private set
    var canClaimFreeTrial = false
        private set
    var version: Int? = null
        private set
    var blocked = false
        private set
    /**
     * Starts as an empty string instead of null.
     */
    var freeTrialDuration: String = ""
    var isRestricted = false
        private set
    var defaultPaymentMode: String? = null

    val allowFreePlan: Boolean = true
    val appId: String = ""
    val paymentModeOptions: ArrayList<String> = ArrayList()
    val products: ArrayList<HashMap<String, Any>> = ArrayList()

    val offersEnabled: Boolean = true
}

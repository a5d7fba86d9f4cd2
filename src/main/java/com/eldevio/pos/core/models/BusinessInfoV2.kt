/*
 * Holds a business's subscription and free-trial state in a form Gson can fill from JSON, with
 * nullable fields left null and the other fields keeping their defaults when a key is absent.
 */
package com.eldevio.pos.core.models

import com.eldevio.pos.common.model.businessinfov2.Entitlement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BusinessInfoV2 {
    var currentSubscription: CurrentSubscription? = null
    var lastExpiredSubscription: LastExpiredSubscription? = null
    var currentPlanId: String? = null
    var currentAddOnIds: List<String>? = null
    var lastPlayBillingProductId: String? = null
    var playProductSku: String? = null
    var currentProductId: String? = null
    var currentProductDisplayName: String? = null
    var freeTrial:Boolean = false
    var freeTrialPeriod:Int = 0
    var freeTrialProductId:String? = null
    var freeTrialRemainingDays:Int = 0
    var extend:Boolean = false
    var freeExtensionRemainingDays:Int = 0
    var currentSubscriptionPeriod: String? = null
    var blocked: Boolean = false

    @Expose
    @SerializedName("canClaimFreeTrial")
    var isCanClaimFreeTrial: Boolean = false
    var limitType: String? = null
    var products: List<PlanProduct>? = null
    var entitlement: Entitlement? = null

    /**
     * Defaults to true, so a response without this key allows the free plan.
     */
    @SerializedName("allowFreePlan")
    @Expose
    var isAllowFreePlan: Boolean = true

    @Expose
    @SerializedName("freeExtensionEnabled")
    var isFreeExtensionEnabled: Boolean = false

    var subscriptionEnabled: Boolean = true

    // Getter-style accessor alongside isCanClaimFreeTrial()
    fun getCanClaimFreeTrial(): Boolean = isCanClaimFreeTrial
}

/*
 * Maps a business's plans, add-ons, current subscription and trial flags from JSON through Gson,
 * or from a Firestore document. displayName joins currentPlanId with the plans list, so both
 * should be filled before it is read.
 */
package com.eldevio.pos.core.models

import com.eldevio.pos.common.model.getBusinessInitInfo.Entitlement
import com.eldevio.pos.common.model.getBusiness.AddOn
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Lets Firestore skip document fields that have no matching property instead of failing the
 * mapping.
 */
@IgnoreExtraProperties
class BusinessInitInfo {
    @SerializedName("plans")
    @Expose
    var plans: List<Plan>? = null
        set(plans) {
            field = plans
        }

    @SerializedName("currentPlanId")
    @Expose
    var currentPlanId: String? = null
        set(currentPlanId) {
            field = currentPlanId
        }

    @SerializedName("currentAddOnIds")
    @Expose
    var currentAddOnIds: List<String>? = null
        set(currentAddOnIds) {
            field = currentAddOnIds
        }

    @SerializedName("currentSubscription")
    @Expose
    var currentSubscription: CurrentSubscription? = null
        set(currentSubscription) {
            field = currentSubscription
        }

    @SerializedName("lastPlayBillingProductId")
    @Expose
    var lastPlayBillingProductId: String? = null

    @SerializedName("entitlement")
    @Expose
    var entitlement: Entitlement? = null
        set(entitlement) {
            field = entitlement
        }

    @SerializedName("addOns")
    @Expose
    var addOns: List<AddOn>? = null
        set(addOns) {
            field = addOns
        }

    @SerializedName("isFreeTrial")
    @Expose
    var isFreeTrial: Boolean = false


    /**
     * Nullable, so a missing key gives null rather than zero.
     */
    @SerializedName("freeTrialRemainingDays")
    @Expose
    var freeTrialRemainingDays: Int? = null

    @SerializedName("freeTrial")
    @Expose
    var freeTrial: FreeTrial? = null

    @SerializedName("isFreeLitePlanClaimed")
    @Expose
    var isFreeLitePlanClaimed: Boolean = false

    @SerializedName("isFreeLitePlanEligible")
    @Expose
    var isFreeLitePlanEligible: Boolean = false

    /**
     * The JSON key carries an "is" prefix that the property lacks.
     */
    @SerializedName("isSubscriptionsEnabled")
    @Expose
    var subscriptionsEnabled: Boolean = false

    @SerializedName("canClaimFreeTrial")
    @Expose
    var canClaimFreeTrial: Boolean = false

    @SerializedName("currentSubscriptionPeriod")
    @Expose
    var currentSubscriptionPeriod: String? = null

    @SerializedName("limitType")
    @Expose
    var limitType: String? = null

    @SerializedName("isBlocked")
    @Expose
    var isBlocked = false

    /**
     * Computed on each read and never stored. Throws if plans is null. Looks for a plan whose id
     * matches currentPlanId ignoring case and uses that plan's displayName. For example, "pro"
     * with a plan id "PRO" named "Pro" gives "Pro Plan". If nothing matches, the raw id is kept,
     * so "basic" gives "basic Plan".
     */
    val displayName: String
        get() {
            var displayName = currentPlanId
            // The loop does not stop at the first match, so when several plans match, the last one
            // sets the name.
            for (plan in plans!!) {
                if (displayName.equals(plan.id, ignoreCase = true)) {
                    displayName = plan.displayName
                }
            }
            return "$displayName Plan"
        }
}

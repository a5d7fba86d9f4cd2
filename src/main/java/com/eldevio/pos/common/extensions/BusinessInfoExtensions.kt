@file:JvmName("BusinessInfoExtensions")

package com.eldevio.pos.common.extensions

import com.eldevio.pos.common.analytics.enums.PlanStatus
import com.eldevio.pos.common.model.BusinessInfoV2

/**
 * The plan the business is on, from the plan info the server last sent: an active subscription
 * is premium (a trial one premium trial); without one, a business whose last subscription was a
 * trial that ran out is on an expired premium trial, any other on the free plan.
 */
fun BusinessInfoV2.getPlanStatus(): PlanStatus {
    val current = currentSubscription
    if (current != null && current.isActive == true) {
        return if (current.isFreeTrial == true) PlanStatus.PREMIUM_TRIAL else PlanStatus.PREMIUM
    }
    val last = lastExpiredSubscription
    return if (last != null && last.isFreeTrial == true) PlanStatus.PREMIUM_TRIAL_EXPIRED else PlanStatus.FREE_PLAN
}

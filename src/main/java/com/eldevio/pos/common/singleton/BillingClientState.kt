/*
 * Process-wide holder for one nullable BillingClientLifecycle, which stays null until assigned.
 */
package com.eldevio.pos.common.singleton

import com.eldevio.pos.common.helper.BillingClientLifecycle

object BillingClientState {

    var billingClientLifecycle: BillingClientLifecycle? = null
}

/*
 * Mostly read-only record of one subscription: identifiers, plan and store purchase data, status
 * flags and account contact fields. Most fields are val with fixed defaults, and the six status
 * and start fields have private setters. Outside code can therefore change only givenBy,
 * providerId, activeUntilDate and freeTrialRemainingDays.
 */
package com.eldevio.pos.core.models

class SubscriptionV3
{
    val id: String = ""
    val subscriptionMediumId: String = ""
    val planId: String = ""
    val paymentMode: String = ""
    val period: String = ""
    val productId: String = ""
    val playProductSku: String = ""
    val offerCode: String = ""
    var givenBy: Int = 0
    var providerId: String = ""
    val playPurchaseToken: String = ""
    var activeFromDate: Long? = null
        private set
    var activeUntilDate: Long? = null
    var isPaused: Boolean = false
        private set
    var isExpired: Boolean = false
        private set
    var isCancelled: Boolean = false
        private set
    var isGracePeriod: Boolean = false
        private set
    var isAccountHold: Boolean = false
        private set
    // Fixed at true here, not derived from the paused, expired or cancelled flags above.
    val isActive: Boolean = true
    val isAutoRenewing: Boolean = true
    val appId: String = ""
    val client: String = ""
    val email: String = ""
    val mobileNumberWithIsd: String = ""
    val userId: String = ""
    val device: String = ""
    val managementUrl: String = ""
    var freeTrialRemainingDays: Int = 0
}

/*
 * Describes subscription state: provider and store purchase identifiers, status flags, and an
 * activeUntilDate Long that defaults to zero.
 */
package com.eldevio.pos.core.models

class CurrentSubscription {
    var id: String? = null
    var productId: String? = null
    var providerId: String? = null
    var playProductSku: String? = null
    var playPurchaseToken: String? = null
    var email: String? = null
    var isActive = false
    var isFreeTrial = false
    var isGracePeriod = false
    var isAccountHold = false
    var isAutoRenewing = false
    var activeUntilDate = 0L
}

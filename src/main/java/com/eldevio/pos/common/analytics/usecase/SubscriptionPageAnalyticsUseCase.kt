/*
 * Records subscription and paywall analytics: premium and free-trial page views and exits,
 * call-to-action clicks, in-app billing failures and cancels, and activation. Methods that take
 * arguments turn enums into strings with analyticsValue(), or with name for BillingCode. Each then
 * passes an event name and a property map to the base class's trackEvent.
 * trackSubscriptionActivated also sends a second event through trackAnalyticsEvent. A nullable
 * argument that is null is recorded as a null value under its fixed key, not as a missing key. The
 * class holds no state, so calls may come in any order.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsEvent
import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.enums.BillingCode
import com.eldevio.pos.common.analytics.enums.BillingCycle
import com.eldevio.pos.common.analytics.enums.DismissedType
import com.eldevio.pos.common.analytics.enums.FileOrigin
import com.eldevio.pos.common.analytics.enums.FreePlanDetailsTrigger
import com.eldevio.pos.common.analytics.enums.FreeTrialPageCta
import com.eldevio.pos.common.analytics.enums.PaymentButtonView
import com.eldevio.pos.common.analytics.enums.PaywallSource
import com.eldevio.pos.common.analytics.enums.PremiumPageCta
import com.eldevio.pos.common.analytics.enums.SubscriptionPageDismissedMode
import com.eldevio.pos.common.analytics.enums.SubscriptionPageDismissedType
import com.eldevio.pos.common.analytics.enums.SubscriptionPageType
import com.eldevio.pos.common.analytics.enums.SubscriptionViewType

class SubscriptionPageAnalyticsUseCase(analyticsService: AnalyticsService) :
    BaseAnalyticsUseCase(analyticsService) {

    companion object

    fun trackBuyPremiumPlanClicked(
        billingCycle: BillingCycle,
        currency: String,
        priceValue: Double,
        hasOffer: Boolean,
        paymentButtonView: PaymentButtonView
    ) {
        // This map mixes value types: Price_Value stays a Double and Has_Offer a Boolean, while
        // currency is sent exactly as given.
        trackEvent(
            "SP Buy Premium Plan CTA Clicked",
            mutableMapOf(
                "Billing_Cycle" to billingCycle.analyticsValue(),
                "Currency" to currency,
                "Price_Value" to priceValue,
                "Has_Offer" to hasOffer,
                "Button_Version" to paymentButtonView.analyticsValue()
            )
        )
    }

    fun trackFreePlanDetailsClicked(triggeredAt: FreePlanDetailsTrigger?) {
        trackEvent(
            "SP Free Plan Details CTA Clicked",
            mutableMapOf(
                "Triggered_At" to triggeredAt?.analyticsValue()
            )
        )
    }

    fun trackFreePlanDetailsDismissed(dismissedType: DismissedType) {
        trackEvent(
            "SP Free Plan Details Dismiss",
            mutableMapOf(
                "Dismissed_Type" to dismissedType.analyticsValue()
            )
        )
    }

    fun trackGiapFailure(billingCode: BillingCode) {
        // This uses the enum constant's name instead of analyticsValue(), so the reported Type is
        // the Kotlin identifier; renaming a BillingCode constant changes the recorded value.
        trackEvent("GIAP Failure", mutableMapOf("Type" to billingCode.name))
    }

    fun trackGiapUserCancel() {
        trackEvent("GIAP User Cancel")
    }

    fun trackHelpClicked(triggeredAt: SubscriptionPageType?) {
        trackEvent(
            "SP Help CTA Clicked",
            mutableMapOf(
                "Triggered_At" to triggeredAt?.analyticsValue()
            )
        )
    }

    /**
     * Both arguments are optional; a call with two nulls still sends the event, with Type and
     * Billing_Cycle both mapped to null.
     */
    fun trackPremiumPageCtas(premiumPageCTA: PremiumPageCta?, billingCycle: BillingCycle?) {
        trackEvent(
            "Premium Page CTAs",
            mutableMapOf(
                "Type" to premiumPageCTA?.analyticsValue(),
                "Billing_Cycle" to billingCycle?.analyticsValue()
            )
        )
    }

    fun trackPremiumPageExit(
        subscriptionPageDismissedMode: SubscriptionPageDismissedMode?,
        subscriptionPageDismissedType: SubscriptionPageDismissedType?,
        scrollDepth: Int?,
        billingCycle: BillingCycle?
    ) {
        // Scroll_Depth is passed through as the nullable Int it arrives as, with no range check or
        // clamping.
        trackEvent(
            "Premium Page Exit",
            mutableMapOf(
                "Type" to subscriptionPageDismissedMode?.analyticsValue(),
                "Dismissed_Type" to subscriptionPageDismissedType?.analyticsValue(),
                "Scroll_Depth" to scrollDepth,
                "Billing_Cycle" to billingCycle?.analyticsValue()
            )
        )
    }

    /**
     * This uses the same Type and From keys as trackSubscriptionPageViewed but adds Billing_Cycle,
     * and has no Advanced_Report or Triggered_At.
     */
    fun trackPremiumPageViewed(
        subscriptionViewType: SubscriptionViewType?,
        subscriptionPageViewedFrom: PaywallSource?,
        billingCycle: BillingCycle?
    ) {
        trackEvent(
            "Premium Page Viewed",
            mutableMapOf(
                "Type" to subscriptionViewType?.analyticsValue(),
                "From" to subscriptionPageViewedFrom?.analyticsValue(),
                "Billing_Cycle" to billingCycle?.analyticsValue()
            )
        )
    }

    fun trackSubscriptionActivated(billingCycle: BillingCycle?) {
        // Each call sends two events with identical properties: "Subscription Activated" here and
        // "Premium Purchased" below. Channel is hard-coded, so this method reports "Google In App"
        // whatever billing cycle is passed.
        trackEvent(
            "Subscription Activated",
            mutableMapOf(
                "Channel" to "Google In App",
                "Billing_Cycle" to billingCycle?.analyticsValue()
            )
        )

        trackAnalyticsEvent(
            AnalyticsEvent(
                "Premium Purchased",
                mutableMapOf(
                    "Channel" to "Google In App",
                    "Billing_Cycle" to billingCycle?.analyticsValue()
                )
            )
        )
    }

    fun onPaymentSuccessfulPopupOpen() {
        trackEvent("SP Payment Successful Popup Open")
    }

    fun trackFreeTrialPageCtas(subscriptionFreeTrialPageCTA: FreeTrialPageCta?) {
        trackEvent(
            "Subscription Free Trial Page CTAs",
            mutableMapOf(
                "Type" to subscriptionFreeTrialPageCTA?.analyticsValue()
            )
        )
    }

    /**
     * Unlike trackPremiumPageExit, this method sends no Billing_Cycle, and it chooses the event
     * name from subscriptionPageType, which must be non-null.
     */
    fun trackSubscriptionPageExit(
        subscriptionPageDismissedMode: SubscriptionPageDismissedMode?,
        subscriptionPageDismissedType: SubscriptionPageDismissedType?,
        scrollDepth: Int?,
        subscriptionPageType: SubscriptionPageType
    ) {
        trackEvent(
            when (subscriptionPageType) {
                // Only SUBSCRIPTION_FREE_TRIAL_PAGE gets its own name; every other page type,
                // including any added later, falls into the else branch and is logged as
                // "Subscription Page Exit".
                SubscriptionPageType.SUBSCRIPTION_FREE_TRIAL_PAGE -> "Subscription Free Trial Page Exit"
                else -> "Subscription Page Exit"
            },
            mutableMapOf(
                "Type" to subscriptionPageDismissedMode?.analyticsValue(),
                "Dismissed_Type" to subscriptionPageDismissedType?.analyticsValue(),
                "Scroll_Depth" to scrollDepth
            )
        )
    }

    /**
     * metricsType is stored under the Advanced_Report key, and triggeredAt is sent as a raw
     * string, unlike the enum-based Triggered_At in trackHelpClicked and
     * trackFreePlanDetailsClicked.
     */
    fun trackSubscriptionPageViewed(
        subscriptionViewType: SubscriptionViewType?,
        subscriptionPageViewedFrom: PaywallSource?,
        subscriptionPageType: SubscriptionPageType,
        metricsType: FileOrigin?,
        triggeredAt: String?
    ) {
        trackEvent(
            when (subscriptionPageType) {
                // This is the same split as the exit event: the free-trial type gives
                // "Subscription Free Trial Page Viewed", any other type gives "Subscription Page
                // Viewed", and both send identical properties.
                SubscriptionPageType.SUBSCRIPTION_FREE_TRIAL_PAGE -> "Subscription Free Trial Page Viewed"
                else -> "Subscription Page Viewed"
            },
            mutableMapOf(
                "Type" to subscriptionViewType?.analyticsValue(),
                "From" to subscriptionPageViewedFrom?.analyticsValue(),
                "Advanced_Report" to metricsType?.analyticsValue(),
                "Triggered_At" to triggeredAt
            )
        )
    }
}

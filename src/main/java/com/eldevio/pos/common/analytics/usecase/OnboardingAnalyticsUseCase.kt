/*
 * Records onboarding and login analytics events: the coach screen, the landing page, language
 * selection, login choice and push notification permission. Each method maps its arguments to
 * string-keyed properties and passes them, with an event name, to the logEvent it inherits from
 * BaseAnalyticsUseCase. Nullable enum arguments are turned into property values with ?.value, so a
 * null argument still sends the key, with a null value. The private companion constants hold every
 * event name and property key. The methods share no state, so they can be called in any order.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.enums.CoachScreenDisabledClickType
import com.eldevio.pos.common.analytics.enums.CoachScreenDisabledClickValue
import com.eldevio.pos.common.analytics.enums.CoachScreenState
import com.eldevio.pos.common.analytics.enums.DismissedType
import com.eldevio.pos.common.analytics.enums.LoginChoiceFrom
import com.eldevio.pos.common.analytics.enums.LoginTriggeredAt
import com.eldevio.pos.common.analytics.enums.PushNotificationPermissionScreen

/**
 * Declared open so it can be subclassed. The single-argument logEvent calls below depend on
 * logEvent accepting an event name without a property map.
 */
open class OnboardingAnalyticsUseCase(
    analyticsService: AnalyticsService,
) : BaseAnalyticsUseCase(analyticsService) {

    /**
     * mapOf keeps an entry whose value is null, so a null state still sends Triggered_At, with
     * null as its value.
     */
    fun trackCoachScreenBackPressed(coachScreenState: CoachScreenState?) {
        logEvent(
            eventName = CoachScreenBackPressed,
            properties =
            mapOf(
                TriggeredAt to coachScreenState?.value,
            ),
        )
    }

    fun trackCoachScreenBackPressPopupContinue(coachScreenState: CoachScreenState?) {
        logEvent(
            eventName = CoachScreenBackPressPopupContinue,
            properties =
            mapOf(
                TriggeredAt to coachScreenState?.value,
            ),
        )
    }

    /**
     * itemSelectionCount is sent only for one coach state; for any other state, or for a null
     * state, it is dropped.
     */
    fun trackCoachScreenBackPressPopupSkip(coachScreenState: CoachScreenState?, itemSelectionCount: Int) {
        logEvent(
            eventName = CoachScreenBackPressPopupSkip,
            properties =
            buildMap {
                put(TriggeredAt, coachScreenState?.value)
                // For example, state ITEMS_ADDED with a count of 3 sends Triggered_At plus
                // Item_Selection_Value = 3. Any other state sends only Triggered_At.
                if (coachScreenState == CoachScreenState.ITEMS_ADDED) {
                    put(ItemSelectionValue, itemSelectionCount)
                }
            },
        )
    }

    /**
     * Works like trackCoachScreenBackPressPopupSkip, but the count is attached only for
     * ITEM_SELECTION rather than ITEMS_ADDED.
     */
    fun trackCoachScreenCtaClicked(coachScreenState: CoachScreenState?, itemSelectionCount: Int) {
        logEvent(
            eventName = CoachScreenCtaClicked,
            properties =
            buildMap {
                put(TriggeredAt, coachScreenState?.value)
                // A null coachScreenState fails this equality check, so the event then carries
                // only Triggered_At, with a null value.
                if (coachScreenState == CoachScreenState.ITEM_SELECTION) {
                    put(ItemSelectionValue, itemSelectionCount)
                }
            },
        )
    }

    fun trackCoachScreenDisabledClicked(disabledClickType: CoachScreenDisabledClickType?, disabledClickValue: CoachScreenDisabledClickValue?) {
        logEvent(
            eventName = CoachScreenDisabledClicked,
            properties =
            buildMap {
                // For this event the Triggered_At key carries the disabled click type, not a coach
                // screen state.
                put(TriggeredAt, disabledClickType?.value)
                // The click value is attached only for the two dummy click types; a null type
                // matches neither. Even when attached, the value may be null if disabledClickValue
                // is null.
                if (disabledClickType == CoachScreenDisabledClickType.DUMMY_ITEMS || disabledClickType == CoachScreenDisabledClickType.DUMMY_PAYMENT_MODE) {
                    put(DisabledClickValue, disabledClickValue?.value)
                }
            },
        )
    }

    /**
     * This method and the three below it send their event name with no properties.
     */
    fun trackDemoSaleCtaClicked() {
        logEvent(DemoSaleCtaClicked)
    }

    fun trackDemoSaleSkipCtaClicked() {
        logEvent(DemoSaleSkipCtaClicked)
    }

    fun trackLandingPageExistingUserCtaClicked() {
        logEvent(LandingPageExistingUserCtaClicked)
    }

    fun trackLandingPageLanguageCtaClicked() {
        logEvent(LandingPageLanguageCtaClicked)
    }

    fun trackLandingPageNewUserCtaClicked() {
        logEvent(LandingPageNewUserCtaClicked)
    }

    /**
     * Both keys are always present. Language_Selected may be null, while Language_Changed is
     * always a Boolean.
     */
    fun trackLandingPageViewed(languageSelected: String?, isLanguageChanged: Boolean) {
        logEvent(
            eventName = LandingPageViewed,
            properties =
            mapOf(
                LanguageSelected to languageSelected,
                LanguageChanged to isLanguageChanged,
            ),
        )
    }

    /**
     * Inside this class, the bare name DismissedType in an expression resolves to the companion
     * string constant, because members of implicit receivers take priority over imports. As a
     * parameter type, the same name still means the imported enum.
     */
    fun trackLanguageSelectDismiss(dismissedType: DismissedType?) {
        logEvent(
            eventName = LanguageSelectDismiss,
            properties =
            mapOf(
                DismissedType to dismissedType?.value,
            ),
        )
    }

    fun trackLanguageSelectView() {
        logEvent(LanguageSelectView)
    }

    /**
     * Sends two keys, From and Triggered_At, each null when its enum argument is null.
     */
    fun trackLoginChoiceCtaClicked(loginChoiceFrom: LoginChoiceFrom?, loginTriggeredAt: LoginTriggeredAt?) {
        logEvent(
            eventName = LoginChoiceCtaClicked,
            properties =
            mapOf(
                From to loginChoiceFrom?.value,
                TriggeredAt to loginTriggeredAt?.value,
            ),
        )
    }

    fun trackLoginChoicePageViewed(loginChoiceFrom: LoginChoiceFrom?) {
        logEvent(
            eventName = LoginChoicePageViewed,
            properties =
            mapOf(
                From to loginChoiceFrom?.value,
            ),
        )
    }

    /**
     * The screen on which permission was granted is reported under the shared Triggered_At key.
     */
    fun trackPushNotificationPermissionGranted(pushNotificationPermissionScreen: PushNotificationPermissionScreen?) {
        logEvent(
            eventName = PushNotificationPermissionGranted,
            properties =
            mapOf(
                TriggeredAt to pushNotificationPermissionScreen?.value,
            ),
        )
    }

    /**
     * Event names use spaced words, and property keys use underscores. Triggered_At is reused by
     * several events, each filling it from a different enum, so downstream reports see one key
     * with mixed meanings.
     */
    companion object {
        private const val CoachScreenBackPressed = "Onboarding Coach Screen On Back Pressed"
        private const val CoachScreenBackPressPopupContinue = "Onboarding Coach Screen Back Press Popup Continue"
        private const val CoachScreenBackPressPopupSkip = "Onboarding Coach Screen Back Press Popup Skip"
        private const val CoachScreenCtaClicked = "Onboarding Coach Screen CTA Clicked"
        private const val CoachScreenDisabledClicked = "Onboarding Coach Screen Disabled Clicked"
        private const val DemoSaleCtaClicked = "Onboarding Demo Sale CTA Clicked"
        private const val DemoSaleSkipCtaClicked = "Onboarding Demo Sale Skip CTA Clicked"
        private const val LandingPageExistingUserCtaClicked = "Onboarding Landing Page Existing User CTA Clicked"
        private const val LandingPageLanguageCtaClicked = "Onboarding Landing Page Language CTA Clicked"
        private const val LandingPageNewUserCtaClicked = "Onboarding Landing Page New User CTA Clicked"
        private const val LandingPageViewed = "Onboarding Landing Page Viewed"
        private const val LanguageSelectDismiss = "Onboarding Language Select Dismiss"
        private const val LanguageSelectView = "Onboarding Language Select View"
        private const val LoginChoiceCtaClicked = "Login Choice CTA Clicked"
        private const val LoginChoicePageViewed = "Login Choice Page Viewed"
        private const val PushNotificationPermissionGranted = "Push Notification Permission Granted"
        private const val ItemSelectionValue = "Item_Selection_Value"
        private const val DisabledClickValue = "Disabled_Click_Value"
        private const val TriggeredAt = "Triggered_At"
        private const val LanguageSelected = "Language_Selected"
        private const val LanguageChanged = "Language_Changed"
        private const val From = "From"
        private const val DismissedType = "Dismissed_Type"
    }
}

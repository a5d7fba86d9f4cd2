/*
 * Turns sign-up, login, logout, push-permission, business and home-page events into analytics
 * calls, each run inside BaseViewModel's launchTask. The D0 nudge type is shared through the
 * StateValue singleton. onLoginChoicePageViewed fills it from the experiment use case, and
 * onUserSignup and onHomePageViewed read it. onHomePageViewed also saves it through LocalSave so
 * later home-page visits can choose a landing label. Login and sign-up store the provider type and
 * set the analytics user id. Logout reads the provider from the Firebase ID token before it clears
 * the analytics identity.
 */
package com.eldevio.pos.main.viewmodels

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics
import com.eldevio.pos.common.analytics.amplitude.android.AmplitudeAnalyticsFactory
import com.eldevio.pos.common.analytics.enums.AuthMedium
import com.eldevio.pos.common.analytics.enums.BusinessSelectionCTA
import com.eldevio.pos.common.analytics.enums.D0NudgeType
import com.eldevio.pos.common.analytics.enums.HomePageViewedAction
import com.eldevio.pos.common.analytics.enums.LoginChoiceFrom
import com.eldevio.pos.common.analytics.enums.LoginTriggeredAt
import com.eldevio.pos.common.analytics.enums.PushNotificationPermissionScreen
import com.eldevio.pos.common.analytics.usecase.BusinessAnalyticsUseCase
import com.eldevio.pos.common.analytics.usecase.ExperimentAnalyticsUseCase
import com.eldevio.pos.common.analytics.usecase.OnboardingAnalyticsUseCase
import com.eldevio.pos.common.analytics.usecase.UserAuthAnalyticsUseCase
import com.eldevio.pos.common.extensions.toAuthMedium
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.common.viewmodel.BaseViewModel

class UserAuthViewModel(
    private var userAuthAnalyticsUseCase: UserAuthAnalyticsUseCase,
    private var onboardingAnalyticsUseCase: OnboardingAnalyticsUseCase,
    private var businessAnalyticsUseCase: BusinessAnalyticsUseCase,
    private var experimentAnalyticsUseCase: ExperimentAnalyticsUseCase
) : BaseViewModel() {
    /**
     * Set on the first onBusinessDetailedLoaded call, so that event is tracked at most once for
     * each instance of this view model.
     */
    var businessLoaded: Boolean = false

    fun onLoginChoicePageViewed(from: LoginChoiceFrom) {
        launchTask {
            onboardingAnalyticsUseCase.trackLoginChoicePageViewed(from)
            // Stores the experiment's nudge type for the sign-up and home-page handlers. Until
            // this runs, they see whatever StateValue already holds.
            StateValue.d0NudgeType = experimentAnalyticsUseCase.getD0NudgeType()
        }
    }

    fun onLoginChoiceCTAClicked(from: LoginChoiceFrom, at: LoginTriggeredAt) {
        launchTask {
            onboardingAnalyticsUseCase.trackLoginChoiceCtaClicked(from, at)
        }
    }

    fun onUserSignup(context: Context, userId: String?, providerType: String?) {
        launchTask {
            LocalSave.saveProviderType(context, providerType)
            userId?.let { AmplitudeAnalyticsFactory.setUserId(it) }
            // Only the SEARCH and ADD_ITEM groups get a nudge-start event at sign-up.
            // SCAN_AND_SELL users do not.
            if (StateValue.d0NudgeType == D0NudgeType.SEARCH || StateValue.d0NudgeType == D0NudgeType.ADD_ITEM) {
                userAuthAnalyticsUseCase.trackNudgeStart(StateValue.d0NudgeType, StateValue.skippedDemoTour)
            }
            // A null provider type is reported as GOOGLE_AUTH. Any non-null value goes through
            // toAuthMedium.
            userAuthAnalyticsUseCase.trackUserSignup(providerType?.toAuthMedium() ?: AuthMedium.GOOGLE_AUTH)
            val firebaseMessaging = FirebaseMessaging.getInstance()
            // Changes the device's messaging topic once sign-up happens. Neither call's result is
            // checked.
            firebaseMessaging.unsubscribeFromTopic("NoSignup")
            firebaseMessaging.subscribeToTopic("NoBusiness")
        }
    }

    fun onUserLogin(context: Context, userId: String?, providerType: String?) {
        launchTask {
            LocalSave.saveProviderType(context, providerType)
            userId?.let { AmplitudeAnalyticsFactory.setUserId(it) }
            userAuthAnalyticsUseCase.trackUserLogin(providerType?.toAuthMedium() ?: AuthMedium.GOOGLE_AUTH)
        }
    }

    fun onUserLogout() {
        val firebaseUser = FirebaseAuth.getInstance().currentUser
        // With no signed-in Firebase user, nothing is tracked and no analytics identity is
        // cleared.
        if (firebaseUser != null) {
            // Passing false lets Firebase reuse a cached token that is still valid. If the token
            // fetch fails, logout still runs with an unknown medium.
            firebaseUser.getIdToken(false)
                .addOnSuccessListener {
                    logoutUser(it.signInProvider)
                }
                .addOnFailureListener {
                    logoutUser(null)
                }
        }
    }

    private fun logoutUser(c: String?) {
        launchTask {
            userAuthAnalyticsUseCase.trackUserLogout(if (c != null) c.toAuthMedium() else null)
            // The identity is cleared only after the logout event has been tracked within the same
            // task.
            AmplitudeAnalyticsFactory.reset()
            AmplitudeAnalytics.getCommonPropertiesProvider()?.reset()
            AmplitudeAnalytics.setDeviceId(null)
            AmplitudeAnalytics.setUserId(null)
        }
    }

    fun onPushNotificationPermissionGranted(screen: PushNotificationPermissionScreen) {
        launchTask {
            onboardingAnalyticsUseCase.trackPushNotificationPermissionGranted(screen)
        }
    }

    fun onBusinessDetailedLoaded(context: Context) {
        launchTask {
            if (!businessLoaded) {
                businessLoaded = true
                // A missing business type or language code is sent as an empty string.
                businessAnalyticsUseCase.trackBusinessDetailsLoaded(
                    StateValue.businessValue?.type ?: "",
                    LocalSave.getLangCode(context) ?: ""
                )
            }
        }
    }

    fun onBusinessSelectionCTA(cta: BusinessSelectionCTA) {
        launchTask {
            businessAnalyticsUseCase.trackBusinessSelectionCta(cta)
        }
    }


    fun onHomePageViewed(context: Context, homePageViewedAction: HomePageViewedAction?) {
        launchTask {
            homePageViewedAction?.let { businessAnalyticsUseCase.trackHomePageViewed(it) }
            // A new user in one of the three nudge groups has the nudge type saved locally and is
            // flagged as a D0 nudge user.
            if (homePageViewedAction == HomePageViewedAction.NEW_USER &&
                (StateValue.d0NudgeType == D0NudgeType.SEARCH
                        || StateValue.d0NudgeType == D0NudgeType.ADD_ITEM
                        || StateValue.d0NudgeType == D0NudgeType.SCAN_AND_SELL)
            ) {
                LocalSave.saveD0NudgeType(context, StateValue.d0NudgeType.value)
                StateValue.isD0NudgeUser = true
            }
            var d0NudgeLocalSaved = LocalSave.getD0NudgeType(context)
            //Saving D0 nudge type in LocalSave
            if (d0NudgeLocalSaved == "") {
                // An empty saved value means no nudge type has been stored yet. A fresh type is
                // taken from a new ExperimentAnalyticsUseCase rather than the injected one, then
                // saved, so later visits skip this step.
                val nudgeType = ExperimentAnalyticsUseCase().getD0NudgeType()
                StateValue.d0NudgeType = nudgeType
                d0NudgeLocalSaved = nudgeType.value
                LocalSave.saveD0NudgeType(context, d0NudgeLocalSaved)
            }
            // The label comes from the in-memory StateValue type, but only when the saved value is
            // one of the three nudge groups. For example, a saved SEARCH with StateValue ADD_ITEM
            // gives D0_default_way. Any other saved value gives an empty label.
            val homePageLandingAction = if (d0NudgeLocalSaved == D0NudgeType.SEARCH.value
                || d0NudgeLocalSaved == D0NudgeType.ADD_ITEM.value
                || d0NudgeLocalSaved == D0NudgeType.SCAN_AND_SELL.value
            ) {
                when {
                    StateValue.d0NudgeType == D0NudgeType.ADD_ITEM -> "D0_default_way"
                    StateValue.d0NudgeType == D0NudgeType.SEARCH -> "D0_search_sell"
                    StateValue.d0NudgeType == D0NudgeType.SCAN_AND_SELL -> "D0_scan_sell"
                    else -> {
                        ""
                    }
                }
            } else {
                ""
            }
            // The landing event is sent, even with an empty label, only when
            // Common.canLogD0NudgeEvent allows it.
            if (Common.canLogD0NudgeEvent()) {
                businessAnalyticsUseCase.trackHomePageLanding(homePageLandingAction)
            }
        }
    }
}

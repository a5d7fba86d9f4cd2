/*
 * Forwards onboarding and business-creation screen events to analytics: each public handler wraps
 * one call to the onboarding, business or user-properties analytics use case in launchTask from
 * BaseViewModel. Most handlers pass their arguments straight through, and some log a named event
 * with a map of enum values. When a business is created, the handler first stores its id, name and
 * type on the Amplitude analytics objects and then tracks the creation with a mapped business type
 * and a formatted date. The traffic-source path reads the Play install referrer and copies its utm
 * fields onto the analytics user as user properties.
 */
package com.eldevio.pos.main.viewmodels

import android.content.Context
import com.google.firebase.Timestamp
import com.eldevio.pos.business.R
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics
import com.eldevio.pos.common.analytics.amplitude.android.AmplitudeAnalyticsFactory
import com.eldevio.pos.common.analytics.enums.AnalyticsFlow
import com.eldevio.pos.common.analytics.enums.AnalyticsSalesEvent
import com.eldevio.pos.common.analytics.enums.AuthMedium
import com.eldevio.pos.common.analytics.enums.BusinessCreationNavType
import com.eldevio.pos.common.analytics.enums.BusinessInputValidationFailure
import com.eldevio.pos.common.analytics.enums.CoachScreenDisabledClickType
import com.eldevio.pos.common.analytics.enums.CoachScreenDisabledClickValue
import com.eldevio.pos.common.analytics.enums.CoachScreenState
import com.eldevio.pos.common.analytics.enums.ContinueAttemptType
import com.eldevio.pos.common.analytics.enums.CreateBusinessType
import com.eldevio.pos.common.analytics.enums.DismissedType
import com.eldevio.pos.common.analytics.enums.InputAction
import com.eldevio.pos.common.analytics.enums.InviteStatus
import com.eldevio.pos.common.analytics.enums.OnboardingAction
import com.eldevio.pos.common.analytics.enums.OtherTypeCTA
import com.eldevio.pos.common.analytics.enums.PaymentMode2
import com.eldevio.pos.common.analytics.enums.StaffJoinCTA
import com.eldevio.pos.common.analytics.usecase.BusinessAnalyticsUseCase
import com.eldevio.pos.common.analytics.usecase.OnboardingAnalyticsUseCase
import com.eldevio.pos.common.analytics.usecase.UserPropertiesAnalyticsUseCase
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.viewmodel.BaseViewModel
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The view model keeps no state besides the three use cases, and each handler returns whatever
 * launchTask returns, so callers get no tracking result back.
 */
class OnboardingViewModel(
    private var onboardingAnalytics: OnboardingAnalyticsUseCase,
    private var businessAnalytics: BusinessAnalyticsUseCase,
    private val userPropertiesAnalytics: UserPropertiesAnalyticsUseCase
) : BaseViewModel() {

    fun onLandingPageViewed(countryCode: String?, isBackPressed: Boolean) = launchTask {
        onboardingAnalytics.trackLandingPageViewed(countryCode, isBackPressed)
    }

    fun onLandingPageLanguageCTAClicked() = launchTask {
        onboardingAnalytics.trackLandingPageLanguageCtaClicked()
    }

    fun onNewUserButtonClicked() = launchTask {
        onboardingAnalytics.trackLandingPageNewUserCtaClicked()
    }

    fun onExistingUserButtonClicked() = launchTask {
        onboardingAnalytics.trackLandingPageExistingUserCtaClicked()
    }

    fun onLanguageSelectDismiss(dismissedType: DismissedType?) = launchTask {
        onboardingAnalytics.trackLanguageSelectDismiss(dismissedType)
    }

    fun onDemoSaleCTAClicked() = launchTask {
        onboardingAnalytics.trackDemoSaleCtaClicked()
    }

    fun onDemoSaleSkipCTAClicked() = launchTask {
        onboardingAnalytics.trackDemoSaleSkipCtaClicked()
    }

    fun onCoachScreenDisabledClicked(type: CoachScreenDisabledClickType?, disabledComponent: CoachScreenDisabledClickValue?) = launchTask {
        onboardingAnalytics.trackCoachScreenDisabledClicked(type, disabledComponent)
    }

    /**
     * The index is sent along with the screen state, so the same screen can be reported at
     * different positions in the coach flow.
     */
    fun onCoachScreenCTAClicked(screen: CoachScreenState?, screenIndex: Int) = launchTask {
        onboardingAnalytics.trackCoachScreenCtaClicked(screen, screenIndex)
    }

    fun coachScreenOnBackPressed(screen: CoachScreenState?) = launchTask {
        onboardingAnalytics.trackCoachScreenBackPressed(screen)
    }

    fun onCoachScreenBackPressPopupContinue(screen: CoachScreenState?) = launchTask {
        onboardingAnalytics.trackCoachScreenBackPressPopupContinue(screen)
    }

    fun onCoachScreenBackPressPopupSkip(screen: CoachScreenState?, screenIndex: Int) = launchTask {
        onboardingAnalytics.trackCoachScreenBackPressPopupSkip(screen, screenIndex)
    }

    /**
     * Starting the referrer connection does not wait for its reply: the properties are set later,
     * from the listener callback, after this task has finished.
     */
    fun updateTrafficSource(context: Context) = launchTask {
        updateTrafficSourceTask(context, this)
    }

    fun onStaffJoinCTAClicked(type: StaffJoinCTA?, baseUi: BusinessCreationNavType?) = launchTask {
        businessAnalytics.trackStaffJoinCta(type, baseUi)
    }

    fun onBusinessCreationPageViewed(context: Context?, businessCreationNavType: BusinessCreationNavType?) = launchTask {
        businessCreationPageViewedTask(context, this, businessCreationNavType)
    }

    /**
     * Compares the raw type with localized string resources, so it only matches a label in the
     * current app language; the first equal string wins. For example, a type equal to the
     * business_type_cafe string gives CAFE, while null, an English label under another locale, or
     * any free text gives OTHERS.
     */
    private fun mapBusinessType(type: String?, context: Context) = when (type) {
        context.getString(R.string.business_type_service) -> CreateBusinessType.SERVICE
        context.getString(R.string.business_type_fast_food) -> CreateBusinessType.FAST_FOOD
        context.getString(R.string.business_type_restaurant) -> CreateBusinessType.RESTAURANT
        context.getString(R.string.business_type_wholesale) -> CreateBusinessType.WHOLESALE
        context.getString(R.string.business_type_retail) -> CreateBusinessType.RETAIL
        context.getString(R.string.business_type_trader) -> CreateBusinessType.TRADER
        context.getString(R.string.business_type_bakery) -> CreateBusinessType.BAKERY
        context.getString(R.string.business_type_pub_bar) -> CreateBusinessType.PUB_BAR
        context.getString(R.string.business_type_cafe) -> CreateBusinessType.CAFE
        context.getString(R.string.business_type_food_truck) -> CreateBusinessType.FOOD_TRUCK
        else -> CreateBusinessType.OTHERS
    }

    fun onBusinessCreationOtherTypeCTASClick(clickValue: OtherTypeCTA?) = launchTask {
        businessAnalytics.trackOtherTypeCta(clickValue)
    }

    fun onCreateBusinessInputValidationFailure(failureType: BusinessInputValidationFailure?) = launchTask {
        businessAnalytics.trackBusinessInputValidationFailure(failureType)
    }

    fun onNewBusiness(context: Context, businessId: String?, businessType: String?, businessName: String?, businessPhone: String?, countryCode: String?, createdAt: Timestamp?) = launchTask {
        var date: String? = null
        // Inside the try the last statement is an assignment, so run yields Unit and never null;
        // the elvis branch runs only when createdAt is null, and then it formats today instead.
        createdAt?.run {
            try {
                // The pattern gives an eight-digit year, month and day; Locale.US keeps the digits
                // ASCII whatever the device locale is.
                date = SimpleDateFormat("yyyyMMdd", Locale.US)
                    .format(toDate())
            } catch (e: Exception) {
                // The date stays unset when formatting fails
            }
        } ?: try {
            date = SimpleDateFormat("yyyyMMdd", Locale.US)
                .format(
                    Date()
                )
        } catch (e: Exception) {
            // The date stays unset when formatting fails
        }
        // Null fields become empty strings here. They are set on both Amplitude objects before
        // trackNewBusiness, so the creation event can carry the new business identity.
        AmplitudeAnalyticsFactory.setBusinessId(businessId ?: "")
        AmplitudeAnalytics.run {
            setBusinessId(businessId ?: "")
            setBusinessName(businessName ?: "")
            setBusinessType(businessType ?: "")
        }
        // The business phone and name are passed through as given. A missing country code falls
        // back to the one saved locally, and the date stays null if both formatting attempts
        // failed.
        businessAnalytics.trackNewBusiness(
            mapBusinessType(businessType, context),
            businessName,
            businessPhone,
            countryCode ?: LocalSave.getCountryCode(context),
            date,
            BusinessCreationNavType.ONBOARDING
        )
    }

    /**
     * Reads the install referrer and keeps its source, medium and campaign on the analytics user.
     * A failed or unavailable referrer service leaves them unset.
     */
    private fun updateTrafficSourceTask(context: Context, scope: CoroutineScope) {
        val client = InstallReferrerClient.newBuilder(context).build()
        // The reply comes back asynchronously through this listener on the referrer client.
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // On any response other than OK, nothing is read and the traffic properties stay
                // unset.
                if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) return
                try {
                    // The referrer string is turned into a key-value map by Common.parseReferrer,
                    // and only the three keys below are read from it.
                    val traffic = Common.parseReferrer(client.installReferrer)
                    for (key in listOf("utm_source", "utm_medium", "utm_campaign")) {
                        // A key that is absent from the referrer is skipped. If analyticsService
                        // is null, no property is set.
                        traffic[key]?.let { userPropertiesAnalytics.analyticsService?.setUserProperty(key, it) }
                    }
                } catch (e: Exception) {
                    // The traffic source stays unset
                } finally {
                    // Runs whether parsing succeeded or threw, so the connection is closed once
                    // the referrer has been read.
                    client.endConnection()
                }
            }

            // A disconnect is ignored, and the connection is not retried.
            override fun onInstallReferrerServiceDisconnected() {}
        })
    }

    /** Google is the only sign-in the app offers, so a signed-in user came through it. */
    private fun businessCreationPageViewedTask(context: Context?, scope: CoroutineScope, navType: BusinessCreationNavType?) {
        // No signed-in Firebase user gives a null auth medium in the page-viewed event.
        val authMedium = if (FirebaseAuth.getInstance().currentUser != null) AuthMedium.GOOGLE_AUTH else null
        businessAnalytics.trackBusinessCreationPageViewed(authMedium, navType)
    }

    /** The onboarding has started: where the install came from is kept on the analytics user. */
    fun onActivityCreated(context: Context) = updateTrafficSource(context)

    /** The business details screen is shown in the given flow. */
    fun init(context: Context, flow: AnalyticsFlow?) =
        onBusinessCreationPageViewed(context, BusinessCreationNavType.ONBOARDING)

    fun trackSalesEvent(step: AnalyticsSalesEvent?, itemQuantity: Int) = launchTask {
        // A null step is sent as a null Step value rather than being dropped from the map. The
        // item quantity is sent unchanged.
        onboardingAnalytics.logEvent("Onboarding_Sale_Step", mapOf("Step" to step?.value, "Item_Quantity" to itemQuantity))
    }

    /**
     * The payment mode is only meaningful for some actions; a null one is sent as a null Value.
     */
    fun trackOnboardingAction(action: OnboardingAction?, value: PaymentMode2?) = launchTask {
        onboardingAnalytics.logEvent("Onboarding_Sale_Action", mapOf("Action" to action?.value, "Value" to value?.value))
    }

    fun onBackPressedOnStep(step: AnalyticsSalesEvent?) = launchTask {
        onboardingAnalytics.logEvent("Onboarding_Sale_Back_Pressed", mapOf("Step" to step?.value))
    }

    /**
     * These three events go through the business analytics use case, while the sale events above
     * go through the onboarding one.
     */
    fun trackInputAction(action: InputAction?) = launchTask {
        businessAnalytics.logEvent("Business_Type_Input", mapOf("Action" to action?.value))
    }

    fun trackContinueAttempt(attempt: ContinueAttemptType?) = launchTask {
        businessAnalytics.logEvent("Business_Details_Continue", mapOf("Attempt" to attempt?.value))
    }

    /**
     * The flow value is sent with the status, so the same invite event can be told apart between
     * the flows that send it.
     */
    fun trackInviteStatus(status: InviteStatus?, flow: AnalyticsFlow?) = launchTask {
        businessAnalytics.logEvent("Staff_Invite_Status", mapOf("Status" to status?.value, "Flow" to flow?.value))
    }
}

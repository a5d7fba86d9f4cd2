/*
 * Turns business creation, selection, switching and home page actions into named analytics events
 * that carry a few properties each. Most of them go through the gated logEvent path of the base
 * class. An enum argument contributes its value, or null when the argument is null. Business
 * details and home page landing events go only to the secondary sink through
 * logEventToSecondaryService, which sets no bId meta and skips the shouldTrack check.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsEvent
import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.enums.AuthMedium
import com.eldevio.pos.common.analytics.enums.BusinessCreationNavType
import com.eldevio.pos.common.analytics.enums.BusinessInputValidationFailure
import com.eldevio.pos.common.analytics.enums.BusinessSelectionCTA
import com.eldevio.pos.common.analytics.enums.BusinessSelectionFrom
import com.eldevio.pos.common.analytics.enums.BusinessSelectionType
import com.eldevio.pos.common.analytics.enums.CreateBusinessType
import com.eldevio.pos.common.analytics.enums.HomePageViewedAction
import com.eldevio.pos.common.analytics.enums.OtherTypeCTA
import com.eldevio.pos.common.analytics.enums.StaffJoinCTA
import com.eldevio.pos.common.helper.Common

/**
 * service is a separate var. Reassigning it later does not change the base class's
 * analyticsService, which keeps the value passed at construction.
 */
open class BusinessAnalyticsUseCase(var service: AnalyticsService?) : BaseAnalyticsUseCase(service) {

    fun trackOtherTypeCta(type: OtherTypeCTA?) {
        // Passing mutableMapOf makes this call pick the MutableMap overload of logEvent, so the
        // freshly built map itself receives the common properties.
        logEvent("Business Creation Other Type CTAs", mutableMapOf(
            "Type" to type?.value
        ))
    }

    fun trackBusinessCreationPageViewed(auth: AuthMedium?, businessCreationType: BusinessCreationNavType?) {
        logEvent("Business Creation Page Viewed", mutableMapOf(
            "Login_Medium" to auth?.value,
            "Type" to businessCreationType?.value
        ))
    }

    fun trackBusinessDetailsLoaded(businessType: String?, deviceLanguage: String?) {
        // The explicit Any? value type lets this map be merged with the common properties. A
        // narrower inferred value type would not allow that, because MutableMap is invariant in
        // its value type.
        val properties: MutableMap<String, Any?> = mutableMapOf(
            "No Of Items" to Common.getNoOfItemsInBusiness(),
            "No Of Sales" to Common.getNoOfReceiptsInBusiness(),
            "Business Type" to businessType,
            "Device Language" to deviceLanguage
        )

        val event = AnalyticsEvent("Business Details Loaded", properties)
        logEventToSecondaryService(event)
    }

    fun trackBusinessSelectionCta(type: BusinessSelectionCTA?) {
        logEvent("Business Selection CTAs", mutableMapOf(
            "Type" to type?.value
        ))
    }

    fun trackBusinessSelectionViewed(from: BusinessSelectionFrom?) {
        logEvent("Business Selection Viewed", mutableMapOf(
            "From" to from?.value
        ))
    }

    fun trackBusinessSwitch(type: BusinessSelectionType?) {
        logEvent("Business Switch", mutableMapOf(
            "Type" to type?.value
        ))
    }

    fun trackBusinessInputValidationFailure(type: BusinessInputValidationFailure?) {
        logEvent("Create Business Input Validation Failure", mutableMapOf(
            "Type" to type?.value
        ))
    }

    fun trackHomePageLanding(type: String) {
        // The type arguments are spelled out because mutableMapOf("Type" to type) alone would
        // infer MutableMap<String, String>, and MutableMap is invariant in its value type.
        logEventToSecondaryService(AnalyticsEvent("Home Page Landing", mutableMapOf<String, Any?>(
            "Type" to type
        )))
    }

    fun trackHomePageViewed(userType: HomePageViewedAction?) {
        logEvent("Home Page Viewed", mutableMapOf(
            "Type" to userType?.value
        ))
    }

    fun trackNewBusiness(
        type: CreateBusinessType?,
        businessName: String?,
        businessPhone: String?,
        countryCode: String? ,
        createdAt: String?,
        creationNavType: BusinessCreationNavType?
    ) {
        // Each argument is passed as given; a null argument becomes a null property value rather
        // than being dropped.
        logEvent("New Business", mutableMapOf(
            "Type" to type?.value,
            "Business_Name" to businessName,
            "Business_Phone" to businessPhone,
            "Country_Code" to countryCode,
            "Created_At" to createdAt,
            "From" to creationNavType?.value
        ))
    }

    fun trackStaffJoinCta(type: StaffJoinCTA?, from: BusinessCreationNavType?) {
        logEvent("Staff Join CTA Clicked", mutableMapOf(
            "Type" to type?.value,
            "From" to from?.value
        ))
    }

    companion object
}

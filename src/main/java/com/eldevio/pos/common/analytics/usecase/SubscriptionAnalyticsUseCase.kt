/*
 * Builds named analytics events for subscription, free-plan limit and free-trial prompts, and
 * hands each to the inherited logEvent, sometimes with a parameter map. Each method makes a fresh
 * mutable map keyed by fixed strings, and enum arguments contribute their value property. The two
 * alert popup methods add most keys only when a condition holds. The banner and popup methods
 * always put every key, so a null enum becomes a null value. The class keeps no fields of its own,
 * so the methods can be called in any order.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.enums.DateFilter
import com.eldevio.pos.common.analytics.enums.DismissedType
import com.eldevio.pos.common.analytics.enums.FreeTrialBannerCTA
import com.eldevio.pos.common.analytics.enums.HomeNavigationTab
import com.eldevio.pos.common.analytics.enums.MetricsType
import com.eldevio.pos.common.analytics.enums.StaffPaywallButtonType
import com.eldevio.pos.common.analytics.enums.TriggeredAt

class SubscriptionAnalyticsUseCase(analyticsService: AnalyticsService): BaseAnalyticsUseCase(analyticsService) {

    /**
     * Shares its condition rules with freePlanLimitsAlertPopupOpen and adds the CTA type,
     * dismissal type and advanced report keys only when each argument is non-null.
     */
    fun  freePlanLimitsAlertPopupCtaClicked(
        triggeredAt: TriggeredAt, dateFilter: DateFilter?, rangeValue: Int, absoluteValue: Int, type: FreeTrialBannerCTA?, dismissType: DismissedType?, advReportType: MetricsType?
    ) {
        val params = mutableMapOf<String, Any?>().apply {
            put("Triggered_At",triggeredAt.value)
            // The date filter key is written only for the two report triggers, and then always,
            // even when dateFilter is null, because a null filter becomes an empty string.
            if(triggeredAt == TriggeredAt.REPORT_DATE_FILTER || triggeredAt == TriggeredAt.ADVANCED_REPORT_VIEW) put("Report_Date_Filter",dateFilter?.value ?: "")
            // Zero or negative ranges leave the key out, so Range_Value = 7 is sent only when
            // rangeValue is 7 or more than zero in general.
            if(rangeValue > 0) put("Range_Value",rangeValue)
            // Only negative values are sent: -3 puts Absolute_Value = -3, while 0 or 5 leave the
            // key out.
            if(absoluteValue < 0) put("Absolute_Value",absoluteValue)
            if(type != null) put("Type",type.value)
            if(dismissType != null) put("Dismissed_Type",dismissType.value)
            if(advReportType != null) put("Advanced_Report",advReportType.value)
        }
        logEvent("Free Plan Limits Alert Popup CTA Clicked",params)
    }

    fun  freePlanLimitsAlertPopupOpen(
        triggeredAt: TriggeredAt, dateFilter: DateFilter?, rangeValue: Int, absoluteValue: Int, advReportType: MetricsType?
    ) {
        // Uses the same rules as the clicked event but has no CTA or dismissal keys.
        val params = mutableMapOf<String, Any?>().apply {
            put("Triggered_At",triggeredAt.value)
            if(triggeredAt == TriggeredAt.REPORT_DATE_FILTER || triggeredAt == TriggeredAt.ADVANCED_REPORT_VIEW) put("Report_Date_Filter",dateFilter?.value ?: "")
            if(rangeValue > 0) put("Range_Value",rangeValue)
            if(absoluteValue < 0) put("Absolute_Value",absoluteValue)
            if(advReportType != null) put("Advanced_Report",advReportType.value)
        }
        logEvent("Free Plan Limits Alert Popup Open",params)
    }

    fun  freePlanStaffLimitPaywall() {
        logEvent("Free Plan Staff Limit Paywall")
    }

    fun freePlanStaffLimitPaywallButtonsClicked(
        buttonType: StaffPaywallButtonType
    ) {
        val params = mutableMapOf<String, Any?>(
            "Type" to buttonType.value
        )
        logEvent("Free Plan Staff Limit Paywall Buttons Clicked",params)
    }

    fun  homePageFreeTrialBannerCtas(
        tabName: HomeNavigationTab, cta_type: FreeTrialBannerCTA?
    ) {
        // Unlike the alert popup events, Type is always present, so a null cta_type is stored as a
        // null value.
        val params = mutableMapOf<String, Any?>(
            "Home_Navigation_Tab" to tabName.value,
            "Type" to cta_type?.value
        )
        logEvent("Home Page Free Trial Banner CTAs",params)
    }

    fun  homePageFreeTrialPopupCtas(
        cta_cycle_count: Int, cta_type: FreeTrialBannerCTA?, dismissed_type: DismissedType?
    ) {
        val params = mutableMapOf<String, Any?>(
            "CTA_Cycle_Count" to cta_cycle_count,
            "Type" to cta_type?.value,
            "Dismissed_Type" to dismissed_type?.value
        )
        logEvent("Home Page Free Trial Popup CTAs",params)
    }

    fun  homePageFreeTrialPopupOpen(
        trigger_condition: Int, cycle_count_open: Int
    ) {
        val params = mutableMapOf<String, Any?>(
            "Trigger_Condition" to trigger_condition,
            "Cycle_Count_Open" to cycle_count_open
        )
        logEvent("Home Page Free Trial Popup Open",params)
    }

    fun  homePageItemLimitBannerCtas(
        homeNavigationTab: HomeNavigationTab,
        ctaCycleCount: Int,
        type: FreeTrialBannerCTA?,
    ) {
        // Same keys and null handling as homePageStaffLimitBannerCtas; only the event name
        // differs.
        val params = mutableMapOf<String, Any?>(
            "Home_Navigation_Tab" to  homeNavigationTab.value,
            "CTA_Cycle_Count" to  ctaCycleCount,
            "Type" to  type?.value
        )
        logEvent("Home Page Item Limit Banner CTAs",params)
    }

    fun  homePageStaffLimitBannerCtas(
        homeNavigationTab: HomeNavigationTab,
        ctaCycleCount: Int,
        type: FreeTrialBannerCTA?,
    ) {
        val params = mutableMapOf<String, Any?>(
            "Home_Navigation_Tab" to  homeNavigationTab.value,
            "CTA_Cycle_Count" to  ctaCycleCount,
            "Type" to  type?.value
        )
        logEvent("Home Page Staff Limit Banner CTAs",params)
    }

    fun sidebarSubscriptionPlanStatusClicked(
        freeTrialRemainingDays: Int?
    ) {
        val params = mutableMapOf<String, Any?>()
        // A null argument leaves the key out entirely, so the event can go out with an empty map.
        if (freeTrialRemainingDays != null) {
            params.put("Free_Trial_Remaining_Days", freeTrialRemainingDays)
        }
        logEvent("Sidebar Subscription Plan Status Clicked",params)
    }

    fun  subscriptionRecovered() {
        logEvent("Subscription Recovered")
    }

    companion object

}

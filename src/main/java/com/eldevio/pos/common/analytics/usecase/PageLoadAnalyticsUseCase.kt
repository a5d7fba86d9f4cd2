/*
 * Records screen-landing analytics events for point-of-sale pages. Each public method sends one
 * fixed event name through the base class's trackEvent or trackAnalyticsEvent helper, with at most
 * a few properties taken from its arguments. The class keeps no state, so calls can come in any
 * order. trackPreSalesCounterPage is the only method that emits two events per call.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsEvent
import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.enums.PageLoadFrom
import com.eldevio.pos.common.helper.Common

class PageLoadAnalyticsUseCase(analyticsService: AnalyticsService) :
    BaseAnalyticsUseCase(analyticsService) {

    companion object

    fun trackCategoryCreationLanding() {
        // Only this method wraps its tracking call in a lambda handed to
        // Common.performBackgroundTask; the others call the base helpers directly.
        Common.performBackgroundTask {
            trackAnalyticsEvent(AnalyticsEvent("Category Creation Landing"))
        }
    }

    /**
     * The sales counter page as seen by a user of the first-day nudge experiment.
     */
    fun trackD0NudgePageLoad() {
        trackEvent("D0 Nudge Page Load")
    }

    fun trackExternalBarcodeLanding() {
        trackAnalyticsEvent(AnalyticsEvent("External Barcode landing"))
    }

    fun trackHomeItemsLanding() {
        trackAnalyticsEvent(AnalyticsEvent("Home Items landing"))
    }

    /**
     * The "From" key is always present; when pageLoadFrom is null, the map holds From=null rather
     * than leaving the key out.
     */
    fun trackItemCounterPage(pageLoadFrom: PageLoadFrom?) {
        trackEvent(
            "Item Counter Page",
            mutableMapOf("From" to pageLoadFrom?.analyticsValue())
        )
    }

    fun trackItemCreationLanding() {
        trackAnalyticsEvent(AnalyticsEvent("Item Creation landing"))
    }

    fun trackMorePage() {
        trackEvent("More Page")
    }

    fun trackPreReceiptLanding() {
        trackAnalyticsEvent(AnalyticsEvent("Pre Receipt Landing"))
    }

    fun trackPreSaleLanding() {
        trackAnalyticsEvent(AnalyticsEvent("Pre Sale Landing"))
    }

    /**
     * Each call emits two events, "Pre Sales Counter Page" via trackEvent and "Pre Sale Page
     * Landing" via AnalyticsEvent, so one page load is counted under both names.
     */
    fun trackPreSalesCounterPage(pageLoadFrom: PageLoadFrom?, fromTab: String?) {
        trackEvent(
            "Pre Sales Counter Page",
            mutableMapOf("From" to pageLoadFrom?.analyticsValue())
        )
        trackAnalyticsEvent(
            AnalyticsEvent(
                "Pre Sale Page Landing",
                mutableMapOf<String, Any>().apply {
                    // Unlike the "From" entry above, the lowercase "from" key is added only when
                    // fromTab is non-null, so a null tab yields an empty map and "Cash" yields
                    // {from=Cash}.
                    if (fromTab != null) put("from", fromTab)
                }
            )
        )
    }

    fun trackQuickItemLanding() {
        trackAnalyticsEvent(AnalyticsEvent("Quick Item Landing page"))
    }

    fun onPaymentModeConfirmationLanding() {
        trackAnalyticsEvent(AnalyticsEvent("Payment Mode Confirmation Landing"))
    }

    fun trackReceiptLanding() {
        trackAnalyticsEvent(AnalyticsEvent("Receipt Landing"))
    }

    fun trackReportsPage() {
        trackEvent("Reports Page")
    }

    fun trackScannerPageLanding() {
        trackAnalyticsEvent(AnalyticsEvent("Scanner Page landing"))
    }

    fun trackSearchPageLanding() {
        trackAnalyticsEvent(AnalyticsEvent("Search Page landing"))
    }

    /**
     * Staff_Count is sent as the raw Int, so a count of 0 is still reported rather than dropped.
     */
    fun trackStaffManagementPageLanding(staffCount: Int) {
        trackAnalyticsEvent(
            AnalyticsEvent(
                "Staff Management Page Landing",
                mutableMapOf("Staff_Count" to staffCount)
            )
        )
    }

    fun trackTodayReceiptPage() {
        trackEvent("Today Receipt Page")
    }
}

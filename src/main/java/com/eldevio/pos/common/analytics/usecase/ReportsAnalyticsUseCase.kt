/*
 * Builds and sends analytics events for the reports screens. Each log method fills a new map of
 * named parameters and passes it, with a fixed event name, to logEvent from the base class. Enum
 * arguments become strings through analyticsValue(). The only shared state is saleType, which
 * setPosReports writes and commonParams reads. setPosReports should therefore run before
 * logDateFilterChanged, whose Sales_Type comes from that field. Many events repeat the same
 * Sales_Type, Range_Value, Date_Filter and Absolute_Value parameters with the same encoding.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.enums.DateFilter
import com.eldevio.pos.common.analytics.enums.FrequencyMode
import com.eldevio.pos.common.analytics.enums.MetricsMovementSortType
import com.eldevio.pos.common.analytics.enums.MetricsStatusSortType
import com.eldevio.pos.common.analytics.enums.MetricsType
import com.eldevio.pos.common.analytics.enums.ReceiptPageViewedFrom
import com.eldevio.pos.common.analytics.enums.ReportSharingCTA
import com.eldevio.pos.common.analytics.enums.SaleType
import com.eldevio.pos.common.analytics.enums.SortType
import com.eldevio.pos.common.extensions.daysBetween

import java.util.Date

/**
 * Declared open so it can be subclassed. The analytics service goes straight to
 * BaseAnalyticsUseCase, and the business group use case is kept only for showBusinessGroupReports.
 */
open class ReportsAnalyticsUseCase constructor(
    analyticsService: AnalyticsService,
    private val businessGroupUseCase: BusinessGroupAnalyticsUseCase
) :
    BaseAnalyticsUseCase(analyticsService) {

    /**
     * Starts as POS until setPosReports changes it. Only commonParams reads it, so it affects only
     * events built on that map; the other methods take a salesType argument instead.
     */
    var saleType: SaleType = SaleType.POS

    fun logMetricsStatusSortSelect(
        triggeredAt: MetricsType?,
        sortType: MetricsStatusSortType?
    ) {
        // A null trigger or sort type still calls put, so the key is present with a null value
        // rather than missing. The same holds for every nullable enum argument below.
        logEvent(
            "Reports Page Metrics Status Sort Select",
            hashMapOf<String, Any?>().apply {
                put("Triggered_At", triggeredAt?.analyticsValue())
                put("Sort_Type", sortType?.analyticsValue())
            }
        )
    }

    fun showBusinessGroupReports() {
        // Logs nothing itself; it only passes true to trackHasUsedReports on the business group
        // use case.
        businessGroupUseCase.trackHasUsedReports(true)
    }

    fun setPosReports(isPosReports: Boolean) {
        // true selects POS and false selects STORE_FRONT; no other sale type can be set through
        // this method.
        saleType = if (isPosReports) SaleType.POS else SaleType.STORE_FRONT
    }

    /**
     * Returns a new HashMap on each call, so callers can add keys without touching later events.
     * It starts with only Sales_Type, taken from the stored saleType.
     */
    fun commonParams(): MutableMap<String, Any?> =
        hashMapOf<String, Any?>().apply {
            put("Sales_Type", saleType.analyticsValue())
        }

    fun logReceiptPageViewed(
        triggeredAt: ReceiptPageViewedFrom?,
        from: MetricsType?,
        salesType: SaleType?
    ) {
        // Sales_Type here comes from the salesType argument, not the stored field, so the two can
        // disagree.
        logEvent(
            "Receipt Page Viewed",
            hashMapOf<String, Any?>().apply {
                put("Triggered_At", triggeredAt?.analyticsValue())
                put("From", from?.analyticsValue())
                put("Sales_Type", salesType?.analyticsValue())
            }
        )
    }

    fun logReportPageExit(
        scrollDepth: Int,
        saleType: SaleType?,
        rangeValue: Int,
        dateFilter: DateFilter?,
        absoluteValue: Int
    ) {
        logEvent(
            "Report Page Exit",
            hashMapOf<String, Any?>().apply {
                // Scroll depth and range value are sent unchanged as Ints; no range checks are
                // applied.
                put("Scroll_Depth", scrollDepth)
                put("Sales_Type", saleType?.analyticsValue())
                put("Range_Value", rangeValue)
                put("Date_Filter", dateFilter?.analyticsValue())
                // Absolute_Value is kept only when negative: -3 is sent as -3, while 0 or 7 is
                // sent as a null value under the key. The same rule recurs in the later events,
                // except that logMetricsSelected drops the key instead of storing null.
                put("Absolute_Value", if (absoluteValue < 0) absoluteValue else null)
            }
        )
    }

    fun logReportSharePageViewed(
        saleType: SaleType?,
        rangeValue: Int,
        dateFilter: DateFilter?,
        absoluteValue: Int
    ) {
        // Carries the same date and sale parameters as the exit event, without scroll depth.
        logEvent(
            "Report Share Page Viewed",
            hashMapOf<String, Any?>().apply {
                put("Sales_Type", saleType?.analyticsValue())
                put("Range_Value", rangeValue)
                put("Date_Filter", dateFilter?.analyticsValue())
                put("Absolute_Value", if (absoluteValue < 0) absoluteValue else null)
            }
        )
    }

    fun logReportSharingCtas(
        reportSharingCTA: ReportSharingCTA?,
        saleType: SaleType?,
        rangeValue: Int,
        dateFilter: DateFilter?,
        absoluteValue: Int
    ) {
        logEvent(
            "Report Sharing CTAs",
            hashMapOf<String, Any?>().apply {
                // Type records which sharing action was chosen, taken from the ReportSharingCTA
                // argument.
                put("Type", reportSharingCTA?.analyticsValue())
                put("Sales_Type", saleType?.analyticsValue())
                put("Range_Value", rangeValue)
                put("Date_Filter", dateFilter?.analyticsValue())
                put("Absolute_Value", if (absoluteValue < 0) absoluteValue else null)
            }
        )
    }

    fun logDateFilterChanged(dateFilter: DateFilter, startDate: Date, endDate: Date?) {
        // Built on commonParams, so Sales_Type reflects the last setPosReports call rather than an
        // argument.
        val params = commonParams().apply {
            put("Date_Filter", dateFilter.analyticsValue())
            // Only a RANGE filter with an end date gets a range length. Any other filter, or a
            // null endDate, sends just Date_Filter and Sales_Type.
            if (dateFilter == DateFilter.RANGE && endDate != null) {
                // Here Range_Value is a Long from daysBetween, unlike the Int passed in by every
                // other event in this class.
                val range: Long = daysBetween(startDate, endDate)
                // A day count of 0 or less leaves Range_Value out of the map rather than sending
                // it.
                if (range > 0) {
                    put("Range_Value", range)
                }
            }
        }
        logEvent("Reports Page Date Filter", params)
    }

    fun logFrequencyCardClicked(
        triggeredAt: MetricsType?,
        sortType: SortType?,
        frequencyMode: FrequencyMode?,
        salesType: SaleType?,
        rangeValue: Int,
        dateFilter: DateFilter?,
        absoluteValue: Int,
        cardValue: String?
    ) {
        logEvent(
            "Reports Page Metrics Frequency Card Clicked",
            hashMapOf<String, Any?>().apply {
                put("Triggered_At", triggeredAt?.analyticsValue())
                put("Sort_Type", sortType?.analyticsValue())
                put("Mode", frequencyMode?.analyticsValue())
                put("Sales_Type", salesType?.analyticsValue())
                put("Range_Value", rangeValue)
                put("Date_Filter", dateFilter?.analyticsValue())
                put("Absolute_Value", if (absoluteValue < 0) absoluteValue else null)
                // Card_Value is passed through as given, null included; only the card-click events
                // carry it.
                put("Card_Value", cardValue)
            }
        )
    }

    fun logFrequencyShareCtaClicked(
        triggeredAt: MetricsType?,
        reportSharingCTA: ReportSharingCTA?,
        frequencyMode: FrequencyMode?,
        salesType: SaleType?,
        rangeValue: Int,
        dateFilter: DateFilter?,
        absoluteValue: Int
    ) {
        // Same frequency context as the card click, with the sharing action in Type and no sort
        // type or card value.
        logEvent(
            "Reports Page Metrics Frequency Share CTAs",
            hashMapOf<String, Any?>().apply {
                put("Triggered_At", triggeredAt?.analyticsValue())
                put("Type", reportSharingCTA?.analyticsValue())
                put("Mode", frequencyMode?.analyticsValue())
                put("Sales_Type", salesType?.analyticsValue())
                put("Range_Value", rangeValue)
                put("Date_Filter", dateFilter?.analyticsValue())
                put("Absolute_Value", if (absoluteValue < 0) absoluteValue else null)
            }
        )
    }

    fun logFrequencySortCta(
        triggeredAt: MetricsType?,
        frequencyMode: FrequencyMode?,
        salesType: SaleType?,
        rangeValue: Int,
        dateFilter: DateFilter?,
        absoluteValue: Int
    ) {
        // Logs that the sort control was opened, so no sort type is sent; the chosen sort arrives
        // later through logFrequencySortSelected.
        logEvent(
            "Reports Page Metrics Frequency Sort CTA",
            hashMapOf<String, Any?>().apply {
                put("Triggered_At", triggeredAt?.analyticsValue())
                put("Mode", frequencyMode?.analyticsValue())
                put("Sales_Type", salesType?.analyticsValue())
                put("Range_Value", rangeValue)
                put("Date_Filter", dateFilter?.analyticsValue())
                put("Absolute_Value", if (absoluteValue < 0) absoluteValue else null)
            }
        )
    }

    fun logFrequencySortSelected(
        triggeredAt: MetricsType?,
        sortType: SortType?,
        frequencyMode: FrequencyMode?,
        salesType: SaleType?,
        rangeValue: Int,
        dateFilter: DateFilter?,
        absoluteValue: Int
    ) {
        // Adds the chosen SortType to the context sent by logFrequencySortCta.
        logEvent(
            "Reports Page Metrics Frequency Sort Select",
            hashMapOf<String, Any?>().apply {
                put("Triggered_At", triggeredAt?.analyticsValue())
                put("Sort_Type", sortType?.analyticsValue())
                put("Mode", frequencyMode?.analyticsValue())
                put("Sales_Type", salesType?.analyticsValue())
                put("Range_Value", rangeValue)
                put("Date_Filter", dateFilter?.analyticsValue())
                put("Absolute_Value", if (absoluteValue < 0) absoluteValue else null)
            }
        )
    }

    fun logMovementCardClicked(
        triggeredAt: MetricsType?,
        sortType: MetricsMovementSortType?,
        hasTags: Boolean,
        salesType: SaleType?,
        rangeValue: Int,
        dateFilter: DateFilter?,
        absoluteValue: Int
    ) {
        // Has_Tags is a non-null Boolean, so it is always sent as true or false.
        logEvent(
            "Reports Page Metrics Movement Card Clicked",
            hashMapOf<String, Any?>().apply {
                put("Triggered_At", triggeredAt?.analyticsValue())
                put("Sort_Type", sortType?.analyticsValue())
                put("Has_Tags", hasTags)
                put("Sales_Type", salesType?.analyticsValue())
                put("Range_Value", rangeValue)
                put("Date_Filter", dateFilter?.analyticsValue())
                put("Absolute_Value", if (absoluteValue < 0) absoluteValue else null)
            }
        )
    }

    fun logMovementShareCtaClicked(
        triggeredAt: MetricsType?,
        reportSharingCTA: ReportSharingCTA?,
        salesType: SaleType?,
        rangeValue: Int,
        dateFilter: DateFilter?,
        absoluteValue: Int
    ) {
        // Movement share events carry no Mode, unlike the frequency share event.
        logEvent(
            "Reports Page Metrics Movement Share CTAs",
            hashMapOf<String, Any?>().apply {
                put("Triggered_At", triggeredAt?.analyticsValue())
                put("Type", reportSharingCTA?.analyticsValue())
                put("Sales_Type", salesType?.analyticsValue())
                put("Range_Value", rangeValue)
                put("Date_Filter", dateFilter?.analyticsValue())
                put("Absolute_Value", if (absoluteValue < 0) absoluteValue else null)
            }
        )
    }

    fun logMovementSortCta(
        triggeredAt: MetricsType?,
        salesType: SaleType?,
        rangeValue: Int,
        dateFilter: DateFilter?,
        absoluteValue: Int
    ) {
        // Logs that the movement sort control was opened, so it sends only the trigger and the
        // date and sale context.
        logEvent(
            "Reports Page Metrics Movement Sort CTA",
            hashMapOf<String, Any?>().apply {
                put("Triggered_At", triggeredAt?.analyticsValue())
                put("Sales_Type", salesType?.analyticsValue())
                put("Range_Value", rangeValue)
                put("Date_Filter", dateFilter?.analyticsValue())
                put("Absolute_Value", if (absoluteValue < 0) absoluteValue else null)
            }
        )
    }

    fun logMovementSortSelected(
        triggeredAt: MetricsType?,
        sortType: MetricsMovementSortType?,
        hasTags: Boolean,
        salesType: SaleType?,
        rangeValue: Int,
        dateFilter: DateFilter?,
        absoluteValue: Int
    ) {
        // Sends the same parameters as logMovementCardClicked, with the selected movement sort
        // type.
        logEvent(
            "Reports Page Metrics Movement Sort Select",
            hashMapOf<String, Any?>().apply {
                put("Triggered_At", triggeredAt?.analyticsValue())
                put("Sort_Type", sortType?.analyticsValue())
                put("Has_Tags", hasTags)
                put("Sales_Type", salesType?.analyticsValue())
                put("Range_Value", rangeValue)
                put("Date_Filter", dateFilter?.analyticsValue())
                put("Absolute_Value", if (absoluteValue < 0) absoluteValue else null)
            }
        )
    }

    fun logMetricsSelected(
        metricsType: MetricsType,
        rangeValue: Int,
        absoluteValue: Int,
        dateFilter: DateFilter?,
        salesType: SaleType?
    ) {
        // Starts from commonParams, so Sales_Type first holds the stored saleType.
        val params = commonParams().apply {
            put("Metrics_Type", metricsType.analyticsValue())
            put("Range_Value", rangeValue)
            // A non-negative absoluteValue leaves Absolute_Value out of the map entirely, whereas
            // the other events map it to null.
            if (absoluteValue < 0) {
                put("Absolute_Value", absoluteValue)
            }
            // This put replaces the Sales_Type set by commonParams, so the event carries the
            // argument, even when it is null, and never the stored field.
            put("Sales_Type", salesType?.analyticsValue())
            put("Date_Filter", dateFilter?.analyticsValue())
        }
        logEvent("Reports Page Metrics Selected", params)
    }

    fun logStatsCardClicked(
        triggeredAt: MetricsType?,
        sortType: SortType?,
        salesType: SaleType?,
        rangeValue: Int,
        dateFilter: DateFilter?,
        absoluteValue: Int,
        cardValue: String?
    ) {
        // Same parameters as the frequency card click, without Mode.
        logEvent(
            "Reports Page Metrics Stats Card Clicked",
            hashMapOf<String, Any?>().apply {
                put("Triggered_At", triggeredAt?.analyticsValue())
                put("Sort_Type", sortType?.analyticsValue())
                put("Sales_Type", salesType?.analyticsValue())
                put("Range_Value", rangeValue)
                put("Date_Filter", dateFilter?.analyticsValue())
                put("Absolute_Value", if (absoluteValue < 0) absoluteValue else null)
                put("Card_Value", cardValue)
            }
        )
    }

    fun logStatsShareCtaClicked(
        triggeredAt: MetricsType?,
        reportSharingCTA: ReportSharingCTA?,
        salesType: SaleType?,
        rangeValue: Int,
        dateFilter: DateFilter?,
        absoluteValue: Int
    ) {
        // Sends the same parameters as logMovementShareCtaClicked, under the stats event name.
        logEvent(
            "Reports Page Metrics Stats Share CTAs",
            hashMapOf<String, Any?>().apply {
                put("Triggered_At", triggeredAt?.analyticsValue())
                put("Type", reportSharingCTA?.analyticsValue())
                put("Sales_Type", salesType?.analyticsValue())
                put("Range_Value", rangeValue)
                put("Date_Filter", dateFilter?.analyticsValue())
                put("Absolute_Value", if (absoluteValue < 0) absoluteValue else null)
            }
        )
    }

    fun logStatsSortCta(
        triggeredAt: MetricsType?,
        salesType: SaleType?,
        rangeValue: Int,
        dateFilter: DateFilter?,
        absoluteValue: Int
    ) {
        // Logs that the stats sort control was opened, so no sort type is sent.
        logEvent(
            "Reports Page Metrics Stats Sort CTA",
            hashMapOf<String, Any?>().apply {
                put("Triggered_At", triggeredAt?.analyticsValue())
                put("Sales_Type", salesType?.analyticsValue())
                put("Range_Value", rangeValue)
                put("Date_Filter", dateFilter?.analyticsValue())
                put("Absolute_Value", if (absoluteValue < 0) absoluteValue else null)
            }
        )
    }

    fun logStatsSortSelected(
        triggeredAt: MetricsType?,
        sortType: SortType?,
        salesType: SaleType?,
        rangeValue: Int,
        dateFilter: DateFilter?,
        absoluteValue: Int
    ) {
        // Adds the selected SortType to the parameters of logStatsSortCta.
        logEvent(
            "Reports Page Metrics Stats Sort Select",
            hashMapOf<String, Any?>().apply {
                put("Triggered_At", triggeredAt?.analyticsValue())
                put("Sort_Type", sortType?.analyticsValue())
                put("Sales_Type", salesType?.analyticsValue())
                put("Range_Value", rangeValue)
                put("Date_Filter", dateFilter?.analyticsValue())
                put("Absolute_Value", if (absoluteValue < 0) absoluteValue else null)
            }
        )
    }

    fun logStatusCardClicked(
        triggeredAt: MetricsType?,
        sortType: MetricsStatusSortType?
    ) {
        // Status events send only the trigger and sort type, with no sale or date context.
        logEvent(
            "Reports Page Metrics Status Card Clicked",
            hashMapOf<String, Any?>().apply {
                put("Triggered_At", triggeredAt?.analyticsValue())
                put("Sort_Type", sortType?.analyticsValue())
            }
        )
    }

    fun logStatusSortCta(
        triggeredAt: MetricsType?
    ) {
        // Sends only Triggered_At, the smallest parameter set of any event here.
        logEvent(
            "Reports Page Metrics Status Sort CTA",
            hashMapOf<String, Any?>().apply {
                put("Triggered_At", triggeredAt?.analyticsValue())
            }
        )
    }

    companion object
}

/*
 * Turns the date range picked in the date selector into the AnalyticsReportType that report events
 * carry as their date filter. Under this JvmName, Java calls it as
 * DateFilterMapper.toDateFilter(range).
 */
@file:JvmName("DateFilterMapper")

package com.eldevio.pos.common.extensions

import com.eldevio.pos.common.analytics.enums.AnalyticsReportType
import com.eldevio.pos.common.fragment.DateSelectorFragment

/** The report date filter of a range picked in the date selector; Apply is a picked range. */
fun DateSelectorFragment.DateRange.toDateFilter(): AnalyticsReportType = when (this) {
    DateSelectorFragment.DateRange.Today -> AnalyticsReportType.TODAY
    DateSelectorFragment.DateRange.Yesterday -> AnalyticsReportType.YESTERDAY
    DateSelectorFragment.DateRange.ThisWeek -> AnalyticsReportType.THIS_WEEK
    DateSelectorFragment.DateRange.LastWeek -> AnalyticsReportType.LAST_WEEK
    DateSelectorFragment.DateRange.ThisMonth -> AnalyticsReportType.THIS_MONTH
    DateSelectorFragment.DateRange.LastMonth -> AnalyticsReportType.LAST_MONTH
    DateSelectorFragment.DateRange.ThisYear -> AnalyticsReportType.THIS_YEAR
    DateSelectorFragment.DateRange.LastYear -> AnalyticsReportType.LAST_YEAR
    // The when has no else, so adding a DateRange value stops compiling here until that value is
    // given a filter.
    DateSelectorFragment.DateRange.Apply -> AnalyticsReportType.RANGE
}

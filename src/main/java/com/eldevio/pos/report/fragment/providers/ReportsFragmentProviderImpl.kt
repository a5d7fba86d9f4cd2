/*
 * Implements ReportFragmentsProvider by mapping its two factory calls onto this module's report
 * fragments. A typed request always yields a remaining-stocks fragment whatever the type, and a
 * sale request yields a report list fragment with the same date filter and range values.
 */
package com.eldevio.pos.report.fragment.providers

import androidx.fragment.app.Fragment
import com.eldevio.pos.common.analytics.enums.AnalyticsReportSource
import com.eldevio.pos.common.analytics.enums.DateFilter
import com.eldevio.pos.common.analytics.enums.SaleType
import com.eldevio.pos.common.fragment.transactions.providers.ReportFragmentsProvider
import com.eldevio.pos.report.fragment.RemainingStocksReportFragment
import com.eldevio.pos.report.fragment.ReportListFragment

class ReportsFragmentProviderImpl : ReportFragmentsProvider {
    override fun createTypedFragment(
        type: String,
        dateFilter: DateFilter,
        rangeValue: Int,
        absoluteValue: Int
    ): Fragment {
       return RemainingStocksReportFragment.newInstance(type, dateFilter, rangeValue, absoluteValue)
    }

    override fun createSaleFragment(
        param1: String?,
        param2: String?,
        dateFilter: DateFilter,
        saleType: SaleType,
        rangeValue: Int,
        absoluteValue: Int
    ): Fragment {
        // The SaleType is converted by constant name, so AnalyticsReportSource must declare a
        // constant with every SaleType name or valueOf throws IllegalArgumentException; the last
        // argument is always null.
        return ReportListFragment.newInstanceWithArgs(param1, param2, dateFilter, AnalyticsReportSource.valueOf(saleType.name), rangeValue, absoluteValue, null)
    }
}

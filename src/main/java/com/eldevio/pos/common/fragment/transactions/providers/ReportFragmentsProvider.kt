/*
 * Declares a factory contract that builds report screens as Fragments from a report type or
 * customer and supplier ids, plus the selected date filter and positions.
 */
package com.eldevio.pos.common.fragment.transactions.providers

import androidx.fragment.app.Fragment

import com.eldevio.pos.common.analytics.enums.DateFilter
import com.eldevio.pos.common.analytics.enums.SaleType

interface ReportFragmentsProvider {
    fun createTypedFragment(type: String, dateFilterSelected: DateFilter, rangePosition: Int, dateFilterSelectedPosition: Int): Fragment
    /**
     * Customer and supplier ids are both nullable, so callers may pass either one, both or
     * neither.
     */
    fun createSaleFragment(customerId: String?, supplierId: String?, dateFilterSelected: DateFilter, selectedSaleType: SaleType, rangePosition: Int, dateFilterSelectedPosition: Int): Fragment
}

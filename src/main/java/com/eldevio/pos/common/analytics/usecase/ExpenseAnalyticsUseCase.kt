/*
 * Turns cash-flow screen actions into named analytics events. Each method builds a property map
 * from its arguments and passes it to logEvent from the base class. The add and delete paths share
 * the Category, Same_Day and Has_Note keys. They then split into separate income and expense
 * events: the add path by the given TransactionType, and the delete path by the sign of the
 * entry's amount.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsService
import com.eldevio.pos.common.analytics.enums.DateFilter
import com.eldevio.pos.common.analytics.enums.DateNavigator
import com.eldevio.pos.common.analytics.enums.TransactionType
import com.eldevio.pos.common.extensions.daysBetween
import com.eldevio.pos.common.extensions.isToday
import com.eldevio.pos.common.model.ExpenseEntry
import java.util.Date

open class ExpenseAnalyticsUseCase(analyticsService: AnalyticsService?) :
    BaseAnalyticsUseCase(analyticsService) {

    /**
     * Range_Value is added only for a RANGE filter with an end date whose daysBetween count is
     * positive, so a zero or negative span sends the filter name alone.
     */
    fun trackDateFilter(dateFilter: DateFilter, startDate: Date, endDate: Date?) {
        val eventProperties: MutableMap<String, Any?> = mutableMapOf("Date_Filter" to dateFilter.analyticsValue())
        if (dateFilter == DateFilter.RANGE && endDate != null) {
            val range = daysBetween(startDate, endDate)
            if (range > 0) {
                eventProperties["Range_Value"] = range
            }
        }
        logEvent("Cashflow Page Date Filter", eventProperties)
    }

    fun trackDateClicked(dateNavigator: DateNavigator) {
        logEvent("Cashflow Page Date Clicked", mutableMapOf("Date_Select" to dateNavigator.analyticsValue()))
    }

    fun trackNewTransaction(
        transactionType: TransactionType,
        expenseEntry: ExpenseEntry,
        expenseDate: Date,
        hasUsedCalculator: Boolean
    ) {
        // Has_Note is true only for a non-null, non-empty note; a null note counts the same as an
        // empty one.
        val eventPropertyMap = mutableMapOf(
            "Category" to expenseEntry.c,
            "Same_Day" to isToday(expenseDate),
            "Has_Note" to ((expenseEntry.n?.length ?: 0) > 0),
            "Calculator_Use" to hasUsedCalculator
        )
        // Any TransactionType other than INCOME or EXPENSE builds the map but logs nothing.
        if (transactionType == TransactionType.INCOME) trackNewIncome(eventPropertyMap)
        else if (transactionType == TransactionType.EXPENSE) trackNewExpense(eventPropertyMap)
    }

    fun trackNewExpense(eventPropertyMap: Map<String, Any?>) {
        logEvent("New Expense", eventPropertyMap)
    }

    fun trackNewIncome(eventPropertyMap: Map<String, Any?>) {
        logEvent("New Income", eventPropertyMap)
    }

    fun trackDeleteTransaction(expenseEntry: ExpenseEntry, expenseDate: Date?) {
        // An unknown date reports Same_Day as false rather than dropping the key.
        val sameDay = if (expenseDate != null) isToday(expenseDate) else false
        // Unlike the add path, this map has no Calculator_Use key, and a zero amount falls through
        // to the expense event below.
        val eventPropertyMap = mutableMapOf(
            "Category" to expenseEntry.c,
            "Same_Day" to sameDay,
            "Has_Note" to ((expenseEntry.n?.length ?: 0) > 0)
        )

        // A positive amount marks an income entry
        if (expenseEntry.a > 0) trackDeleteIncome(eventPropertyMap)
        else trackDeleteExpense(eventPropertyMap)
    }

    fun trackDeleteExpense(eventPropertyMap: Map<String, Any?>) {
        logEvent("Delete Expense", eventPropertyMap)
    }

    fun trackDeleteIncome(eventPropertyMap: Map<String, Any?>) {
        logEvent("Delete Income", eventPropertyMap)
    }

    companion object
}

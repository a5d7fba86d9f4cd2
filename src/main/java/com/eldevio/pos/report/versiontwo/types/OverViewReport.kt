/*
 * Builds an overview that compares the selected period with the period of equal length just before
 * it. loadFromManager fetches sales for both periods in one request, splits them by creation time
 * and runs computeOverview once per half on a background task. The two results are cached and
 * handed to the callback on the main thread as a (previous, current) Pair. computeOverview fills
 * an OverViewReportData with totals and top entries, while that class's getters read stock lists
 * from StateValue each time they are read.
 */
package com.eldevio.pos.report.versiontwo.types

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.report.R
import com.eldevio.pos.report.fragment.RemainingStocksReportFragment
import com.eldevio.pos.report.versiontwo.LoadCallback
import com.eldevio.pos.report.versiontwo.LoadSalesCallback
import com.eldevio.pos.report.versiontwo.ReportManager
import com.eldevio.pos.report.versiontwo.fragment.OverViewReportFragment
import com.eldevio.pos.report.versiontwo.types.models.ExpiredStockEntry
import com.eldevio.pos.report.versiontwo.types.models.LowStockEntry
import com.eldevio.pos.report.versiontwo.types.models.RemainingStockEntry
import com.eldevio.pos.report.versiontwo.types.models.TopCategoryEntry
import com.eldevio.pos.report.versiontwo.types.models.TopStocksEntry

class OverViewReport : BaseReport() {

    /**
     * Both caches are set together in loadFromManager. load reuses them only when both are
     * non-null, and nothing in this class clears them.
     */
    private var previousData: OverViewReportData? = null
    private var currentData: OverViewReportData? = null
    /**
     * Holds the result of the latest computeOverview call; each call replaces it with a new object
     * built from its own sale list.
     */
    private lateinit var workingData: OverViewReportData

    override fun getKey(): String {
        return "overview"
    }

    override fun createFragment(): Fragment {
        return OverViewReportFragment.newInstance()
    }

    override fun getTitleRes(): Int {
        return R.string.overview
    }

    fun load(callback: LoadCallback<Any>) {
        if (previousData != null && currentData != null) {
            callback.onLoaded(Pair(previousData!!, currentData!!))
        } else {
            loadFromManager(callback)
        }
    }
    private fun computeOverview(sales: List<Sale>): OverViewReportData {
        workingData = OverViewReportData().apply {
            val topSellingItems = mutableMapOf<String, TopStocksEntry>()
            val topCategories = mutableMapOf<String, TopCategoryEntry>()
            val customerTotals = mutableMapOf<String, Double>()
            val tableCounts = mutableMapOf<String, Int>()

            // Each sale adds to the running totals; netProfit and totalProfit both take the same
            // profit value here, so they stay equal.
            for (s in sales) {
                saleCount++
                totalSales += s.state.totalAmount
                totalProfit+= s.state.profit
                netProfit+= s.state.profit
                totalTax += s.state.totalTaxAmount
                totalDiscount += s.state.totalDiscount

                // Spending is summed per customer id and sales are counted per table id; sales
                // without a customer or table stay out of both maps.
                if (s.state.hasCustomer()) {
                    customerTotals[s.state.customerId!!] =
                        (customerTotals[s.state.customerId!!] ?: 0.0) + s.state.totalAmount
                }
                if (s.state.tableId != null) {
                    tableCounts[s.state.tableId!!] = (tableCounts[s.state.tableId!!] ?: 0) + 1
                }
                // addPayments also recomputes the top payment mode after each sale, so after the
                // loop it reflects every payment seen.
                if (!s.state.payments.isNullOrEmpty()) {
                    addPayments(s)
                }
                // Item quantities accumulate in one TopStocksEntry per item id, starting from 0.0.
                // Categories keep a set of item ids, so repeats of an item count once: items A, A,
                // B in one category give a count of 2.
                for (i in s.state.items) {
                    val topStocksEntry =
                        topSellingItems[i.itemId]
                            ?: TopStocksEntry(i.itemId, i.itemName, 0.0)
                    topStocksEntry.quantity = topStocksEntry.quantity + i.quantity
                    topSellingItems[i.itemId] = topStocksEntry
                    val categoryEntry =
                        topCategories[i.categoryId] ?: TopCategoryEntry(i.categoryId, emptySet())
                    categoryEntry.itemIds = categoryEntry.itemIds.plus(i.itemId)
                    topCategories[i.categoryId] = categoryEntry
                }
            }

            // MOST SELLING ITEM
            topSellingItems.values.maxByOrNull { e -> e.quantity }.apply {
                // With no sales the maps are empty and maxByOrNull yields null, so the fields fall
                // back to 0.0 and "-" here, "" and 0 for the category, and null ids below.
                topStockQuantity = this?.quantity ?: 0.0
                topStockName = this?.itemName ?: "-"
            }
            // MOST SELLING CATEGORY
            topCategories.values.maxByOrNull { e -> e.itemIds.size }.apply {
                // The category winner is the one with the most distinct item ids, not the largest
                // quantity, and its id is stored as the name.
                topCategoryName = this?.categoryId ?: ""
                topCategoryCount = this?.itemIds?.size ?: 0
            }
            // CUSTOMER NAME and SPENDING
            customerTotals.maxByOrNull { e -> e.value }.apply {
                topCustomerId = this?.key
                topCustomerSpend = this?.value ?: 0.0
            }
            // TABLE NAME and COUNT
            tableCounts.maxByOrNull { e -> e.value }.apply {
                topTableId = this?.key
                topTableCount = this?.value ?: 0
            }
        }
        return workingData
    }

    fun loadFromManager(callback: LoadCallback<Any>) {
        val currentFrom = ReportManager.startTime
        val currentTo = ReportManager.endTime
        // The previous period ends where the current one starts and has the same length. With
        // startTime 1000 and endTime 1600, sales are loaded from 400 to 1600 and split at 1000.
        val previousFrom = currentFrom - (currentTo - currentFrom)
        ReportManager.loadSales(previousFrom, currentTo, object : LoadSalesCallback {
            override fun onSalesLoaded(sales: List<Sale>) {
                AsyncTask.execute {
                    // Sales created before currentFrom go to the previous period and the rest to
                    // the current one, so each sale lands in exactly one half.
                    val previousSalesArray =
                        sales.filter { it.state.createdClientTs < currentFrom }
                    val currentSalesArray =
                        sales.filter { it.state.createdClientTs >= currentFrom }

                    val previousData = computeOverview(previousSalesArray)
                    val currentData = computeOverview(currentSalesArray)
                    this@OverViewReport.previousData = previousData
                    this@OverViewReport.currentData = currentData
                    // Post to main thread to update UI
                    Handler(Looper.getMainLooper()).post {
                        // The Pair is ordered previous first, then current, matching what load
                        // returns from the cache.
                        callback.onLoaded(
                            Pair(
                                this@OverViewReport.previousData!!,
                                this@OverViewReport.currentData!!
                            )
                        )
                    }
                }
            }
        })
    }

    companion object

    class OverViewReportData {
        var totalProfit = 0.0
        var netProfit = 0.0
        var totalSales = 0.0
        var totalTax = 0.0
        var saleCount = 0
        var totalDiscount = 0.0
        var topCustomerSpend = 0.0
        var topCustomerId: String? = null
        var topTableId: String? = null
        var topTableCount: Int = 0
        var topPaymentMode: String? = null
        var topPaymentAmount = 0.0
        var topStockName: String? = null
        var topStockQuantity = 0.0

        var topCategoryName: String? = null
        var topCategoryCount: Int = 0

        private val paymentAmountsByMode: HashMap<String, Double> = HashMap()
        private val customerTotals = HashMap<String, Double>()
        private val tableCounts = HashMap<String, Int>()

        /**
         * Payment amounts are summed per mode id across every sale passed in, and the top mode is
         * refreshed from those running totals.
         */
        fun addPayments(s: Sale) {
            s.state.payments.forEach {
                if (paymentAmountsByMode.containsKey(it.modeId)) {
                    paymentAmountsByMode[it.modeId] =
                        paymentAmountsByMode.getValue(it.modeId) + it.amount
                } else {
                    paymentAmountsByMode[it.modeId] = it.amount
                }
            }
            if (paymentAmountsByMode.isNotEmpty()) {
                updatePaymentModes()
            }
        }

        /**
         * This is called only when the map is non-empty, so a maximum entry exists for the
         * non-null assertion. Both scans pick the same entry, so the mode and the amount match.
         */
        private fun updatePaymentModes() {
            paymentAmountsByMode.maxByOrNull { it.value }.also { maxEntry ->
                topPaymentMode = maxEntry?.key// Update most used payment mode
            }
            paymentAmountsByMode.maxByOrNull { it.value }.also { maxEntry ->
                topPaymentAmount = maxEntry!!.value
            }
        }

        /**
         * This list is recomputed from StateValue.expiredStock on each read, splitting keys on
         * "__" as topLowStocks does. It is cut to the first five in the map's iteration order.
         */
        val expiredStocks: List<ExpiredStockEntry> get() {
            val entries: MutableList<ExpiredStockEntry> = java.util.ArrayList<ExpiredStockEntry>()
            StateValue.expiredStock?.forEach { (key, value) ->
                val temp = key.split("__")
                val entry = ExpiredStockEntry(temp[0], temp[1], value)
                entries.add(entry)
            }

            // Return at most 5 expired stocks
            if (entries.size > 5) {
                return entries.subList(0, 5)
            }
            return entries
        }

        val topLowStocks: List<LowStockEntry> get() {
            val data: MutableList<LowStockEntry> = ArrayList()
            StateValue.lowStock?.forEach { (key, value) ->
                val temp = key.split("__")
                val entry: LowStockEntry = LowStockEntry(temp[0], temp[1], value)
                data.add(entry)
            }
            // Sorting descending and then reversing leaves the list in ascending quantity, so the
            // five entries kept are those with the smallest quantities.
            val listData = data.sortedByDescending { it.quantity }.reversed()
            if (listData.size > 5) {
                return listData.subList(0, 5)
            }
            return listData
        }

        val topRemainingStocks: List<RemainingStockEntry> get() {
            val temp: MutableList<RemainingStockEntry> = ArrayList()
            // Each price_unit entry of each item gets its remaining stock from
            // RemainingStocksReportFragment.calculateRemainingStock. Only positive amounts are
            // kept, and the five largest are returned.
            StateValue.allItemsList?.forEach { i ->
                i.price_unit.forEach { s ->
                    val stockQuantity: Double = RemainingStocksReportFragment.calculateRemainingStock(i, s)
                    if (stockQuantity > 0) {
                        temp.add(RemainingStockEntry(i, s, stockQuantity))
                    }
                }
            }
            val listData = temp.sortedByDescending { it.quantity }
            if (listData.size > 5) {
                return listData.subList(0, 5)
            }
            return listData

        }

    }

    class TopCustomerDetail {
        var customerName = ""
    }

    class TopTableDetail {
        var tableName = ""
    }

}

/*
 * Builds the discount report by grouping sales into buckets by hour of day, day of week and day of
 * month. loadFromManager fetches sales for ReportManager's current time window, builds all three
 * groupings on a background thread, caches them and then posts the grouping picked by mode to the
 * main thread. Later load calls serve from those caches, so changing mode after the first load
 * needs no new fetch. The caches are never cleared, so new sales show up only through a direct
 * loadFromManager call.
 */
package com.eldevio.pos.report.versiontwo.types

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.report.R
import com.eldevio.pos.report.versiontwo.LoadCallback
import com.eldevio.pos.report.versiontwo.LoadSalesCallback
import com.eldevio.pos.report.versiontwo.ReportManager
import com.eldevio.pos.report.versiontwo.fragment.DiscountReportFragment
import com.eldevio.pos.report.versiontwo.types.models.DiscountEntry
import java.util.Calendar
import java.util.Date

class DiscountReport : BaseReport() {
    /**
     * These are assigned only inside loadFromManager; reading one before then throws
     * UninitializedPropertyAccessException, which is why load checks loaded first.
     */
    private lateinit var cachedHourlyData: DiscountReportData
    private lateinit var cachedWeeklyData: DiscountReportData
    private lateinit var cachedMonthlyData: DiscountReportData

    /**
     * Picks which cached grouping load returns; any value other than the three mode strings falls
     * back to hourly.
     */
    var mode = HOURLY
    private var loaded = false

    override fun getKey(): String {
        return "discount"
    }

    override fun getTitleRes(): Int {
        return R.string.discounts
    }

    override fun createFragment(): Fragment {
        return DiscountReportFragment.newInstance()
    }

    /**
     * Each sale goes into the entry whose key matches, found by a linear scan, and a new entry is
     * created on first sight. Entries therefore keep first-seen order, not key order: sales at
     * 15:00, 09:00 and 15:30 give entries for hour 15 (two sales) and then hour 9.
     */
    private fun buildData(
        sales: MutableList<Sale>,
        mode: String
    ): DiscountReportData {
        val reportData = DiscountReportData(mode)

        for (sale in sales) {
            if (mode == HOURLY) {
                // Group by hour of day
                val dayStart: Long = sale.state.createdClientTs - sale.state.createdClientTs % (24 * 60 * 60 * 1000)
                // Uses the device's default time zone, so a sale at 14:30 local time lands in key
                // 14; keys run from 0 to 23.
                val hour =
                    Calendar.getInstance().apply { timeInMillis = sale.state.createdClientTs }.get(Calendar.HOUR_OF_DAY)
                var foundEntry: DiscountEntry? = null

                for (currentEntry in reportData.entries) {
                    if (currentEntry.key == hour) {
                        foundEntry = currentEntry
                        break
                    }
                }

                if (foundEntry == null) {
                    foundEntry = DiscountEntry(hour)
                    reportData.entries.add(foundEntry)
                }
                foundEntry.addSale(sale)
            } else if (mode == WEEKLY) {
                // Group by day of week
                val dayStart: Long = sale.state.createdClientTs - sale.state.createdClientTs % (24 * 60 * 60 * 1000)

                val calendar = Calendar.getInstance()
                calendar.time = Date(sale.state.createdClientTs)
                // Calendar gives 1 for Sunday through 7 for Saturday, so the same weekday from
                // different weeks shares one entry.
                val key = calendar.get(Calendar.DAY_OF_WEEK)

                var foundEntry: DiscountEntry? = null

                for (currentEntry in reportData.entries) {
                    if (currentEntry.key == key) {
                        foundEntry = currentEntry
                        break
                    }
                }

                if (foundEntry == null) {
                    foundEntry = DiscountEntry(key)
                    reportData.entries.add(foundEntry)
                }
                foundEntry.addSale(sale)
            } else if (mode == MONTHLY) {

                // Group by day of month
                val dayStart: Long = sale.state.createdClientTs - sale.state.createdClientTs % (24 * 60 * 60 * 1000)

                val calendar = Calendar.getInstance()
                calendar.time = Date(sale.state.createdClientTs)
                // Keys run from 1 to 31; if the window spans months, sales from, for example, the
                // 5th of two months merge into one entry.
                val key = calendar.get(Calendar.DAY_OF_MONTH)

                var foundEntry: DiscountEntry? = null

                for (currentEntry in reportData.entries) {
                    if (currentEntry.key == key) {
                        foundEntry = currentEntry
                        break
                    }
                }

                if (foundEntry == null) {
                    foundEntry = DiscountEntry(key)
                    reportData.entries.add(foundEntry)
                }
                foundEntry.addSale(sale)
            }
        }

        return reportData
    }

    /**
     * Answers synchronously from the cache once loaded; otherwise the callback arrives later on
     * the main thread.
     */
    fun load(callback: LoadCallback) {
        if (loaded) {
            val data = when (mode) {
                WEEKLY -> cachedWeeklyData
                MONTHLY -> cachedMonthlyData
                HOURLY -> cachedHourlyData
                else -> cachedHourlyData
            }

            callback.onLoaded(data)
        } else {
            loadFromManager(callback)
        }
    }

    fun loadFromManager(callback: LoadCallback) {
        val instance = ReportManager
        instance.loadSales(
            instance.getStartTime(), instance.getEndTime(),
            object : LoadSalesCallback {
                override fun onSalesLoaded(sales: MutableList<Sale>) {
                    // All three groupings are built before loaded is set, so a load call on the
                    // main thread finds loaded true only after every cache field has been
                    // assigned.
                    AsyncTask.execute {
                        cachedHourlyData =
                            buildData(sales, getHourlyMode())
                        cachedWeeklyData =
                            buildData(sales, getWeeklyMode())
                        cachedMonthlyData =
                            buildData(sales, getMonthlyMode())
                        loaded = true

                        // mode is read when this posted block runs, not when the load began, so a
                        // mode change made during loading picks the grouping that is returned.
                        Handler(Looper.getMainLooper()).post {
                            val data: DiscountReportData?
                            data = when (mode) {
                                WEEKLY -> cachedWeeklyData
                                MONTHLY -> cachedMonthlyData
                                HOURLY -> cachedHourlyData
                                else -> cachedHourlyData
                            }

                            callback.onLoaded(data)
                        }
                    }
                }
            }
        )
    }

    /**
     * Holds the grouping mode it was built with and its entries, in first-seen order.
     */
    class DiscountReportData(
        val mode: String
    ) {
        var entries: ArrayList<DiscountEntry> = ArrayList()
    }

    /**
     * The mode strings are private, so outside code gets them only through these getters, for
     * example to set mode.
     */
    companion object {
        private const val HOURLY = "hourly"
        private const val WEEKLY = "weekly"
        private const val MONTHLY = "monthly"

        fun getHourlyMode(): String {
            return HOURLY
        }

        fun getWeeklyMode(): String {
            return WEEKLY
        }

        fun getMonthlyMode(): String {
            return MONTHLY
        }
    }
}

/*
 * Fetches sales for ReportManager's current date range and groups them three ways at once, by
 * local hour, weekday and day of month, each bucket a TaxEntry. loadReport builds all three
 * groupings on a background task, marks the report loaded and posts the one chosen by mode to the
 * callback on the main thread. getReport then serves from these caches without fetching again.
 * Mode is matched against DiscountReport's mode functions, not this class's own keys.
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
import com.eldevio.pos.report.versiontwo.fragment.TaxReportFragment
import com.eldevio.pos.report.versiontwo.types.models.TaxEntry
import java.util.Calendar
import java.util.Date

class TaxReport : BaseReport() {
    /**
     * These lateinit caches are assigned only in loadReport and read only once loaded is true.
     */
    private lateinit var cachedHourlyData: TaxReportData
    private var loaded = false
    private lateinit var cachedWeeklyData: TaxReportData
    private lateinit var cachedMonthlyData: TaxReportData
    /**
     * Compared against DiscountReport.hourlyMode(), weeklyMode() and monthlyMode() when a grouping
     * is served. If none of them match, the hourly grouping is served.
     */
    var mode = hourlyKey

    companion object {
        const val HOURLY_KEY = "hourly"
        val hourlyKey: String
            get() = HOURLY_KEY
        val monthlyKey: String
            get() = MONTHLY_KEY
        val weeklyKey: String
            get() = WEEKLY_KEY
        const val WEEKLY_KEY = "weekly"
        const val MONTHLY_KEY = "monthly"
    }

    /**
     * mode records the key that built this grouping, and entries holds one TaxEntry per distinct
     * index.
     */
    class TaxReportData(val mode: String) {
        var entries: ArrayList<TaxEntry> = ArrayList()
    }

    /**
     * Walks the sales once and hands each sale to the entry whose index matches its creation time.
     * An unknown mode or an empty list gives no entries.
     */
    private fun groupSales(
        sales: List<Sale>,
        mode: String
    ): TaxReportData {
        val data = TaxReportData(mode)
        sales.forEach { sale ->
            when (mode) {
                HOURLY_KEY -> {
                    val ts = sale.state.createdClientTs

                    // The hour of day in the device's time zone, 0 to 23.
                    val index = Calendar.getInstance().apply { timeInMillis = ts }.get(Calendar.HOUR_OF_DAY)

                    // Only the index picks the bucket, so 09:10 one day and 09:45 the next both go
                    // to entry 9. At most 24 entries are scanned.
                    var entry = data.entries.firstOrNull { it.index == index }

                    // Entries are appended in first-seen order, so sales at 14:00, 09:00 and 14:30
                    // give [14, 9].
                    if (entry == null) {
                        entry = TaxEntry(index)
                        data.entries.add(entry)
                    }

                    entry.addSale(sale)
                }


                WEEKLY_KEY -> {
                    val ts = sale.state.createdClientTs

                    val dayStart = ts - (ts % 86400000)

                    // Calendar reads the sale time in the default time zone; DAY_OF_WEEK runs
                    // from 1 (Sunday) to 7.
                    val calendar = Calendar.getInstance()
                    calendar.time = Date(ts)
                    val index = calendar.get(Calendar.DAY_OF_WEEK)


                    // Weekday indexes give at most seven entries.
                    var entry = data.entries.firstOrNull { it.index == index }

                    if (entry == null) {
                        entry = TaxEntry(index)
                        data.entries.add(entry)
                    }

                    entry.addSale(sale)
                }


                MONTHLY_KEY -> {
                    val ts = sale.state.createdClientTs

                    val dayStart = ts - (ts % 86400000)

                    val calendar = Calendar.getInstance()
                    calendar.time = Date(ts)
                    // DAY_OF_MONTH (1 to 31) ignores the month, so the fifth of two different
                    // months shares entry 5.
                    val index = calendar.get(Calendar.DAY_OF_MONTH)


                    var entry = data.entries.firstOrNull { it.index == index }

                    if (entry == null) {
                        entry = TaxEntry(index)
                        data.entries.add(entry)
                    }

                    entry.addSale(sale)
                }

            }
        }

        return data
    }

    /**
     * Once loaded, answers on the caller's thread from the cache that mode selects. Until loaded
     * is set, every call starts a full load.
     */
    fun getReport(callback: LoadCallback) {
        if (loaded) {
            val data = when (mode) {
                DiscountReport.hourlyMode() -> cachedHourlyData
                DiscountReport.weeklyMode() -> cachedWeeklyData
                DiscountReport.monthlyMode() -> cachedMonthlyData
                else -> cachedHourlyData
            }
            callback.onLoad(data)
        } else loadReport(callback)
    }

    /**
     * Each call fetches again for the start and end dates as they stand now and rebuilds all three
     * groupings.
     */
    fun loadReport(callback: LoadCallback) {
        ReportManager.loadSales(
            ReportManager.startDate,
            ReportManager.endDate,
            object : LoadSalesCallback {
                override fun onSales(sales: List<Sale>) {
                    // Grouping runs on AsyncTask's executor. loaded is set only after all three
                    // caches have been assigned.
                    AsyncTask.execute {
                        cachedHourlyData = groupSales(sales, hourlyKey)
                        cachedWeeklyData = groupSales(sales, weeklyKey)
                        cachedMonthlyData = groupSales(sales, monthlyKey)
                        loaded = true
                        // The grouping is picked when the main thread runs this block, so a mode
                        // change made during the load decides what is delivered.
                        Handler(Looper.getMainLooper()).post {
                            val data = when (mode) {
                                DiscountReport.hourlyMode() -> cachedHourlyData
                                DiscountReport.weeklyMode() -> cachedWeeklyData
                                DiscountReport.monthlyMode() -> cachedMonthlyData
                                else -> cachedHourlyData
                            }
                            callback.onLoad(data)
                        }
                    }
                }
            })
    }

    /**
     * Fixed key and string-resource title for BaseReport. createFragment builds a new
     * TaxReportFragment on each call.
     */
    override val key: String
        get() = "tax"

    override val title: Int
        get() = R.string.u0

    override fun createFragment(): Fragment = TaxReportFragment.newInstance()
}

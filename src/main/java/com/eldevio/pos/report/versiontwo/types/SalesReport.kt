/*
 * Fetches sales for ReportManager's current start and end dates and buckets them three ways at
 * once: by local hour of day, by weekday and by day of month, each bucket a SalesEntry. loadReport
 * fetches the sales and builds all three groupings on a background task. It then marks the report
 * loaded and posts the grouping that matches the current mode to the callback on the main thread.
 * After that, getReport answers from these caches, so changing mode needs no new fetch.
 */
package com.eldevio.pos.report.versiontwo.types

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.report.R
import com.eldevio.pos.report.versiontwo.LoadCallback
import com.eldevio.pos.report.versiontwo.LoadSalesCallback
import com.eldevio.pos.report.versiontwo.ReportManager
import com.eldevio.pos.report.versiontwo.fragment.SalesReportFragment
import com.eldevio.pos.report.versiontwo.types.models.SalesEntry
import java.util.Calendar
import java.util.Date

class SalesReport : BaseReport() {
    /**
     * The three caches are lateinit and are assigned only inside loadReport. getReport reads them
     * only after loaded is true.
     */
    private lateinit var cachedHourlyData: SalesReportData
    private var loaded = false
    private lateinit var cachedWeeklyData: SalesReportData
    private lateinit var cachedMonthlyData: SalesReportData
    /**
     * Selects which cached grouping getReport and a finished load deliver. Any value other than
     * the three keys falls back to the hourly grouping.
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
     * mode records which key built this grouping, and entries holds one SalesEntry per distinct
     * index.
     */
    class SalesReportData(val mode: String) {
        var entries: ArrayList<SalesEntry> = ArrayList()
    }

    /**
     * Walks the sales once, works out an index from each sale's client creation time, and hands
     * the sale to the entry with that index. A mode that is none of the three keys, or an empty
     * sales list, yields no entries.
     */
    private fun groupSales(
        sales: List<Sale>,
        mode: String
    ): SalesReportData {
        val data = SalesReportData(mode)
        sales.forEach { sale ->
            when (mode) {
                HOURLY_KEY -> {
                    val ts = sale.state.createdClientTs

                    val dayStart = ts - (ts % 86400000)
                    val hourStart = ts - ts % 3600000

                    // The hour of day in the device's time zone, 0 to 23.
                    val index = Calendar.getInstance().apply { timeInMillis = ts }.get(Calendar.HOUR_OF_DAY)
                    Log.d("REPORTV2", "INDEX>>> " + index + "  " + hourStart + " " + dayStart);


                    // Only the index picks the bucket, so the same hour on different days merges:
                    // 09:10 one day and 09:45 the next both land in entry 9. The linear lookup
                    // scans at most 24 entries.
                    var entry = data.entries.firstOrNull { it.index == index }

                    // Entries are appended in the order their index first appears, so sales at
                    // 14:00, 09:00 and 14:30 give entries [14, 9], not numeric order.
                    if (entry == null) {
                        entry = SalesEntry(index)
                        data.entries.add(entry)
                    }

                    entry.addSale(sale)
                }


                WEEKLY_KEY -> {
                    val ts = sale.state.createdClientTs

                    val dayStart = ts - (ts % 86400000)

                    // Calendar reads the sale time in the default time zone, so the weekday is the
                    // local one.
                    val calendar = Calendar.getInstance()
                    calendar.time = Date(ts)
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so there are at most seven
                    // entries.
                    val index = calendar.get(Calendar.DAY_OF_WEEK)


                    var entry = data.entries.firstOrNull { it.index == index }

                    if (entry == null) {
                        entry = SalesEntry(index)
                        data.entries.add(entry)
                    }

                    entry.addSale(sale)
                }


                MONTHLY_KEY -> {
                    val ts = sale.state.createdClientTs

                    val dayStart = ts - (ts % 86400000)

                    val calendar = Calendar.getInstance()
                    calendar.time = Date(ts)
                    // DAY_OF_MONTH is 1 to 31 and ignores the month, so sales on the fifth of two
                    // different months share entry 5.
                    val index = calendar.get(Calendar.DAY_OF_MONTH)


                    var entry = data.entries.firstOrNull { it.index == index }

                    if (entry == null) {
                        entry = SalesEntry(index)
                        data.entries.add(entry)
                    }

                    entry.addSale(sale)
                }

            }
        }

        return data
    }

    /**
     * Once loaded, serves the cached grouping for the current mode on the caller's thread. Until
     * loaded is set, every call starts a full load.
     */
    fun getReport(callback: LoadCallback) {
        if (loaded) {
            val data = when (mode) {
                hourlyKey -> cachedHourlyData
                weeklyKey -> cachedWeeklyData
                monthlyKey -> cachedMonthlyData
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
                        // The grouping is picked inside the posted block, so the mode in force
                        // when the main thread runs it wins over the mode at call time.
                        Handler(Looper.getMainLooper()).post {
                            val data = when (mode) {
                                hourlyKey -> cachedHourlyData
                                weeklyKey -> cachedWeeklyData
                                monthlyKey -> cachedMonthlyData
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
     * SalesReportFragment on each call.
     */
    override val key: String
        get() = "sales"

    override val title: Int
        get() = R.string.i0

    override fun createFragment(): Fragment = SalesReportFragment.newInstance()
}

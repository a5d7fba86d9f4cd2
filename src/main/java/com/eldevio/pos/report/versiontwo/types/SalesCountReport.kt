/*
 * Counts sales by hour of day, day of week and day of month over the date range held by
 * ReportManager, and delivers the grouping chosen by currentMode. The first load fetches the
 * sales, builds all three groupings on a background thread into the lateinit caches, sets
 * dataLoaded and posts the result to the main thread; later loads read the caches directly.
 * Changing currentMode therefore needs no new fetch, only another load call.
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
import com.eldevio.pos.report.versiontwo.fragment.SalesCountReportFragment
import com.eldevio.pos.report.versiontwo.types.models.SalesCountEntry
import java.util.Calendar
import java.util.Date

class SalesCountReport : BaseReport() {


    companion object {
        val HOURLY_MODE = "hourly"
        val WEEKLY_MODE = "weekly"
        val MONTHLY_MODE = "monthly"
    }

    /**
     * Any value other than the three constants selects the hourly grouping, both in load and at
     * delivery.
     */
    var currentMode: String = HOURLY_MODE
    /**
     * Set only after all three caches are assigned; load touches the caches only when it is true,
     * since reading a lateinit field earlier throws.
     */
    private var dataLoaded = false

    private lateinit var cachedHourlyData: SalesCountReportData
    private lateinit var cachedWeeklyData: SalesCountReportData
    private lateinit var cachedMonthlyData: SalesCountReportData

    /**
     * Entries keep the order in which their bucket first appeared among the sales, not bucket
     * order.
     */
    class SalesCountReportData( private val mode: String) {
        private var entries=ArrayList<SalesCountEntry>()
        fun getEntries() = entries
        fun getMode() = mode
    }

    override fun getTitleRes(): Int = R.string.sales_count


    override fun getKey(): String = "salesCount"

    override fun createFragment(): Fragment {
        return SalesCountReportFragment.newInstance()
    }

    /**
     * A second call made while a fetch is still running starts another fetch, because dataLoaded
     * is still false until the groupings are built.
     */
    fun load(callback: LoadCallback) {
        if (dataLoaded) {
            val currentData = when(currentMode) {
                HOURLY_MODE -> cachedHourlyData
                WEEKLY_MODE -> cachedWeeklyData
                MONTHLY_MODE -> cachedMonthlyData
                else -> cachedHourlyData
            }
            callback.deliverResult(currentData)
        } else fetchAndLoad(callback)
    }

    private fun fetchAndLoad(callback: LoadCallback) {
        ReportManager.featchSales(
            ReportManager.startDate,
            ReportManager.endDate,
            object : LoadSalesCallback {
                override fun deliverResult(sales: List<Sale>) {
                    AsyncTask.execute {
                        cachedHourlyData = buildData(sales, HOURLY_MODE)
                        cachedWeeklyData = buildData(sales, WEEKLY_MODE)
                        cachedMonthlyData = buildData(sales, MONTHLY_MODE)
                        dataLoaded = true
                        // currentMode is read inside the posted block, so a mode changed during
                        // the background work decides which grouping the callback gets.
                        Handler(Looper.getMainLooper()).post {
                            val data = when(currentMode) {
                                HOURLY_MODE -> cachedHourlyData
                                WEEKLY_MODE -> cachedWeeklyData
                                MONTHLY_MODE -> cachedMonthlyData
                                else -> cachedHourlyData
                            }
                            callback.deliverResult(data)
                        }
                    }
                }
            }
        )
    }

    /**
     * Each sale goes into the entry whose getValue matches its bucket, a new entry being appended
     * the first time a bucket appears; an unknown mode yields no entries. Example, weekly: sales
     * on a Sunday, a Tuesday and a later Sunday give an entry for 1 with two sales, then one for 3
     * with one sale.
     */
    private fun buildData(sales: List<Sale>, mode: String): SalesCountReportData {
        val data = SalesCountReportData(mode)

        for(sale in sales) {
            when (mode) {
                HOURLY_MODE -> {
                    // Hour of the day in the device's time zone, 0 to 23
                    val hourValue = Calendar.getInstance().apply { timeInMillis = sale.state.createdClientTs }.get(Calendar.HOUR_OF_DAY)
                    // Hours repeat across days, so sales at 10:15 on two different dates share the
                    // entry for 10.
                    var entry = data.getEntries().find { it.getValue() == hourValue }
                    if (entry == null) {
                        entry = SalesCountEntry(hourValue)
                        data.getEntries().add(entry)
                    }
                    entry.addSale(sale)
                }

                WEEKLY_MODE -> {
                    val dayStartTs = sale.state.createdClientTs - (sale.state.createdClientTs % 86400000)
                    val calendar = Calendar.getInstance()
                    calendar.time = Date(sale.state.createdClientTs)
                    // Day of week (1 = Sunday, 7 = Saturday), taken in the device's default time
                    // zone.
                    val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

                    var entry = data.getEntries().find { it.getValue() == dayOfWeek }
                    if (entry == null) {
                        entry = SalesCountEntry(dayOfWeek)
                        data.getEntries().add(entry)
                    }
                    entry.addSale(sale)
                }

                MONTHLY_MODE -> {
                    val dayStartTs = sale.state.createdClientTs - (sale.state.createdClientTs % 86400000)
                    val calendar = Calendar.getInstance()
                    calendar.time = Date(sale.state.createdClientTs)
                    // Day of month, 1 to 31, in the device's default time zone; the same day
                    // number in different months shares one entry.
                    val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)

                    var entry = data.getEntries().find { it.getValue() == dayOfMonth }
                    if (entry == null) {
                        entry = SalesCountEntry(dayOfMonth)
                        data.getEntries().add(entry)
                    }
                    entry.addSale(sale)
                }
            }
        }

        return data
    }

}

/*
 * Groups fetched sales into profit entries by hour of day, day of week and day of month, and
 * delivers the grouping that matches currentMode. fetchAndLoad asks ReportManager for sales in its
 * date range, builds all three groupings on a background thread, stores them in the lateinit
 * caches, sets dataLoaded and then posts delivery to the main thread. After that, load answers
 * from the caches without fetching, so switching currentMode only picks another cached grouping.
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
import com.eldevio.pos.report.versiontwo.fragment.ProfitReportFragment
import com.eldevio.pos.report.versiontwo.types.models.ProfitEntry
import java.util.Calendar
import java.util.Date

class ProfitsReport : BaseReport() {



    companion object {
        val HOURLY_MODE = "hourly"
        val WEEKLY_MODE = "weekly"
        val MONTHLY_MODE = "monthly"

    }

    /**
     * Read when data is delivered, not when the fetch starts; a value other than the three modes
     * falls back to the hourly grouping.
     */
    var currentMode: String = HOURLY_MODE
    /**
     * Set only after all three caches are assigned, and load reads the caches only when it is
     * true, since reading a lateinit field earlier throws.
     */
    private var dataLoaded = false

    private lateinit var cachedHourlyData: ProfitReportData
    private lateinit var cachedWeeklyData: ProfitReportData
    private lateinit var cachedMonthlyData: ProfitReportData

    /**
     * Entries sit in the order their bucket first appeared in the sales list, not sorted by bucket
     * value.
     */
    class ProfitReportData( private val mode: String) {
        private var entries=ArrayList<ProfitEntry>()
        fun getEntries() = entries
        fun getMode() = mode
    }

    override fun getTitleRes(): Int = R.string.profits


    override fun getKey(): String = "profits"


    override fun createFragment(): Fragment {
        return ProfitReportFragment.newInstance()
    }

    /**
     * When cached, picks the grouping by matching currentMode against SalesReport's mode
     * constants, defaulting to hourly; otherwise fetches first.
     */
    fun load(callback: LoadCallback) {
        if (dataLoaded) {
            val currentData = when(currentMode) {
                SalesReport.HOURLY_MODE -> cachedHourlyData
                SalesReport.WEEKLY_MODE -> cachedWeeklyData
                SalesReport.MONTHLY_MODE -> cachedMonthlyData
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
                    // Builds the three groupings off the main thread, then posts back so the
                    // callback runs on the main looper.
                    AsyncTask.execute {
                        cachedHourlyData = buildData(sales, HOURLY_MODE)
                        cachedWeeklyData = buildData(sales, WEEKLY_MODE)
                        cachedMonthlyData = buildData(sales, MONTHLY_MODE)
                        dataLoaded = true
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
     * Puts each sale into the entry whose getValue equals the sale's bucket, creating that entry
     * on first sight; a mode other than the three constants leaves the data empty. Example,
     * hourly: sales at 14:05, 09:30 and 14:50 give an entry for 14 with two sales, then one for 9
     * with one sale.
     */
    private fun buildData(sales: List<Sale>, mode: String): ProfitReportData {
        val data= ProfitReportData(mode)

        for(sale in sales) {
            if (mode == HOURLY_MODE) {
                // Hour of the day in the device's time zone, 0 to 23
                val hourValue = Calendar.getInstance().apply { timeInMillis = sale.state.createdClientTs }.get(Calendar.HOUR_OF_DAY)
                var entry = data.getEntries().find { it.getValue() == hourValue }
                if (entry == null) {
                    entry = ProfitEntry(hourValue)
                    data.getEntries().add(entry)
                }
                entry.addSale(sale)
            } else if (mode == WEEKLY_MODE) {
                // Calendar.getInstance reads the sale time in the device's default time zone.
                val dayStartTs = sale.state.createdClientTs - (sale.state.createdClientTs % 86400000)
                val calendar = Calendar.getInstance()
                calendar.time = Date(sale.state.createdClientTs)
                // Day of week (1 = Sunday, 2 = Monday, ...)
                val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                // Buckets repeat across weeks, so every Monday in the date range lands in the same
                // entry, 2.
                var entry = data.getEntries().find { it.getValue() == dayOfWeek }
                if (entry == null) {
                    entry = ProfitEntry(dayOfWeek)
                    data.getEntries().add(entry)
                }
                entry.addSale(sale)
            } else if (mode == MONTHLY_MODE) {
                val dayStartTs = sale.state.createdClientTs - (sale.state.createdClientTs % 86400000)
                val calendar = Calendar.getInstance()
                calendar.time = Date(sale.state.createdClientTs)
                // Day of month (1-31)
                val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                // Sales on the same day number of different months share one entry, e.g. 3 March
                // and 3 April both go to entry 3.
                var entry = data.getEntries().find { it.getValue() == dayOfMonth }
                if (entry == null) {
                    entry = ProfitEntry(dayOfMonth)
                    data.getEntries().add(entry)
                }
                entry.addSale(sale)
            }
        }

        return data
    }

}

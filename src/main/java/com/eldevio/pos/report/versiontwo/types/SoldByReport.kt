/*
 * Totals sale amounts per creating user over ReportManager's current date range and orders the
 * cashiers from highest to lowest total. loadReport fetches the sales, builds the list on a
 * background task, stores it and delivers it on the main thread. getReport reuses the stored list
 * whenever one exists.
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
import com.eldevio.pos.report.versiontwo.fragment.SoldByReportFragment
import com.eldevio.pos.report.versiontwo.types.models.SoldByEntry

class SoldByReport : BaseReport() {
    /**
     * Null until the first load finishes. Once set, getReport keeps returning it until loadReport
     * replaces it.
     */
    private var data: SoldByReportData? = null

    class SoldByReportData {
        var entries: MutableList<SoldByEntry> = ArrayList()
    }

    private fun createReport(
        sales: List<Sale>
    ): SoldByReportData {
        val data = SoldByReportData()

        // LinkedHashMap keeps cashiers in first-seen order, and the stable descending sort keeps
        // that order among equal totals.
        val cashiers = LinkedHashMap<String, SoldByEntry>()

        sales.forEach { sale ->
            val cashier = cashiers[sale.createdByUserId] ?: SoldByEntry(sale.createdByUserId, sale.state.cashierName, 0.0)
            cashier.total += sale.state.totalAmount
            // Writing back matters only for a new entry, since an existing one was already changed
            // in place.
            cashiers[sale.createdByUserId] = cashier
        }


        data.entries = cashiers.values.toMutableList()
        data.entries.sortByDescending { it.total }
        return data
    }

    fun getReport(callback: LoadCallback) {
      if (data != null) callback.onLoad(data!!)
        else loadReport(callback)
    }

    fun loadReport(callback: LoadCallback) {
        ReportManager.loadSales(
            ReportManager.startDate,
            ReportManager.endDate,
            object : LoadSalesCallback {
                override fun onSales(sales: List<Sale>) {
                    // The report is stored in data before onLoad is posted to the main thread.
                    AsyncTask.execute {
                        val report = createReport(sales)
                        data = report
                        Handler(Looper.getMainLooper()).post { callback.onLoad(report) }
                    }
                }
            })
    }

    /**
     * Fixed key and string-resource title for BaseReport.
     */
    override val key: String
        get() = "soldBy"

    override val title: Int
        get() = R.string.t0

    override fun createFragment(): Fragment = SoldByReportFragment.newInstance()
}

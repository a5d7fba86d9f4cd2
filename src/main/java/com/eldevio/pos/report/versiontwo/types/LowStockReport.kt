/*
 * Provides the low-stock report. load answers from cachedData when it is set. Otherwise it asks
 * ReportManager for sales in its current time range and builds entries from StateValue.lowStock on
 * a background task. It stores the result in cachedData and delivers it to the callback on the
 * main thread. Nothing in this class clears cachedData, so later loads reuse the first result.
 */
package com.eldevio.pos.report.versiontwo.types

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.report.R
import com.eldevio.pos.report.versiontwo.LoadCallback
import com.eldevio.pos.report.versiontwo.LoadSalesCallback
import com.eldevio.pos.report.versiontwo.ReportManager
import com.eldevio.pos.report.versiontwo.fragment.LowStocksReportFragment
import com.eldevio.pos.report.versiontwo.types.models.LowStockEntry

class LowStockReport : BaseReport() {

    private var cachedData: LowStocksReportData? = null

    override fun getKey(): String {
        return "lowStocks"
    }

    override fun createFragment(): Fragment {
        return LowStocksReportFragment.newInstance()
    }

    override fun getTitleRes(): Int {
        return R.string.low_stocks
    }

    fun load(callback: LoadCallback<Any>) {
        if (cachedData != null) {
            callback.onLoaded(cachedData!!)
        } else {
            loadFromManager(callback)
        }
    }

    private fun buildLowStockData(sales: List<Sale>): LowStocksReportData {
        val reportData = LowStocksReportData()
        // Each key is split on "__" into the first two fields of a LowStockEntry, and the map
        // value becomes the third. A key such as "x__y" gives "x" and "y", and a key without the
        // separator leaves temp[1] out of range.
        StateValue.lowStock.forEach { (key, value) ->
            val temp = key.split("__")
            val entry = LowStockEntry(temp[0], temp[1], value)
            reportData.entries.add(entry)
        }
        return reportData
    }

    fun loadFromManager(callback: LoadCallback<Any>) {
        ReportManager.loadSales(
            ReportManager.startTime, ReportManager.endTime,
            object : LoadSalesCallback {
                override fun onSalesLoaded(sales: List<Sale>) {
                    AsyncTask.execute {
                        val reportData = buildLowStockData(sales)
                        cachedData = reportData
                        // Post to main thread to update UI
                        Handler(Looper.getMainLooper()).post {
                            callback.onLoaded(reportData)
                        }
                    }
                }
            }
        )
    }

    class LowStocksReportData {
        val entries: ArrayList<LowStockEntry> = ArrayList()
    }
}

/*
 * Builds the expired-stock report from StateValue.expiredStock, turning each map entry into an
 * ExpiredStockEntry on a background thread. The first built report is cached and returned on every
 * later load, and the callback runs on the main thread after a build.
 */
package com.eldevio.pos.report.versiontwo.types

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.report.R
import com.eldevio.pos.report.versiontwo.LoadCallback
import com.eldevio.pos.report.versiontwo.fragment.ExpiredStocksReportFragment
import com.eldevio.pos.report.versiontwo.types.models.ExpiredStockEntry

class ExpiredStockReport : BaseReport() {
    override fun getKey(): String {
        return "expiredStocks"
    }

    override fun getTitleRes(): Int {
        return R.string.expired_stocks
    }

    override fun createFragment(): Fragment {
        return ExpiredStocksReportFragment.newInstance()
    }

    /**
     * Expired Stock Report Data
     */
    lateinit var data: ExpiredStocksReportData

    /**
     * Stays null until the first background build finishes; nothing resets it, so later loads keep
     * returning that first snapshot.
     */
    private var cachedData: ExpiredStocksReportData? = null

    /**
     * Returns the cached report, or builds it when it is not loaded yet
     */
    fun load(callback: LoadCallback) {
        if (cachedData != null) {
            callback.onLoaded(cachedData!!)
        } else {
            loadInBackground(callback)
        }
    }

    /**
     * Loads the data in background and notifies after completion
     */
    fun loadInBackground(callback: LoadCallback) {
        AsyncTask.execute {
            val data = buildReport()

            cachedData = data
            Handler(Looper.getMainLooper())
                .post { callback.onLoaded(data) }
        }
    }


    /**
     * Build Report from the expired stocks
     */
    fun buildReport(): ExpiredStocksReportData {
        // Each call replaces data with a new, empty report before filling it.
        data = ExpiredStocksReportData()

        // A null expiredStock gives an empty report; every key must contain "__", otherwise
        // split[1] throws IndexOutOfBoundsException.
        StateValue.expiredStock?.entries?.forEach {
            val split = it.key.split("__")
            data.entries.add(
                ExpiredStockEntry(
                    split[0],
                    split[1],
                    it.value
                )
            )

        }
        return data
    }

    class ExpiredStocksReportData {
        var entries: ArrayList<ExpiredStockEntry> = ArrayList()
    }
}

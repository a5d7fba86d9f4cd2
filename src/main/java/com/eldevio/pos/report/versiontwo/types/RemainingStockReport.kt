/*
 * Lists each item variant with a positive remaining quantity, read from StateValue.allItemsList
 * rather than from fetched sales. load returns the cached list when present; otherwise fetchAsync
 * builds it on a background thread, caches it and posts delivery to the main thread.
 */
package com.eldevio.pos.report.versiontwo.types

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.Items
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.report.R
import com.eldevio.pos.report.versiontwo.LoadCallback
import com.eldevio.pos.report.versiontwo.fragment.RemainingStocksReportFragment
import com.eldevio.pos.report.versiontwo.types.models.RemainingStockEntry

class RemainingStockReport : BaseReport() {


    class RemainingStocksReportData {
        private var entries=ArrayList<RemainingStockEntry>()
        fun getEntries() = entries
    }

    override fun getTitleRes(): Int = R.string.remaining_stocks


    override fun getKey(): String = "remainingStocks"

    override fun createFragment(): Fragment {
        return RemainingStocksReportFragment.newInstance()
    }

    /**
     * Assigned on the background thread once built; while it is null, every load call starts
     * another build.
     */
    private var cachedData: RemainingStocksReportData? = null

    fun load(callback: LoadCallback) {
        val data = cachedData
        if (data != null) {
            callback.deliverResult(data)
        } else {
            fetchAsync(callback)
        }
    }

    private fun fetchAsync(callback: LoadCallback) {
        AsyncTask.execute {
            val data = buildData()
            cachedData = data
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                callback.deliverResult(data)
            }
        }
    }


    /**
     * Walks every variant in each item's price_unit and keeps only those whose remaining quantity
     * is above 0.0, so zero and negative quantities are left out.
     */
    private fun buildData(): RemainingStocksReportData {
        val data = RemainingStocksReportData()

        for (item in StateValue.allItemsList) {
            for (variant in item.price_unit) {
                val remaining = remainingQuantity(item, variant)
                if (remaining > 0.0) {
                    data.getEntries().add(RemainingStockEntry(item, variant, remaining))
                }
            }
        }

        return data
    }

    /**
     * Returns 0.0 when itemVariant.u is false; otherwise itemVariant.f if item.f is true, else
     * itemVariant.s.
     */
    private fun remainingQuantity(item: Items, itemVariant: FirestoreVariant): Double {
        return if (itemVariant.u) if (item.f) itemVariant.f else itemVariant.s else 0.0
    }
}

/*
 * Totals payment amounts per payment mode across the sales that ReportManager fetches for its
 * start and end dates, and hands the result to a LoadCallback. load serves the cached result when
 * one exists; otherwise fetchAndLoad requests the sales, buildData aggregates them, and the result
 * is cached before delivery, so later loads on the same instance skip the fetch.
 */
package com.eldevio.pos.report.versiontwo.types

import androidx.fragment.app.Fragment
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.report.R
import com.eldevio.pos.report.versiontwo.LoadCallback
import com.eldevio.pos.report.versiontwo.LoadSalesCallback
import com.eldevio.pos.report.versiontwo.ReportManager
import com.eldevio.pos.report.versiontwo.fragment.PaymentModesReportFragment

class PaymentModesReport : BaseReport() {

    class PaymentModesReportData {
        var modes: MutableList<Pair<Any?, Double>> = ArrayList()
    }
    /**
     * Sums every payment of every sale by modeId, with null kept as its own key; the pairs keep
     * first-seen order, e.g. payments A 10, B 5, A 2.5 give [(A, 12.5), (B, 5.0)].
     */
    private fun buildData(sales: List<Sale>): PaymentModesReportData {
        val data = PaymentModesReportData()
        val modesMap = mutableMapOf<Any?, Double>()

        for (sale in sales) {
            for (payment in sale.state.payments) {
                val current = modesMap[payment.modeId] ?: 0.0
                modesMap[payment.modeId] = current + payment.amount
            }
        }

        data.modes = modesMap.toList().toMutableList()
        return data
    }

    /**
     * Set only when a fetch completes; while it is null, each load call starts its own fetch.
     */
    private var cachedData: PaymentModesReportData? = null


    override fun getTitleRes(): Int = R.string.payment_modes

    override fun getKey(): String = "paymentModes"

    override fun createFragment(): Fragment {
        return PaymentModesReportFragment.newInstance()
    }

    fun load(callback: LoadCallback) {
        val data = cachedData
        if (data != null) {
            callback.deliverResult(data)
        } else {
            fetchAndLoad(callback)
        }
    }

    private fun fetchAndLoad(callback: LoadCallback) {
        ReportManager.featchSales(
            ReportManager.startDate,
            ReportManager.endDate,
            object : LoadSalesCallback {
                override fun deliverResult(sales: List<Sale>) {
                    val data = buildData(sales)
                    cachedData = data
                    callback.deliverResult(data)
                }
            }
        )
    }

}

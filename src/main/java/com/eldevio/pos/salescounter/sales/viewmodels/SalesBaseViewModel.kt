package com.eldevio.pos.salescounter.sales.viewmodels

import androidx.lifecycle.ViewModel
import com.eldevio.pos.common.analytics.usecase.SalesCounterAnalyticsUseCase

/** The sell screen's analytics, kept across its views. */
class SalesBaseViewModel(private val salesCounterAnalyticsUseCase: SalesCounterAnalyticsUseCase) : ViewModel() {

    /** A tile was tapped to add its item: the tap is recorded before the item goes in. */
    fun reset() {
        salesCounterAnalyticsUseCase.homeItemClick()
    }
}

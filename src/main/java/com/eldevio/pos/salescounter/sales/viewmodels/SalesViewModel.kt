/*
 * Sends the barcode new-item screen's analytics. recordItemCreation reports the new item on a
 * background task through a fresh InventoryAnalyticsUseCase, and trackNewItemCta passes the tapped
 * CTA and the state of the screen's inputs to SalesCounterAnalyticsUseCase.
 */
package com.eldevio.pos.salescounter.sales.viewmodels

import androidx.lifecycle.ViewModel
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics
import com.eldevio.pos.common.analytics.enums.BarcodeNewItemPageCta
import com.eldevio.pos.common.analytics.enums.BarcodeScanTriggeredAt
import com.eldevio.pos.common.analytics.usecase.AmplitudeUseCase
import com.eldevio.pos.common.analytics.usecase.InventoryAnalyticsUseCase
import com.eldevio.pos.common.analytics.usecase.SalesCounterAnalyticsUseCase
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.model.Items

/** What the barcode's new-item screen records: the item made, and the screen's buttons. */
class SalesViewModel(
    private val salesCounterAnalyticsUseCase: SalesCounterAnalyticsUseCase,
    val amplitudeUseCase: AmplitudeUseCase
) : ViewModel() {

    fun recordItemCreation(item: Items, noOfItems: Long) {
        Common.performBackgroundTask {
            // The item is flagged as a scan-and-sell instant SKU, not as a search or plain instant
            // one, with noOfItems passed on unchanged.
            InventoryAnalyticsUseCase(AmplitudeAnalytics.getInstance()).trackNewItem(
                item, isSearchInstantSKU = false, isInstantSKU = false, isScanAndSellInstantSKU = true, noOfItems = noOfItems
            )
        }
    }

    fun trackNewItemCta(
        cta: BarcodeNewItemPageCta, nameEdited: Boolean, quantityUpdated: Boolean, quantity: Int,
        priceEntered: Boolean, triggeredAt: BarcodeScanTriggeredAt
    ) {
        salesCounterAnalyticsUseCase.trackBarcodeNewItemPageCTA(cta, nameEdited, quantityUpdated, quantity, priceEntered, triggeredAt)
    }
}

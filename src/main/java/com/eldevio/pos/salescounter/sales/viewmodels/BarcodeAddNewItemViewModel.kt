/*
 * Passes events from the barcode new-item page to the analytics use cases. Each method wraps its
 * call in BaseViewModel's runInBackground, so callers are not blocked and get nothing back. No
 * state is kept between calls.
 */
package com.eldevio.pos.salescounter.sales.viewmodels

import com.eldevio.pos.common.analytics.enums.BarcodeNewItemPageCTA
import com.eldevio.pos.common.analytics.enums.BarcodeScanTriggeredAt
import com.eldevio.pos.common.analytics.usecase.InventoryAnalyticsUseCase
import com.eldevio.pos.common.analytics.usecase.SalesCounterAnalyticsUseCase
import com.eldevio.pos.common.model.Items
import com.eldevio.pos.common.viewmodel.BaseViewModel

class BarcodeAddNewItemViewModel(
    var salesCounterAnalyticsUseCase: SalesCounterAnalyticsUseCase,
    var inventoryAnalyticsUseCase: InventoryAnalyticsUseCase
) :
    BaseViewModel() {

    /**
     * Every argument is nullable and is passed on unchanged, so null handling is up to the
     * analytics use case.
     */
    fun onBarcodeNewItemPageCTA(
        barcodeNewItemPageCTA: BarcodeNewItemPageCTA?,
        addImageTapped: Boolean?,
        addToAutoPrintListTapped: Boolean?,
        enterQuantityTapped: Int?,
        continueScanningTapped: Boolean?,
        barcodeScanTriggeredAt: BarcodeScanTriggeredAt?
    ) {
        runInBackground {
            salesCounterAnalyticsUseCase.trackBarcodeNewItemPageCTA(
                barcodeNewItemPageCTA,
                addImageTapped,
                addToAutoPrintListTapped,
                enterQuantityTapped,
                continueScanningTapped,
                barcodeScanTriggeredAt
            )
        }
    }

    fun onItemAdded(item: Items, timestamp: Long) {
        runInBackground {
            // By the parameter order used in AddNonItemViewModel, the three flags mark the item as
            // a scan-and-sell instant SKU rather than a search or plain instant one.
            inventoryAnalyticsUseCase.trackNewItem(item, false, false, true, timestamp)
        }
    }
}

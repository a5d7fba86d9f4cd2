/*
 * Sends events from the search quick-add page to the sales-counter and inventory analytics use
 * cases. Each method runs its tracking through runInBackground and returns at once. The view model
 * keeps no state beyond the two injected use cases, so methods can be called in any order.
 */
package com.eldevio.pos.salescounter.sales.viewmodels

import com.eldevio.pos.common.analytics.enums.QuickAddAdvanceInventoryCTA
import com.eldevio.pos.common.analytics.enums.SearchQuickAddPageCTA
import com.eldevio.pos.common.analytics.usecase.InventoryAnalyticsUseCase
import com.eldevio.pos.common.analytics.usecase.SalesCounterAnalyticsUseCase
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.model.Items
import com.eldevio.pos.common.viewmodel.BaseViewModel

class QuickAddItemViewModel(
    private var salesCounterAnalyticsUseCase: SalesCounterAnalyticsUseCase,
    private var inventoryAnalyticsUseCase: InventoryAnalyticsUseCase
) : BaseViewModel() {

    /**
     * The last argument is a count of taps on the advanced options, passed through as a plain
     * number.
     */
    fun onSmartSearchAddPageCTAS(
        searchQuickAddPageCTA: SearchQuickAddPageCTA?,
        addImageTapped: Boolean,
        addToAutoPrintListTapped: Boolean,
        advanceOptionsTilTappedCounter: Int
    ) {
        runInBackground {
            salesCounterAnalyticsUseCase.trackSmartSearchAddPageCTAS(
                searchQuickAddPageCTA,
                addImageTapped,
                addToAutoPrintListTapped,
                advanceOptionsTilTappedCounter
            )
        }
    }

    fun onSmartSearchAddPageAdvanceProperty(quickAddAdvanceInventoryCTA: QuickAddAdvanceInventoryCTA?) {
        runInBackground {
            salesCounterAnalyticsUseCase.trackSmartSearchAddPageAdvanceProperty(
                quickAddAdvanceInventoryCTA
            )
        }
    }

    fun onItemAdded(item: Items, timestamp: Long) {
        // With the flag order seen in AddNonItemViewModel, true-false-false marks the new item as
        // a search instant SKU.
        runInBackground { inventoryAnalyticsUseCase.trackNewItem(item, true, false, false, timestamp) }
    }

    fun onSmartSearchAddPageViewed() {
        // One page view is recorded in two places, one after the other in the same background
        // block. The empty array sends the event with no extra properties.
        runInBackground {
            salesCounterAnalyticsUseCase.trackSmartSearchAddPageViewed()
            Common.logZenmeVanEvent("Search Item Addition Page Landing", emptyArray())
        }
    }
}

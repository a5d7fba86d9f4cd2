/*
 * Builds an ad-hoc "instant" item from a typed name and price and returns it as a variant ready to
 * add to a sale. The business id is read once, when the view model is created, and used for every
 * call. Each call makes a fresh item with exactly one price entry. The item is written to the
 * repository and tracked in analytics only when it should appear in search; otherwise it exists
 * only in the returned variant.
 */
package com.eldevio.pos.salescounter.addnonitem

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics
import com.eldevio.pos.common.analytics.usecase.InventoryAnalyticsUseCase
import com.eldevio.pos.common.helper.Analytics
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.Constant
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.Items
import com.eldevio.pos.common.model.PricePerUnit
import java.util.ArrayList

class AddNonItemViewModel(application: Application) : AndroidViewModel(application) {
    private val businessId: String

    private val addNonItemRepository: AddNonItemRepository
    private var inventoryAnalyticsUseCase: InventoryAnalyticsUseCase?

    init {
        this.businessId = LocalSave.getSelectedBusinessId(application)
        addNonItemRepository = AddNonItemRepository()
        inventoryAnalyticsUseCase = InventoryAnalyticsUseCase(AmplitudeAnalytics.getInstance())
    }

    fun createVariant(
        name: String,
        price: String,
        shouldShowInSearch: Boolean,
        noOfItems: Long
    ): FirestoreVariant {
        // An id is requested from the repository even when the item is not saved later.
        val oId = addNonItemRepository.getNewItemId(businessId)

        val id = Reff.getNewId()
        val items = Items()
        items.setoId(oId)
        if (name.isNotEmpty()) {
            // Trimming drops leading and trailing spaces and control characters before
            // capitalising. An empty name leaves the name unset.
            items.name = Constant.getCapsSentences(name.trim { it <= ' ' })
        }
        items.catId = "instant"
        items.catName = "Instant"
        items.fav = false
        items.shape = "instant"
        items.colour = "instant"
        val price_unitList = ArrayList<PricePerUnit>()
        val price_unitMap = PricePerUnit()
        price_unitMap.id = id
        // The price must be numeric after trimming: " 12.5 " becomes 12.5, while "" or "abc"
        // throws NumberFormatException and no variant is returned.
        price_unitMap.price = price.trim { it <= ' ' }.toDouble()
        // The unit text keeps the trimmed input as typed, so "12.50" stays "12.50" here while the
        // number above becomes 12.5.
        price_unitMap.unitString = price.trim { it <= ' ' }
        price_unitList.add(price_unitMap)
        items.setPrice_unit(price_unitList)
        // When this is false, nothing is sent to the repository or to analytics.
        if (shouldShowInSearch) {
            addNonItemRepository.addItem(businessId, items)
            // Tracking runs as a background task, so it may finish after the variant has been
            // returned.
            Common.performBackgroundTask {
                inventoryAnalyticsUseCase?.trackNewItem(
                    items,
                    isSearchInstantSKU = false,
                    isInstantSKU = true,
                    isScanAndSellInstantSKU = false,
                    noOfItems = noOfItems
                )
            }
            Analytics.logNewItem(items.getoId(), businessId)
        }
        // Index 0 is the single price entry built above.
        return FirestoreVariant.fromPricePerUnit(items.price_unit[0], items)
    }
}

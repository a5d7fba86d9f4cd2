package com.eldevio.pos.common.fragment.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.FirebaseApp
import com.eldevio.pos.common.analytics.enums.InventoryHealthEvent
import com.eldevio.pos.common.analytics.enums.ItemTrackerEvent
import com.eldevio.pos.common.analytics.usecase.AnalyticsUseCase2
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.InventoryHealthTrackerIgnoredItems
import com.eldevio.pos.common.repository.InventoryRepository
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.common.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The incomplete items screen's data: the business's variants that lack a tracked detail (less
 * those put off for today), the day's put-off list, and the business's tracker choice.
 */
class InventoryHealthViewModel(
    private val analyticsUseCase: AnalyticsUseCase2,
    private val inventoryRepository: InventoryRepository,
) : BaseViewModel() {

    private val variants = MutableLiveData<ArrayList<FirestoreVariant>>()

    fun variantsLiveData(): LiveData<ArrayList<FirestoreVariant>> = variants

    /** Gives the business its default trackers when it has none, then lists its incomplete variants. */
    fun loadTrackers() {
        viewModelScope.launch(Dispatchers.IO) {
            val business = StateValue.businessValue ?: return@launch
            inventoryRepository.setInventoryHealthToBusinessIfAbsent(business)
            variants.postValue(
                inventoryRepository.getIncompleteItems(
                    FirebaseApp.getInstance().applicationContext, StateValue.allItemsList, business
                )
            )
        }
    }

    fun refreshVariants(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val business = StateValue.businessValue ?: return@launch
            variants.postValue(inventoryRepository.getIncompleteItems(context, StateValue.allItemsList, business))
        }
    }

    suspend fun fetchIgnoredItems(context: Context, businessId: String): InventoryHealthTrackerIgnoredItems? =
        inventoryRepository.loadDoItLaterItems(context, businessId)

    /** Puts every enabled tracker of the variant off until tomorrow. */
    fun onVariantDeferred(context: Context, variant: FirestoreVariant) {
        viewModelScope.launch(Dispatchers.IO) {
            val business = StateValue.businessValue ?: return@launch
            inventoryRepository.addDoItLaterIgnoredTrackers(
                context, "${variant.itemId}_${variant.id}",
                business.inventoryHealth?.trackers ?: arrayListOf(), business.getoId()
            )
        }
    }

    /** Keeps the business's tracker choice on the device at once and in the store, then lists again. */
    fun saveTrackers(context: Context, trackers: ArrayList<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            val business = StateValue.businessValue ?: return@launch
            business.inventoryHealth?.trackers = trackers
            inventoryRepository.updateTrackers(business.getoId(), trackers)
            refreshVariants(context)
        }
    }

    fun logEvent(
        event: InventoryHealthEvent?,
        tracker: ItemTrackerEvent?,
        trackers: ArrayList<String>? = null,
    ) {
        launchAction {
            val properties = mutableMapOf<String, Any?>()
            event?.let { properties["From_Action"] = it.value }
            tracker?.let { properties["Tracker"] = it.build() }
            trackers?.let { properties["Trackers"] = it }
            analyticsUseCase.logEvent("Incomplete Items Action", properties)
        }
    }
}

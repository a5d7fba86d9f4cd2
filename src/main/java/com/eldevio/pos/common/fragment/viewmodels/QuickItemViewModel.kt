package com.eldevio.pos.common.fragment.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.eldevio.pos.common.analytics.enums.AnalyticsAction
import com.eldevio.pos.common.analytics.enums.ItemTrackerEvent
import com.eldevio.pos.common.analytics.enums.TrackerStatus
import com.eldevio.pos.common.analytics.usecase.AnalyticsUseCase2
import com.eldevio.pos.common.feature.FirestoreFeature
import com.eldevio.pos.common.fragment.inventoryhealth.InventoryHealthTracker
import com.eldevio.pos.common.repository.InventoryHealthRepository
import com.eldevio.pos.common.repository.ItemRepository
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.common.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The quick item update's work: the values entered for one variant are written to its item, a
 * tracker put off is kept off for today, and the session's actions are reported.
 */
class QuickItemViewModel(
    private val analyticsUseCase: AnalyticsUseCase2,
    private val itemRepository: ItemRepository,
    private val firestoreFeature: FirestoreFeature,
) : BaseViewModel() {

    /** The tracker just put off, for the screen to tell what adding it would bring. */
    val trackerLiveData = MutableLiveData<String>()

    private var currentTracker = ""

    fun setCurrentTracker(tracker: String) {
        currentTracker = tracker
    }

    /**
     * Writes the entered values and the discarded trackers on the variant, in the store and in the
     * items loaded on the device, and marks the quick update done so the list is read again.
     */
    fun persistHealth(context: Context, itemId: String, variantId: String, health: InventoryHealthTracker) {
        val business = StateValue.businessValue ?: return
        val fields = mutableMapOf<String, Any?>()
        health.stockQuantity?.let { fields["s"] = it.toInt(); fields["f"] = it }
        health.lowStockAlert?.let { fields["sa"] = it }
        health.costPrice?.let { fields["cost"] = it }
        health.expiryDate?.let { fields["expiry_date"] = it }
        health.expiryAlertDays?.let { fields["expiry_alert_day"] = it }
        health.barcode?.let { fields["barcode"] = it }
        health.discardedTrackers?.let { fields["inventoryHealthIgnoredTrackers"] = ArrayList(it) }
        (listOfNotNull(StateValue.allItemsMap[itemId]) + StateValue.allItemsList.filter { it.getoId() == itemId })
            .flatMap { it.price_unit }.filter { it.id == variantId }.forEach { unit ->
                health.stockQuantity?.let { unit.setS(it.toInt()); unit.setF(it) }
                health.lowStockAlert?.let { unit.setSa(it) }
                health.costPrice?.let { unit.setCost(it) }
                health.expiryDate?.let { unit.setExpiry_date(it) }
                health.expiryAlertDays?.let { unit.setExpiry_alert_day(it) }
                health.barcode?.let { unit.setBarcode(it) }
                health.discardedTrackers?.let { unit.setInventoryHealthIgnoredTrackers(ArrayList(it)) }
            }
        StateValue.quickItemUpdateDone = true
        viewModelScope.launch(Dispatchers.IO) {
            itemRepository.updateVariant(
                firestoreFeature.businessCollection(business.getoId(), "items"), itemId, variantId, fields
            )
            StateValue.quickItemUpdateState.postValue(true)
        }
    }

    /** Puts [tracker] of the variant keyed "itemId_variantId" off until tomorrow. */
    fun saveTracker(context: Context, itemVariantId: String, tracker: String) {
        val business = StateValue.businessValue ?: return
        viewModelScope.launch(Dispatchers.IO) {
            InventoryHealthRepository().addDoItLaterIgnoredTrackers(
                context, itemVariantId, arrayListOf(tracker), business.getoId()
            )
            trackerLiveData.postValue(tracker)
        }
    }

    fun trackAction(action: AnalyticsAction, tracker: String?) {
        launchAction {
            analyticsUseCase.logEvent(
                "Quick Item Update Action",
                mutableMapOf(
                    "Action" to action.value,
                    "Tracker" to ItemTrackerEvent.fromName(tracker ?: currentTracker)?.build(),
                )
            )
        }
    }

    fun trackSession(
        status: TrackerStatus,
        saved: ArrayList<Any>,
        discarded: ArrayList<Any>,
        later: ArrayList<Any>,
        total: Int,
        remaining: Int,
    ) {
        launchAction {
            analyticsUseCase.logEvent(
                "Quick Item Update Session",
                mutableMapOf(
                    "Status" to status.value,
                    "Saved" to saved,
                    "Discarded" to discarded,
                    "Later" to later,
                    "Total" to total,
                    "Remaining" to remaining,
                )
            )
        }
    }
}

/*
 * Drives an incomplete-items screen. It loads the items that the inventory-health repository
 * flags, lets the user mark one variant as done, replaces the tracker list, and logs analytics for
 * page landings and CTA clicks. Most work runs in viewModelScope on the IO dispatcher and reads
 * the shared business from StateValue, returning early when none is loaded. Results reach the UI
 * only through incompleteItems.
 */
package com.eldevio.pos.common.fragment.viewmodels

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.eldevio.pos.common.analytics.enums.IncompleteItemsPageCTA
import com.eldevio.pos.common.analytics.usecase.InventoryAnalyticsUseCase
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.Items
import com.eldevio.pos.common.repository.InventoryHealthRepository
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.common.viewmodel.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IncompleteItemsViewModel(
    private val inventoryAnalyticsUseCase: InventoryAnalyticsUseCase,
    private val inventoryHealthRepository: InventoryHealthRepository,
) : BaseViewModel() {

    /**
     * Filled with postValue from a background thread, so observers get the newest list on the main
     * thread. It stays unset while no business is loaded.
     */
    val incompleteItems = MutableLiveData<ArrayList<FirestoreVariant>>()

    /**
     * Returns at once. The repository receives every cached item plus the current business, and
     * the list it returns replaces the LiveData value.
     */
    fun getIncompleteItems(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val businessValue = StateValue.businessValue ?: return@launch
            val apiList = inventoryHealthRepository.getIncompleteItems(context, StateValue.allItemsList, businessValue)
            incompleteItems.postValue(apiList)
        }
    }

    /**
     * Unlike the other calls, this one suspends, so the caller picks the coroutine and dispatcher.
     */
    suspend fun fetchInventoryHealth(context: Context, businessId: String) =
        inventoryHealthRepository.loadDoItLaterItems(context, businessId)

    fun markItemAsComplete(context: Context, variant: FirestoreVariant) {
        viewModelScope.launch(Dispatchers.IO) {
            val businessValue = StateValue.businessValue ?: return@launch
            // The key joins item id and variant id with an underscore, so item A1 with variant V2
            // gives "A1_V2". A missing tracker list is sent as an empty list.
            inventoryHealthRepository.addDoItLaterIgnoredTrackers(context, "${variant.itemId}_${variant.id}", businessValue.inventoryHealth?.trackers ?: arrayListOf(), businessValue.getoId())
        }
    }

    fun onIncompleteItemsPageCTAClicked(incompleteItemsPageCTA: IncompleteItemsPageCTA) {
        launchCoroutine {
            inventoryAnalyticsUseCase.trackIncompleteItemsCtaClicked(incompleteItemsPageCTA)
        }
    }

    fun onIncompleteItemsPageLanding() {
        launchCoroutine {
            Common.logZenmeVanEvent("Incomplete Items landing")
        }
    }

    fun updateInventoryHealthTrackers(context: Context, updatedTrackers: ArrayList<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            // The cached business is changed first, so the reload below passes a business that
            // already holds the new trackers. getIncompleteItems starts its own coroutine and is
            // not awaited.
            StateValue.businessValue?.inventoryHealth?.trackers = updatedTrackers
            getIncompleteItems(context)

            val updatedValue = StateValue.businessValue ?: return@launch
            // Saves the same list under the business id. If updateTrackers returns null, no
            // listeners are attached.
            inventoryHealthRepository.updateTrackers(updatedValue.getoId(), updatedTrackers)?.addOnSuccessListener {

            }?.addOnFailureListener {

            }
        }
    }
}

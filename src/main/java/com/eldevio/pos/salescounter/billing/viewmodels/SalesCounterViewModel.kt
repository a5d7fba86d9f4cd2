/*
 * Connects the sales counter screen to analytics and to the inventory health card. Each on… event
 * method forwards its arguments to an analytics use case inside launchAction. Three of them first
 * read the saved sale layout from LocalSave and map it with toLayoutType. Health card work runs on
 * the IO dispatcher and reads the business, item and stock lists from the StateValue singleton.
 * setInventoryHealthToBusinessIfAbsent registers the card on the business first, then may call
 * getInventoryHealthData, whose result reaches observers through inventoryHealthCardData.
 */
package com.eldevio.pos.salescounter.billing.viewmodels

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.eldevio.pos.common.analytics.enums.ChargeCTAType
import com.eldevio.pos.common.analytics.enums.ChargeSelect
import com.eldevio.pos.common.analytics.enums.ChargeValueType
import com.eldevio.pos.common.analytics.enums.CustomerAddedFrom
import com.eldevio.pos.common.analytics.enums.InventoryHealthOpenFrom
import com.eldevio.pos.common.analytics.enums.ItemType
import com.eldevio.pos.common.analytics.enums.PageLoadFrom
import com.eldevio.pos.common.analytics.enums.SaleChargeType
import com.eldevio.pos.common.analytics.enums.SalesCounterClearFrom
import com.eldevio.pos.common.analytics.enums.SalesCounterItemCTA
import com.eldevio.pos.common.analytics.enums.SalesCounterTriggeredAt
import com.eldevio.pos.common.analytics.enums.toLayoutType
import com.eldevio.pos.common.analytics.usecase.InventoryAnalyticsUseCase
import com.eldevio.pos.common.analytics.usecase.PageLoadAnalyticsUseCase
import com.eldevio.pos.common.analytics.usecase.SalesCounterAnalyticsUseCase
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.model.InventoryHealthCardData
import com.eldevio.pos.core.models.SaleState
import com.eldevio.pos.common.repository.InventoryHealthRepository
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.common.viewmodel.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The analytics use cases only receive events, while inventoryHealthRepository both registers the
 * health card on a business and computes its data.
 */
class SalesCounterViewModel(
    private val salesCounterAnalyticsUseCase: SalesCounterAnalyticsUseCase,
    private val pageLoadAnalyticsUseCase: PageLoadAnalyticsUseCase,
    private val inventoryAnalyticsUseCase: InventoryAnalyticsUseCase,
    private val inventoryHealthRepository: InventoryHealthRepository
) : BaseViewModel() {
    /**
     * Observers of the counter screen read the latest card from here; in this class only
     * getInventoryHealthData writes it.
     */
    val inventoryHealthCardData = MutableLiveData<InventoryHealthCardData>()


    // Computes the health card from the cached stock state and publishes it
    fun getInventoryHealthData(){
        // Runs on the IO dispatcher, so the result must be sent with postValue, since LiveData
        // rejects setValue off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // Read once into a local so the null check smart-casts and the computation uses the
            // same business even if StateValue changes meanwhile.
            val businessValue = StateValue.businessValue
            // With no business loaded nothing is posted, and observers keep whatever card they
            // last received.
            if(businessValue != null) {
                val data =
                    inventoryHealthRepository.computeHealthCardData(
                        StateValue.allItemsList, StateValue.lowStock, StateValue.expiredStock, businessValue
                    )
                // Observers get this value later on the main thread, not before this method
                // returns.
                inventoryHealthCardData.postValue(data)
            }
        }
    }

    /**
     * Records where the inventory health view was opened from.
     */
    fun onInventoryHealthOpen(inventoryHealthOpenFrom: InventoryHealthOpenFrom) {
        launchAction {
            inventoryAnalyticsUseCase.trackInventoryHealthOpened(inventoryHealthOpenFrom)
        }
    }

    /**
     * Only the number of items in the sale is sent, not the sale itself.
     */
    fun onSalesCounterBarcodeCTA(
        saleState: SaleState?
    ) {
        launchAction {
            // A sale with 3 items sends 3; a null sale or null item list sends 0.
            salesCounterAnalyticsUseCase.trackSalesCounterBarcodeCTA(saleState?.items?.size ?: 0)
        }
    }


    /**
     * The context is used only to read the saved sale layout preference.
     */
    fun onSalesCounterChargeCTA(
        context: Context,
        saleState: SaleState?,
        customerAddedFrom: CustomerAddedFrom?,
        itemAddedMap: Map<*, *>?,
        salesCounterTriggeredAt: SalesCounterTriggeredAt?
    ) {
        launchAction {
            // The stored layout version becomes an analytics layout type before tracking;
            // onSalesCounterPageLoad and onSaveForLaterSaleAdded repeat these two steps.
            val saleLayoutVersion = LocalSave.getSaleLayout(context)
            val layoutValue = saleLayoutVersion.toLayoutType()
            salesCounterAnalyticsUseCase.trackSalesCounterChargeCTA(
                saleState, layoutValue, salesCounterTriggeredAt,
                customerAddedFrom, itemAddedMap
            )
        }
    }

    /**
     * All four charge details are passed through unchanged, nulls included.
     */
    fun onSalesCounterChargers(
        saleChargeType: SaleChargeType?,
        chargeCTAType: ChargeCTAType?,
        chargeSelect: ChargeSelect?,
        chargeValueType: ChargeValueType?
    ) {
        launchAction {
            salesCounterAnalyticsUseCase.trackSalesCounterChargers(
                saleChargeType,
                chargeCTAType,
                chargeSelect,
                chargeValueType
            )
        }
    }

    /**
     * Forwards the sale being cleared together with where and how the clear was triggered.
     */
    fun onSalesCounterClearCTA(
        saleState: SaleState?,
        triggeredAt: SalesCounterTriggeredAt?,
        clearFrom: SalesCounterClearFrom?
    ) {
        launchAction {
            salesCounterAnalyticsUseCase.trackSalesCounterClearCTA(
                saleState,
                triggeredAt,
                clearFrom
            )
        }
    }


    /**
     * The whole sale state is passed on, so the use case decides what to record from it.
     */
    fun onSalesCounterItemAdded(saleState: SaleState?) {
        launchAction {
            salesCounterAnalyticsUseCase.trackSalesCounterItemAdded(saleState)
        }

    }

    /**
     * quantity is the only argument here that cannot be null, so the caller must always supply a
     * count.
     */
    fun onSalesCounterItemCTA(
        salesCounterItemCTA: SalesCounterItemCTA?,
        isOnline: Boolean?,
        isStaff: Boolean?,
        visibilityItemType: ItemType?,
        isInterBusiness: Boolean?,
        quantity: Double,
        hasSplPrice: Boolean?,
        isForceSearch: Boolean?,
    ) {
        launchAction {
            salesCounterAnalyticsUseCase.trackSalesCounterItemCTA(
                salesCounterItemCTA,
                isOnline,
                isStaff,
                visibilityItemType,
                isInterBusiness,
                quantity,
                hasSplPrice,
                isForceSearch,
            )
        }
    }

    /**
     * Takes no arguments, so nothing about the removed item is recorded from this class.
     */
    fun onSalesCounterItemRemove() {
        launchAction {
            salesCounterAnalyticsUseCase.trackSalesCounterItemRemove()
        }
    }

    fun onSalesCounterPageLoad(
        context: Context,
        saleState: SaleState?,
        pageLoadFrom: PageLoadFrom?,
        customerAddedFrom: CustomerAddedFrom?,
        itemAddedMap: Map<*, *>?,
        salesCounterTriggeredAt: SalesCounterTriggeredAt?,
    ) {
        // Both page load events are sent from the same launched block, counter page load first.
        launchAction {
            val saleLayoutVersion = LocalSave.getSaleLayout(context)
            val layoutValue = saleLayoutVersion.toLayoutType()
            salesCounterAnalyticsUseCase.trackSalesCounterPageLoad(
                saleState,
                layoutValue,
                pageLoadFrom,
                salesCounterTriggeredAt,
                customerAddedFrom,
                itemAddedMap,
                )

            // The D0 nudge page load is recorded only when Common.canLogD0NudgeEvent() allows it;
            // otherwise only the counter page load is sent.
            if(Common.canLogD0NudgeEvent()){
                pageLoadAnalyticsUseCase.trackD0NudgePageLoad()
            }
        }
    }


    /**
     * notes and the customer flags go to the use case as given, together with the layout type read
     * from the context.
     */
    fun onSaveForLaterSaleAdded(
        context: Context,
        saleState: SaleState?,
        notes: String?,
        customerPhoneAdded: Boolean?,
        customerNameAdded: Boolean?,
        customerEmailAdded: Boolean?,
        savedSalesUpdated: Boolean?,
        customerAddedFrom: CustomerAddedFrom?,
        itemAddedMap: Map<*, *>?,
        salesCounterTriggeredAt: SalesCounterTriggeredAt?
    ) {
        launchAction {
            val saleLayoutVersion = LocalSave.getSaleLayout(context)
            val layoutValue = saleLayoutVersion.toLayoutType()
            salesCounterAnalyticsUseCase.trackSaveForLaterSaleAdded(
                saleState,
                notes,
                customerPhoneAdded,
                customerNameAdded,
                customerEmailAdded,
                savedSalesUpdated,
                layoutValue,
                salesCounterTriggeredAt,
                customerAddedFrom,
                itemAddedMap
            )
        }
    }





    /**
     * Both gates below must pass before anything is written: a loaded business and permission to
     * show the health card.
     */
    fun setInventoryHealthToBusinessIfAbsent(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // Returns without registering or computing anything while no business is loaded in
            // StateValue.
            val businessValue = StateValue.businessValue ?: return@launch
            if (!Common.canShowInventoryHealthCard()) return@launch
            // Runs before the card is computed, so the computation can see the health settings on
            // the business.
            inventoryHealthRepository.setInventoryHealthToBusinessIfAbsent(businessValue)
            // Even after registering, the card is computed only when the health score is enabled
            // for this context.
            if (Common.isInventoryHealthScoreEnabled(context)) {
                // Starts its own coroutine, so this block does not wait for the card to be
                // computed or posted.
                getInventoryHealthData()
            }
        }
    }

    /** Whether a quick item update has finished, for the incomplete items list to be read again. */
    fun quickItemUpdateState(): LiveData<Boolean> = StateValue.quickItemUpdateState

    /** Computes the counter's inventory health card again, after the business's trackers change. */
    fun refreshCounter() = getInventoryHealthData()
}

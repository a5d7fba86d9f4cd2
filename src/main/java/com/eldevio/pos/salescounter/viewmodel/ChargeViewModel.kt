package com.eldevio.pos.salescounter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.eldevio.pos.common.model.Business
import com.eldevio.pos.common.model.Event
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.ItemAddType
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.core.models.SaleItem

/**
 * A sale that the sell screens add to: its cart, the variant picked last, the search text that a
 * line added from search clears, and the message shown when the plan's item limit is reached.
 * The counter's sale (CounterSaleViewModel) and a stored sale being edited (EditedSaleViewModel)
 * are the two kinds; they differ in where their lines are kept.
 */
abstract class ChargeViewModel {

    protected val mutableCart = MutableLiveData<Sale>()
    val cart: LiveData<Sale> get() = mutableCart

    val searchText = MutableLiveData<String>()
    val limitMessage = MutableLiveData<Event<Boolean?>>()
    val selectedVariant = MutableLiveData<FirestoreVariant>()

    var business: Business? = null
        private set

    fun setBusiness(business: Business) {
        this.business = business
    }

    fun saleLiveData(): LiveData<Sale> = cart

    fun selectVariant(variant: FirestoreVariant) {
        selectedVariant.value = variant
    }

    /** One more of the variant. */
    fun addItem(variant: FirestoreVariant, type: ItemAddType) {
        val line = cart.value?.state?.getItem(lineId(variant))
        addItem(variant, (line?.quantity ?: 0.0) + 1, type)
    }

    /** The variant's line gets this quantity; zero or less takes the line out. */
    fun addItem(variant: FirestoreVariant, quantity: Double, type: ItemAddType) {
        writeLine(variant, quantity)
        if (type == ItemAddType.SEARCH || type == ItemAddType.SEARCH_QUICK_ADD) {
            searchText.value = lineId(variant)
        }
        refresh()
    }

    /** A line for an item made on the spot, such as a non-item amount. */
    fun addVariant(variant: FirestoreVariant, type: ItemAddType) = addItem(variant, type)

    /** Reads the lines again into the cart. */
    fun refresh() {
        mutableCart.value = buildSale()
    }

    protected abstract fun writeLine(variant: FirestoreVariant, quantity: Double)

    protected abstract fun buildSale(): Sale

    companion object {
        /** A line is the variant of an item: its id joins the two. */
        fun lineId(variant: FirestoreVariant): String =
            variant.uId.ifEmpty { variant.itemId + "_" + (variant.id ?: "") }

        fun saleItem(lineId: String, itemId: String, variantId: String, name: String, unit: String?, price: Double,
                     cost: Double?, quantity: Double, fraction: Boolean): SaleItem = SaleItem().apply {
            id = lineId
            this.itemId = itemId
            this.variantId = variantId
            itemName = name
            variantName = unit
            sellingPrice = price
            listPrice = price
            costPrice = cost
            this.quantity = quantity
            isQtyAFraction = fraction
        }
    }
}

package com.eldevio.pos.salescounter.viewmodel

import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.Sale
import javax.inject.Inject
import javax.inject.Singleton

/** A stored sale being edited (EditSaleActivity): its lines are its own, apart from the counter's. */
@Singleton
class EditedSaleViewModel @Inject constructor() : ChargeViewModel() {

    private var sale = Sale()

    fun setSale(sale: Sale) {
        this.sale = sale
        // Its lines under the ids that the sell screen gives a variant's line.
        sale.state.items.forEach { it.id = it.itemId + "_" + it.variantId }
        refresh()
    }

    override fun writeLine(variant: FirestoreVariant, quantity: Double) {
        val id = lineId(variant)
        val state = sale.state
        val line = state.items.firstOrNull { it.id == id }
        if (quantity <= 0) {
            state.items.remove(line)
        } else if (line != null) {
            // A line of the stored sale keeps its price, taxes and discounts.
            line.quantity = quantity
        } else {
            state.addSaleItem(saleItem(id, variant.itemId, variant.id ?: "", variant.itemName, variant.unitString,
                variant.price, variant.cost, quantity, variant.soldInFraction || quantity % 1 != 0.0)
                .apply { isTrackStock = variant.u })
        }
        state.edited = true
    }

    override fun buildSale(): Sale {
        sale.state.updateTotals()
        return sale
    }
}

package com.eldevio.pos.common.service

import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.core.models.ItemVariant
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Look-ups over the business's items already loaded on the device (StateValue.allItemsList), so
 * they answer at once and without a network.
 */
@Singleton
class ItemService @Inject constructor() {

    /**
     * Every variant whose barcode is the given one, ignoring case, in item order. Each result
     * carries its item's id and name, and itemVariant names the variant by its id.
     */
    fun searchVariantsViaBarcodeLocal(barcode: String): List<FirestoreVariant> {
        if (barcode.isBlank()) return emptyList()
        val matches = ArrayList<FirestoreVariant>()
        for (item in ArrayList(StateValue.allItemsList)) {
            for (unit in item.price_unit ?: continue) {
                if (!barcode.equals(unit.barcode, ignoreCase = true)) continue
                val itemId = item.getoId().orEmpty()
                val itemName = item.name.orEmpty()
                matches.add(FirestoreVariant().apply {
                    id = unit.id
                    this.barcode = unit.barcode
                    unitString = unit.unitString
                    price = unit.price
                    cost = unit.cost
                    this.itemId = itemId
                    this.itemName = itemName
                    uId = "$itemId|${unit.id}"
                    itemVariant = ItemVariant().apply {
                        id = unit.id
                        this.itemId = itemId
                        this.itemName = itemName
                        this.barcode = unit.barcode
                    }
                })
            }
        }
        return matches
    }
}

/*
 * Converts an item's price_unit entries into a map of ItemVariant keyed by variant id. Each entry
 * goes through FirestoreVariant.fromPricePerUnit, and its fields are then copied one by one into a
 * new ItemVariant.
 */
package com.eldevio.pos.common.helper

import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.core.models.ItemSfConfigLegacy
import com.eldevio.pos.core.models.ItemVariant
import com.eldevio.pos.common.model.Items

class ItemHelper {
    companion object {
        fun getVariantConfigFromItem(item: Items): MutableMap<String, ItemVariant> {
            // If two entries share an id, the later one replaces the earlier one in the map.
            val variants: MutableMap<String, ItemVariant> = HashMap()
            item.price_unit.map { FirestoreVariant.fromPricePerUnit(it, item) }.forEach { it ->
                val variant = ItemVariant()
                variant.barcode = it.barcode
                // A null cost becomes 0.0, and mrp below is treated the same way.
                variant.cost = it.cost ?: 0.0
                variant.expAlertBefore = it.expiry_alert_day
                variant.expDate = it.expiry_date
                variant.stock = it.stock
                variant.inclTax = it.i
                variant.id = it.id
                variant.images = it.images?.toMutableList() ?: mutableListOf()
                variant.modifiers = it.modifiers
                variant.mrp = it.mrp ?: 0.0
                variant.intNote = it.note
                variant.price = it.price
                variant.setSAlert(it.sa)
                variant.sf = it.sfAdded
                variant.sku = it.sku
                variant.tax = it.t
                variant.tags = it.tags ?: mutableListOf()
                variant.trackIngredient  = it.trackIngredient
                variant.setSTrk(it.u)
                variant.setSCtrl(it.c)
                variant.setVName(it.unitString)

                // sfConfig is created only for a positive special price. A null, zero or negative
                // value leaves sfConfig as ItemVariant sets it.
                if ((it.sfSpecialPrice ?: 0.0) > 0) {
                    variant.sfConfig = ItemSfConfigLegacy()
                    variant.sfConfig!!.specialPrice = it.sfSpecialPrice!!
                }

                variant.description = it.sfDescription
                // Each variant must have a non-null id, or the !! throws and the whole conversion
                // fails.
                variants[it.id!!] = variant
            }
            return variants
        }
    }
}

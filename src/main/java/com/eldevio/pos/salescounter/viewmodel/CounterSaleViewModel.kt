package com.eldevio.pos.salescounter.viewmodel

import com.eldevio.pos.app.AppState
import com.eldevio.pos.common.model.Customers
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.ModifiersList
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.common.model.ValueSettings
import com.eldevio.pos.core.models.SaleCharge
import com.eldevio.pos.core.models.SaleDiscount
import com.eldevio.pos.core.models.SaleItemDiscount
import com.eldevio.pos.core.models.SaleItemModifier
import com.eldevio.pos.core.models.SaleItemTax
import com.eldevio.pos.core.models.SaleTax
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The counter's sale, shared by every sell screen. Its lines are the counter's cart,
 * AppState.nestedCache (item id, then variant id, then the line's fields), which the cart screen
 * charges, parks and finishes; its customer is the cart's (AppState.filterText the name, groupKey
 * the number, sortKey the code, tagFilter the email).
 */
@Singleton
class CounterSaleViewModel @Inject constructor() : ChargeViewModel() {

    override fun writeLine(variant: FirestoreVariant, quantity: Double) {
        val itemKey = variant.itemId.ifEmpty { variant.id ?: lineId(variant) }
        val unitKey = variant.id ?: lineId(variant)
        val lines = AppState.nestedCache.getOrPut(itemKey) { HashMap() }
        if (quantity <= 0) {
            lines.remove(unitKey)
            if (lines.isEmpty()) {
                AppState.nestedCache.remove(itemKey)
            }
        } else {
            val item = AppState.itemsById[itemKey]
            // A weighed quantity is a fraction even where the item is sold by the piece.
            val fraction = variant.soldInFraction || item?.f == true || quantity % 1 != 0.0
            val line = HashMap<String, Any>()
            line["uId"] = lineId(variant)
            line["oid"] = itemKey
            line["id"] = unitKey
            line["name"] = item?.name ?: variant.itemName.ifEmpty { variant.unitString ?: "" }
            line["unit"] = variant.unitString ?: ""
            line["price"] = variant.price
            line["c"] = variant.cost ?: 0.0
            line["u"] = variant.u
            line["i"] = variant.i
            line["s"] = variant.s
            if (variant.t > 0) {
                line["t"] = variant.t
            }
            line["ff"] = fraction
            line["q"] = if (fraction) 1 else quantity.toInt()
            line["f"] = if (fraction) quantity else 0.0
            line["ft"] = variant.f
            line["img"] = item?.img ?: variant.getDisplayImage() ?: ""
            line["shape"] = item?.shape ?: variant.itemShape ?: ""
            line["colour"] = item?.colour ?: variant.itemColor ?: ""
            line["modifier"] = variant.modifiers ?: ArrayList<String>()
            line["ingredient"] = variant.ingredientHaspMap
            line["trackingredient"] = variant.trackIngredient
            (item?.catId ?: variant.categoryId.ifEmpty { null })?.let { line["cid"] = it }
            if (item == null || item.instant) {
                line["instant"] = true
            }
            lines[unitKey] = line
        }
        AppState.storeFrontListener?.refreshCart()
    }

    override fun buildSale(): Sale {
        val sale = Sale()
        val state = sale.state
        for ((itemKey, units) in AppState.nestedCache) {
            for ((unitKey, line) in units) {
                val fraction = line["ff"] == true
                val quantity = if (fraction) (line["f"] as? Number)?.toDouble() ?: 0.0
                else (line["q"] as? Number)?.toDouble() ?: 0.0
                val item = saleItem(
                    line["uId"] as? String ?: (itemKey + "_" + unitKey), itemKey, unitKey,
                    line["name"]?.toString() ?: "", line["unit"]?.toString(),
                    (line["price"] as? Number)?.toDouble() ?: 0.0, (line["c"] as? Number)?.toDouble(),
                    quantity, fraction)
                // What the cart's line sheet set, and the line's own tax, under the ids of the cart's line settings.
                val settingId = (line["id"] ?: unitKey).toString() + (line["oid"] ?: itemKey)
                item.sellingPriceOverride = (line["ePrice"] as? Number)?.toDouble()
                item.isGift = line["g"] == "gift"
                item.isFree = line["g"] != null && !item.isGift
                if (line["g"] == null) {
                    (line["modifierList"] as? List<*>)?.filterIsInstance<ModifiersList>()?.forEach {
                        item.modifiers.add(SaleItemModifier().apply { id = it.id ?: ""; name = it.name ?: ""; price = it.price })
                    }
                    val tax = line["t"]?.toString()?.toDoubleOrNull() ?: 0.0
                    if (tax > 0) {
                        item.taxes.add(SaleItemTax().apply { id = settingId + "_tax"; value = tax; isIncludedInPrice = line["i"] == true })
                    }
                }
                line["d"]?.toString()?.toDoubleOrNull()?.let { discount ->
                    // The cart's amount off is the line's; the sale's is a unit's.
                    val percent = line["p"] == true
                    item.discounts.add(SaleItemDiscount().apply {
                        id = settingId + "_discount"; isPercentage = percent; value = if (percent) discount else discount / quantity
                    })
                }
                state.addSaleItem(item)
            }
        }
        // The business's taxes, discounts and fees that apply by themselves, under the keys and names the cart gives them.
        business?.takeIf { AppState.nestedCache.isNotEmpty() }?.let {
            mapOf("tax" to it.tax_setting, "discount" to it.discount_setting, "delivery" to it.delivery_setting,
                "package" to it.package_setting, "service" to it.service_setting, "other" to it.other_setting)
        }?.forEach { (type, settings) ->
            settings?.forEach { (key, entry) ->
                val setting = entry as? Map<*, *>
                val value = (setting?.get("value") as? Number)?.toDouble()
                if (setting?.get("auto") == true && setting["percentage"] != null && setting["name"] != null && value != null
                    && !AppState.valueSettingsById.containsKey(key)) {
                    keep(ValueSettings(true, setting["percentage"] == true, setting["name"].toString(), key, 0.0, type, value, "${setting["id"]}${setting["oid"]}"))
                }
            }
        }
        // The sale's own taxes, discounts and fees; the cart's settings of its lines' ones are skipped.
        for (setting in AppState.valueSettingsById.values) {
            if (setting.r != null && setting.id?.let { it.contains("_tax") || it.contains("_discount") } == true) {
                continue
            }
            when (setting.t) {
                "tax" -> state.taxes.add(SaleTax().apply { id = setting.id; name = setting.name ?: ""; value = setting.a })
                "discount" -> state.discounts.add(SaleDiscount().apply {
                    id = setting.id; name = setting.name ?: ""; isPercentage = setting.isP; value = setting.a
                })
                else -> state.charges.add(SaleCharge().apply {
                    id = setting.id; chargeId = if (setting.t == "package") "packing" else setting.t ?: ""
                    name = setting.name ?: ""; isPercentage = setting.isP; value = setting.a
                })
            }
        }
        state.customerName = AppState.filterText
        state.customerPhoneNumber = AppState.groupKey
        state.customerPhoneCode = AppState.sortKey
        state.customerEmail = AppState.tagFilter
        state.updateTotals()
        return sale
    }

    /**
     * A tax, discount or fee on the whole sale (type as the cart names it: tax, discount, delivery,
     * package, service or other), kept with the cart's own, which its total and the receipt take.
     */
    fun addSetting(id: String, type: String, name: String, value: Double, percent: Boolean) {
        val subtotal = buildSale().state.subtotal
        keep(ValueSettings(false, percent, name, id, if (percent) subtotal * value / 100 else value, type, value, null))
        AppState.storeFrontListener?.refreshCart()
        refresh()
    }

    /** Kept with the cart's settings, listed once, as the cart's own settings list keeps them. */
    private fun keep(setting: ValueSettings) {
        AppState.valueSettingsById[setting.id] = setting
        if (!AppState.pendingKeys.contains(setting.id)) {
            AppState.pendingKeys.add(setting.id)
        }
    }

    /** The customer the sale is for, as the cart and the payment sheet show it. */
    fun setCustomer(customer: Customers) {
        AppState.filterText = customer.name ?: ""
        AppState.groupKey = customer.number ?: ""
        AppState.sortKey = customer.phoneCode ?: ""
        AppState.tagFilter = customer.email ?: ""
        AppState.storeFrontListener?.refreshCart()
        refresh()
    }
}

package com.eldevio.pos.common.extensions

import com.eldevio.pos.app.AppState
import com.eldevio.pos.core.models.SaleState

/**
 * The four kinds of sale charge the counter offers, each under the chargeId it stores on a
 * SaleCharge.
 */
enum class SaleChargeKind(val chargeId: String) {
    DELIVERY("delivery"),
    PACKING("packing"),
    SERVICE("service"),
    OTHER("other")
}

/** A charge of the given kind is on the sale, whatever its amount. */
fun SaleState.hasChargeOfKind(kind: SaleChargeKind): Boolean {
    return charges.any { it.chargeId == kind.chargeId }
}

/** A tax with a rate above zero is on the sale or on one of its lines. */
fun SaleState.isTaxUsed(): Boolean {
    return taxes.any { it.value > 0.0 } || items.any { item -> item.taxes.any { it.value > 0.0 } }
}

/** A discount above zero is on the sale or on one of its lines. */
fun SaleState.isDiscountUsed(): Boolean {
    return discounts.any { it.value > 0.0 } ||
        items.any { item -> item.discounts.any { it.value > 0.0 } }
}

/**
 * Units sold of the lines counted in whole units. Lines sold in fractions are left out, since
 * their quantities are in other measures.
 */
fun SaleState.skuUnitQty(): Int {
    return items.filter { !it.isQtyAFraction }.sumOf { it.quantity }.toInt()
}

/** The quantities of the lines sold in fractions, added up. */
fun SaleState.skuFractionQty(): Double {
    return items.filter { it.isQtyAFraction }.sumOf { it.quantity }
}

/** The item names of the lines, each once, in the order they were added. */
fun SaleState.itemNames(): List<String> {
    return items.map { it.itemName }.filter { it.isNotBlank() }.distinct()
}

/**
 * The names of the lines' categories, each once, from the business's categories loaded in
 * AppState. A category that is not loaded, or has no name, is left out.
 */
fun SaleState.categoryNames(): List<String> {
    return items.mapNotNull { AppState.categoriesById[it.categoryId]?.name }
        .filter { it.isNotBlank() }
        .distinct()
}

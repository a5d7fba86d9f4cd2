package com.eldevio.pos.common.extensions

import com.eldevio.pos.common.model.Invoice

/** The fee kinds a receipt keeps a total of. */
enum class ChargeType {
    PACKING,
    DELIVERY,
    SERVICE,
    OTHER
}

/** The receipt's total of one fee kind, as the receipt stores it. */
fun chargeAmount(invoice: Invoice, type: ChargeType): Double = when (type) {
    ChargeType.PACKING -> invoice.packageFee
    ChargeType.DELIVERY -> invoice.delivery
    ChargeType.SERVICE -> invoice.service
    ChargeType.OTHER -> invoice.custom
}

/** The receipt's tax total. */
fun taxOf(invoice: Invoice): Double = invoice.tax

fun Invoice.taxValue(): Double = tax

/** A customer is on the receipt: an id, a phone number or a name. */
fun Invoice.isCustomerAdded(): Boolean {
    return !userId.isNullOrBlank() || !userNumber.isNullOrBlank() || !userName.isNullOrBlank()
}

/** One of the receipt's lines is an instant item, made at the counter. */
fun Invoice.hasInstantSku(): Boolean {
    return items.orEmpty().any { it["instant"] == true }
}

/**
 * The customer's details differ between the two receipts. A missing value and an empty one are
 * the same; the phone code counts only with a phone number.
 */
fun customerChanged(invoice: Invoice, oldInvoice: Invoice): Boolean {
    return customerDetails(invoice) != customerDetails(oldInvoice)
}

private fun customerDetails(invoice: Invoice): List<String> {
    val number = invoice.userNumber.orEmpty().trim()
    val phone = if (number.isEmpty()) "" else invoice.phoneCode.orEmpty().trim() + number
    return listOf(
        invoice.userId.orEmpty().trim(),
        invoice.userName.orEmpty().trim(),
        phone,
        invoice.userEmail.orEmpty().trim(),
        invoice.userAddress.orEmpty().trim()
    )
}

/** The edited receipt has a line that the old one had not. */
fun skuItemAdded(invoice: Invoice, oldInvoice: Invoice): Boolean {
    return (lineKeys(invoice) - lineKeys(oldInvoice)).isNotEmpty()
}

/** The old receipt had a line that the edited one has not. */
fun skuItemRemoved(invoice: Invoice, oldInvoice: Invoice): Boolean {
    return (lineKeys(oldInvoice) - lineKeys(invoice)).isNotEmpty()
}

/**
 * A line counted in whole units, on both receipts, has more units on the edited one. Added and
 * removed lines are told by skuItemAdded and skuItemRemoved.
 */
fun skuUnitQtyIncreased(invoice: Invoice, oldInvoice: Invoice): Boolean =
    quantityChanged(invoice, oldInvoice, false) { old, new -> new > old }

fun skuUnitQtyDecreased(invoice: Invoice, oldInvoice: Invoice): Boolean =
    quantityChanged(invoice, oldInvoice, false) { old, new -> new < old }

/** The same for the lines sold in fractions. */
fun skuFractionQtyIncreased(invoice: Invoice, oldInvoice: Invoice): Boolean =
    quantityChanged(invoice, oldInvoice, true) { old, new -> new > old }

fun skuFractionQtyDecreased(invoice: Invoice, oldInvoice: Invoice): Boolean =
    quantityChanged(invoice, oldInvoice, true) { old, new -> new < old }

private fun quantityChanged(
    invoice: Invoice,
    oldInvoice: Invoice,
    fraction: Boolean,
    changed: (Double, Double) -> Boolean
): Boolean {
    val old = lineQuantities(oldInvoice, fraction)
    return lineQuantities(invoice, fraction).any { (key, quantity) ->
        old[key]?.let { changed(it, quantity) } == true
    }
}

/**
 * A line is its item and variant ("oid__id"), with the name added for an instant line, as the
 * sale sync keys it; a line without ids goes by its name.
 */
private fun lineKey(line: Map<String, Any?>): String {
    val itemId = line["oid"]
    val variantId = line["id"]
    if (itemId == null || variantId == null) {
        return line["name"]?.toString().orEmpty()
    }
    var key = "${itemId}__${variantId}"
    if (line["instant"] == true && line["name"] != null) {
        key += "__" + line["name"]
    }
    return key
}

private fun lineKeys(invoice: Invoice): Set<String> =
    invoice.items.orEmpty().map { lineKey(it) }.toSet()

/**
 * Quantity by line of the lines sold in fractions (ff true, quantity in f) or of the others
 * (quantity in q); lines under one key add up.
 */
private fun lineQuantities(invoice: Invoice, fraction: Boolean): Map<String, Double> {
    val quantities = HashMap<String, Double>()
    for (line in invoice.items.orEmpty()) {
        if ((line["ff"] == true) != fraction) continue
        val quantity = (line[if (fraction) "f" else "q"] as? Number)?.toDouble() ?: 0.0
        val key = lineKey(line)
        quantities[key] = (quantities[key] ?: 0.0) + quantity
    }
    return quantities
}

package com.eldevio.pos.common.extensions

import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.Items

/**
 * The variant's stock in the measure its item is sold in: the fractional stock f for an item sold
 * in fractions, the whole-unit stock s otherwise.
 */
fun FirestoreVariant.calculateStock(item: Items): Double {
    return if (item.f) f else s.toDouble()
}

package com.eldevio.pos.common.ui.offer

/**
 * What an offer on an item gives: a discount, the item free, or nothing.
 */
enum class OfferType {
    DISCOUNT,
    FREE,
    NONE,
}

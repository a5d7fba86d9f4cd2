/*
 * Describes one line item inside a receipt, stored with mostly short Firestore keys that
 * PropertyName maps onto readable Kotlin names. There is no IgnoreExtraProperties here, so the
 * mapper reports unmatched keys while reading instead of skipping them silently.
 */
package com.eldevio.pos.core.models

import com.google.firebase.firestore.PropertyName

class ReceiptItem {
    /**
     * The item's own key is riId. The stored key id belongs to variantId below, so code that reads
     * raw maps must not take id as this value.
     */
    @get:PropertyName("riId") @set:PropertyName("riId") var id: String = ""
    @get:PropertyName("oid") @set:PropertyName("oid") var itemId: String = ""

    @get:PropertyName("id") @set:PropertyName("id") var variantId: String? = null
    @get:PropertyName("unit") @set:PropertyName("unit") var variantName: String? = null

    /**
     * Quantity is spread over q and f, with ff as a flag beside them; this class stores all three
     * as given and derives none from the others.
     */
    @get:PropertyName("q") @set:PropertyName("q") var quantityUnit: Long? = null
    @get:PropertyName("f") @set:PropertyName("f") var quantityFraction: Double? = null
    @get:PropertyName("ff") @set:PropertyName("ff") var isQtyAFraction: Boolean = false
    @get:PropertyName("name") @set:PropertyName("name") var itemName: String? = null
    @get:PropertyName("i") @set:PropertyName("i") var isInclusiveOfTaxes: Boolean? = null

    @get:PropertyName("price") @set:PropertyName("price") var sellingPrice: Double = 0.0
    /**
     * Unlike the other money values this is kept as a String, paired with the p flag rather than
     * typed as a number.
     */
    @get:PropertyName("d") @set:PropertyName("d") var discountValue: String? = null

    @get:PropertyName("p") @set:PropertyName("p") var isDiscountInPercentage: Boolean? = null

    @get:PropertyName("nPrice") @set:PropertyName("nPrice") var discountAmount: Double? = null

    @get:PropertyName("t") @set:PropertyName("t") var taxRate: Double? = null

    @get:PropertyName("tPrice") @set:PropertyName("tPrice") var taxPrice: Double? = null

    @get:PropertyName("img") @set:PropertyName("img") var imageUrl: String? = null

    @get:PropertyName("s") @set:PropertyName("s") var remainingStockUnit: Long? = null
    @get:PropertyName("ft") @set:PropertyName("ft") var remainingStockFraction: Double? = null

    @get:PropertyName("c") @set:PropertyName("c") var costPrice: Double? = null

    @get:PropertyName("cid") @set:PropertyName("cid") var categoryId: String = ""

    @get:PropertyName("timeAdded") @set:PropertyName("timeAdded") var timeAdded: Long = 0

    @get:PropertyName("baseSellingPrice") @set:PropertyName("baseSellingPrice") var baseSellingPrice: Double? = null
    @get:PropertyName("listPrice") @set:PropertyName("listPrice") var listPrice: Double? = null
    @get:PropertyName("ePrice") @set:PropertyName("ePrice") var sellingPriceOverride: Double? = null
    @get:PropertyName("g") @set:PropertyName("g") var zeroPriceType: String? = null
    @get:PropertyName("u") @set:PropertyName("u") var isTrackStock: Boolean? = null
    @get:PropertyName("colour") @set:PropertyName("colour") var displayColor: String? = null
    @get:PropertyName("shape") @set:PropertyName("shape") var displayShape: String? = null
    /** IDs of the modifier sets this item had enabled */
    @get:PropertyName("modifier") @set:PropertyName("modifier") var enabledModifierSetIds: List<String> = emptyList()
    /**
     * Defaults differ here. A missing modifier key leaves the list above empty, but a missing
     * modifierList or recipe key leaves these null, so callers must null-check them.
     */
    @get:PropertyName("modifierList") @set:PropertyName("modifierList") var modifiers: List<SaleItemModifier>? = null
    @get:PropertyName("recipe") @set:PropertyName("recipe") var recipe: List<RecipeEntry>? = null

    /**
     * Firestore builds each item through this empty constructor and then sets properties by their
     * mapped keys.
     */
    @Suppress("unused") // public Firestore API: no-arg constructor for deserialization
    constructor()
}

/*
 * Represents one line of a sale: from() copies product identity and prices from a ProductVariant,
 * and the line also holds lists of modifiers, discounts and taxes. updateSubTotals derives all
 * computed prices. It strips included taxes from the final selling price, cost and list price,
 * then adds rounded modifier prices and subtracts discounts. Finally it multiplies the unit prices
 * by quantity into rounded amounts, and it also writes amount into each modifier and discount. The
 * derived fields stay stale until updateSubTotals runs again after any change to price, override,
 * quantity, free or gift flags, or the lists.
 */
package com.eldevio.pos.core.models

import com.eldevio.pos.localizer.util.LocaleUtil
import com.eldevio.pos.core.utils.RoundupUtils

class SaleItem: Cloneable {
    var discountedAmount: Double = 0.0
    var baseAmount: Double = 0.0
    var itemAmount: Double = 0.0

    var id: String = ""

    var itemId: String = ""

    var variantId: String = ""

    var categoryId: String = ""

    var itemName: String = ""

    var variantName: String? = null

    var displayColor: String? = ""

    var displayShape: String? = ""

    var imageUrl: String? = null

    var isQtyAFraction: Boolean = false

    var quantity: Double = 0.0

    var listPrice: Double = 0.0

    var costPrice: Double? = null

    var sellingPrice: Double = 0.0

    var modifiers: MutableList<SaleItemModifier> = mutableListOf()

    var isInclusiveOfTaxes: Boolean = false

    var isInstant: Boolean = false

    /** Base selling price before any modifiers are added */
    var baseSellingPrice: Double = 0.0

    /** Re-calculated selling price after adding modifier value */
    var itemSellingPrice: Double = 0.0

    /** Cost price with included taxes removed, before modifiers are added */
    var baseCostPrice: Double? = null

    /** Cost price after adding modifier value, or null when there is no positive cost */
    var itemCostPrice: Double? = null

    /** List price with included taxes removed, before modifiers are added */
    var baseListPrice: Double = 0.0

    /** List price after adding modifier value, or 0 when there is no positive list price */
    var itemListPrice: Double = 0.0

    var isFree = false
    var isGift = false
    var isTrackStock = false

    var sellingPriceOverride: Double? = null

    /**
     * Returns the final selling price for calculations,
     * prioritizing the manual override if it exists.
     */
    fun getFinalSellingPrice(): Double {
        // Free or gift takes precedence over any override, so such lines feed 0 into every
        // subtotal computed from this price.
        if (isFree || isGift) return 0.0
        return sellingPriceOverride ?: sellingPrice
    }


    var enabledModifierSetIds: MutableList<String> = mutableListOf()

    var discountedSellingPrice: Double = 0.0

    var timeAdded: Long = 0

    var isDynamicPrice: Boolean = false

    var preventNegativeStock: Boolean = false

    var remainingStock: Double? = null

    var recipe: List<RecipeEntry>? = null

    var sku: String? = null

    fun getItemTaxSuffix(tax: SaleItemTax, localeUtil: LocaleUtil): String {
        // Only the rate comes from the tax; the name shown is this item's title.
        val valueSuffix = "(" + localeUtil.formatDecimal(tax.value, true) + "%)"
        return "- $title $valueSuffix"
    }

    fun getItemTaxShortDescription(tax: SaleItemTax, localeUtil: LocaleUtil): String {
        val valueSuffix = "(" + localeUtil.formatDecimal(tax.value, true) + "%)"
        return "Tax- $title $valueSuffix"
    }

    var discounts: MutableList<SaleItemDiscount> = mutableListOf()

    var taxes: MutableList<SaleItemTax> = mutableListOf()

    // The stored flag is only written by the setter; reads always derive it from isFree / isGift
    var isZeroPrice: Boolean = false
        get() = isFree || isGift

    /**
     * Only the first discount is reported here, though updateSubTotals applies every discount in
     * the list.
     */
    val discountAmount: Double
        get() = if (!discounts.isEmpty()) discounts[0].amount else 0.0

    val discountValue: Double
        get() = if (!discounts.isEmpty()) discounts[0].value else 0.0

    val isDiscountPercentage: Boolean
        get() = if (!discounts.isEmpty()) discounts[0].isPercentage else false

    /**
     * from() turns a missing variant name into an empty string, so trim leaves just itemName in
     * that case.
     */
    val title: String get() = "$itemName $variantName".trim()
    val displayName: String get() = "$itemName $variantName".trim()

    /**
     * calls [RoundupUtils.round] with appropriate values to update subtotal values of this item.
     * Uses the `finalSellingPrice` for all new calculations.
     */
    fun updateSubTotals(saleSettings: SaleSettings) {
        var baseWithoutTaxes: Double
        var costWithoutTaxes: Double? = this.costPrice
        var listWithoutTaxes: Double = listPrice

        // USE finalSellingPrice as the base for all calculations
        val finalBasePrice = getFinalSellingPrice()
        baseWithoutTaxes = finalBasePrice

        if (taxes.isNotEmpty()) {
            taxes.forEach {
                if (it.isIncludedInPrice) {
                    // Each included tax is removed in turn: price 110 with an included 10% tax
                    // gives 110*100/110 = 100, and a second included tax divides that result again
                    // rather than using a summed rate.
                    baseWithoutTaxes = baseWithoutTaxes * 100 / (it.value + 100)
                    // Cost and list price are stripped only when positive; taxes not included in
                    // the price leave all three values unchanged.
                    if (costWithoutTaxes != null && costWithoutTaxes!! > 0.0) costWithoutTaxes = costWithoutTaxes!! * 100 / (100 + it.value)
                    if (listWithoutTaxes > 0.0) listWithoutTaxes = listWithoutTaxes * 100 / (100 + it.value)
                }
            }
        }

        baseSellingPrice = baseWithoutTaxes
        baseCostPrice = costWithoutTaxes
        baseListPrice = listWithoutTaxes
        var modifierValue = 0.0
        modifiers.forEach {
            // The per-unit modifier price is rounded before summing, while each modifier's amount
            // is rounded from quantity times price, so the two roundings are independent.
            modifierValue += RoundupUtils.round(saleSettings.roundingMode, saleSettings.priceDecimalPrecision, it.price)
            it.amount = RoundupUtils.round(saleSettings.roundingMode, saleSettings.priceDecimalPrecision, quantity * it.price)
        }
        // Modifiers are added after tax stripping, so their prices are treated as tax-exclusive.
        itemSellingPrice = baseWithoutTaxes + modifierValue

        itemCostPrice = if (costWithoutTaxes != null && costWithoutTaxes!! > 0.0) costWithoutTaxes!! + modifierValue else null
        itemListPrice = if (listWithoutTaxes > 0.0) listWithoutTaxes + modifierValue else 0.0

        var adjust = 0.0
        discounts.forEach {
            // Percentage discounts apply to itemSellingPrice, which includes modifiers: 10% of 50
            // gives 5 per unit and an amount of 10 at quantity 2. A fixed value is a per-unit
            // discount. Zero-price lines still get their amount written, as 0.
            val discount = if (isZeroPrice) 0.0 else
                RoundupUtils.round(saleSettings.roundingMode, saleSettings.priceDecimalPrecision, if (it.isPercentage) (it.value * itemSellingPrice / 100) else it.value)
            it.amount = RoundupUtils.round(saleSettings.roundingMode, saleSettings.priceDecimalPrecision, quantity * discount)
            adjust += discount
        }

        // adjust is a sum of individually rounded per-unit discounts.
        discountedSellingPrice = itemSellingPrice - adjust

        // Each amount is rounded once from unit price times quantity, e.g. 4.5 times 3 gives 13.5.
        baseAmount = RoundupUtils.round(saleSettings.roundingMode, saleSettings.priceDecimalPrecision, baseSellingPrice * quantity)
        itemAmount = RoundupUtils.round(saleSettings.roundingMode, saleSettings.priceDecimalPrecision, itemSellingPrice * quantity)
        discountedAmount = RoundupUtils.round(saleSettings.roundingMode, saleSettings.priceDecimalPrecision, discountedSellingPrice * quantity)
    }

    companion object {
        /**
         * The new line starts at quantity 0, so every derived amount stays 0 until quantity is set
         * and updateSubTotals runs.
         */
        fun from(v: ProductVariant): SaleItem {
            val item = SaleItem()
            item.id = v.uId
            item.itemId = v.itemId
            // Throws NullPointerException when the variant has no id.
            item.variantId = v.id!!
            item.categoryId = v.categoryId
            item.itemName = v.itemName
            item.variantName = v.name?: ""
            item.displayColor = v.itemColor
            item.displayShape = v.itemShape
            // Only the first image is used.
            item.imageUrl = if (v.images.isNullOrEmpty()) null else v.images!![0].url
            item.isQtyAFraction = v.soldInFraction
            item.quantity = 0.0
            // The list price falls back to the selling price unless the variant's list price is
            // positive.
            item.listPrice = if (v.mrp != null && v.mrp!! > 0.0) v.mrp!! else v.price
            item.costPrice = v.cost
            item.sellingPrice = v.price
            item.sellingPriceOverride = null
            item.enabledModifierSetIds = v.modifiers?.toMutableList() ?: mutableListOf()
            item.isInclusiveOfTaxes = v.i
            item.isInstant = false
            item.isTrackStock = v.u
            item.preventNegativeStock = v.c
            item.remainingStock = if(v.soldInFraction) v.f else v.s.toDouble()
            item.recipe = v.recipe
            item.sku = v.sku
            item.isDynamicPrice = v.isDynamicPrice
            // A tax entry is added only when the value is above zero, and its isIncludedInPrice
            // matches isInclusiveOfTaxes set above.
            if (v.t > 0.0) {
                item.taxes.add(SaleItemTax().apply {
                    isIncludedInPrice = v.i
                    saleItemId = v.uId
                    value = v.t
                })
            }
            return item
        }
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SaleItem {
        // super.clone is shallow, so the modifiers, discounts and enabledModifierSetIds lists stay
        // shared with the original. Calling updateSubTotals on the copy therefore overwrites the
        // amounts in the original's modifiers and discounts. Only taxes get their own copies.
        val instance = super.clone() as SaleItem
        instance.taxes = instance.taxes.map { tax -> tax.clone() }.toMutableList()
        return instance
    }
}

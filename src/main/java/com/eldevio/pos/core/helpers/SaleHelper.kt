/*
 * Converts between stored receipts and in-memory sales, and builds invoice memos and printable
 * text from sales. receiptToSale rebuilds a Sale from a Receipt. It turns cart entries into
 * SaleItems, reads the short-keyed charge maps back into sale-level charges, taxes and discounts,
 * rebuilds payments, and then lets SaleState recompute its totals. saleToReceipt runs the other
 * way: it flattens items and every discount, tax and charge into one list of maps. getInvoiceMemo
 * matches two states of a sale by id and records item, tax, discount and charge differences as a
 * credit or debit memo. The other public functions format descriptions, size print columns and
 * build rounding settings.
 */
package com.eldevio.pos.core.helpers

import android.content.Context
import com.google.firebase.Timestamp
import com.eldevio.pos.core.TaxTypeRes
import com.eldevio.pos.common.helper.SaleItemChanges
import com.eldevio.pos.common.helper.SaleItemsPrintWidths
import com.eldevio.pos.core.models.Business
import com.eldevio.pos.core.models.ChargeChangeEntry
import com.eldevio.pos.core.models.DiscountChangeEntry
import com.eldevio.pos.core.models.InvoiceMemo
import com.eldevio.pos.core.models.Receipt
import com.eldevio.pos.core.models.ReceiptItem
import com.eldevio.pos.core.models.Sale
import com.eldevio.pos.core.models.SaleCharge
import com.eldevio.pos.core.models.SaleDiscount
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.core.models.SaleItemDiscount
import com.eldevio.pos.core.models.SaleItemModifier
import com.eldevio.pos.core.models.SaleItemTax
import com.eldevio.pos.core.models.SaleNote
import com.eldevio.pos.core.models.SalePayment
import com.eldevio.pos.core.models.SaleSettings
import com.eldevio.pos.core.models.SaleState
import com.eldevio.pos.core.models.SaleTax
import com.eldevio.pos.core.models.TaxChangeEntry
import com.eldevio.pos.localizer.util.FormatOptions
import com.eldevio.pos.core.utils.IdGenerator
import com.eldevio.pos.localizer.util.LocaleUtil
import com.eldevio.pos.localizer.util.QuantityFormatOptions
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

/**
 * Has only companion functions, so callers use SaleHelper.functionName without an instance, and no
 * state is kept between calls.
 */
class SaleHelper {
    companion object {

        /**
         * Maps each stored receipt cart entry to a new SaleItem in the same order. Missing text
         * fields become empty strings, missing flags default to true, and a single tax and a
         * single discount are rebuilt from the flat rate and discount fields. Used only by
         * receiptToSale.
         */
        private fun getCartToSaleItems(cart: List<ReceiptItem>): MutableList<SaleItem> {
            val items = cart.map {
                val item = SaleItem()
                item.itemId = it.itemId
                item.variantId = it.variantId.toString()
                // The sale item id joins the item id and the variant id with a pipe, so itemId
                // "A1" and variantId 3 give "A1|3". getInvoiceMemo matches items across states by
                // this id.
                item.id = "${item.itemId}${'|'}${item.variantId}"
                val id = item.id
                item.costPrice = it.costPrice
                item.sellingPrice = it.sellingPrice
                item.sellingPriceOverride = it.sellingPriceOverride
                item.listPrice = it.listPrice?.toDouble() ?: 0.0
                item.variantName = it.variantName ?: ""
                // Fractional items take their quantity and stock from the fraction fields and fall
                // back to 0.0 when those are null. Whole-unit items use the unit fields instead.
                if (it.isQtyAFraction) {
                    item.quantity = it.quantityFraction ?: 0.0
                    item.remainingStock = it.remainingStockFraction ?: 0.0
                } else {
                    // A whole-unit entry must carry quantityUnit; a null here throws. Only
                    // remaining stock has a 0.0 fallback.
                    item.quantity = it.quantityUnit!!.toDouble()
                    if (it.remainingStockUnit != null) {
                        item.remainingStock = it.remainingStockUnit!!.toDouble()
                    } else {
                        item.remainingStock = 0.0
                    }
                }
                item.itemName = it.itemName ?: ""
                item.imageUrl = it.imageUrl
                item.displayShape = it.displayShape
                item.displayColor = it.displayColor ?: ""
                item.isTrackStock = it.isTrackStock ?: true
                item.variantId = it.variantId.toString()
                // This must be set before the tax below is built, because the tax copies this flag
                // into isIncludedInPrice.
                item.isInclusiveOfTaxes = it.isInclusiveOfTaxes ?: true
                // A tax is created only for a rate above zero, so a null or 0.0 rate leaves the
                // item's default tax list in place.
                if ((it.taxRate ?: 0.0) > 0.0) {
                    val tax = SaleItemTax()
                    tax.value = it.taxRate!!
                    tax.isIncludedInPrice = item.isInclusiveOfTaxes
                    tax.saleItemId = id
                    item.taxes = mutableListOf(tax)
                }
                item.timeAdded = it.timeAdded

                // The discount value is stored on the receipt as text;
                // getReceiptItemsFromSaleItems writes it with toString. A value of zero or less
                // adds no discount, and a positive value requires isDiscountInPercentage to be
                // non-null.
                if (it.discountValue != null) {
                    val discountValue = it.discountValue!!.toDouble()
                    if (discountValue > 0.0) {
                        val discount = SaleItemDiscount()
                        discount.value = discountValue
                        discount.isPercentage = it.isDiscountInPercentage!!
                        item.discounts = mutableListOf(discount)
                    }
                }

                item.isQtyAFraction = it.isQtyAFraction
                // A null list of enabled modifier set ids becomes an empty mutable list, so later
                // code can add to it.
                item.enabledModifierSetIds = (it.enabledModifierSetIds as MutableList<String>?)
                        ?: mutableListOf<String>()
                if (it.modifiers != null) {
                    val modifiersArr = mutableListOf<SaleItemModifier>()
                    // stored receipt modifiers arrive as plain maps
                    for (map in it.modifiers as List<HashMap<String, Any?>>) {
                        val modifier = SaleItemModifier()
                        modifier.id = map["id"].toString()
                        modifier.name = (map["name"]?.toString()) ?: ""
                        modifier.price = map["price"]?.toString()?.toDouble() ?: 0.0
                        modifiersArr.add(modifier)
                    }
                    item.modifiers = modifiersArr
                }
                item.categoryId = it.categoryId ?: ""

                // Only the exact strings "free" and "gift" set a flag. Any other value leaves both
                // isFree and isGift unchanged.
                if (it.zeroPriceType != null) {
                    if (it.zeroPriceType == "free") {
                        item.isFree = true
                    } else if (it.zeroPriceType == "gift") {
                        item.isGift = true
                    }
                }
                item
            }.toMutableList()
            return items
        }

        /**
         * Builds the signed charge difference between an old entry and a new one, with the sign
         * chosen so the amount reads as an increase on a debit note and as a decrease on a credit
         * note. At least one argument must be non-null; with both null it throws. Returns null
         * when both exist with equal amounts.
         */
        private fun getChargeChangeEntry(entry: SaleCharge?, inventoryEntry: SaleCharge?, isDebitNote: Boolean): ChargeChangeEntry? {
            if (entry == null) {
                val chargeChangeEntry = ChargeChangeEntry()
                chargeChangeEntry.id = inventoryEntry!!.id
                chargeChangeEntry.chargeId = inventoryEntry!!.chargeId
                chargeChangeEntry.name = inventoryEntry!!.name
                // The charge exists only in the new state. A new charge of 30 gives +30 on a debit
                // note and -30 on a credit note.
                chargeChangeEntry.amount = if (isDebitNote) inventoryEntry!!.amount else -1 * inventoryEntry!!.amount
                return chargeChangeEntry
            }
            if (inventoryEntry == null) {
                val chargeChangeEntry = ChargeChangeEntry()
                chargeChangeEntry.id = entry.id
                chargeChangeEntry.chargeId = entry.chargeId
                chargeChangeEntry.name = entry.name
                chargeChangeEntry.amount = if (isDebitNote) -1 * entry.amount else entry.amount
                return chargeChangeEntry
            }
            // Amounts are compared with exact double equality, so a tiny rounding difference still
            // produces an entry.
            if (inventoryEntry.amount == entry.amount) {
                return null
            }
            // Both exist with different amounts. Old 50 and new 20 give 50 - 20 = 30 on a credit
            // note; old 20 and new 50 give 50 - 20 = 30 on a debit note.
            val chargeChangeEntry = ChargeChangeEntry()
            chargeChangeEntry.id = inventoryEntry.id
            chargeChangeEntry.chargeId = inventoryEntry.chargeId
            chargeChangeEntry.name = inventoryEntry.name
            chargeChangeEntry.amount = if (isDebitNote) inventoryEntry.amount - entry.amount else entry.amount - inventoryEntry.amount
            return chargeChangeEntry

        }

        /**
         * Same sign rules as getChargeChangeEntry, applied to sale-level discounts. entry is the
         * old discount and inventoryEntry is the new one; at least one must be non-null.
         */
        private fun getDiscountChangeEntry(entry: SaleDiscount?, inventoryEntry: SaleDiscount?, isDebitNote: Boolean): DiscountChangeEntry? {
            if (entry == null) {
                val discountChangeEntry = DiscountChangeEntry()
                discountChangeEntry.id = inventoryEntry!!.id
                discountChangeEntry.name = inventoryEntry!!.name
                discountChangeEntry.amount = if (isDebitNote) inventoryEntry!!.amount else -1 * inventoryEntry!!.amount
                return discountChangeEntry
            }
            if (inventoryEntry == null) {
                val discountChangeEntry = DiscountChangeEntry()
                discountChangeEntry.id = entry.id
                discountChangeEntry.name = entry.name
                discountChangeEntry.amount = if (isDebitNote) -1 * entry.amount else entry.amount
                return discountChangeEntry
            }

            if (inventoryEntry.amount == entry.amount) {
                return null
            }
            val discountChangeEntry = DiscountChangeEntry()
            discountChangeEntry.id = inventoryEntry.id
            discountChangeEntry.name = inventoryEntry.name
            discountChangeEntry.amount = if (isDebitNote) inventoryEntry.amount - entry.amount else entry.amount - inventoryEntry.amount
            return discountChangeEntry
        }

        /**
         * Compares an item's old version (entry) with its new version (inventoryEntry).
         * itemQuantityAdded is new minus old quantity: an item only in the new state gives +new
         * quantity, and an item only in the old state gives -old quantity. Returns null when
         * nothing relevant changed.
         */
        private fun getItemChanges(entry: SaleItem?, inventoryEntry: SaleItem?): SaleItemChanges? {
            val changes = SaleItemChanges()
            if (entry == null) {
                changes.itemQuantityAdded = inventoryEntry!!.quantity
                return changes
            }
            if (inventoryEntry == null) {
                changes.itemQuantityAdded = -1 * entry.quantity
                return changes
            }
            // A change in zero-price status, title, discounted selling price or taxes cannot be
            // shown as a quantity difference. The item is flagged to be reset, and getInvoiceMemo
            // then lists both versions in full.
            if (entry.isZeroPrice != inventoryEntry.isZeroPrice ||
                    entry.title != inventoryEntry.title ||
                    entry.discountedSellingPrice != inventoryEntry.discountedSellingPrice ||
                    hasItemTaxChanged(entry, inventoryEntry)) {
                changes.shouldResetItem = true
                return changes
            }
            // Exact double comparison; equal quantities with no reset condition mean no memo line
            // for this item.
            if (entry.quantity == inventoryEntry.quantity) {
                return null
            }
            // For example, old quantity 5 and new quantity 3 give 3 - 5 = -2.
            changes.itemQuantityAdded = inventoryEntry.quantity - entry.quantity
            return changes
        }

        /**
         * Builds the receipt's charge maps from the sale's item discounts, sale discounts,
         * item taxes, sale taxes and custom charges.
         * Keys: "a" value, "v" amount, "t" type of charge, "p" whether the value is a percentage,
         * "r" the variant id of an item level entry.
         */
        private fun getReceiptChargesFromSale(sale: Sale, localeUtil: LocaleUtil): MutableList<Map<String, Any?>> {
            // Entries are appended in a fixed order: item discounts, sale discounts, item taxes,
            // sale taxes, then custom charges. Only item-level entries carry "r", and the receipt
            // readers use its absence to pick out sale-level discounts and taxes.
            val receiptChargesArr = mutableListOf<Map<String, Any?>>()
            // discounts for individual items
            for (item in sale.state.items) {
                for (discount in item.discounts) {
                    val discountMap = hashMapOf<String, Any?>()
                    discountMap["a"] = discount.value
                    discountMap["v"] = discount.amount
                    discountMap["t"] = "discount"
                    // Item discounts get a readable "name" built by getSaleItemDiscountDescription
                    // but no "chargeName". That is why getSaleDiscountsFromReceipt would not find
                    // a raw name for them.
                    discountMap["name"] = getSaleItemDiscountDescription(localeUtil, discount, item)
                    discountMap["p"] = discount.isPercentage
                    discountMap["r"] = item.variantId
                    receiptChargesArr.add(discountMap)
                }
            }
            // for the entire bill
            for (discount in sale.state.discounts) {
                val discountMap = hashMapOf<String, Any?>()
                discountMap["a"] = discount.value
                discountMap["v"] = discount.amount
                discountMap["t"] = "discount"
                // Sale discounts carry both the formatted description in "name" and the raw
                // discount name in "chargeName". The percentage description refers to the sale's
                // current subtotal.
                discountMap["name"] = getSaleDiscountDescription(localeUtil, discount, sale.state.subtotal)
                discountMap["chargeName"] = discount.name
                discountMap["p"] = discount.isPercentage
                receiptChargesArr.add(discountMap)

            }
            // taxes for individual items
            for (item in sale.state.items) {
                for (tax in item.taxes) {
                    val taxMap = hashMapOf<String, Any?>()
                    val df = DecimalFormat("0.#", DecimalFormatSymbols(Locale.US))
                    taxMap["a"] = tax.value
                    taxMap["v"] = tax.amount
                    taxMap["t"] = "tax"
                    taxMap["chargeName"] = tax.name
                    // Taxes are always written as percentages; "a" holds the rate and "v" the
                    // computed amount.
                    taxMap["p"] = true
                    taxMap["r"] = item.variantId
                    receiptChargesArr.add(taxMap)
                }
            }
            // for the entire bill
            for (tax in sale.state.taxes) {
                val taxMap = hashMapOf<String, Any?>()
                taxMap["a"] = tax.value
                taxMap["v"] = tax.amount
                taxMap["t"] = "tax"
                taxMap["chargeName"] = tax.name
                taxMap["p"] = true
                // Only sale-level taxes record taxType. getSaleTaxesFromReceipt falls back to
                // "tax" when the key is missing.
                taxMap["taxType"] = tax.taxType
                receiptChargesArr.add(taxMap)

            }
            // custom sale charges
            for (charge in sale.state.charges) {
                val chargeMap = hashMapOf<String, Any?>()
                chargeMap["a"] = charge.value
                chargeMap["v"] = charge.amount
                // The charge id becomes the type. getSaleChargesFromReceipt reads back only
                // "delivery", "packing", "service" and "other", so charges with any other id are
                // not restored by receiptToSale.
                chargeMap["t"] = charge.chargeId
                chargeMap["chargeName"] = charge.name
                chargeMap["p"] = charge.isPercentage
                receiptChargesArr.add(chargeMap)

            }
            return receiptChargesArr
        }

        /**
         * creates a list of receipt items from a list of sale items
         */
        private fun getReceiptItemsFromSaleItems(saleItems: List<SaleItem>): MutableList<ReceiptItem> {
            // Reverse of getCartToSaleItems. Only the first tax and the first discount of each
            // item fit the receipt's flat fields; any further ones are not carried on the receipt
            // item.
            val items = saleItems.map {
                val receiptItem = ReceiptItem()
                receiptItem.id = it.id
                receiptItem.itemId = it.itemId
                receiptItem.variantId = it.variantId
                receiptItem.costPrice = it.costPrice
                receiptItem.sellingPrice = it.sellingPrice
                receiptItem.sellingPriceOverride = it.sellingPriceOverride
                receiptItem.variantName = it.variantName
                receiptItem.isQtyAFraction = it.isQtyAFraction
                if (it.isQtyAFraction) {
                    receiptItem.quantityFraction = it.quantity
                    receiptItem.remainingStockFraction = it.remainingStock
                } else {
                    // For whole-unit items the quantity is truncated to a Long, so 2.7 would be
                    // stored as 2.
                    receiptItem.quantityUnit = it.quantity.toLong()
                    receiptItem.remainingStockUnit = it.remainingStock?.toLong()
                }
                receiptItem.itemName = it.itemName
                receiptItem.imageUrl = it.imageUrl
                receiptItem.displayShape = it.displayShape
                receiptItem.displayColor = it.displayColor
                receiptItem.isTrackStock = it.isTrackStock
                receiptItem.variantId = it.variantId
                receiptItem.isInclusiveOfTaxes = it.isInclusiveOfTaxes

                if (it.taxes.isNotEmpty()) {
                    receiptItem.taxRate = it.taxes[0].value
                    // taxPrice is the tax per unit: a tax amount of 18 over a quantity of 3 gives
                    // 6. A zero quantity makes the double division yield NaN or Infinity rather
                    // than throw.
                    receiptItem.taxPrice = it.taxes[0].amount / it.quantity
                }

                receiptItem.enabledModifierSetIds = it.enabledModifierSetIds
                receiptItem.modifiers = it.modifiers
                receiptItem.categoryId = it.categoryId
                receiptItem.listPrice = it.listPrice
                if (it.discounts.isNotEmpty()) {
                    receiptItem.discountValue = it.discounts[0].value.toString()
                    receiptItem.isDiscountInPercentage = it.discounts[0].isPercentage
                    receiptItem.discountAmount = it.discountedAmount
                }

                receiptItem.baseSellingPrice = it.baseSellingPrice

                // A zero-price item that is not free is recorded as "gift". getCartToSaleItems
                // reverses this mapping.
                if (it.isZeroPrice) {
                    receiptItem.zeroPriceType = if (it.isFree) {
                        "free"
                    } else "gift"
                }
                receiptItem.recipe = it.recipe
                receiptItem.timeAdded = it.timeAdded
                return@map receiptItem
            }.toMutableList()
            return items
        }

        /**
         * creates a list of SaleCharge from a receipt charges
         */
        private fun getSaleChargesFromReceipt(receipt: Receipt): MutableList<SaleCharge> {
            // Returns an empty list when the receipt has no charges or a null charge list.
            // Otherwise it returns one SaleCharge per custom charge map, in receipt order.
            val saleCharges = mutableListOf<SaleCharge>()
            val chargesArr = receipt.charges
            if (!chargesArr.isNullOrEmpty()) {
                for (charge in chargesArr) {
                    val chargeDescriptor = charge["t"].toString()
                    // Only these four type strings count as custom charges; discount and tax maps,
                    // and charges of any other type, are skipped.
                    if (chargeDescriptor == "delivery" ||
                            chargeDescriptor == "packing" ||
                            chargeDescriptor == "service" ||
                            chargeDescriptor == "other") {
                        val saleCharge = SaleCharge()
                        // The receipt map has no id, so each restored charge gets a new id.
                        // getInvoiceMemo matches charges by id, so a charge restored in two
                        // separate conversions will not match itself.
                        saleCharge.id = IdGenerator.generateId()
                        saleCharge.name = charge["chargeName"].toString()
                        saleCharge.value = charge["a"].toString().toDouble()
                        saleCharge.amount = charge["v"].toString().toDouble()
                        saleCharge.chargeId = chargeDescriptor
                        // A missing "p" means a flat amount. toBoolean is true only for "true",
                        // ignoring case.
                        saleCharge.isPercentage = charge["p"]?.toString()?.toBoolean() ?: false
                        saleCharges.add(saleCharge)
                    }
                }
            }
            return saleCharges
        }

        /**
         * Restores sale-level discounts only; maps with an "r" key belong to single items and are
         * skipped. Ids are newly generated for the same reason as for charges.
         */
        private fun getSaleDiscountsFromReceipt(receipt: Receipt): MutableList<SaleDiscount> {
            val saleDiscounts = mutableListOf<SaleDiscount>()
            val chargesArr = receipt.charges
            if (!chargesArr.isNullOrEmpty()) {
                for (charge in chargesArr) {
                    // Both conditions are needed, because item discounts share the "discount" type
                    // with sale discounts.
                    if (charge["r"] == null && charge["t"].toString() == "discount") {
                        val saleDiscount = SaleDiscount()
                        saleDiscount.id = IdGenerator.generateId()
                        saleDiscount.name = charge["chargeName"].toString()
                        saleDiscount.value = charge["a"].toString().toDouble()
                        saleDiscount.amount = charge["v"].toString().toDouble()
                        saleDiscount.isPercentage = charge["p"]?.toString()?.toBoolean() ?: false
                        saleDiscounts.add(saleDiscount)
                    }

                }
            }
            return saleDiscounts
        }

        /**
         * Restores sale-level taxes from maps of type "tax" that have no "r" key, with new ids. A
         * missing name becomes "" and a missing taxType becomes "tax".
         */
        private fun getSaleTaxesFromReceipt(receipt: Receipt): MutableList<SaleTax> {
            val saleTaxes = mutableListOf<SaleTax>()
            val chargesArr = receipt.charges
            if (!chargesArr.isNullOrEmpty()) {
                for (charge in chargesArr) {
                    if (charge["r"] == null && charge["t"].toString() == "tax") {
                        val saleTax = SaleTax()
                        saleTax.id = IdGenerator.generateId()
                        saleTax.name = charge["chargeName"]?.toString() ?: ""
                        saleTax.value = charge["a"].toString().toDouble()
                        saleTax.amount = charge["v"].toString().toDouble()
                        saleTax.taxType = (charge["taxType"] ?: "tax").toString()
                        saleTaxes.add(saleTax)
                    }

                }
            }
            return saleTaxes
        }


        /**
         * Same sign rules as getChargeChangeEntry, applied to sale-level taxes, and the tax type
         * is copied into the entry. Old 12 and new 18 give 6 on a debit note.
         */
        private fun getTaxChangeEntry(entry: SaleTax?, inventoryEntry: SaleTax?, isDebitNote: Boolean): TaxChangeEntry? {
            if (entry == null) {
                val taxChangeEntry = TaxChangeEntry()
                taxChangeEntry.id = inventoryEntry!!.id
                taxChangeEntry.name = inventoryEntry.name
                taxChangeEntry.taxType = inventoryEntry.taxType
                taxChangeEntry.amount = if (isDebitNote) inventoryEntry!!.amount else -1 * inventoryEntry!!.amount
                return taxChangeEntry
            }
            if (inventoryEntry == null) {
                val taxChangeEntry = TaxChangeEntry()
                taxChangeEntry.id = entry.id
                taxChangeEntry.name = entry.name
                taxChangeEntry.taxType = entry.taxType
                taxChangeEntry.amount = if (isDebitNote) -1 * entry.amount else entry.amount
                return taxChangeEntry
            }

            if (inventoryEntry.amount == entry.amount) {
                return null
            }
            val taxChangeEntry = TaxChangeEntry()
            taxChangeEntry.id = inventoryEntry.id
            taxChangeEntry.name = inventoryEntry.name
            taxChangeEntry.taxType = inventoryEntry.taxType
            taxChangeEntry.amount = if (isDebitNote) inventoryEntry.amount - entry.amount else entry.amount - inventoryEntry.amount
            return taxChangeEntry
        }

        /**
         * Builds a memo of what changed between an invoiced state and its replacement. The
         * direction is chosen by comparing totals, and every item, tax, discount and charge
         * difference is recorded. The state objects are only read; changed items are cloned before
         * their quantity is set.
         */
        @Throws(CloneNotSupportedException::class)
        fun getInvoiceMemo(oldState: SaleState, newState: SaleState): InvoiceMemo {
            // Totals are compared with exact double equality, and an unchanged total is rejected
            // with IllegalStateException instead of producing an empty memo.
            if (oldState.totalAmount == newState.totalAmount) {
                throw IllegalStateException("Invoice amount is same. Please return this invoice and create a new Invoice")
            }
            val invoiceMemo = InvoiceMemo()
            invoiceMemo.id = IdGenerator.generateId()
            invoiceMemo.createdClientTs = System.currentTimeMillis()
            invoiceMemo.previousSaleStateId = oldState.id
            invoiceMemo.saleStateId = newState.id
            val isCreditNote: Boolean
            // A lower new total makes a credit memo; a higher one makes a debit memo. For example,
            // 100 falling to 80 gives "credit".
            if (oldState.totalAmount > newState.totalAmount) {
                invoiceMemo.memoType = "credit"
                isCreditNote = true
            } else {
                invoiceMemo.memoType = "debit"
                isCreditNote = false
            }
            // item based computation
            for (item: SaleItem in oldState.items) {
                // First pass over old items: each is matched by id to its new version. A null
                // match means the item was removed.
                val dbItem: SaleItem? = newState.items.find { x -> x.id == item.id }
                val itemChange: SaleItemChanges? = getItemChanges(item, dbItem)
                if (itemChange != null) {
                    // On a reset, both versions go into the memo. A credit memo puts the new
                    // version in itemsRemoved and the old one in itemsAdded; a debit memo does the
                    // opposite.
                    if (itemChange.shouldResetItem) {
                        if (isCreditNote) {
                            invoiceMemo.itemsRemoved.add(dbItem!!)
                            invoiceMemo.itemsAdded.add(item)
                        } else {
                            invoiceMemo.itemsRemoved.add(item)
                            invoiceMemo.itemsAdded.add(dbItem!!)
                        }
                    } else {
                        // A quantity increase is cloned from the new version with quantity equal
                        // to the increase. For example, 2 rising to 4 gives a copy with quantity
                        // 2, placed in itemsRemoved on a credit memo and in itemsAdded on a debit
                        // memo.
                        if (itemChange.itemQuantityAdded > 0.0) {
                            val cpItem = (dbItem!!).clone()
                            cpItem.quantity = itemChange.itemQuantityAdded
                            // Subtotals of the copy are recomputed with default SaleSettings, not
                            // with the sale's own settings.
                            cpItem.updateSubTotals(SaleSettings())
                            if (isCreditNote) {
                                invoiceMemo.itemsRemoved.add(cpItem)
                            } else {
                                invoiceMemo.itemsAdded.add(cpItem)
                            }
                        } else if (itemChange.itemQuantityAdded < 0.0) {
                            // For a decrease or a removal, the copy comes from the new version if
                            // there is one, otherwise from the old item. Its quantity is the
                            // positive size of the drop: 5 falling to 3 gives 2.
                            val cpItem = (dbItem ?: item).clone()
                            cpItem.quantity = -1 * itemChange.itemQuantityAdded
                            cpItem.updateSubTotals(SaleSettings())
                            if (isCreditNote) {
                                invoiceMemo.itemsAdded.add(cpItem)
                            } else {
                                invoiceMemo.itemsRemoved.add(cpItem)
                            }
                        }
                    }
                }
            }

            // Second pass: only items absent from the old state are handled here.
            // getItemChanges(null, item) returns their full quantity, so the copy keeps the
            // quantity it was added with.
            for (item: SaleItem in newState.items) {
                val oldItem: SaleItem? = oldState.items.find { x -> x.id == item.id }
                if (oldItem == null) {
                    val itemChange: SaleItemChanges? = getItemChanges(null, item)
                    val cpItem = item.clone()
                    cpItem.quantity = itemChange!!.itemQuantityAdded
                    if (isCreditNote) {
                        invoiceMemo.itemsRemoved.add(cpItem)
                    } else {
                        invoiceMemo.itemsAdded.add(cpItem)
                    }

                }
            }
            // end of item based computation


            // tax based computation

            val changes: MutableList<TaxChangeEntry> = mutableListOf()
            for (tax in oldState.taxes) {
                val dbTax = newState.taxes.find { x -> x.id == tax.id }
                // The entry helpers take a debit flag, so the credit flag is inverted here. Taxes
                // found only in the new state are added by the next loop, because this loop sees
                // only old ids.
                val change: TaxChangeEntry? = getTaxChangeEntry(tax, dbTax, !isCreditNote)
                if (change != null) {
                    changes.add(change)
                }
            }
            for (tax in newState.taxes) {
                val oldTax = oldState.taxes.find { x -> x.id == tax.id }
                if (oldTax == null) {
                    val change: TaxChangeEntry? = getTaxChangeEntry(null, tax, !isCreditNote)
                    // The non-null assertion holds because getTaxChangeEntry returns null only
                    // when both taxes exist.
                    changes.add(change!!)
                }
            }
            invoiceMemo.taxChangeEntries = changes
            // end of tax based computation
            // discount based computation
            val discountChanges: MutableList<DiscountChangeEntry> = mutableListOf()
            // Discounts follow the same two passes as taxes: changed or removed discounts first,
            // then discounts that exist only in the new state.
            for (discount in oldState.discounts) {
                val dbDiscount = newState.discounts.find { x -> x.id == discount.id }
                val change: DiscountChangeEntry? = getDiscountChangeEntry(discount, dbDiscount, !isCreditNote)
                if (change != null) {
                    discountChanges.add(change)
                }
            }
            for (discount in newState.discounts) {
                val oldDiscount = oldState.discounts.find { x -> x.id == discount.id }
                if (oldDiscount == null) {
                    val change: DiscountChangeEntry? = getDiscountChangeEntry(null, discount, !isCreditNote)
                    discountChanges.add(change!!)
                }
            }
            invoiceMemo.discountChangeEntries = discountChanges
            // discount based computation end

            // charge based computation
            val chargeChanges: MutableList<ChargeChangeEntry> = mutableListOf()
            // Charges use the same two passes, keyed by the SaleCharge id rather than by chargeId.
            for (charge in oldState.charges) {
                val dbCharge = newState.charges.find { x -> x.id == charge.id }
                val change: ChargeChangeEntry? = getChargeChangeEntry(charge, dbCharge, !isCreditNote)
                if (change != null) {
                    chargeChanges.add(change)
                }
            }
            for (charge in newState.charges) {
                val oldCharge = oldState.charges.find { x -> x.id == charge.id }
                if (oldCharge == null) {
                    val change: ChargeChangeEntry? = getChargeChangeEntry(null, charge, !isCreditNote)
                    chargeChanges.add(change!!)
                }
            }
            invoiceMemo.chargeChangeEntries = chargeChanges
            // charge based computation end

            // subtotals and total
            if (isCreditNote) {
                // Differences are taken in the memo's direction, so total is always positive.
                // Subtotal can still come out negative when it moved the other way from the total.
                invoiceMemo.subtotal = oldState.subtotal - newState.subtotal
                invoiceMemo.total = oldState.totalAmount - newState.totalAmount
            } else {
                invoiceMemo.subtotal = newState.subtotal - oldState.subtotal
                invoiceMemo.total = newState.totalAmount - oldState.totalAmount
            }

            return invoiceMemo
        }

        /**
         * Uses the charge name, or the chargeId when the name is blank, followed by the formatted
         * value in parentheses. Percentages are formatted as a quantity with a percent sign; flat
         * amounts are formatted as money with FormatOptions(true, true).
         */
        fun getSaleChargeDescription(charge: SaleCharge, localeUtil: LocaleUtil, context: Context): String {
            val cName = charge.name.ifBlank {
                charge.chargeId
            }
            var suffix: String = if (charge.isPercentage) {
                " (" + localeUtil.formatQuantity(charge.value) + "%)"
            } else {
                " (" + localeUtil.formatMoney(charge.value, FormatOptions(true, true)) + ")"
            }
            val chargeDesc: String = cName + suffix
            return chargeDesc
        }

        /**
         * Names a sale discount, falling back to "discount" when the name is blank. For a
         * percentage, the text also shows the subtotal it applies to, which the caller passes in.
         */
        fun getSaleDiscountDescription(localeUtil: LocaleUtil, discount: SaleDiscount, subtotal: Double): String {
            val dName = discount.name.ifBlank {
                "discount"
            }
            var percStr = if (discount.isPercentage) {
                " (${localeUtil.formatPercent(discount.value, true)}% of ${localeUtil.formatMoney(subtotal)})"
            } else {
                " (${localeUtil.formatMoney(discount.value, FormatOptions.default())})"
            }
            return (dName + percStr)
        }

        /**
         * Item discount text takes the form "name - item title (value)", with the value shown as a
         * percent or as money.
         */
        fun getSaleItemDiscountDescription(localeUtil: LocaleUtil, discount: SaleItemDiscount, item: SaleItem): String {
            val dName = discount.name.ifBlank {
                "discount"
            }
            var percStr = if (discount.isPercentage) {
                "(${localeUtil.formatPercent(discount.value, true)}%)"
            } else {
                "(${localeUtil.formatMoney(discount.value, FormatOptions(true, true))})"
            }
            return "${dName} - ${item.title} ${percStr}"
        }

        /**
         * The tax name falls back to the tax type. The text shows the item title, the rate and the
         * tax's own taxable amount.
         */
        fun getSaleItemTaxDescription(item: SaleItem, tax: SaleItemTax, localeUtil: LocaleUtil, context: Context): String {
            var tName = tax.name.ifBlank {
                tax.taxType
            }
            var desc = "${item.title} (${localeUtil.formatPercent(tax.value, true)}% of ${localeUtil.formatMoney(tax.taxableAmount)})"
            return "${tName} - ${desc}"
        }

        /**
         * Computes the column widths for printing the sale's items: the title width fits
         * 80% of the item titles, the other columns fit their largest formatted value.
         */
        fun getSaleItemsPrintWidths(sale: Sale, localeUtil: LocaleUtil): SaleItemsPrintWidths {
            // Items are sorted by title length from shortest to longest, so the 80% position can
            // be read by index. An empty sale returns default widths before any indexing.
            var items: List<SaleItem> = sale.state.items.sortedBy { it.title.length }
            if (items.isEmpty()) {
                return SaleItemsPrintWidths()
            }
            // Index of the 80th percentile title: 10 items give ceil(8.0) - 1 = 7, 3 items give
            // ceil(2.4) - 1 = 2 (the longest), and 1 item gives 0.
            val indexOf80P = ceil(items.size * 0.8).toInt() - 1
            val titleSize = items[indexOf80P].title.length

            var maxListPrice = 0.0
            var maxAmount = 0.0
            var maxRate = 0.0
            var maxQtySize = 0
            // Prices and amounts are tracked as raw maximums and formatted once. Quantity widths
            // are measured per item because the formatted length depends on each item's decimal
            // setting. Maximums start at zero, so negative values never widen a column.
            items.forEach {
                if (maxListPrice < it.listPrice) {
                    maxListPrice = it.listPrice
                }
                // showDecimals is set to the inverse of the item's isQtyAFraction flag.
                val qtySize = localeUtil.formatQuantity(it.quantity, QuantityFormatOptions().apply { showDecimals = !it.isQtyAFraction }).length
                if (maxQtySize < qtySize) {
                    maxQtySize = qtySize
                }
                if (maxAmount < it.baseAmount) {
                    maxAmount = it.baseAmount
                }
                if (maxRate < it.baseSellingPrice) {
                    maxRate = it.baseSellingPrice
                }
            }
            val widths = SaleItemsPrintWidths()
            widths.titleSize = titleSize
            // Widths are measured without the currency symbol and without forced decimals,
            // matching how these columns are formatted here.
            widths.listPriceSize = localeUtil.formatMoney(maxListPrice, FormatOptions().apply {
                showSymbol = false
                forceDecimals = false
            }).length
            widths.amountSize = localeUtil.formatMoney(maxAmount, FormatOptions().apply {
                showSymbol = false
                forceDecimals = false
            }).length
            widths.rateSize = localeUtil.formatMoney(maxRate, FormatOptions().apply {
                showSymbol = false
                forceDecimals = false
            }).length
            widths.qtySize = maxQtySize
            return widths
        }

        /**
         * The business roundOff flag turns on both roundingEnabled and roundingAlways. Rounding
         * uses a step of 1.0 in "standard" mode and is not limited to cash payments.
         */
        fun getSaleSettings(moneyPrecisionPlaces: Int, business: Business): SaleSettings {
            var saleSettings = SaleSettings()
            saleSettings.priceDecimalPrecision = moneyPrecisionPlaces
            saleSettings.roundingEnabled = business.roundOff
            saleSettings.roundingAlways = business.roundOff
            saleSettings.roundingOnCash = false
            saleSettings.roundingStepSize = 1.0
            saleSettings.roundingMode = "standard"
            return saleSettings
        }

        /**
         * Returns "name - " followed by the text that starts with a space, giving the rate and the
         * taxable subtotal passed in. The tax type is used when the name is blank.
         */
        fun getSaleTaxDescription(
                tax: SaleTax,
                taxableSubtotal: Double, localeUtil: LocaleUtil, context: Context): String {
            val tName = tax.name.ifBlank {
                tax.taxType
            }
            val taxDesc = " (${localeUtil.formatPercent(tax.value, true)}% of ${localeUtil.formatMoney(taxableSubtotal, FormatOptions.default())})"

            return "$tName - $taxDesc"
        }

        /**
         * Matches only the exact lowercase ids "vat", "tax" and "gst". Any other id returns null,
         * which callers must handle.
         */
        fun getStringResourceFromTaxType(taxId: String): Int? {
            return when (taxId) {
                "vat" -> TaxTypeRes.vat
                "tax" -> TaxTypeRes.tax
                "gst" -> TaxTypeRes.gst
                else -> null
            }
        }

        /**
         * Reports whether an item's taxes differ between two versions, by comparing tax ids and
         * rates but not amounts. getItemChanges uses a true result to reset the item in the memo.
         */
        fun hasItemTaxChanged(old: SaleItem, new: SaleItem): Boolean {
            // When the old version is tax-inclusive, this always returns false, whatever the new
            // version's taxes are.
            if (old.isInclusiveOfTaxes) {
                return false
            }

            if (old.taxes.size != new.taxes.size) {
                return true
            }

            // Each old tax must exist in the new list by id with an equal rate.
            for (tax in old.taxes) {
                val new = new.taxes.find { x -> x.id == tax.id }
                if (new == null) {
                    return true
                } else if (new.value != tax.value) {
                    return true
                }
            }

            // Each new tax must also exist in the old list, which catches ids present only on the
            // new side.
            for (tax in new.taxes) {
                val old = old.taxes.find { x -> x.id == tax.id }
                if (old == null) {
                    return true
                }
            }
            return false
        }

        /**
         * Builds a Sale and a new SaleState from a stored receipt. Client and server timestamps
         * both come from the receipt's cAt and uAt, and a missing timestamp becomes 0. The receipt
         * must have items. updateTotals runs last, after items, payments, charges, taxes and
         * discounts are all in place.
         */
        fun receiptToSale(receipt: Receipt, localeUtil: LocaleUtil, business: Business): Sale {
            val sale = Sale()
            // The receipt's sale id is kept when it is present, so the same sale keeps its
            // identity. The state id is always new.
            sale.id = receipt.saleId ?: IdGenerator.generateId()
            sale.invoiceId = receipt.oId
            sale.createdClientTs = receipt.cAt?.toDate()?.time ?: 0L
            sale.updatedClientTs = receipt.uAt?.toDate()?.time ?: 0L
            sale.createdServerTs = receipt.cAt?.toDate()?.time ?: 0L
            sale.updatedServerTs = receipt.uAt?.toDate()?.time ?: 0L
            sale.createdByUserId = receipt.by ?: ""
            val state = SaleState()
            // Settings are built before the items, from the locale's money precision and the
            // business rounding flag.
            state.saleSettings = getSaleSettings(localeUtil.precisionPlaces(), business)
            state.items = getCartToSaleItems(receipt.items!!).toMutableList()
            state.id = IdGenerator.generateId()
            state.bill = receipt.bill ?: ""
            state.createdByUserId = receipt.by ?: ""
            state.cashierEmail = receipt.byE ?: ""
            state.cashierName = receipt.byN ?: ""
            state.currencySymbol = receipt.currency ?: ""
            state.createdClientTs = receipt.cAt?.toDate()?.time ?: 0L
            state.updatedClientTs = receipt.uAt?.toDate()?.time ?: 0L
            state.createdServerTs = receipt.cAt?.toDate()?.time ?: 0L
            state.updatedServerTs = receipt.uAt?.toDate()?.time ?: 0L
            // payments
            if (!receipt.payments.isNullOrEmpty()) {
                // Payments come from the stored payment list when it has entries. Otherwise a
                // non-split receipt gets one payment from its mode, received amount and total, and
                // mode must be non-null. A split receipt gets one payment per split map.
                state.payments = receipt.payments!!
            } else if (!receipt.isSplitBoolean) {
                val payment = SalePayment()
                payment.modeId = receipt.mode!!
                payment.tenderedAmount = receipt.mReceived
                payment.amount = receipt.total
                payment.id = IdGenerator.generateId()
                payment.description = receipt.mode!!
                state.payments = mutableListOf(payment)
            } else {
                // Split maps use "m" for the mode and "a" for the amount. A missing amount throws
                // NumberFormatException.
                for (map: Map<String, Any?> in receipt.split!!) {
                    val payment = SalePayment()
                    payment.modeId = map["m"].toString()
                    payment.amount = map["a"].toString().toDouble()
                    // Only the exact mode "Cash" records a tendered amount, set equal to the paid
                    // amount.
                    if (payment.modeId == "Cash") {
                        payment.tenderedAmount = payment.amount
                    }
                    payment.id = IdGenerator.generateId()
                    payment.description = payment.modeId
                    state.payments.add(payment)
                }
            }
            state.subtotal = receipt.subtotal
            state.totalAmount = receipt.total
            state.totalQuantity = receipt.unitCount

            // Only custom charges, sale-level taxes and sale-level discounts are restored here;
            // item-level ones were already rebuilt inside the items.
            state.charges = getSaleChargesFromReceipt(receipt)
            state.taxes = getSaleTaxesFromReceipt(receipt)
            state.discounts = getSaleDiscountsFromReceipt(receipt)
            state.edited = receipt.edited
            // A note is created only for non-blank text, and it is timestamped with the receipt's
            // creation time.
            if (!receipt.note.isNullOrBlank()) {
                val note = SaleNote()
                note.value = receipt.note ?: ""
                note.addedClientTs = receipt.cAt?.toDate()?.time ?: 0L
                state.saleNote = note
            }
            // customers
            state.customerId = receipt.userId
            state.customerName = receipt.userName
            state.customerPhoneNumber = receipt.userNumber
            state.customerPhoneCode = receipt.phoneCode
            state.customerEmail = receipt.userEmail
            state.customerAddress = receipt.userAddress

            // tables
            state.tableName = receipt.tableNumber
            state.tableId = receipt.tableId
            state.tableOrderStatus = receipt.status

            state.version = receipt.v

            // server fields
            if (receipt.ts != null) {
                // The sync timestamp is copied only when present, so a missing one leaves the
                // state's default.
                state.syncTsFirestore = receipt.ts
            }
            // The state must be attached before the updates below, because they run on sale.state.
            sale.state = state
            // manual updates
            sale.invoiceNumber = receipt.bill ?: ""
            sale.createdByUserId = receipt.by ?: ""
            sale.createdClientTs = receipt.cAt?.toDate()?.time ?: 0L
            sale.updatedClientTs = receipt.uAt?.toDate()?.time ?: 0L
            sale.createdServerTs = receipt.cAt?.toDate()?.time ?: 0L
            sale.updatedServerTs = receipt.uAt?.toDate()?.time ?: 0L
            sale.version = "2020-01-01"
            if (receipt.ts != null) {
                sale.syncTsFirestore = receipt.ts
            }
            // The customer id is updated before totals are recomputed from the restored state.
            sale.state.updateCustomerId()
            sale.state.updateTotals()
            return sale
        }

        /**
         * Exposed as a static method for Java callers. Builds a receipt from the sale's current
         * state. Items are flattened by getReceiptItemsFromSaleItems, and every discount, tax and
         * charge becomes a map from getReceiptChargesFromSale.
         */
        @JvmStatic
        fun saleToReceipt(sale: Sale, localeUtil: LocaleUtil): Receipt {
            // The sale must have at least one payment; an empty list throws. The first payment's
            // mode becomes the receipt mode.
            val mode = sale.state.payments[0].modeId
            val receipt = Receipt()
            receipt.oId = sale.invoiceId
            receipt.items = getReceiptItemsFromSaleItems(sale.state.items)
            receipt.bill = sale.state.bill
            receipt.saleId = sale.id
            receipt.by = sale.state.createdByUserId
            receipt.byE = sale.state.cashierEmail
            receipt.byN = sale.state.cashierName
            // Timestamps are converted from epoch milliseconds. receiptToSale reads cAt and uAt
            // back the same way.
            receipt.cAt = Timestamp(Date(sale.state.createdClientTs))
            receipt.uAt = Timestamp(Date(sale.state.updatedClientTs))
            receipt.createdServerTs = sale.state.createdServerTs
            receipt.updatedServerTs = sale.state.updatedServerTs
            // The receipt is marked as credit only when the first payment's mode is exactly
            // "Credit".
            receipt.credit = sale.state.payments[0].modeId == "Credit"
            receipt.currency = sale.state.currencySymbol
            receipt.itemCount = sale.state.itemsCount
            receipt.mode = mode
            receipt.mReceived = sale.state.cashReceivedAmount
            receipt.subtotal = sale.state.subtotal
            receipt.total = sale.state.totalAmount
            receipt.unitCount = sale.state.totalQuantity
            // The date key is formatted as year, month and day digits with no separators, in the
            // device's default time zone.
            receipt.date = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(sale.state.createdClientTs))
            receipt.charges = getReceiptChargesFromSale(sale, localeUtil)

            receipt.isOnline = false
            // Receipts written here are never marked as split, since all payments travel in the
            // payments list, which receiptToSale reads first when it is non-empty.
            receipt.isSplitBoolean = false
            receipt.edited = sale.state.edited
            receipt.note = sale.state.firstNote
            receipt.phoneCode = sale.state.customerPhoneCode
            // Missing customer details are stored as empty strings rather than null.
            receipt.userName = sale.state.customerName ?: ""
            receipt.userNumber = sale.state.customerPhoneNumber ?: ""
            receipt.userAddress = sale.state.customerAddress ?: ""
            receipt.userEmail = sale.state.customerEmail ?: ""
            receipt.userId = sale.state.customerId
            receipt.profit = sale.state.profit
            receipt.discount = sale.state.discount
            receipt.tax = sale.state.totalTaxAmount
            receipt.tableNumber = sale.state.tableName
            receipt.tableId = sale.state.tableId
            receipt.payments = sale.state.payments
            receipt.status = sale.state.tableOrderStatus
            receipt.v = sale.state.version
            return receipt
        }
    }
}

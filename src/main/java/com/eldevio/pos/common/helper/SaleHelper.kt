/*
 * Converts sales between two shapes: stored Invoice records, whose items and charges are
 * string-keyed maps, and Sale objects holding a SaleState with typed items, payments, taxes,
 * discounts and charges. receiptToSale and parkToSale parse those maps through private readers,
 * and saleToReceipt writes them back with the same keys, so a key renamed on one side must change
 * on the other. getInvoiceMemo and compareStateAndAddActivity each compare an earlier and a later
 * SaleState and emit the difference, as a credit or debit memo or as stock activity records. The
 * rest builds description strings, print widths and resource lookups, reading stock from the
 * shared StateValue.allItemsMap.
 */
package com.eldevio.pos.common.helper

import android.content.Context
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.eldevio.pos.common.R
import com.eldevio.pos.core.models.ChargeChangeEntry
import com.eldevio.pos.common.model.DiscountChangeEntry
import com.eldevio.pos.common.model.Invoice
import com.eldevio.pos.common.model.InvoiceMemo
import com.eldevio.pos.common.model.ItemActivity
import com.eldevio.pos.common.model.ModifiersList
import com.eldevio.pos.common.model.ParkedSale
import com.eldevio.pos.core.models.RecipeEntry
import com.eldevio.pos.common.model.Sale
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
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.localizer.util.LocaleUtil
import com.eldevio.pos.localizer.util.FormatOptions
import com.eldevio.pos.localizer.util.QuantityFormatOptions
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class SaleHelper {
    companion object {
        /**
         * Rebuilds an editable Sale from a stored receipt. receipt.items must be non-null, since
         * the !! throws otherwise. The cAt and uAt timestamps become epoch milliseconds, and a
         * missing one gives 0. The same value goes into both the client and the server fields, on
         * the Sale and on its state. Stored totals are copied first and updateTotals runs last, so
         * it works on the fully populated state.
         */
        fun receiptToSale(receipt: Invoice, localeUtil: LocaleUtil): Sale {
            val sale = Sale()
            // A receipt with no linked saleId still gets a Sale id, taken from Reff.getNewId().
            sale.id = receipt.saleId ?: Reff.getNewId()
            sale.invoiceId = receipt.oId
            sale.createdClientTs = receipt.cAt?.toDate()?.time ?: 0L
            sale.updatedClientTs = receipt.uAt?.toDate()?.time ?: 0L
            sale.createdServerTs = receipt.cAt?.toDate()?.time ?: 0L
            sale.updatedServerTs = receipt.uAt?.toDate()?.time ?: 0L
            sale.createdByUserId = receipt.by ?: ""
            sale.printData = receipt.printData ?: arrayListOf()
            sale.closedByStaffName = receipt.closedByStaffName ?: ""
            sale.closedByStaffId = receipt.closedByStaffId ?: ""
            sale.posEvents = receipt.posEvents

            val state = SaleState()
            // Sale settings are chosen by the current locale code, not read from the receipt.
            state.saleSettings = Common.getSaleSettings(localeUtil.localeCode)

            state.items = getCartToSaleItems(receipt.items!!).toMutableList()

            // The state gets its own id, separate from sale.id; getInvoiceMemo records these state
            // ids as previousSaleStateId and saleStateId.
            state.id = Reff.getNewId()

            state.bill = receipt.bill ?: ""
            state.createdByUserId = receipt.by ?: ""
            state.cashierEmail = receipt.byE ?: ""
            state.cashierName = receipt.byN ?: ""
            state.currencySymbol = receipt.currency ?: ""

            state.createdClientTs = receipt.cAt?.toDate()?.time ?: 0L
            state.updatedClientTs = receipt.uAt?.toDate()?.time ?: 0L
            state.createdServerTs = receipt.cAt?.toDate()?.time ?: 0L
            state.updatedServerTs = receipt.uAt?.toDate()?.time ?: 0L

            // Payments come from one of three sources. A non-empty payments list is used as it is.
            // A receipt that is not split gets one payment from mode, mReceived and total. A split
            // receipt gets one payment per entry of split.
            if (receipt.payments?.isNotEmpty() == true) {
                state.payments = receipt.payments!!
            } else if (!receipt.isSplitBoolean) {
                val salePayment = SalePayment()
                salePayment.modeId = receipt.mode ?: ""
                salePayment.tenderedAmount = receipt.mReceived
                salePayment.amount = receipt.total

                salePayment.id = Reff.getNewId()
                salePayment.description = receipt.mode ?: ""

                state.payments = mutableListOf(salePayment)
            } else {
                val splitList = receipt.split
                for (map in splitList!!) {
                    val salePayment = SalePayment()
                    salePayment.modeId = map["m"].toString()
                    salePayment.amount = map["a"].toString().toDouble()

                    if (salePayment.modeId == "Cash") {
                        salePayment.tenderedAmount = salePayment.amount
                    }

                    salePayment.id = Reff.getNewId()
                    salePayment.description = salePayment.modeId
                    // Split payments are appended to the state's existing payments list rather
                    // than replacing it.
                    state.payments.add(salePayment)
                }
            }
            state.subtotal = receipt.subtotal
            state.totalAmount = receipt.total
            state.totalQuantity = receipt.unitCount
            // All three lists are read from receipt.charges. Each reader keeps only entries whose
            // "t" key matches its own kind, and the tax and discount readers also skip entries
            // tagged with "r".
            state.charges = getSaleChargesFromReceipt(receipt)
            state.taxes = getSaleTaxesFromReceipt(receipt)
            state.discounts = getSaleDiscountsFromReceipt(receipt)

            state.edited = receipt.e

            // A null or blank note leaves saleNote untouched. Otherwise the note's added time is
            // the receipt's creation time.
            if (receipt.note != null && receipt.note!!.isNotBlank()) {
                val saleNote = SaleNote()
                saleNote.value = receipt.note ?: ""
                saleNote.addedClientTs = receipt.cAt?.toDate()?.time ?: 0L
                state.saleNote = saleNote
            }

            state.customerId = receipt.userId
            state.customerName = receipt.userName
            state.customerPhoneNumber = receipt.userNumber
            state.customerPhoneCode = receipt.phoneCode
            state.customerEmail = receipt.userEmail
            state.customerAddress = receipt.userAddress

            state.tableName = receipt.tableNumber
            state.tableId = receipt.tableId
            state.tableOrderStatus = receipt.status

            state.version = receipt.v

            // ts is copied only when present, so the state keeps its default otherwise.
            if (receipt.ts != null) {
                state.syncTsFirestore = receipt.ts
            }

            sale.state = state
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

            // The state is attached to the Sale before these calls, so the customer id and the
            // totals are refreshed on the state the Sale actually holds.
            sale.state.updateCustomerId()
            sale.state.updateTotals()

            return sale
        }

        /**
         * Rebuilds a Sale from a parked cart. The cart is a map of maps: each outer entry holds an
         * inner map of item maps, and all inner values are flattened into one list. Example: {a:
         * {1: m1, 2: m2}, b: {3: m3}} yields [m1, m2, m3], in map iteration order.
         */
        fun parkToSale(parkedSale: ParkedSale, localeUtil: LocaleUtil): Sale {
            val items = mutableListOf<Map<String, Any?>>()
            for (keyEntry in parkedSale.cart) {
                val itemMap = keyEntry.value
                for (entry in itemMap) {
                    items.add(entry.value)
                }
            }
            val saleItems: List<SaleItem> = getCartToSaleItems(items)

            // Unlike receiptToSale, no payments, cashier or state timestamps are set here; only
            // customer details and sale-level adjustments are copied.
            val state = SaleState()

            state.id = Reff.getNewId()
            // The parked id becomes both invoiceId and parkId.
            state.invoiceId = parkedSale.id

            state.syncTsFirestore = parkedSale.ts

            state.saleSettings = Common.getSaleSettings(localeUtil.localeCode)
            state.customerName = parkedSale.uName
            state.customerPhoneNumber = parkedSale.uNumber
            state.customerPhoneCode = parkedSale.uPcode
            state.customerEmail = parkedSale.uEmail
            state.customerAddress = parkedSale.customerAddress

            state.discounts = parkedSale.discounts
            state.charges = parkedSale.charges
            state.taxes = parkedSale.taxes

            val sale = Sale()
            sale.id = Reff.getNewId()
            sale.invoiceId = parkedSale.id
            sale.parkId = parkedSale.id
            sale.parkedNote = parkedSale.note

            sale.syncTsFirestore = parkedSale.ts

            // Creation time is taken from parkedSale.date. It is 0 when the date is null or its
            // Date conversion is null, and the server creation time below follows the same rule.
            sale.createdClientTs = if (parkedSale.date != null) {
                if (parkedSale.date!!.toDate() != null) parkedSale.date!!.toDate()!!.time else 0L
            } else {
                0L
            }

            sale.createdServerTs = if (parkedSale.date != null) {
                if (parkedSale.date!!.toDate() != null) parkedSale.date!!.toDate()!!.time else 0L
            } else {
                0L
            }

            sale.state = state
            // Lines with zero or negative quantity are dropped. The rest go through addSaleItem
            // one at a time, not by direct assignment to state.items, before the totals are
            // recomputed.
            saleItems.filter { it.quantity > 0.0 }.forEach {
                sale.state.addSaleItem(it)
            }

            sale.state.updateTotals()

            return sale
        }

        /**
         * Only saleId is set; every other Invoice field keeps its default.
         */
        fun saleToInvoice(sale: Sale): Invoice {
            val invoice = Invoice()
            invoice.saleId = sale.id
            return invoice
        }

        /**
         * Writes a Sale back into the stored receipt shape read by receiptToSale. The mode is the
         * first payment's modeId, or null with no payments. credit becomes true only when that
         * first mode is the literal "Credit", and it is left at its default when there are no
         * payments.
         */
        @JvmStatic
        fun saleToReceipt(
            sale: Sale,
            context: Context,
            localeUtil: LocaleUtil
        ): Invoice {
            val mode = if (sale.state.payments.size > 0) sale.state.payments[0].modeId else null

            val invoice = Invoice()

            invoice.oId = sale.invoiceId
            // Items are written as maps with the same keys getCartToSaleItems reads.
            invoice.items = getReceiptItemsFromSaleItems(sale.state.items)
            invoice.bill = sale.state.bill
            invoice.by = sale.state.createdByUserId
            invoice.byE = sale.state.cashierEmail
            invoice.byN = sale.state.cashierName

            // Client timestamps become Firestore Timestamps, so a state time of 0 becomes the
            // epoch rather than a missing value.
            invoice.cAt = Timestamp(Date(sale.state.createdClientTs))
            invoice.uAt = Timestamp(Date(sale.state.updatedClientTs))
            invoice.createdServerTs = sale.state.createdServerTs
            invoice.updatedServerTs = sale.state.updatedServerTs

            if (sale.state.payments.size > 0) {
                invoice.credit = sale.state.payments[0].modeId == "Credit"
            }

            invoice.currency = sale.state.currencySymbol
            invoice.itemCount = sale.state.itemsCount
            invoice.mode = mode

            invoice.mReceived = sale.state.cashReceivedAmount

            invoice.subtotal = sale.state.subtotal
            invoice.total =sale.state.totalAmount
            invoice.unitCount = sale.state.totalQuantity

            // yyyyMMdd in US locale digits, from createdServerTs, rendered in the device's default
            // time zone.
            invoice.date = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(sale.state.createdServerTs))

            // Item and sale discounts, taxes and charges are all flattened into this one list of
            // maps.
            invoice.charges = getReceiptChargesFromSale(sale, context, localeUtil)
            invoice.online = false

            // With split fixed to false, a reload through receiptToSale takes the payments list
            // when it is non-empty, and otherwise builds a single payment.
            invoice.isSplitBoolean = false
            invoice.e = sale.state.edited

            // Only the first note of the state is stored.
            invoice.note = sale.state.firstNote

            invoice.phoneCode = sale.state.customerPhoneCode
            invoice.userName = sale.state.customerName ?: ""
            invoice.userNumber = sale.state.customerPhoneNumber ?: ""
            invoice.userAddress = sale.state.customerAddress ?: ""
            invoice.userEmail = sale.state.customerEmail ?: ""
            invoice.userId = sale.state.customerId

            invoice.profit = sale.state.profit
            invoice.discount = sale.state.discount
            invoice.tax = sale.state.totalTaxAmount

            invoice.tableNumber = sale.state.tableName
            invoice.tableId = sale.state.tableId

            invoice.payments = sale.state.payments
            invoice.status = sale.state.tableOrderStatus

            invoice.v = sale.state.version

            invoice.printData = sale.printData

            invoice.closedByStaffId = sale.closedByStaffId
            invoice.closedByStaffName = sale.closedByStaffName

            invoice.posEvents = sale.posEvents

            return invoice
        }

        /**
         * Builds a memo from previous state a to new state b. Equal totals throw
         * IllegalStateException. A lower new total makes a credit memo and a higher one a debit
         * memo, and the direction flips which list each change lands in. Example: item X drops
         * from 5 to 3 as the total falls from 100 to 60; that is a credit memo, getItemChanges
         * gives -2, and a clone of X with quantity 2 goes to itemsAdded.
         */
        fun getInvoiceMemo(
            a: SaleState,
            b: SaleState
        ): InvoiceMemo {
            if (a.totalAmount == b.totalAmount) {
                throw IllegalStateException("Invoice amount is same. Please return this invoice and create a new Invoice")
            }

            val invoiceMemo = InvoiceMemo()
            invoiceMemo.id = Reff.getNewId()
            invoiceMemo.createdClientTs = System.currentTimeMillis()
            invoiceMemo.previousSaleStateId = a.id
            invoiceMemo.saleStateId = b.id

            val isCreditNote: Boolean
            if (a.totalAmount > b.totalAmount) {
                isCreditNote = true
                invoiceMemo.memoType = "credit"
            } else {
                isCreditNote = false
                invoiceMemo.memoType = "debit"
            }

            for (oldItem in a.items) {
                val newItem = b.items.find { it.id == oldItem.id }
                // A null result means the item exists in both states with the same quantity and no
                // reset, so there is nothing to record.
                val itemChanges = getItemChanges(oldItem, newItem) ?: continue

                // shouldResetItem is only set when both items exist, so newItem is non-null here.
                // The whole old line and the whole new line are swapped in, placed by the memo
                // direction.
                if (itemChanges.shouldResetItem) {
                    if (isCreditNote) {
                        invoiceMemo.itemsRemoved.add(newItem!!)
                        invoiceMemo.itemsAdded.add(oldItem)
                    } else {
                        invoiceMemo.itemsRemoved.add(oldItem)
                        invoiceMemo.itemsAdded.add(newItem!!)
                    }
                } else if (itemChanges.itemQuantityAdded > 0.0) {
                    // The clone takes only the quantity difference, and its subtotals are
                    // recomputed with default SaleSettings rather than the state's settings.
                    val newMemoItem = newItem!!.clone()
                    newMemoItem.quantity = itemChanges.itemQuantityAdded
                    newMemoItem.updateSubTotals(SaleSettings())

                    if (isCreditNote) {
                        invoiceMemo.itemsRemoved.add(newMemoItem)
                    } else {
                        invoiceMemo.itemsAdded.add(newMemoItem)
                    }
                } else if (itemChanges.itemQuantityAdded < 0.0) {
                    // When the item was removed from b, newItem is null and the old line is
                    // cloned. The negative difference is flipped to a positive quantity.
                    val newMemoItem = (newItem ?: oldItem).clone()
                    newMemoItem.quantity = -1 * itemChanges.itemQuantityAdded
                    newMemoItem.updateSubTotals(SaleSettings())

                    if (isCreditNote) {
                        invoiceMemo.itemsAdded.add(newMemoItem)
                    } else {
                        invoiceMemo.itemsRemoved.add(newMemoItem)
                    }
                }
            }

            // Items found only in b carry their full new quantity, because getItemChanges with no
            // old item returns newItem.quantity.
            for (newItem in b.items) {
                val oldItem = a.items.find { it.id == newItem.id }
                if (oldItem == null) {
                    val itemChanges = getItemChanges(null, newItem)!!

                    val itemToAdd = newItem.clone()
                    itemToAdd.quantity = itemChanges.itemQuantityAdded

                    if (isCreditNote) {
                        invoiceMemo.itemsRemoved.add(itemToAdd)
                    } else {
                        invoiceMemo.itemsAdded.add(itemToAdd)
                    }
                }
            }

            // addNewTax is true for a debit memo, so entries read new minus old. A credit memo
            // reads old minus new, which keeps amounts positive in the memo's direction. Example:
            // a tax going from 10 to 12 gives +2 on a debit memo.
            val taxChangeEntries = mutableListOf<TaxChangeEntry>()
            for (oldTax in a.taxes) {
                val newTax = b.taxes.find { it.id == oldTax.id }
                val taxChangeEntry = getTaxChangeEntry(oldTax, newTax, !isCreditNote)
                if (taxChangeEntry != null) {
                    taxChangeEntries.add(taxChangeEntry)
                }
            }
            for (newTax in b.taxes) {
                val oldTax = a.taxes.find { it.id == newTax.id }
                if (oldTax == null) {
                    val noOldTax: SaleTax? = null
                    // With no old tax, getTaxChangeEntry always returns an entry, so the !! holds.
                    val taxChangeEntry = getTaxChangeEntry(noOldTax, newTax, !isCreditNote)!!
                    taxChangeEntries.add(taxChangeEntry)
                }
            }
            invoiceMemo.taxChangeEntries = taxChangeEntries

            // Discounts follow the same matching by id and the same sign rule as taxes.
            val discountChangeEntries = mutableListOf<DiscountChangeEntry>()
            for (oldDiscount in a.discounts) {
                val newDiscount = b.discounts.find { it.id == oldDiscount.id }
                val discountChangeEntry = getDiscountChangeEntry(oldDiscount, newDiscount, !isCreditNote)
                if (discountChangeEntry != null) {
                    discountChangeEntries.add(discountChangeEntry)
                }
            }
            for (newDiscount in b.discounts) {
                val oldDiscount = a.discounts.find { it.id == newDiscount.id }
                if (oldDiscount == null) {
                    val noOldDiscount: SaleDiscount? = null
                    val discountChangeEntry = getDiscountChangeEntry(noOldDiscount, newDiscount, !isCreditNote)!!
                    discountChangeEntries.add(discountChangeEntry)
                }
            }
            invoiceMemo.discountChangeEntries = discountChangeEntries

            // Charges follow the same matching by id and the same sign rule as taxes.
            val chargeChangeEntries = mutableListOf<ChargeChangeEntry>()
            for (oldCharge in a.charges) {
                val newCharge = b.charges.find { it.id == oldCharge.id }
                val chargeChangeEntry = getChargeChangeEntry(oldCharge, newCharge, !isCreditNote)
                if (chargeChangeEntry != null) {
                    chargeChangeEntries.add(chargeChangeEntry)
                }
            }
            for (newCharge in b.charges) {
                val oldCharge = a.charges.find { it.id == newCharge.id }
                if (oldCharge == null) {
                    val noOldCharge: SaleCharge? = null
                    val chargeChangeEntry = getChargeChangeEntry(noOldCharge, newCharge, !isCreditNote)!!
                    chargeChangeEntries.add(chargeChangeEntry)
                }
            }
            invoiceMemo.chargeChangeEntries = chargeChangeEntries

            // Both branches give a positive difference. Example: a total of 100 going to 60 gives
            // a credit total of 40, and 60 going to 100 gives a debit total of 40.
            if (isCreditNote) {
                invoiceMemo.subtotal = a.subtotal - b.subtotal
                invoiceMemo.total = a.totalAmount - b.totalAmount
            } else {
                invoiceMemo.subtotal = b.subtotal - a.subtotal
                invoiceMemo.total = b.totalAmount - a.totalAmount
            }

            return invoiceMemo
        }

        /**
         * Emits one ItemActivity per stock-tracked line whose quantity changed between the two
         * states, including lines removed entirely. The change is previous minus current, so a
         * positive value means stock goes back. Example: previous 5 and current 3 give 2, and a
         * new line of 4 gives -4. Each activity is created with type "add". remainingStock is
         * overwritten on items of both states, so the caller's SaleState objects are changed.
         */
        fun compareStateAndAddActivity(
            prevState: SaleState,
            currState: SaleState,
            invoiceId: String,
            invoiceNumber: String,
            deviceId: String
        ): List<ItemActivity> {
            val activities = mutableListOf<ItemActivity>()
            // Previous items keyed by line id; if two lines share an id, the last one wins.
            val beforeItemsMap: MutableMap<String, SaleItem> = mutableMapOf()

            // Refresh remaining stock from the cached catalogue before comparing quantities
            for (item in prevState.items) {
                // This first pass refreshes every previous item, tracked or not. Fractional
                // catalogue items read from fractions and the others from stocks, both keyed by
                // variant id. A missing entry keeps the item's own stock, and on the unit path a
                // null stock becomes 0.0.
                val firestoreItem = StateValue.allItemsMap.get(item.itemId)
                if (firestoreItem != null) {
                    if (firestoreItem.f) {
                        val newStock = firestoreItem.fractions[item.variantId]
                        item.remainingStock =
                            if (newStock != null) newStock.toString().toDouble() else item.remainingStock
                    } else {
                        val newStock = firestoreItem.stocks[item.variantId]
                        item.remainingStock =
                            if (newStock != null) newStock.toString().toDouble() else if (item.remainingStock != null) item.remainingStock else 0.0
                    }
                }
                beforeItemsMap.put(item.id, item)
            }

            // Only tracked lines in the current state produce activities here; lines removed from
            // it are handled in the last pass.
            for (item in currState.items) {
                if (item.isTrackStock) {
                    val firestoreItem = StateValue.allItemsMap.get(item.itemId)
                    if (firestoreItem != null) {
                        if (firestoreItem.f) {
                            val newStock = firestoreItem.fractions[item.variantId]
                            item.remainingStock =
                                if (newStock != null) newStock.toString().toDouble() else item.remainingStock
                        } else {
                            val newStock = firestoreItem.stocks[item.variantId]
                            item.remainingStock =
                                if (newStock != null) newStock.toString().toDouble() else item.remainingStock
                        }
                    }

                    // Example for the fractional path: previous 1.5, current 0.5 and stock 10.0
                    // give qtyAdded 1.0 and newStock 11.0. A line new in this state uses 0.0 as
                    // its previous quantity.
                    if (item.isQtyAFraction) {
                        val oldStock = if (item.remainingStock != null) item.remainingStock!! else 0.0
                        val qty = if (beforeItemsMap.get(item.id) != null) {
                            beforeItemsMap.get(item.id)!!.quantity
                        } else {
                            0.0
                        }

                        val qtyAdded = qty - item.quantity
                        val newStock = oldStock + qtyAdded
                        // Equal quantities produce no activity. The check only comes after the
                        // deltas are computed, and nothing before it has side effects beyond the
                        // stock refresh.
                        if (item.quantity == qty) {
                            continue
                        }
                        val itemActivity = getActivityFraction(oldStock, newStock, qtyAdded, item.variantId,
                            "add", item.itemId, invoiceId, invoiceNumber, deviceId)
                        activities.add(itemActivity)
                    } else {
                        // Unit lines truncate with toInt, so 2.9 counts as 2. Example: prev 5 and
                        // now 3 give qtyAdded 2, and a new line of 4 gives -4. newStock is
                        // oldStock + qtyAdded, as on the fractional path.
                        val oldStock = if (item.remainingStock != null) item.remainingStock!!.toInt() else 0
                        val qty = if (beforeItemsMap.get(item.id) != null) {
                            beforeItemsMap.get(item.id)!!.quantity.toInt()
                        } else {
                            0.0.toInt()
                        }

                        var qtyAdded = qty - item.quantity.toInt()
                        val newStock = oldStock + qtyAdded
                        if (item.quantity.toInt() != qty) {
                            val itemActivity = getActivityUnit(oldStock, newStock,
                                qtyAdded, item.variantId, "add", item.itemId, invoiceId,
                                invoiceNumber, deviceId)
                            activities.add(itemActivity)
                        }
                    }
                }
            }

            // Items present before but removed from the current state
            for (item in prevState.items) {
                if (item.isTrackStock) {
                    val firestoreItem = StateValue.allItemsMap.get(item.itemId)
                    if (firestoreItem != null) {
                        if (firestoreItem.f) {
                            val newStock = firestoreItem.fractions[item.variantId]
                            item.remainingStock =
                                if (newStock != null) newStock.toString().toDouble() else item.remainingStock
                        } else {
                            val newStock = firestoreItem.stocks[item.variantId]
                            item.remainingStock =
                                if (newStock != null) newStock.toString().toDouble() else item.remainingStock
                        }
                    }

                    // Matching is by line id across every current item, tracked or not.
                    var found = false
                    for (newItem in currState.items) {
                        if (newItem.id == item.id) {
                            found = true
                            continue
                        }
                    }

                    if (!found) {
                        if (item.isQtyAFraction) {
                            val oldStock = if (item.remainingStock != null) item.remainingStock!! else 0.0
                            val qty = if (beforeItemsMap.get(item.id) != null) {
                                beforeItemsMap.get(item.id)!!.quantity
                            } else {
                                0.0
                            }

                            val itemActivity = getActivityFraction(oldStock, oldStock + qty,
                                qty, item.variantId, "add", item.itemId, invoiceId,
                                invoiceNumber, deviceId)
                            activities.add(itemActivity)
                        } else {
                            val oldStock = if (item.remainingStock != null) item.remainingStock!!.toInt() else 0
                            val qty = if (beforeItemsMap.get(item.id) != null) {
                                beforeItemsMap.get(item.id)!!.quantity.toInt()
                            } else {
                                0.0.toInt()
                            }

                            val itemActivity = getActivityUnit(oldStock, oldStock + qty,
                                qty, item.variantId, "add", item.itemId, invoiceId,
                                invoiceNumber, deviceId)
                            activities.add(itemActivity)
                        }
                    }
                }
            }

            return activities
        }

        /**
         * Produces name, dash, item title, then the rate and the taxable amount, roughly "VAT -
         * Tea (5% of 100.00)", with the numbers formatted by localeUtil. A blank name falls back
         * to a resource string chosen by tax type.
         */
        fun getSaleItemTaxDescription(item: SaleItem, tax: SaleItemTax, localeUtil: LocaleUtil, context: Context): String {
            var name = tax.name
            if (name.isBlank()) {
                val taxTypeStringId = getStringResourceFromTaxType(tax.taxType)
                name = context.getString(taxTypeStringId ?: R.string.tax)
            }
            val itemTitle = item.title
            val details = " (${localeUtil.formatDecimal(tax.value, true)}% of ${localeUtil.formatAmount(tax.taxableAmount)})"
            val formattedItemTitle = "$itemTitle$details"
            return "$name - $formattedItemTitle"
        }

        /**
         * A percentage discount shows only its rate, and a fixed discount shows the value as
         * currency. Both are placed after the item title.
         */
        fun getSaleItemDiscountDescription(
            context: Context,
            localeUtil: LocaleUtil,
            discount: SaleItemDiscount,
            item: SaleItem
        ): String {
            var name = discount.name
            if (name.isBlank()) {
                name = context.getString(R.string.discount)
            }

            val details = if (discount.isPercentage) {
                "(${localeUtil.formatDecimal(discount.value, true)}%)"
            } else {
                "(${localeUtil.formatCurrency(discount.value, FormatOptions(true, true))})"
            }

            return "$name - ${item.title} $details"
        }

        /**
         * Percentage discounts also show the subtotal the rate applies to, which the caller
         * supplies; fixed ones show only the value as currency.
         */
        fun getSaleDiscountDescription(
            context: Context,
            localeUtil: LocaleUtil,
            discount: SaleDiscount,
            subtotalOfDiscount: Double
        ): String {
            var name = discount.name
            if (name.isBlank()) {
                name = context.getString(R.string.discount)
            }

            var details = if (discount.isPercentage) {
                " (${localeUtil.formatDecimal(discount.value, true)}% of ${localeUtil.formatAmount(subtotalOfDiscount)})"
            } else {
                " (${localeUtil.formatCurrency(discount.value, FormatOptions.defaultOptions())})"
            }

            return "$name$details"
        }

        /**
         * With a blank name, the resource string for the charge type is used, and an unknown type
         * falls back to the raw chargeId. Example: a blank name with chargeId "tip" renders as
         * "tip" followed by the value in brackets.
         */
        fun getSaleChargeDescription(charge: SaleCharge, localeUtil: LocaleUtil, context: Context): String {
            var name = charge.name
            if (name.isBlank()) {
                val chargeTypeResourceId = getStringResourceFromChargeType(charge.chargeId)
                name = if (chargeTypeResourceId != null) context.getString(chargeTypeResourceId) else charge.chargeId
            }
            val details = if (charge.isPercentage) {
                " (${localeUtil.formatNumber(charge.value)}%)"
            } else {
                " (${localeUtil.formatCurrency(charge.value, FormatOptions(true, true))})"
            }
            return StringBuilder(name).append(details).toString()
        }

        /**
         * The amount after "of" is the subtotal the caller passes in; getReceiptChargesFromSale
         * passes the sale-level taxable subtotal.
         */
        fun getSaleTaxDescription(tax: SaleTax, subtotalOfTax: Double, localeUtil: LocaleUtil, context: Context): String {
            var name = tax.name
            if (name.isBlank()) {
                val taxTypeResourceId = getStringResourceFromTaxType(tax.taxType)
                name = context.getString(taxTypeResourceId ?: R.string.tax)
            }
            val details = " (${localeUtil.formatDecimal(tax.value, true)}% of ${localeUtil.formatCurrency(subtotalOfTax, FormatOptions.defaultOptions())})"
            return "$name - $details"
        }

        /**
         * Computes receipt column widths. The title width is the title length at the 80th
         * percentile once titles are sorted by length, so the longest few titles do not widen the
         * column. Example: 10 items give ceil(8.0) = 8, so index 7 is used and the two longest
         * titles are ignored. One item gives index 0, and no items return the default widths.
         */
        fun getSaleItemsPrintWidths(sale: Sale, localeUtil: LocaleUtil): SaleItemsPrintWidths {
            val itemWidths = SaleItemsPrintWidths()
            val items = sale.state.items.sortedBy { it.title.length }

            if (items.isEmpty()) {
                return itemWidths
            }

            var maxTitleSize = items[Math.ceil(items.size * 0.80).toInt() - 1].title.length
            var maxAmountSize = 0.0
            var maxCostPriceSize = 0.0
            var maxSellingPriceSize = 0.0
            var maxQtySize = 0

            // The price and amount widths come from the largest numeric value of each, formatted
            // without currency or symbol. The quantity width is the longest formatted quantity
            // string.
            for (item in items) {
                if (maxCostPriceSize < item.listPrice) {
                    maxCostPriceSize = item.listPrice
                }

                val qtyFormatOptions = QuantityFormatOptions()
                // Unit quantities are formatted with showMultipleOf and fractional ones without
                // it.
                qtyFormatOptions.showMultipleOf = !item.isQtyAFraction

                val qtyString = localeUtil.formatQuantity(item.quantity, qtyFormatOptions)
                if (maxQtySize < qtyString.length) {
                    maxQtySize = qtyString.length
                }

                if (maxAmountSize < item.baseAmount) {
                    maxAmountSize = item.baseAmount
                }

                if (maxSellingPriceSize < item.baseSellingPrice) {
                    maxSellingPriceSize = item.baseSellingPrice
                }
            }

            val costPriceOptions = FormatOptions()
            costPriceOptions.showCurrency = false
            costPriceOptions.showSymbol = false
            val costPriceString = localeUtil.formatCurrency(maxCostPriceSize, costPriceOptions)
            val amountOptions = FormatOptions()
            amountOptions.showCurrency = false
            amountOptions.showSymbol = false
            val amountString = localeUtil.formatCurrency(maxAmountSize, amountOptions)
            val sellingPriceOptions = FormatOptions()
            sellingPriceOptions.showCurrency = false
            sellingPriceOptions.showSymbol = false
            val sellingPriceString = localeUtil.formatCurrency(maxSellingPriceSize, sellingPriceOptions)

            itemWidths.titleSize = maxTitleSize
            itemWidths.listPriceSize = costPriceString.length
            itemWidths.amountSize = amountString.length
            itemWidths.rateSize = sellingPriceString.length
            itemWidths.qtySize = maxQtySize
            
            return itemWidths
        }

        /**
         * Every unknown type maps to the generic tax string, so this never actually returns null.
         */
        fun getStringResourceFromTaxType(taxId: String): Int? {
            return when (taxId) {
                "gst" -> R.string.india_gst
                "vat" -> R.string.vat
                "tax" -> R.string.tax
                else -> R.string.tax
            }
        }

        /**
         * Unknown charge types return null, and getSaleChargeDescription then falls back to the
         * raw chargeId.
         */
        fun getStringResourceFromChargeType(chargeId: String): Int? {
            return when (chargeId) {
                "delivery" -> R.string.delivery
                "packing" -> R.string.packing
                "other" -> R.string.other
                "service" -> R.string.service
                else -> null
            }
        }

        /**
         * Compares taxes by id and value in both directions. It returns false at once when a is
         * tax-inclusive, whatever b holds. Example: a with gst at 5 and b with gst at 12 gives
         * true, and so does any difference in the number of taxes.
         */
        fun hasItemTaxChanged(a: SaleItem, b: SaleItem): Boolean {
            if (a.isInclusiveOfTaxes) {
                return false
            }

            if (a.taxes.size != b.taxes.size) {
                return true
            }

            for (oldTax in a.taxes) {
                val newTax = b.taxes.find { it.id == oldTax.id }
                if (newTax == null || newTax.value != oldTax.value) {
                    return true
                }
            }

            for (newTax in b.taxes) {
                val oldTax = a.taxes.find { it.id == newTax.id }
                if (oldTax == null) {
                    return true
                }
            }

            return false
        }

        /**
         * Builds a whole-unit stock activity. A type equal to "add" in any case sets the a flag,
         * and any other type sets rm. FirebaseAuth's currentUser is nullable, so calling this with
         * no signed-in user throws on the !!.
         */
        private fun getActivityUnit(
            oldStock: Int,
            newStock: Int,
            stockAdded: Int,
            variantId: String,
            type: String,
            itemId: String,
            invoiceId: String,
            invoiceNumber: String,
            deviceId: String
        ): ItemActivity {
            val activity = ItemActivity()
            activity.itemId = itemId
            activity.setId()
            activity.nu = newStock
            activity.cu = stockAdded
            activity.ou = oldStock
            activity.by = FirebaseAuth.getInstance().currentUser!!.uid
            activity.d = Timestamp.now()
            activity.createdAt = Timestamp.now()
            activity.deviceId = deviceId
            activity.e = true
            activity.f = false
            activity.i = invoiceId
            activity.b = invoiceNumber
            if (type.equals("add", ignoreCase = true)) {
                activity.a = true
            } else {
                activity.rm = true
            }
            activity.oId = variantId
            return activity
        }

        /**
         * Same as getActivityUnit but with Double stock values. delta is the change times 1000,
         * rounded with Math.rint to the nearest whole number. Example: -0.75 gives -750.
         */
        private fun getActivityFraction(
            oldStock: Double,
            newStock: Double,
            stockAdded: Double,
            variantId: String,
            type: String,
            itemId: String,
            invoiceId: String,
            invoiceNumber: String,
            deviceId: String
        ): ItemActivity {
            val delta = Math.rint(stockAdded * 1000).toLong()
            val activity = ItemActivity()
            activity.itemId = itemId
            activity.setId()
            activity.nf = newStock
            activity.of = oldStock
            activity.cf = stockAdded
            activity.by = FirebaseAuth.getInstance().currentUser!!.uid
            activity.d = Timestamp.now()
            activity.createdAt = Timestamp.now()
            activity.deviceId = deviceId
            activity.e = true
            activity.f = true
            activity.i = invoiceId
            activity.b = invoiceNumber
            activity.delta = delta
            if (type.equals("add", ignoreCase = true)) {
                activity.a = true
            } else {
                activity.rm = true
            }
            activity.oId = variantId
            return activity
        }

        private fun getCartToSaleItems(mapItems: List<Map<String, Any?>>): List<SaleItem> {
            val saleItems = mutableListOf<SaleItem>()
            for (map in mapItems) {
                val saleItem = SaleItem()
                saleItem.itemId = map["oid"].toString()
                saleItem.variantId = map["id"].toString()
                saleItem.id = saleItem.itemId + "|" + saleItem.variantId

                saleItem.costPrice = if (map["c"] != null) map["c"].toString().toDouble() else null
                saleItem.sellingPrice = map["price"].toString().toDouble()
                saleItem.sellingPriceOverride = if (map["ePrice"] != null) map["ePrice"].toString().toDouble() else null
                saleItem.listPrice = if (map["listPrice"] != null) map["listPrice"].toString().toDouble() else 0.0
                saleItem.variantName = map["unit"]?.toString() ?: ""
                // When "ff" is true, the quantity and stock come from "f" and "ft"; otherwise they
                // come from "q" and "s". A missing stock key leaves remainingStock null.
                if (map["ff"] != null && map["ff"].toString().toBoolean()) {
                    saleItem.quantity = map["f"].toString().toDouble()
                    saleItem.remainingStock = if (map["ft"] != null) map["ft"].toString().toDouble() else null
                } else {
                    saleItem.quantity = map["q"].toString().toDouble()
                    saleItem.remainingStock = if (map["s"] != null) map["s"].toString().toDouble() else null
                }

                saleItem.itemName = map["name"].toString()
                saleItem.imageUrl = map["img"]?.toString()
                saleItem.displayShape = map["shape"]?.toString() ?: ""
                saleItem.displayColor = map["colour"]?.toString() ?: ""

                saleItem.isTrackStock = map["u"] != null && map["u"].toString().toBoolean()

                saleItem.variantId = map["id"].toString()
                saleItem.isInclusiveOfTaxes = map["i"] != null && map["i"].toString().toBoolean()

                // A tax is created only when "t" is above 0. It becomes the line's only tax, and
                // its inclusive flag follows "i".
                val tValue = if (map["t"] != null)  map["t"].toString().toDouble() else 0.0
                if (tValue > 0.0) {
                    val tax = SaleItemTax()
                    tax.value = map["t"].toString().toDouble()
                    tax.isIncludedInPrice = saleItem.isInclusiveOfTaxes
                    tax.saleItemId = saleItem.id
                    saleItem.taxes = mutableListOf(tax)
                }

                // The stored value must already be a Long or null; any other number type fails the
                // cast. When it is absent, the current time is used.
                saleItem.timeAdded = map["timeAdded"] as Long? ?: System.currentTimeMillis()

                // Only a positive "d" creates a discount. "p" marks it as a percentage, and a
                // missing "p" means a fixed discount.
                if (map["d"] != null && map["d"].toString().toDouble() > 0.0) {
                    val discount = SaleItemDiscount()
                    discount.value = map["d"].toString().toDouble()
                    discount.isPercentage = map["p"] != null && map["p"].toString().toBoolean()
                    saleItem.discounts = mutableListOf(discount)
                }

                saleItem.isQtyAFraction = map["ff"] != null && map["ff"].toString().toBoolean()

                saleItem.itemId = map["oid"].toString()
                // A missing "modifier" key gives an empty list of enabled modifier sets.
                saleItem.enabledModifierSetIds = map["modifier"] as MutableList<String>? ?: mutableListOf()

                if (map["modifierList"] != null) {
                    val modifierMaps = map["modifierList"] as List<HashMap<String, Any?>>
                    val modifiers = mutableListOf<SaleItemModifier>()
                    for (modifierMap in modifierMaps) {
                        val modifier = SaleItemModifier()
                        modifier.id = modifierMap["id"].toString()
                        modifier.name = modifierMap["name"]?.toString() ?: ""
                        modifier.price = if (modifierMap["price"] != null) modifierMap["price"].toString().toDouble() else 0.0
                        modifiers.add(modifier)
                    }
                    saleItem.modifiers = modifiers.toMutableList()
                }

                saleItem.categoryId = map["cid"]?.toString() ?: ""

                // Only the exact values "free" and "gift" set a flag; any other non-null value
                // clears both flags.
                if (map.containsKey("g")) {
                    if (map["g"] != null) {
                        saleItem.isFree = (map["g"] == "free")
                        saleItem.isGift = (map["g"] == "gift")
                    }
                }

                saleItems.add(saleItem)
            }

            return saleItems
        }

        /**
         * Writes SaleItems in the map shape that getCartToSaleItems reads. Stock prefers the live
         * catalogue value and falls back to the item's own remainingStock. Fractional lines store
         * the quantity in "f" with "q" fixed at 1. Unit lines round the quantity and stock with
         * roundToInt, which sends halves upward, so 2.5 becomes 3.
         */
        private fun getReceiptItemsFromSaleItems(saleItems: List<SaleItem>): List<Map<String, Any?>> {
            return saleItems.map { saleItem ->
                val itemMap = hashMapOf<String, Any?>()
                itemMap["c"] = saleItem.costPrice
                itemMap["price"] = saleItem.sellingPrice
                if (saleItem.sellingPriceOverride != null) {
                    itemMap["ePrice"] = saleItem.sellingPriceOverride
                }
                itemMap["unit"] = saleItem.variantName
                var stock = getCurrentStockForVariant(saleItem.itemId, saleItem.variantId)
                stock = stock ?: saleItem.remainingStock

                if (saleItem.isQtyAFraction) {
                    itemMap["f"] = saleItem.quantity
                    itemMap["ft"] = stock
                    itemMap["q"] = 1
                } else {
                    itemMap["q"] = saleItem.quantity.roundToInt()
                    itemMap["s"] = if (stock != null) stock.roundToInt() else null
                    itemMap["f"] = 0.0
                }
                itemMap["s"].toString()
                itemMap["ft"].toString()
                itemMap["q"].toString()
                itemMap["f"].toString()

                itemMap["name"] = saleItem.itemName
                itemMap["img"] = saleItem.imageUrl
                itemMap["shape"] = saleItem.displayShape
                itemMap["colour"] = saleItem.displayColor

                itemMap["u"] = saleItem.isTrackStock

                itemMap["id"] = saleItem.variantId

                itemMap["i"] = saleItem.isInclusiveOfTaxes
                // Only the first tax is stored on the item map. All taxes still reach the receipt
                // through getReceiptChargesFromSale, tagged with the variant id. "tPrice" is tax
                // per unit: an amount of 18 over a quantity of 3 gives 6, and a zero quantity
                // gives Infinity or NaN under Double division.
                if (saleItem.taxes.isNotEmpty()) {
                    itemMap["t"] = saleItem.taxes[0].value
                    itemMap["tPrice"] = saleItem.taxes[0].amount / saleItem.quantity
                }
                itemMap["ff"] = saleItem.isQtyAFraction
                itemMap["oid"] = saleItem.itemId
                itemMap["modifier"] = saleItem.enabledModifierSetIds
                val modifiers: MutableList<ModifiersList> =
                    mutableListOf()
                for (saleItemModifier in saleItem.modifiers) {
                    val modifier = ModifiersList()
                    modifier.id = saleItemModifier.id
                    modifier.name = saleItemModifier.name
                    modifier.price = saleItemModifier.price
                    modifiers.add(modifier)
                }
                itemMap["modifierList"] = modifiers
                itemMap["cid"] = saleItem.categoryId
                itemMap["ingredient"] = HashMap<String, Any?>()
                itemMap["trackingredient"] = false

                itemMap["listPrice"] = saleItem.listPrice

                if (saleItem.discounts.isNotEmpty()) {
                    itemMap["d"] = saleItem.discounts[0].value.toString()
                    itemMap["p"] = saleItem.discounts[0].isPercentage
                }

                itemMap["nPrice"] = saleItem.discountedAmount

                itemMap["baseSellingPrice"] = saleItem.baseSellingPrice

                // "g" is written only for zero-price lines, as "free" when isFree is set and
                // "gift" otherwise.
                if (saleItem.isZeroPrice) {
                    itemMap["g"] = if (saleItem.isFree) "free" else "gift"
                }

                // A null recipe is stored as a null "recipe" entry.
                itemMap["recipe"] = saleItem.recipe?.map {
                    val entry = RecipeEntry()
                    entry.ingredientId = it.ingredientId
                    entry.ingredientName = it.ingredientName
                    entry.qty = it.qty

                    entry
                }

                itemMap["timeAdded"] = saleItem.timeAdded

                itemMap
            }.toList()
        }

        /**
         * Returns null when the catalogue has no entry for the item, or no price_unit entry with
         * the variant id.
         */
        private fun getCurrentStockForVariant(
            itemId: String,
            variantId: String
        ): Double? {
            val firestoreItem = StateValue.allItemsMap.getOrElse(itemId) { null }
            firestoreItem ?: return null
            val stockVariant = firestoreItem.price_unit.find { it.id == variantId }
            stockVariant ?: return null
            return stockVariant.s.toDouble()
        }

        /**
         * Flattens every adjustment into receipt charge maps, in this order: item discounts, sale
         * discounts, item taxes, sale taxes, charges. Item-level entries carry "r" set to the
         * variant id, which is how the receipt readers tell them apart from sale-level ones.
         */
        private fun getReceiptChargesFromSale(sale: Sale, context: Context, localeUtil: LocaleUtil): List<Map<String, Any?>> {
            val receiptCharges = mutableListOf<MutableMap<String, Any?>>()
            sale.state.items.forEach { saleItem ->
                saleItem.discounts.forEach { saleItemDiscount ->
                    val receiptCharge = mutableMapOf<String, Any?>()
                    receiptCharge["a"] = saleItemDiscount.value
                    receiptCharge["v"] = saleItemDiscount.amount
                    receiptCharge["t"] = "discount"
                    receiptCharge["name"] = getSaleItemDiscountDescription(context, localeUtil, saleItemDiscount, saleItem)
                    receiptCharge["p"] = saleItemDiscount.isPercentage
                    receiptCharge["r"] = saleItem.variantId
                    receiptCharges.add(receiptCharge)
                }
            }

            sale.state.discounts.forEach { saleDiscount ->
                val receiptCharge = mutableMapOf<String, Any?>()
                receiptCharge["a"] = saleDiscount.value
                receiptCharge["v"] = saleDiscount.amount
                receiptCharge["t"] = "discount"
                receiptCharge["name"] = getSaleDiscountDescription(context, localeUtil, saleDiscount, sale.state.subtotal)
                receiptCharge["chargeName"] = saleDiscount.name
                receiptCharge["p"] = saleDiscount.isPercentage
                receiptCharges.add(receiptCharge)
            }

            sale.state.items.forEach { saleItem ->
                saleItem.taxes.forEach { saleItemTax ->
                    val roundOff = DecimalFormat("0.#", DecimalFormatSymbols(Locale.US))

                    val receiptCharge = mutableMapOf<String, Any?>()
                    receiptCharge["a"] = saleItemTax.value
                    receiptCharge["v"] = saleItemTax.amount
                    receiptCharge["t"] = "tax"
                    receiptCharge["name"] = getSaleItemTaxDescription(saleItem, saleItemTax, localeUtil, context)
                    receiptCharge["chargeName"] = saleItemTax.name
                    receiptCharge["p"] = true
                    receiptCharge["r"] = saleItem.variantId
                    receiptCharges.add(receiptCharge)
                }
            }

            // Tax entries always store "p" as true, and the sale-level ones also keep taxType for
            // getSaleTaxesFromReceipt to restore.
            sale.state.taxes.forEach { saleTax ->
                val receiptCharge = mutableMapOf<String, Any?>()
                receiptCharge["a"] = saleTax.value
                receiptCharge["v"] = saleTax.amount
                receiptCharge["t"] = "tax"
                receiptCharge["name"] = getSaleTaxDescription(saleTax, sale.state.taxableSubtotalAtSaleLevel, localeUtil, context)
                receiptCharge["chargeName"] = saleTax.name
                receiptCharge["p"] = true
                receiptCharge["taxType"] = saleTax.taxType
                receiptCharges.add(receiptCharge)
            }

            // Charges store their chargeId as "t". getSaleChargesFromReceipt reads back only
            // delivery, packing, service and other, so entries with any other id are not restored.
            sale.state.charges.forEach { saleCharge ->
                val receiptCharge = mutableMapOf<String, Any?>()
                receiptCharge["a"] = saleCharge.value
                receiptCharge["v"] = saleCharge.amount
                receiptCharge["t"] = saleCharge.chargeId
                receiptCharge["name"] = getSaleChargeDescription(saleCharge, localeUtil, context)
                receiptCharge["chargeName"] = saleCharge.name
                receiptCharge["p"] = saleCharge.isPercentage
                receiptCharges.add(receiptCharge)
            }

            return receiptCharges
        }

        /**
         * Restores only sale-level taxes: entries with "r" are skipped, as is any "t" other than
         * "tax". Each restored tax gets a new id on every call. A missing taxType becomes "tax".
         */
        private fun getSaleTaxesFromReceipt(receipt: Invoice): List<SaleTax> {
            val saleTaxes = mutableListOf<SaleTax>()

            receipt.charges?.forEach { receiptCharge ->
                if (receiptCharge["r"] != null) {
                    // this is tax for an item so skip it
                    return@forEach
                }
                val chargeType = receiptCharge["t"].toString()
                if (chargeType == "tax") {
                    val tax = SaleTax()
                    tax.id = Reff.getNewId()
                    tax.name = receiptCharge["chargeName"]?.toString() ?: ""
                    tax.value = receiptCharge["a"].toString().toDouble()
                    tax.amount = receiptCharge["v"].toString().toDouble()
                    tax.taxType = receiptCharge?.get("taxType")?.toString() ?: "tax"

                    saleTaxes.add(tax)
                }
            }

            return saleTaxes
        }

        /**
         * Restores only sale-level discounts, with a new id each time. A missing or non-true "p"
         * makes the discount fixed.
         */
        private fun getSaleDiscountsFromReceipt(receipt: Invoice): List<SaleDiscount> {
            val saleDiscounts = mutableListOf<SaleDiscount>()

            receipt.charges?.forEach { receiptCharge ->
                if (receiptCharge["r"] != null) {
                    // this is discount for an item so skip it
                    return@forEach
                }
                val chargeType = receiptCharge["t"].toString()

                if (chargeType == "discount") {
                    val discount = SaleDiscount()
                    discount.id = Reff.getNewId()
                    discount.name = receiptCharge["chargeName"].toString()
                    discount.value = receiptCharge["a"].toString().toDouble()
                    discount.amount = receiptCharge["v"].toString().toDouble()
                    discount.isPercentage = receiptCharge["p"] != null && receiptCharge["p"].toString().toBoolean()

                    saleDiscounts.add(discount)
                }
            }

            return saleDiscounts
        }

        /**
         * Item-level entries are not filtered by "r" here. Only the four known charge types pass,
         * and tax, discount and any unknown "t" are ignored.
         */
        private fun getSaleChargesFromReceipt(receipt: Invoice): List<SaleCharge> {
            val saleCharges = mutableListOf<SaleCharge>()

            receipt.charges?.forEach { receiptCharge ->
                val chargeType = receiptCharge["t"].toString()
                when (chargeType) {
                    "delivery", "packing", "service", "other" -> {
                        val saleCharge = SaleCharge()
                        saleCharge.id = Reff.getNewId()
                        saleCharge.name = receiptCharge["chargeName"].toString()
                        saleCharge.value = receiptCharge["a"].toString().toDouble()
                        saleCharge.amount = receiptCharge["v"].toString().toDouble()
                        saleCharge.chargeId = chargeType
                        saleCharge.isPercentage = receiptCharge["p"] != null && receiptCharge["p"].toString().toBoolean()

                        saleCharges.add(saleCharge)
                    }
                }

            }

            return saleCharges
        }

        /**
         * Describes one item's change. With no old item, the full new quantity counts as added;
         * with no new item, the old quantity counts as negative. A reset is flagged when the
         * zero-price flag, title, discounted selling price or taxes differ. Otherwise equal
         * quantities give null, and different ones give new minus old: 2 to 5 gives 3. Two null
         * arguments throw on the !!.
         */
        private fun getItemChanges(oldItem: SaleItem?, newItem: SaleItem?): SaleItemChanges? {
            val itemChanges = SaleItemChanges()

            if (oldItem == null) {
                itemChanges.itemQuantityAdded = newItem!!.quantity
                return itemChanges
            }

            if (newItem == null) {
                itemChanges.itemQuantityAdded = -oldItem.quantity
                return itemChanges
            }

            // Only the zero-price flags are compared here; other price changes are caught through
            // discountedSellingPrice.
            val isPriceSame = oldItem.isZeroPrice == newItem.isZeroPrice
            if (!isPriceSame
                || oldItem.title != newItem.title
                || oldItem.discountedSellingPrice != newItem.discountedSellingPrice
                || hasItemTaxChanged(oldItem, newItem)
            ) {
                itemChanges.shouldResetItem = true
                return itemChanges
            }

            if (oldItem.quantity == newItem.quantity) {
                return null
            }

            val qtyAddedInThisItem = newItem.quantity - oldItem.quantity

            itemChanges.itemQuantityAdded = qtyAddedInThisItem

            return itemChanges
        }

        /**
         * Returns the signed change in one tax. With addNewTax true, an added tax counts positive,
         * a removed one negative, and a change from 5 to 8 gives 3. With addNewTax false every
         * sign flips. Null comes back only when both taxes exist with exactly equal Double
         * amounts.
         */
        private fun getTaxChangeEntry(oldTax: SaleTax?, newTax: SaleTax?, addNewTax: Boolean): TaxChangeEntry? {
            if (oldTax == null) {
                val taxChangeEntry = TaxChangeEntry()
                taxChangeEntry.id = newTax!!.id
                taxChangeEntry.name = newTax.name
                taxChangeEntry.taxType = newTax.taxType
                taxChangeEntry.amount = if (addNewTax) {
                    newTax.amount
                } else {
                    -newTax.amount
                }

                return taxChangeEntry
            }

            if (newTax == null) {
                val taxChangeEntry = TaxChangeEntry()
                taxChangeEntry.id = oldTax.id
                taxChangeEntry.name = oldTax.name
                taxChangeEntry.taxType = oldTax.taxType
                taxChangeEntry.amount = if (addNewTax) {
                    -oldTax.amount
                } else {
                    oldTax.amount
                }

                return taxChangeEntry
            }

            if (newTax.amount == oldTax.amount) {
                return null
            }

            val taxChangeEntry = TaxChangeEntry()
            taxChangeEntry.id = newTax.id
            taxChangeEntry.name = newTax.name
            taxChangeEntry.taxType = newTax.taxType
            taxChangeEntry.amount = if (addNewTax) {
                newTax.amount - oldTax.amount
            } else {
                oldTax.amount - newTax.amount
            }

            return taxChangeEntry
        }

        /**
         * Same rules as getTaxChangeEntry applied to one discount, keeping its id and name; with
         * addNewDiscount true, 4 going to 1 gives -3.
         */
        private fun getDiscountChangeEntry(oldDiscount: SaleDiscount?, newDiscount: SaleDiscount?, addNewDiscount: Boolean): DiscountChangeEntry? {
            if (oldDiscount == null) {
                val discountChangeEntry = DiscountChangeEntry()
                discountChangeEntry.id = newDiscount!!.id
                discountChangeEntry.name = newDiscount.name
                discountChangeEntry.amount = if (addNewDiscount) {
                    newDiscount.amount
                } else {
                    -newDiscount.amount
                }

                return discountChangeEntry
            }

            if (newDiscount == null) {
                val discountChangeEntry = DiscountChangeEntry()
                discountChangeEntry.id = oldDiscount.id
                discountChangeEntry.name = oldDiscount.name
                discountChangeEntry.amount = if (addNewDiscount) {
                    -oldDiscount.amount
                } else {
                    oldDiscount.amount
                }

                return discountChangeEntry
            }

            if (newDiscount.amount == oldDiscount.amount) {
                return null
            }

            val discountChangeEntry = DiscountChangeEntry()
            discountChangeEntry.id = newDiscount.id
            discountChangeEntry.name = newDiscount.name
            discountChangeEntry.amount = if (addNewDiscount) {
                newDiscount.amount - oldDiscount.amount
            } else {
                oldDiscount.amount - newDiscount.amount
            }

            return discountChangeEntry
        }

        /**
         * Same rules as getTaxChangeEntry applied to one charge, also carrying chargeId; with
         * addNewCharge false, 10 going to 15 gives -5.
         */
        private fun getChargeChangeEntry(oldCharge: SaleCharge?, newCharge: SaleCharge?, addNewCharge: Boolean): ChargeChangeEntry? {
            if (oldCharge == null) {
                val chargeChangeEntry = ChargeChangeEntry()
                chargeChangeEntry.id = newCharge!!.id
                chargeChangeEntry.chargeId = newCharge.chargeId
                chargeChangeEntry.name = newCharge.name
                chargeChangeEntry.amount = if (addNewCharge) {
                    newCharge.amount
                } else {
                    -newCharge.amount
                }

                return chargeChangeEntry
            }

            if (newCharge == null) {
                val chargeChangeEntry = ChargeChangeEntry()
                chargeChangeEntry.id = oldCharge.id
                chargeChangeEntry.chargeId = oldCharge.chargeId
                chargeChangeEntry.name = oldCharge.name
                chargeChangeEntry.amount = if (addNewCharge) {
                    -oldCharge.amount
                } else {
                    oldCharge.amount
                }

                return chargeChangeEntry
            }

            if (newCharge.amount == oldCharge.amount) {
                return null
            }

            val chargeChangeEntry = ChargeChangeEntry()
            chargeChangeEntry.id = newCharge.id
            chargeChangeEntry.chargeId = newCharge.chargeId
            chargeChangeEntry.name = newCharge.name
            chargeChangeEntry.amount = if (addNewCharge) {
                newCharge.amount - oldCharge.amount
            } else {
                oldCharge.amount - newCharge.amount
            }

            return chargeChangeEntry
        }
    }
}

/*
 * Turns the difference between two sale states into stock activity records.
 * compareStateAndAddActivity refreshes each line's remaining stock from the product repository and
 * compares quantities by line id. It passes each change to getActivityFraction or getActivityUnit,
 * depending on whether the line's quantity is fractional. Kept or changed lines are handled in a
 * pass over the current state, and dropped lines in a later pass over the previous state. As a
 * side effect, remaining stock is written onto the SaleItem objects of both states.
 */
package com.eldevio.pos.core.helpers

import com.google.firebase.auth.FirebaseAuth
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.common.model.ItemActivity
import com.eldevio.pos.core.models.SaleState
import com.eldevio.pos.core.repository.ProductRepository

class StockTransactionHelper(val productRepo: ProductRepository) {

    /**
     * Builds the record for a fractional change. qtyAdded is also stored scaled by 1000 and
     * rounded to a long, so 0.25 becomes a delta of 250, and setF(true) marks this path. A type
     * equal to add in any letter case sets A; every other value sets Rm.
     */
    private fun getActivityFraction(
        prevQty: Double,
        newQty: Double,
        qtyAdded: Double,
        variantId: String,
        type: String,
        itemId: String,
        invoiceId: String,
        invoiceNumber: String
    ): ItemActivity {
        var delta = Math.rint(qtyAdded * 1000).toLong()
        val stock = ItemActivity()
        stock.itemId = itemId
        stock.setId()
        stock.nf = newQty
        stock.of = prevQty
        stock.cf = qtyAdded
        // Requires a signed-in Firebase user; with none, the non-null assertion throws.
        stock.by = FirebaseAuth.getInstance().currentUser!!.getUid()
        stock.d = com.google.firebase.Timestamp.now()
        stock.setE(true)
        stock.setF(true)
        stock.i = invoiceId
        stock.b = invoiceNumber
        stock.delta = delta
        if (type.equals("add", ignoreCase = true)) {
            stock.setA(true)
        } else {
            stock.setRm(true)
        }
        stock.oId = variantId

        return stock
    }

    /**
     * Whole-unit counterpart of getActivityFraction: it takes Int quantities, sets F to false and
     * stores no delta. It also throws when no Firebase user is signed in.
     */
    private fun getActivityUnit(
        prevQty: Int,
        newQty: Int,
        qtyAdded: Int,
        variantId: String,
        type: String,
        itemId: String,
        invoiceId: String,
        invoiceNumber: String
    ): ItemActivity {
        val stock = ItemActivity()
        stock.itemId = itemId
        stock.setId()
        stock.setNu(newQty)
        stock.cu = qtyAdded
        stock.setOu(prevQty)
        stock.setBy(FirebaseAuth.getInstance().currentUser!!.getUid())
        stock.setD(com.google.firebase.Timestamp.now())
        stock.setE(true)
        stock.setF(false)
        stock.i = invoiceId
        stock.b = invoiceNumber
        if (type.equals("add", ignoreCase = true)) {
            stock.setA(true)
        } else {
            stock.setRm(true)
        }
        stock.oId = variantId
        return stock
    }

    /**
     * Returns changed current lines first, then removed previous lines. An unchanged quantity
     * yields nothing, and only lines with isTrackStock set are recorded.
     */
    fun compareStateAndAddActivity(
        prevState: SaleState,
        currState: SaleState,
        invoiceId: String,
        invoiceNumber: String
    ): List<ItemActivity> {
        val stockList = mutableListOf<ItemActivity>()
        val previousMap = mutableMapOf<String, SaleItem>()
        // Fetched once and shared by all three passes; a line whose itemId is absent keeps its
        // existing remainingStock.
        val productMap = productRepo.productsById()

        prevState.items.forEach { prevItem ->

            productMap[prevItem.itemId]?.let { itemStock ->
                if (itemStock.isSoldInFraction) {
                    prevItem.remainingStock =
                        itemStock.fractions[prevItem.variantId]?.toString()?.toDouble() ?: prevItem.remainingStock
                } else prevItem.remainingStock =
                    itemStock.stocks[prevItem.variantId]?.toString()?.toDouble() ?: prevItem.remainingStock ?: 0.0

            }

            // Keyed by line id rather than itemId, so two lines of the same product are compared
            // separately; with a repeated id, the last line wins.
            previousMap[prevItem.id] = prevItem
        }


        currState.items.forEach { currItem ->

            if (currItem.isTrackStock) {
                productMap[currItem.itemId]?.let { itemStock ->
                    if (itemStock.isSoldInFraction) {
                        currItem.remainingStock =
                            itemStock.fractions[currItem.variantId]?.toString()?.toDouble() ?: currItem.remainingStock
                    } else currItem.remainingStock =
                        itemStock.stocks[currItem.variantId]?.toString()?.toDouble() ?: currItem.remainingStock
                }

                if (currItem.isQtyAFraction) {
                    val prevRemainingStockQty = currItem.remainingStock ?: 0.0
                    val previousQty = previousMap[currItem.id]?.quantity ?: 0.0
                    // The result is positive when the quantity fell, which returns stock. For
                    // example, previous 3.0 and current 1.5 give 1.5 with type add, and a
                    // remaining 10.0 becomes 11.5; a rise from 1.5 to 3.0 gives -1.5 with remove.
                    // A line new to this state has a previous quantity of 0.0, so its whole
                    // quantity is removed.
                    val fractionPrevAdded = previousQty - currItem.quantity
                    if (currItem.quantity != previousQty) {
                        stockList.add(
                            getActivityFraction(
                                prevRemainingStockQty,
                                prevRemainingStockQty + fractionPrevAdded,
                                fractionPrevAdded,
                                currItem.variantId,
                                if (fractionPrevAdded > 0) "add" else "remove",
                                currItem.itemId,
                                invoiceId,
                                invoiceNumber
                            )
                        )
                    }
                } else {
                    // Whole-unit lines truncate both quantities with toInt, so 2.9 counts as 2,
                    // and a change from 2.0 to 2.5 records nothing.
                    val prevRemainingStockQty = (currItem.remainingStock ?: 0.0).toInt()

                    val previousQty = (previousMap[currItem.id]?.quantity ?: 0.0).toInt()
                    val fractionPrevAdded =
                        previousQty - currItem.quantity.toInt()

                    if (currItem.quantity.toInt() != previousQty) {
                        stockList.add(
                            getActivityUnit(
                                prevRemainingStockQty,
                                prevRemainingStockQty + fractionPrevAdded,
                                fractionPrevAdded,
                                currItem.variantId,
                                if (fractionPrevAdded > 0) "add" else "remove",
                                currItem.itemId,
                                invoiceId,
                                invoiceNumber
                            )
                        )
                    }
                }

            }


        }

        // Finds tracked lines that are missing from the current state, refreshing their remaining
        // stock again before recording them.
        prevState.items.forEach { prevItem ->

            if (prevItem.isTrackStock) {
                productMap[prevItem.itemId]?.let { itemStock ->
                    if (itemStock.isSoldInFraction) {
                        prevItem.remainingStock =
                            itemStock.fractions[prevItem.variantId]?.toString()?.toDouble() ?: prevItem.remainingStock
                    } else prevItem.remainingStock =
                        itemStock.stocks[prevItem.variantId]?.toString()?.toDouble() ?: prevItem.remainingStock

                }

                currState.items.firstOrNull { it.id == prevItem.id }?.let {
                    // Item is present, nothing to do.

                } ?: kotlin.run {
                    if (prevItem.isQtyAFraction) {
                        val prevRemainingStockQty = prevItem.remainingStock ?: 0.0
                        val previousQty = previousMap[prevItem.id]?.quantity ?: 0.0
                        // A dropped line gives back its whole previous quantity. For example, 2.5
                        // with 4.0 remaining records add with a new value of 6.5; a quantity of
                        // zero or less records remove.
                        val fractionPrevAdded = previousQty - 0.0

                        stockList.add(
                            getActivityFraction(
                                prevRemainingStockQty,
                                prevRemainingStockQty + fractionPrevAdded,
                                fractionPrevAdded,
                                prevItem.variantId,
                                if (fractionPrevAdded > 0) "add" else "remove",
                                prevItem.itemId,
                                invoiceId,
                                invoiceNumber
                            )
                        )
                    } else {
                        val prevRemainingStockQty = (prevItem.remainingStock ?: 0.0).toInt()
                        // Reads the quantity from prevItem and truncates it, so a dropped line of
                        // 3.7 returns 3 units.
                        val fractionPrevAdded = prevItem.quantity.toInt()

                        stockList.add(
                            getActivityUnit(
                                prevRemainingStockQty,
                                prevRemainingStockQty + fractionPrevAdded,
                                fractionPrevAdded,
                                prevItem.variantId,
                                if (fractionPrevAdded > 0) "add" else "remove",
                                prevItem.itemId,
                                invoiceId,
                                invoiceNumber
                            )
                        )
                    }
                }
            }
        }

        return stockList
    }


}

/*
 * Builds IngredientActivity records for a change in an ingredient's stock. Each record gets
 * server-adjusted time from ServerTimeService as clientTs, the device clock as deviceTs, a fresh
 * id and the current user's uid. stockAfter is currentStock + delta, so a sale of 2.5 from 10
 * passes delta -2.5 and records 7.5.
 */
package com.eldevio.pos.common.helper

import com.google.firebase.auth.FirebaseAuth
import com.eldevio.pos.common.model.IngredientActivity
import com.eldevio.pos.common.service.ServerTimeService

class IngredientActivityHelper(val serverTimeService: ServerTimeService){
    fun getIngredientActivityOnItemSale(
        id: String,
        itemName: String,
        variantId : String,
        itemId: String,
        receiptUId: String,
        receiptNumber: String,
        currentStock: Double,
        delta: Double,
        itemQuantity: Double
    ): IngredientActivity? {
        // A signed-out state gives null rather than an exception, so callers of the sale path must
        // handle a missing record.
        val user = FirebaseAuth.getInstance().currentUser ?: return null
        val activity = IngredientActivity()
        activity.clientTs = serverTimeService.getTimeInMillis()
        activity.deviceTs = System.currentTimeMillis()
        activity.delta = delta
        activity.ingId = id
        activity.id = Reff.getNewId()
        activity.source = "sales"
        activity.itemName = itemName
        activity.stockBefore = currentStock
        // stockAfter is derived from the arguments only and is not checked against stored stock.
        activity.stockAfter = currentStock + delta
        activity.userId = user.uid
        activity.receiptUId = receiptUId
        activity.receiptNumber = receiptNumber
        activity.itemId = itemId
        activity.variantId = variantId
        activity.itemQty = itemQuantity
        return activity
    }

    fun getIngredientActivityOnStockEdit(
        id: String,
        currentStock: Double,
        delta: Double,
        note: String?
    ): IngredientActivity {

        // Unlike the sale path, a manual edit with no signed-in user throws IllegalStateException.
        val user = FirebaseAuth.getInstance().currentUser ?: throw IllegalStateException("User has logged out")

        val activity = IngredientActivity()
        activity.clientTs = serverTimeService.getTimeInMillis()
        activity.deviceTs = System.currentTimeMillis()
        activity.delta = delta
        activity.ingId = id
        activity.id = Reff.getNewId()
        activity.source = "manual"
        activity.stockBefore = currentStock
        activity.stockAfter = currentStock + delta
        activity.note = note
        activity.userId = user.uid
        return activity
    }
}

/*
 * Builds inventory activity log records for item deletion, item modification, price edits and
 * stock additions or removals. Each public method starts from createBaseInventoryActivityLog,
 * which returns an unbuilt ActivityLogBuilder already holding the activity type, module
 * "inventory", user fields and an item entity. The method then adds one ChangeType entry per field
 * it was given and calls build. Stock addition and removal share createStockChangeActivityLog,
 * which also records a quantity change and an optional note as metadata.
 */
package com.eldevio.pos.common.model

object ActivityLogHelper {

    /**
     * Only the values before deletion are recorded: each non-null cost price, selling price or
     * quantity is added as the old value, with null as the new value. A null argument adds no
     * change, and unit is passed only with quantity.
     */
    fun createItemDeletionLog(
        userId: String,
        userName: String,
        userEmail: String,
        itemId: String,
        variantId: String,
        itemName: String,
        costPrice: Double? = null,
        sellingPrice: Double? = null,
        quantity: Double? = null,
        unit: String? = null
    ): ActivityLog {
        val builder = createBaseInventoryActivityLog(
            activityType = ActivityType.ITEM_DELETED,
            userId = userId,
            userName = userName,
            userEmail = userEmail,
            itemId = itemId,
            variantId = variantId,
            itemName = itemName
        )
        
        // Example: costPrice 12.5 with sellingPrice and quantity null yields one COST_PRICE change
        // from 12.5 to null, and nothing else.
        costPrice?.let { 
            builder.addChange(ChangeType.COST_PRICE, it, null)
        }
        sellingPrice?.let { 
            builder.addChange(ChangeType.SELLING_PRICE, it, null)
        }
        quantity?.let { 
            builder.addChange(ChangeType.QUANTITY, it, null, unit)
        }
        
        return builder.build()
    }

    /**
     * Each old/new pair adds a change when at least one side is non-null, so a value set from
     * nothing or cleared to nothing is still logged. Values are not compared, so an equal non-null
     * pair is logged as a change too.
     */
    fun createItemModificationLog(
        userId: String,
        userName: String,
        userEmail: String,
        itemId: String,
        variantId: String,
        itemName: String,
        oldStockAlert: Double? = null,
        newStockAlert: Double? = null,
        oldStockAutoUpdate: Boolean? = null,
        newStockAutoUpdate: Boolean? = null,
        oldOutOfStockSalePrevention: Boolean? = null,
        newOutOfStockSalePrevention: Boolean? = null,
        oldBarcode: String? = null,
        newBarcode: String? = null,
        oldExpiryDate: Long? = null,
        newExpiryDate: Long? = null,
        oldExpiryAlert: Int? = null,
        newExpiryAlert: Int? = null
    ): ActivityLog {
        val builder = createBaseInventoryActivityLog(
            activityType = ActivityType.ITEM_MODIFIED,
            userId = userId,
            userName = userName,
            userEmail = userEmail,
            itemId = itemId,
            variantId = variantId,
            itemName = itemName
        )

        // Example: oldStockAlert null and newStockAlert 5.0 add LOW_STOCK_ALERT from null to 5.0,
        // while both null adds nothing.
        if (oldStockAlert != null || newStockAlert != null) {
            builder.addChange(ChangeType.LOW_STOCK_ALERT, oldStockAlert, newStockAlert)
        }
        if (oldStockAutoUpdate != null || newStockAutoUpdate != null) {
            builder.addChange(ChangeType.STOCK_AUTO_UPDATE, oldStockAutoUpdate, newStockAutoUpdate)
        }
        if (oldOutOfStockSalePrevention != null || newOutOfStockSalePrevention != null) {
            builder.addChange(ChangeType.PREVENT_SALES_OUT_OF_STOCK, oldOutOfStockSalePrevention, newOutOfStockSalePrevention)
        }
        if (oldBarcode != null || newBarcode != null) {
            builder.addChange(ChangeType.BARCODE, oldBarcode, newBarcode)
        }
        if (oldExpiryDate != null || newExpiryDate != null) {
            builder.addChange(ChangeType.EXPIRY_DATE, oldExpiryDate, newExpiryDate)
        }
        if (oldExpiryAlert != null || newExpiryAlert != null) {
            builder.addChange(ChangeType.EXPIRY_ALERT, oldExpiryAlert, newExpiryAlert)
        }

        return builder.build()
    }

    /**
     * Unlike the modification log, a price change is added only when both its old and new values
     * are non-null. If only one side is given, that price is left out without notice.
     */
    fun createPriceUpdateLog(
        userId: String,
        userName: String,
        userEmail: String,
        itemId: String,
        variantId: String,
        itemName: String,
        oldCostPrice: Double? = null,
        newCostPrice: Double? = null,
        oldSellingPrice: Double? = null,
        newSellingPrice: Double? = null,
        oldMrpPrice: Double? = null,
        newMrpPrice: Double? = null
    ): ActivityLog {
        val builder = createBaseInventoryActivityLog(
            activityType = ActivityType.ITEM_PRICE_EDITED,
            userId = userId,
            userName = userName,
            userEmail = userEmail,
            itemId = itemId,
            variantId = variantId,
            itemName = itemName
        )

        // Example: oldCostPrice 10.0 with newCostPrice null adds no cost price change, even though
        // a new value is absent.
        if (oldCostPrice != null && newCostPrice != null) {
            builder.addChange(ChangeType.COST_PRICE, oldCostPrice, newCostPrice)
        }
        if (oldSellingPrice != null && newSellingPrice != null) {
            builder.addChange(ChangeType.SELLING_PRICE, oldSellingPrice, newSellingPrice)
        }
        if (oldMrpPrice != null && newMrpPrice != null) {
            builder.addChange(ChangeType.MRP_PRICE, oldMrpPrice, newMrpPrice)
        }

        return builder.build()
    }

    /**
     * Addition and removal differ only in the activity type. Neither checks that toQuantity is
     * above or below fromQuantity.
     */
    fun createStockAdditionLog(
        userId: String,
        userName: String,
        userEmail: String,
        itemId: String,
        variantId: String,
        itemName: String,
        fromQuantity: Double,
        toQuantity: Double,
        unit: String? = null,
        note: String? = null
    ): ActivityLog {
        return createStockChangeActivityLog(
            activityType = ActivityType.STOCK_ADDED,
            userId = userId,
            userName = userName,
            userEmail = userEmail,
            itemId = itemId,
            variantId = variantId,
            itemName = itemName,
            fromQuantity = fromQuantity,
            toQuantity = toQuantity,
            unit = unit,
            note = note
        )
    }

    fun createStockRemovalLog(
        userId: String,
        userName: String,
        userEmail: String,
        itemId: String,
        variantId: String,
        itemName: String,
        fromQuantity: Double,
        toQuantity: Double,
        unit: String? = null,
        note: String? = null
    ): ActivityLog {
        return createStockChangeActivityLog(
            activityType = ActivityType.STOCK_REMOVED,
            userId = userId,
            userName = userName,
            userEmail = userEmail,
            itemId = itemId,
            variantId = variantId,
            itemName = itemName,
            fromQuantity = fromQuantity,
            toQuantity = toQuantity,
            unit = unit,
            note = note
        )
    }

    /**
     * The builder is returned without build being called, so callers can add changes and metadata
     * first. Each ActivityLog built here starts from this same set of base fields.
     */
    private fun createBaseInventoryActivityLog(
        activityType: String,
        userId: String,
        userName: String,
        userEmail: String,
        itemId: String,
        variantId: String,
        itemName: String
    ): ActivityLogBuilder {
        val builder = ActivityLogBuilder()
        builder.type(activityType)
        builder.module("inventory")
        builder.userId(userId)
        builder.userName(userName)
        builder.userEmail(userEmail)
        // The entity id joins both ids with "::", so item "abc" and variant "v1" give "abc::v1".
        // Ids that already contain "::" are not escaped.
        builder.entityId("${itemId}::${variantId}")
        builder.entityName(itemName)
        builder.entityType("item")
        return builder
    }

    /**
     * Records exactly one QUANTITY change from fromQuantity to toQuantity, with the unit attached.
     */
    private fun createStockChangeActivityLog(
        activityType: String,
        userId: String,
        userName: String,
        userEmail: String,
        itemId: String,
        variantId: String,
        itemName: String,
        fromQuantity: Double,
        toQuantity: Double,
        unit: String? = null,
        note: String? = null
    ): ActivityLog {
        val builder = createBaseInventoryActivityLog(
            activityType = activityType,
            userId = userId,
            userName = userName,
            userEmail = userEmail,
            itemId = itemId,
            variantId = variantId,
            itemName = itemName
        )

        builder.addChange(ChangeType.QUANTITY, fromQuantity, toQuantity, unit)
        // The note is added under the "note" key only when it is non-null. An empty string is
        // still added.
        note?.let { builder.addMetadata("note", it) }

        return builder.build()
    }
}

/*
 * Holds a health percentage and four item counts; none has a default, so all five must be
 * supplied.
 */
package com.eldevio.pos.common.model

data class InventoryHealthCardData(
    var healthPercentage : Int,
    var incompleteItems : Int,
    var lowStockItems : Int,
    var expiredStockItems : Int,
    var inStockItems : Int
)

/*
 * Holds the per-unit price of one add-on; updateSubTotals writes amount as rounded quantity times
 * price.
 */
package com.eldevio.pos.core.models

class SaleItemModifier {
     var id: String = ""
     var name: String = ""
     var price: Double = 0.0
     var amount: Double = 0.0
}

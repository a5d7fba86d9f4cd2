/*
 * Computes column widths for a printed sale item line. canFitOnOneLine adds each column's size,
 * raised to its minimum, plus padding. Only when the total fits does it fill the width fields,
 * giving the title what the other columns leave.
 */
package com.eldevio.pos.common.helper

class SaleItemsPrintWidths() {
    var amountSize: Int = 0
    var amountWidth: Int = 0
    var listPriceSize: Int = 0
    var listPriceWidth: Int = 0
    var qtySize: Int = 0
    var qtyWidth: Int = 0
    var rateSize: Int = 0
    var rateWidth: Int = 0
    var titleSize: Int = 0
    var titleWidth: Int = 0
    var padding : Int = 1
    var amountMinWidth : Int = 7
    var qtyMinWidth : Int = 4
    var listPriceMinWidth : Int = 5
    var rateMinWidth : Int = 5
    var titleMinWidth : Int = 8

    /**
     * With all sizes 0, title 8, qty 4 and amount 7 plus two paddings need 21; list price and rate
     * add 6 each, so 33 with both.
     */
    fun canFitOnOneLine( listPriceEnabled: Boolean, rateEnabled: Boolean, lineWidth: Int): Boolean {
        var totalLineNeeded = 0
        totalLineNeeded += max(titleMinWidth, titleSize) + padding + // title
                max(qtySize, qtyMinWidth) + padding + // qty
                max(amountSize, amountMinWidth) // amount
        if (listPriceEnabled) totalLineNeeded += max(listPriceSize, listPriceMinWidth) + padding
        if (rateEnabled) totalLineNeeded += max(rateSize, rateMinWidth) + padding
        val flag = totalLineNeeded <= lineWidth
        if(flag)  updateWeightsForItemLine(listPriceEnabled,rateEnabled, lineWidth)
        return flag
    }

    fun max(a: Int, b: Int): Int {
        return if (a > b) {
            a
        } else {
            b
        }
    }

    private fun updateWeightsForItemLine(
        listPriceEnabled: Boolean,
        rateEnabled: Boolean,
        lineWidth: Int
    ) {
        // Padding is counted inside each non-title width; at lineWidth 32 with defaults and no
        // optional columns, amount 8 and qty 5 leave title 19.
        amountWidth = padding + max(amountSize , amountMinWidth)

        qtyWidth = padding + max(qtySize, qtyMinWidth)

        if(listPriceEnabled)
            listPriceWidth = padding + max(listPriceSize, listPriceMinWidth)
        if(rateEnabled)
            rateWidth = padding + max(rateSize, rateMinWidth)

        //allocate rest to title
        titleWidth = lineWidth - ( amountWidth + qtyWidth + listPriceWidth + rateWidth )
    }
}

/*
 * One payment on a sale: mode id, description, amount and tendered amount.
 */
package com.eldevio.pos.common.model

class SalePayment {
    var id: String = ""
    var modeId: String = ""
    var description: String = ""
    var amount: Double = 0.0
    var tenderedAmount: Double = 0.0
}

/*
 * Records one payment on a sale, keeping tenderedAmount separate from amount alongside the payment
 * mode id.
 */
package com.eldevio.pos.core.models

class SalePayment {
    var modeId: String = ""
    var tenderedAmount: Double = 0.0
    var amount: Double = 0.0
    var id: String = ""
    var description: String = ""
}

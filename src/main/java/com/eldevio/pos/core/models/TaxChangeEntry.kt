/*
 * One tax line's amount, id, name and type, with taxType defaulting to "tax".
 */
package com.eldevio.pos.core.models

class TaxChangeEntry {
    var amount: Double = 0.00
    var id: String = ""
    var name = ""
    var taxType = "tax"
}

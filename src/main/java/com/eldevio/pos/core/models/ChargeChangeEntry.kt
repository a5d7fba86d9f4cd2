/*
 * Records a charge's amount together with its id, chargeId and name.
 */
package com.eldevio.pos.core.models

class ChargeChangeEntry {
    var amount: Double = 0.0
    var id: String = ""
    var chargeId: String = ""
    var name: String = ""
}

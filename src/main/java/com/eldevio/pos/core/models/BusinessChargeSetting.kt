/*
 * Builds a tax, discount or charge setting from a raw map, copying the name, value and flags and
 * tagging the result with the caller's type and charge id.
 */
package com.eldevio.pos.core.models

import com.eldevio.pos.core.utils.IdGenerator

class BusinessChargeSetting {
    var id: String = ""
    var name: String = ""
    var value: Double = 0.0
    var isPercentage: Boolean = false
    var autoAdd: Boolean = false
    var saleItemId: String = ""
    var chargeId: String? = null
    var settingType: String = ""
    var amount: Double = 0.0

    companion object {
        fun fromMap(
            map: Map<String, Any?>,
            type: String,
            chargeId: String?,
        ): BusinessChargeSetting {
            val name = map["name"] as String?
            val value = map["value"] as Double? ?: 0.0
            // A missing "percentage" key reads as false.
            val isPercentage = (map["percentage"] ?: false) as Boolean

            // Blank names are matched against known types but left unchanged
            if (name.isNullOrBlank()) {
                when (type) {
                    "discount" -> {}
                    "tax" -> {}
                    "charge" -> when (chargeId) {
                        "service" -> {}
                        "packing" -> {}
                        "delivery" -> {}
                        "other" -> {}
                    }
                }
            }

            return BusinessChargeSetting().apply {
                // The id comes from IdGenerator and not from the map.
                id = IdGenerator.generateId()
                // A null name is stored as an empty string, and a blank name is kept as given.
                this.name = name ?: ""
                this.settingType = type
                this.chargeId = chargeId
                this.autoAdd = (map["auto"] ?: false) as Boolean
                this.isPercentage = isPercentage
                this.value = value
            }
        }
    }
}

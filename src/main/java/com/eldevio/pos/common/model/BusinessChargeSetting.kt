package com.eldevio.pos.common.model

import com.eldevio.pos.common.helper.FirestoreTypeConverter
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.localizer.util.LocaleUtil

class BusinessChargeSetting {
    var id: String = ""
    var name: String = ""
    var settingType: String = ""
    var chargeId: String? = null
    var value: Double = 0.0
    var isPercentage: Boolean = false
    var autoAdd: Boolean = false
    var saleItemId: String = ""
    var amount: Double = 0.0

    companion object {
        fun fromMap(map: Map<String, Any>, type: String, chargeId: String?, localeUtil: LocaleUtil): BusinessChargeSetting {
            val name = map["name"] as String?
            val value = FirestoreTypeConverter.toDouble(map["value"])
            // A missing "percentage" or "auto" entry defaults to false. A present value that is
            // not a Boolean makes the cast throw ClassCastException, and the same holds for a
            // non-String "name".
            val percentage = (map["percentage"] ?: false) as Boolean

            if (name.isNullOrBlank()) {
                // No fallback label is applied; a blank name is kept as it is.
                when (type) {
                    "discount" -> {}
                    "tax" -> {}
                    "charge" -> {
                        when (chargeId) {
                            "delivery" -> {}
                            "packing" -> {}
                            "service" -> {}
                            "other" -> {}
                        }
                    }
                }
            }

            val setting = BusinessChargeSetting()
            // Each call takes a new id from Reff.getNewId(), so parsing the same map twice gives
            // two settings with different ids.
            setting.id = Reff.getNewId()
            // A null name is stored as an empty string, and a blank name is kept as it is.
            setting.name = name?:""
            setting.settingType = type
            setting.chargeId = chargeId
            setting.autoAdd = (map["auto"] ?: false) as Boolean
            setting.isPercentage = percentage
            setting.value = value
            return setting
        }

    }
}

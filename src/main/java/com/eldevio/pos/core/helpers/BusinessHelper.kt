/*
 * Flattens a business's tax, discount, delivery, packing, service and other setting maps into one
 * list of BusinessChargeSetting. Each entry is tagged with a type and, for charges, a subtype. Map
 * keys are ignored and null values are skipped; every other value is cast to a map and handed to
 * BusinessChargeSetting.fromMap.
 */
package com.eldevio.pos.core.helpers

import com.eldevio.pos.core.models.Business
import com.eldevio.pos.core.models.BusinessChargeSetting

class BusinessHelper {


    /**
     * The output order is tax, discount, delivery, packing, service, then other, each in its map's
     * iteration order. Example: a tax map with two entries, one of them null, plus one delivery
     * entry yields two settings, tax first and then charge/delivery. A value that is not a Map
     * fails the cast and throws. The first three maps have a size check and the last three do not,
     * but the result is the same, because an empty map adds nothing.
     */
    fun getBusinessChargeSettings(business: Business): List<BusinessChargeSetting> {
        val contents: MutableList<BusinessChargeSetting> =
            ArrayList()
        if (business.tax_setting != null && business.tax_setting!!.entries.size > 0) {
            for ((key, value) in business.tax_setting!!.entries) {
                if (value != null) {
                    contents.add(
                        BusinessChargeSetting.fromMap(
                            value as Map<String, Any>,
                            "tax",
                            null
                        )
                    )
                }
            }
        }
        if (business.discount_setting != null && business.discount_setting!!.entries.size > 0) {
            for ((key, value) in business.discount_setting!!.entries) {
                if (value != null) {
                    contents.add(
                        BusinessChargeSetting.fromMap(
                            value as Map<String, Any>,
                            "discount",
                            null
                        )
                    )
                }
            }
        }
        if (business.delivery_setting != null && business.delivery_setting!!.entries.size > 0) {
            for ((key, value) in business.delivery_setting!!.entries) {
                if (value != null) {
                    contents.add(
                        BusinessChargeSetting.fromMap(
                            value as Map<String, Any>,
                            "charge",
                            "delivery"
                        )
                    )
                }
            }
        }
        if (business.package_setting != null) {
            for ((key, value) in business.package_setting!!.entries) {
                if (value != null) {
                    contents.add(BusinessChargeSetting.fromMap(value as Map<String, Any>, "charge", "packing"))
                }
            }
        }
        if (business.service_setting != null) {
            for ((key, value) in business.service_setting!!.entries) {
                if (value != null) {
                    contents.add(BusinessChargeSetting.fromMap(value as Map<String, Any>, "charge", "service"))
                }
            }
        }
        if (business.other_setting != null) {
            for ((key, value) in business.other_setting!!.entries) {
                if (value != null) {
                    contents.add(BusinessChargeSetting.fromMap(value as Map<String, Any>, "charge", "other"))
                }
            }
        }
        return contents
    }

}

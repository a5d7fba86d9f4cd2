package com.eldevio.pos.common.analytics.properties

/**
 * The properties every event carries: the signed-in user, the device and the selected business,
 * as they are set. A property that is not set is left out.
 */
open class CommonPropertiesProvider {
    var userId: String? = null
    var deviceId: String? = null
    var businessId: String? = null
    var businessName: String? = null
    var businessType: String? = null

    open fun getProperties(): MutableMap<String, Any?> {
        val properties = mutableMapOf<String, Any?>()
        userId?.let { properties["User_Id"] = it }
        deviceId?.let { properties["Device_Id"] = it }
        businessId?.let { properties["bId"] = it }
        businessName?.let { properties["Business_Name"] = it }
        businessType?.let { properties["Business_Type"] = it }
        return properties
    }

    /**
     * Forgets the user and the business, as on sign-out.
     */
    open fun reset() {
        userId = null
        deviceId = null
        businessId = null
        businessName = null
        businessType = null
    }
}

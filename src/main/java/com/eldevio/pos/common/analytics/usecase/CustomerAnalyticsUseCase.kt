/*
 * Records customer create, update and delete events, each carrying the customer id and a fixed
 * From value of "Client". They go through the gated logAnalyticsEvent path, so they also receive
 * the common properties and the bId meta.
 */
package com.eldevio.pos.common.analytics.usecase

import com.eldevio.pos.common.analytics.AnalyticsEvent
import com.eldevio.pos.common.analytics.AnalyticsService

class CustomerAnalyticsUseCase(service: AnalyticsService?) : BaseAnalyticsUseCase(service) {

   fun buildCustomerProperties(customerId: String?): MutableMap<String, Any?> {
       // A new map is built for each call, so merged common properties never carry over from one
       // event to the next.
       return mutableMapOf(
           "Customer_Id" to customerId,
           "From" to "Client"
       )
   }

    fun trackCustomerDeleted(customerId: String) {
        val properties = buildCustomerProperties(customerId)
        logAnalyticsEvent(AnalyticsEvent("Delete Customer", properties))
    }

    fun trackCustomerCreated(customerId: String) {
        val properties = buildCustomerProperties(customerId)
        logAnalyticsEvent(AnalyticsEvent("New Customer", properties))
    }

    fun trackCustomerUpdated(customerId: String) {
        val properties = buildCustomerProperties(customerId)
        logAnalyticsEvent(AnalyticsEvent("Update Customer", properties))
    }

    companion object
}

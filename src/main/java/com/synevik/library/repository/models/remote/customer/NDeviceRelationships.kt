package com.synevik.library.repository.models.remote.customer

/**
 * What a device is tied to: its customer and application.
 */
class NDeviceRelationships(
    var customer: NDeviceCustomer? = null,
    var application: NDeviceApplication? = null
)

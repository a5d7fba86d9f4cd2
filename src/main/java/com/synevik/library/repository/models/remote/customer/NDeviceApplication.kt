package com.synevik.library.repository.models.remote.customer

/**
 * Relationship of a device to its application.
 */
class NDeviceApplication(
    var data: NDeviceApplicationData? = null
)

package com.synevik.library.repository.models.remote.customer

/**
 * The application a device registers with.
 */
class NDeviceApplicationData(
    var id: Int = 0
)

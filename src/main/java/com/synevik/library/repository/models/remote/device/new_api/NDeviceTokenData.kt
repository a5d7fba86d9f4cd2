package com.synevik.library.repository.models.remote.device.new_api

/**
 * The device registration answer: the device id and its session token.
 */
class NDeviceTokenData(
    var id: Int = -1,
    var token: String? = null
)

package com.synevik.library.repository.models.remote.device.new_api

/**
 * Answer of a device registration or update.
 */
class NDeviceResponse(
    var data: NDeviceTokenData = NDeviceTokenData(),
    var included: List<NDeviceIncluded> = emptyList()
)

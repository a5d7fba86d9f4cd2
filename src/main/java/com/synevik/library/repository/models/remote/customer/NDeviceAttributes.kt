package com.synevik.library.repository.models.remote.customer

import com.synevik.library.repository.models.local.Attributes
import com.synevik.library.repository.models.local.Device

/**
 * The attributes of a device being registered, with the SDK version.
 */
class NDeviceAttributes(
    var attributes: Attributes? = null,
    var sdkVersion: Int = 0
) {
    constructor(device: Device, sdkVersion: Int) : this(device.data?.attributes, sdkVersion)
}

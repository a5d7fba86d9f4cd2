package com.synevik.library.repository.models.local

/**
 * The device record sent when registering: its attributes.
 */
class DeviceData(
    var attributes: Attributes? = null
)

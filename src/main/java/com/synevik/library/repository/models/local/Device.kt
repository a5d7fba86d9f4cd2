package com.synevik.library.repository.models.local

/**
 * This device as the chat server knows it.
 */
class Device(
    var data: DeviceData? = null
)

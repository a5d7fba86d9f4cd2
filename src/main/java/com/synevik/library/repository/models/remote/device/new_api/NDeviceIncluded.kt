package com.synevik.library.repository.models.remote.device.new_api

import com.synevik.library.core.models.user.HCUser

/**
 * An entity sent along with a device registration answer; "customers" carries the user.
 */
class NDeviceIncluded(
    var type: String? = null,
    var id: Int = -1,
    var user: HCUser? = null
)

package com.eldevio.pos.core.models

/**
 * The backend's answer to a reseller code check.
 */
class VerifyResellerResponse {
    var success: Boolean = false
    var message: String? = null
}

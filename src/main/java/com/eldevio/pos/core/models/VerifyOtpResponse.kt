package com.eldevio.pos.core.models

/**
 * The OTP service's answer to a code check: its type ("success" or "error") and message.
 */
class VerifyOtpResponse {
    var type: String? = null
    var message: String? = null
}

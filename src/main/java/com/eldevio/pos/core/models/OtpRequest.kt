/*
 * Request payload; Gson serializes each property under its name as written.
 */
package com.eldevio.pos.core.models

data class OtpRequest(
    val template_id: String,
    val mobile: String,
    val otp_expiry: Int,
)

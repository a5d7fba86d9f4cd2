/*
 * Request payload carrying only a waId string, with no Gson annotations.
 */
package com.eldevio.pos.core.models

data class OtpLessRequestBody(
    val waId: String,
)

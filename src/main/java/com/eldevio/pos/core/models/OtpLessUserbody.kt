/*
 * Gson maps the waNumber, waName and timestamp keys onto three string properties.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.SerializedName

data class OtpLessUserbody(
    @SerializedName("waNumber") val waNumber: String,
    @SerializedName("waName") val waName: String,
    @SerializedName("timestamp") val timestamp: String,
)

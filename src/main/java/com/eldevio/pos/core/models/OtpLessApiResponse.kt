/*
 * Gson maps a JSON reply to an ok flag and user.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.SerializedName

data class OtpLessApiResponse(
    @SerializedName("ok") val ok: Boolean,
    @SerializedName("user") val user: OtpLessUserbody,
)

/*
 * Gson model for a free-trial offer, pairing a plan id with a period string.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FreeTrial {
    @SerializedName("planId")
    @Expose
    var planId: String? = null

    @SerializedName("period")
    @Expose
    var period: String? = null
}

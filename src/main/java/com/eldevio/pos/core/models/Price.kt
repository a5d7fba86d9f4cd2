/*
 * Maps the P1Y and P1M JSON keys to nullable doubles, null when absent.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Price {
    @SerializedName("P1Y")
    @Expose
    var p1Y: Double? = null

    @SerializedName("P1M")
    @Expose
    var p1M: Double? = null
}

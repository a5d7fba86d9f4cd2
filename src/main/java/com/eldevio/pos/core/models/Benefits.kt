/*
 * Holds numeric counts and two nested objects read from JSON by Gson under the annotated key
 * names. Absent numbers stay 0 and absent nested objects stay null.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Benefits {
    @SerializedName("items")
    @Expose
    var items: Int = 0

    @SerializedName("users")
    @Expose
    var users: Int = 0

    @SerializedName("sf_items")
    @Expose
    var sf_items: Int = 0

    @SerializedName("reports")
    @Expose
    var reports: Int = 0

    @SerializedName("limitOverride")
    @Expose
    var limitOverride: LimitOverride? = null

    @SerializedName("limitIncrease")
    @Expose
    var limitIncrease: LimitIncrease? = null
}

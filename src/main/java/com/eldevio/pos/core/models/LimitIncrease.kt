/*
 * Gson model carrying an optional raised user limit.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LimitIncrease {
    @SerializedName("users")
    @Expose
    var users: Int? = null
}

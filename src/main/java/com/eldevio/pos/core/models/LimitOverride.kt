/*
 * Gson model for overridden limits; items stays null when its key is absent.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LimitOverride {
    @SerializedName("items")
    @Expose
    var items: Int? = null

    @SerializedName("linkDomain")
    @Expose
    var linkDomain: Boolean = false
}

/*
 * Upgrade and downgrade permission flags read by Gson under matching JSON keys, both true by
 * default.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SettingsConfig {

    @Expose
    @SerializedName("allowUpgrade")
    val allowUpgrade = true

    @Expose
    @SerializedName("allowDowngrade")
    val allowDowngrade = true
}

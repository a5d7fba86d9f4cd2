/*
 * Mutable Gson model tied to a plan through planId, whose nullable fields stay null when their
 * JSON key is absent. Its price uses PlanPrice's regular and special amounts rather than Plan's
 * per-period Price.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PlanProduct {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("displayName")
    @Expose
    var displayName: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("planId")
    @Expose
    var planId: String? = null

    @SerializedName("period")
    @Expose
    var period: String? = null

    @SerializedName("price")
    @Expose
    var price: PlanPrice? = null

    @SerializedName("currency")
    @Expose
    var currency: String? = null

    @SerializedName("benefits")
    @Expose
    var benefits: Benefits? = null


    /**
     * A boxed Boolean keeps three states: true, false, or null when the key is missing.
     */
    @SerializedName("introductory")
    @Expose
    var introductory: Boolean? = null

    @SerializedName("currencySymbol")
    @Expose
    var currencySymbol: String? = null
}

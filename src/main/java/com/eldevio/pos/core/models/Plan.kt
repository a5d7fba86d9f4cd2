/*
 * Mutable Gson model whose @Expose and @SerializedName annotations bind each nullable property to
 * its JSON key, so absent keys stay null. Price nests optional per-period amounts, and
 * offerBenefits and benefits nest further objects.
 */
package com.eldevio.pos.core.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Plan {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("displayName")
    @Expose
    var displayName: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("offerDescription")
    @Expose
    var offerDescription: String? = null

    @SerializedName("price")
    @Expose
    var price: Price? = null

    @SerializedName("currency")
    @Expose
    var currency: String? = null


    @SerializedName("offerBenefits")
    @Expose
    var offerBenefits: OfferBenefits? = null
    @SerializedName("benefits")
    @Expose
    var benefits: Benefits? = null
}

/*
 * Describes a packing charge by amount, percentage, bounds and type, each stored under the
 * lowercase key its annotations name.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.PropertyName;
import com.google.gson.annotations.SerializedName;

public class PackingCharge {
    /**
     * Boxed Doubles, so an absent value reads as null rather than 0.
     */
    @SerializedName("amount")
    @PropertyName("amount")
    public Double Amount;

    @SerializedName("amountPercentage")
    @PropertyName("amountPercentage")
    public Double AmountPercentage;

    @SerializedName("maxAmount")
    @PropertyName("maxAmount")
    public Double MaxAmount;

    @SerializedName("minAmount")
    @PropertyName("minAmount")
    public Double MinAmount;

    @SerializedName("type")
    @PropertyName("type")
    public String Type;

}

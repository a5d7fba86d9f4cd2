/*
 * Stores whether payments are on and which providers are offered, under lowercase keys set by
 * annotation.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.PropertyName;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PaymentConfig {
    @SerializedName("enabled")
    @PropertyName("enabled")
    public Boolean Enabled;

    /**
     * Starts as an empty list rather than null.
     */
    @SerializedName("providers")
    @PropertyName("providers")
    public List<String> Providers = new ArrayList<>();

}

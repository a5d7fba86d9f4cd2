/*
 * Payment provider settings. Each field carries both @PropertyName for Firestore and
 * @SerializedName for Gson, so its capitalised Java name becomes the same lowerCamel key, such as
 * "providerName", in both.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.PropertyName;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PaymentProvider {
    @PropertyName("id")
    @SerializedName("id")
    public String Id;

    @PropertyName("providerName")
    @SerializedName("providerName")
    public String ProviderName;




    @PropertyName("sfButtonText")
    @SerializedName("sfButtonText")
    public String SfButtonText;

    @PropertyName("displayName")
    @SerializedName("displayName")
    public String DisplayName;


    @PropertyName("type")
    @SerializedName("type")
    public String Type;

    /**
     * A primitive, so it reads as false when unset.
     */
    @PropertyName("enabled")
    @SerializedName("enabled")
    public boolean Enabled;


    @PropertyName("createdBy")
    @SerializedName("createdBy")
    public String CreatedBy;




    /**
     * A boxed Boolean, so it stays null when unset, unlike Enabled.
     */
    @PropertyName("sfCompatible")
    @SerializedName("sfCompatible")
    public  Boolean SfCompatible;


    /**
     * A free-form map whose content depends on the provider.
     */
    @PropertyName("providerData")
    @SerializedName("providerData")
    public Map<String,Object> ProviderData;

    /**
     * Package-private, unlike the others. Gson reads fields regardless of access, so it is still
     * included in Gson output.
     */
    @PropertyName("createdTime")
    @SerializedName("createdTime")
    Timestamp createdTime;

}

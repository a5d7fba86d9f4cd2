/*
 * Gson holder for the most recent subscription that has expired, with the same fields and
 * accessors as CurrentSubscription except playProductSku. Gson fills the fields by reflection and
 * does not call the setters.
 */
package com.eldevio.pos.common.model.businessinfov2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastExpiredSubscription {

    /**
     * Primitive long, so it is 0 when the key is missing; this class fixes no unit for it.
     */
    @Expose
    @SerializedName("activeUntilDate")
    private long activeUntilDate;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * Each flag is a primitive boolean that reads as false when absent; isActive is taken from the
     * JSON as sent, not derived from activeUntilDate.
     */
    @Expose
    @SerializedName("isAccountHold")
    private boolean isAccountHold;
    @Expose
    @SerializedName("isActive")
    private boolean isActive;
    @Expose
    @SerializedName("isAutoRenewing")
    private boolean isAutoRenewing;
    @Expose
    @SerializedName("isFreeTrial")
    private boolean isFreeTrial;
    @Expose
    @SerializedName("isGracePeriod")
    private boolean isGracePeriod;
    /**
     * String fields such as this token stay null when their key is absent.
     */
    @Expose
    @SerializedName("playPurchaseToken")
    private String playPurchaseToken;
    @Expose
    @SerializedName("productId")
    private String productId;
    @Expose
    @SerializedName("providerId")
    private String providerId;

    public long getActiveUntilDate() {
        return activeUntilDate;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    /**
     * Autoboxes the field, so the Boolean result is never null.
     */
    public Boolean getIsAccountHold() {
        return isAccountHold;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public Boolean getIsAutoRenewing() {
        return isAutoRenewing;
    }

    public Boolean getIsFreeTrial() {
        return isFreeTrial;
    }

    public Boolean getIsGracePeriod() {
        return isGracePeriod;
    }

    public String getPlayPurchaseToken() {
        return playPurchaseToken;
    }

    public String getProductId() {
        return productId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setActiveUntilDate(long activeUntilDate) {
        this.activeUntilDate = activeUntilDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Unboxes its argument, so a null Boolean throws NullPointerException before the field
     * changes.
     */
    public void setIsAccountHold(Boolean isAccountHold) {
        this.isAccountHold = isAccountHold;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsAutoRenewing(Boolean isAutoRenewing) {
        this.isAutoRenewing = isAutoRenewing;
    }

    public void setIsFreeTrial(Boolean isFreeTrial) {
        this.isFreeTrial = isFreeTrial;
    }

    public void setIsGracePeriod(Boolean isGracePeriod) {
        this.isGracePeriod = isGracePeriod;
    }

    public void setPlayPurchaseToken(String playPurchaseToken) {
        this.playPurchaseToken = playPurchaseToken;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

}

/*
 * Records the business's current subscription: its id, product and provider ids, the time it stays
 * active until, and status flags for active, auto-renewing, free trial, grace period and account
 * hold. The flags are primitive booleans that default to false, so a missing key reads the same as
 * an explicit false. Nothing here relates the flags to each other or to activeUntilDate.
 */
package com.eldevio.pos.common.model.getBusinessInitInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentSubscription {

    /**
     * Boxed Long, so it is null when absent. Its unit and epoch are whatever the source supplies,
     * because the class does no conversion.
     */
    @SerializedName("activeUntilDate")
    @Expose
    private Long activeUntilDate;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Each status flag is stored on its own. No setter checks the others, so nothing here stops,
     * for example, isActive and isAccountHold from both being true.
     */
    @SerializedName("isAccountHold")
    @Expose
    private boolean isAccountHold;
    @SerializedName("isActive")
    @Expose
    private boolean isActive;
    @SerializedName("isAutoRenewing")
    @Expose
    private boolean isAutoRenewing;
    @SerializedName("isFreeTrial")
    @Expose
    private boolean isFreeTrial;
    @SerializedName("isGracePeriod")
    @Expose
    private boolean isGracePeriod;
    @SerializedName("productId")
    @Expose
    private String productId;
    @SerializedName("providerId")
    @Expose
    private String providerId;

    public Long getActiveUntilDate() {
        return activeUntilDate;
    }

    public String getId() {
        return id;
    }

    public boolean getIsAccountHold() {
        return isAccountHold;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public boolean getIsAutoRenewing() {
        return isAutoRenewing;
    }

    public boolean getIsFreeTrial() {
        return isFreeTrial;
    }

    public boolean getIsGracePeriod() {
        return isGracePeriod;
    }

    public String getProductId() {
        return productId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setActiveUntilDate(Long activeUntilDate) {
        this.activeUntilDate = activeUntilDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAccountHold(boolean isAccountHold) {
        this.isAccountHold = isAccountHold;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsAutoRenewing(boolean isAutoRenewing) {
        this.isAutoRenewing = isAutoRenewing;
    }

    public void setIsFreeTrial(boolean isFreeTrial) {
        this.isFreeTrial = isFreeTrial;
    }

    public void setIsGracePeriod(boolean isGracePeriod) {
        this.isGracePeriod = isGracePeriod;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

}

/*
 * Describes what a Plan grants: integer counts plus LimitIncrease and LimitOverride objects. The
 * counts are primitive int, so an absent key reads as 0 and cannot be told apart from an explicit
 * zero, while the two objects are null when absent. OfferBenefits has the same shape and is held
 * by Plan alongside this one.
 */
package com.eldevio.pos.common.model.getBusinessInitInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Benefits {

    @SerializedName("items")
    @Expose
    private int items;
    @SerializedName("limitIncrease")
    @Expose
    private LimitIncrease limitIncrease;
    @SerializedName("limitOverride")
    @Expose
    private LimitOverride limitOverride;
    @SerializedName("reports")
    @Expose
    private int reports;
    /**
     * Bound to the JSON key sf_items. The accessors keep the underscore in their names.
     */
    @SerializedName("sf_items")
    @Expose
    private int sf_items;
    @SerializedName("users")
    @Expose
    private int users;

    public int getItems() {
        return items;
    }

    public LimitIncrease getLimitIncrease() {
        return limitIncrease;
    }

    public LimitOverride getLimitOverride() {
        return limitOverride;
    }

    public int getReports() {
        return reports;
    }

    public int getSf_items() {
        return sf_items;
    }

    public int getUsers() {
        return users;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setLimitIncrease(LimitIncrease limitIncrease) {
        this.limitIncrease = limitIncrease;
    }

    public void setLimitOverride(LimitOverride limitOverride) {
        this.limitOverride = limitOverride;
    }

    public void setReports(int reports) {
        this.reports = reports;
    }

    public void setSf_items(int sf_items) {
        this.sf_items = sf_items;
    }

    public void setUsers(int users) {
        this.users = users;
    }

}

/*
 * Mirrors Benefits field for field, giving the counts and limit objects that a Plan grants under
 * its offer, alongside the offerDescription text held on Plan. Counts are primitive int and read
 * as 0 when absent. The LimitIncrease and LimitOverride references are null when absent. The two
 * classes are separate types, so a value of one cannot be assigned to the other without copying
 * each field.
 */
package com.eldevio.pos.common.model.getBusinessInitInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferBenefits {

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
     * Bound to the sf_items key, as in Benefits.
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

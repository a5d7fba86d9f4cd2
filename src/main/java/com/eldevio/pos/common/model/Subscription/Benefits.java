/*
 * Gson holder for a subscription's benefit figures: three counts plus two nested objects, one of
 * which, LimitOverride, comes from the getBusinessInitInfo model package. Every field is boxed, so
 * a key missing from the JSON leaves it null rather than zero, and callers must null-check before
 * unboxing.
 */
package com.eldevio.pos.common.model.Subscription;

import com.eldevio.pos.common.model.getBusinessInitInfo.LimitOverride;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Benefits {

    @Expose
    @SerializedName("items")
    private Integer items;
    /**
     * Nested object whose only shown field is a users count; it is null when the "limitIncrease"
     * key is absent.
     */
    @Expose
    @SerializedName("limitIncrease")
    private LimitIncrease limitIncrease;
    @Expose
    @SerializedName("limitOverride")
    private LimitOverride limitOverride;
    @Expose
    @SerializedName("reports")
    private Integer reports;
    @Expose
    @SerializedName("users")
    private Integer users;

    public Integer getItems() {
        return items;
    }

    public LimitIncrease getLimitIncrease() {
        return limitIncrease;
    }

    public LimitOverride getLimitOverride() {
        return limitOverride;
    }

    public Integer getReports() {
        return reports;
    }

    public Integer getUsers() {
        return users;
    }

    public void setItems(Integer items) {
        this.items = items;
    }

    public void setLimitIncrease(LimitIncrease limitIncrease) {
        this.limitIncrease = limitIncrease;
    }

    public void setLimitOverride(LimitOverride limitOverride) {
        this.limitOverride = limitOverride;
    }

    public void setReports(Integer reports) {
        this.reports = reports;
    }

    public void setUsers(Integer users) {
        this.users = users;
    }

}

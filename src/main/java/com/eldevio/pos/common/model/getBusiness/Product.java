/*
 * Models a subscription product as AddOn and FreeTrial data refer to it: an id and name, its base
 * Limits, and the limit increase and override objects shared with plan benefits. Gson binds each
 * field to the JSON key of the same name. The class stores the limits, increase and override side
 * by side and does not apply the increase or the override to the limits.
 */
package com.eldevio.pos.common.model.getBusiness;

import com.eldevio.pos.common.model.getBusinessInitInfo.LimitIncrease;
import com.eldevio.pos.common.model.getBusinessInitInfo.LimitOverride;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * LimitIncrease and LimitOverride are the getBusinessInitInfo classes; Limits is this package's.
 */
public class Product {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("limitIncrease")
    @Expose
    private LimitIncrease limitIncrease;
    @SerializedName("limitOverride")
    @Expose
    private LimitOverride limitOverride;
    /**
     * Base counts before any increase or override. Null if the key is absent.
     */
    @SerializedName("limits")
    @Expose
    private Limits limits;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public LimitIncrease getLimitIncrease() {
        return limitIncrease;
    }

    public LimitOverride getLimitOverride() {
        return limitOverride;
    }

    public Limits getLimits() {
        return limits;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimitIncrease(LimitIncrease limitIncrease) {
        this.limitIncrease = limitIncrease;
    }

    public void setLimitOverride(LimitOverride limitOverride) {
        this.limitOverride = limitOverride;
    }

    public void setLimits(Limits limits) {
        this.limits = limits;
    }

    public void setName(String name) {
        this.name = name;
    }

}

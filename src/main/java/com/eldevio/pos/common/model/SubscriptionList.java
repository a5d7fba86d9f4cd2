/*
 * Carries a plans list and an addOns list read from one JSON object. @Expose only has an effect
 * when the Gson instance excludes unexposed fields, and either list stays null when the JSON omits
 * it.
 */
package com.eldevio.pos.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldevio.pos.common.model.getBusiness.AddOn;
import com.eldevio.pos.common.model.getBusinessInitInfo.Plan;

import java.util.List;

public class SubscriptionList {

    @SerializedName("plans")
    @Expose
    private List<Plan> plans = null;
    @SerializedName("addOns")
    @Expose
    private List<AddOn> addOns = null;

    public List<AddOn> getAddOns() {
        return addOns;
    }

    public List<Plan> getPlans() {
        return plans;
    }

    public void setAddOns(List<AddOn> addOns) {
        this.addOns = addOns;
    }

    public void setPlans(List<Plan> plans) {
        this.plans = plans;
    }
}

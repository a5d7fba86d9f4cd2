/*
 * Names the plan a free trial applies to and the trial's period, both as plain strings taken from
 * the same-named keys. The period is not parsed or validated.
 */
package com.eldevio.pos.common.model.getBusinessInitInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeTrial {

    @SerializedName("period")
    @Expose
    private String period;
    @SerializedName("planId")
    @Expose
    private String planId;

    public String getPeriod() {
        return period;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

}

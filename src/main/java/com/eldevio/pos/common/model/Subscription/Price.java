/*
 * Gson holder for two boxed integer prices keyed "P1M" and "P1Y"; either is null when its key is
 * missing.
 */
package com.eldevio.pos.common.model.Subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Price {

    @Expose
    @SerializedName("P1M")
    private Integer p1M;

    @Expose
    @SerializedName("P1Y")
    private Integer p1Y;

    public Integer getP1M() {
        return p1M;
    }

    public void setP1M(Integer p1M) {
        this.p1M = p1M;
    }

    public Integer getP1Y() {
        return p1Y;
    }

    public void setP1Y(Integer p1Y) {
        this.p1Y = p1Y;
    }

}

/*
 * Holds two optional prices that Gson reads from JSON under the keys "P1M" and "P1Y". The fields
 * are boxed Double, so they stay null when a key is absent rather than reading 0.0.
 */
package com.eldevio.pos.common.model.getBusinessInitInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Price
{
    @Expose
    @SerializedName("P1M")
    private Double p1M;
    @Expose
    @SerializedName("P1Y")
    private Double p1Y;

    public Double getP1M() {
        return p1M;
    }

    public void setP1M(Double p1M) {
        this.p1M = p1M;
    }

    public Double getP1Y() {
        return p1Y;
    }

    public void setP1Y(Double p1Y) {
        this.p1Y = p1Y;
    }
}

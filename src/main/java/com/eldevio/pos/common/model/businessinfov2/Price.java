/*
 * Gson holder for a product's regular and special prices as doubles, each 0.0 when its key is
 * missing; it is separate from the Subscription package Price, which holds boxed integers.
 */
package com.eldevio.pos.common.model.businessinfov2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Price {
    @Expose
    @SerializedName("regular")
    private double regular;
    @Expose
    @SerializedName("special")
    private double special;

    public double getRegular() {
        return regular;
    }

    public double getSpecial() {
        return special;
    }

    public void setRegular(double regular) {
        this.regular = regular;
    }

    public void setSpecial(double special) {
        this.special = special;
    }
}

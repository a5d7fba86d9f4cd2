/*
 * Wraps the default weekly schedule under the Gson key "defaultWeek".
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@IgnoreExtraProperties
public class Timings {

    @Expose
    @SerializedName("defaultWeek")
    private DefaultWeek defaultWeek;

    /**
     * Builds a new DefaultWeek, passing canUpdate straight to it; the no-argument constructor
     * leaves defaultWeek null instead.
     */
    public Timings(boolean canUpdate) {
        this.defaultWeek = new DefaultWeek(canUpdate);
    }

    public DefaultWeek getDefaultWeek() {
        return defaultWeek;
    }

    public void setDefaultWeek(DefaultWeek defaultWeek) {
        this.defaultWeek = defaultWeek;
    }

    public Timings() {
    }


}

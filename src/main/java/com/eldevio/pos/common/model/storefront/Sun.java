/*
 * Stores Sun hours as start and end strings plus a disabled flag, readable by Gson through the
 * annotated fields and by Firestore through the accessors.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@IgnoreExtraProperties
public class Sun {
    @Expose
    @SerializedName("disabled")
    private boolean disabled;

    @Expose
    @SerializedName("end")
    private String end;

    @Expose
    @SerializedName("start")
    private String start;

    public Sun() {

    }

    /**
     * Sets both times to empty strings, not null, and keeps the disabled flag unchanged.
     */
    public void clear() {
        start = "";
        end = "";
    }

    public boolean getDisabled() {
        return disabled;
    }

    public String getEnd() {
        return end;
    }

    public String getStart() {
        return start;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setStart(String start) {
        this.start = start;
    }
}

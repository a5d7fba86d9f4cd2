/*
 * Opening hours for one day: a disabled flag and start and end strings, mapped by Firestore and by
 * Gson under "disabled", "start" and "end".
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@IgnoreExtraProperties
public class Fri {
    @Expose
    @SerializedName("disabled")
    private boolean disabled;
    @Expose
    @SerializedName("end")
    private String end;
    @Expose
    @SerializedName("start")
    private String start;

    /**
     * Blanks start and end to empty strings but leaves disabled unchanged. A cleared day that is
     * not disabled is therefore rendered by DefaultWeek as " to " rather than "Holiday".
     */
    public void clear() {
        this.start = "";
        this.end = "";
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

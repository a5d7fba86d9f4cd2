/*
 * Firestore-mapped switch for appointments plus a nested Timings object.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class AppointmentConfig {
    boolean enabled;
    Timings timings;

    public AppointmentConfig(){

    }

    public boolean getEnabled(){
        return  enabled;
    }
    public Timings getTimings(){
        return timings;
    }
    public void setEnabled(boolean enabled) {
        this.enabled=enabled;
    }

    public void setTimings(Timings timings) {
        this.timings=timings;
    }
    /**
     * Sets the flag and builds Timings from the same flag so both start consistent; the
     * no-argument constructor instead leaves timings null for the mapper to fill.
     */
    public AppointmentConfig(boolean enabled){
        this.enabled = enabled;
        this.timings = new Timings(enabled);
    }
}

/*
 * Holds an id, a name, a double value and the boolean flags auto and percentage, mapped from a
 * Firestore document with unknown fields ignored; unlike Business, its setters only assign and
 * record no pending changes.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class BusinessSettings {

    boolean auto;
    String id;
    String name;
    boolean percentage;
    double value;

    public boolean getAuto() {
    return auto;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getPercentage() {
        return percentage;
    }

    public double getValue() {
        return value;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercentage(boolean percentage) {
        this.percentage = percentage;
    }

    public void setValue(double value) {
        this.value = value;
    }
}

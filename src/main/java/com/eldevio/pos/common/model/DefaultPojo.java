/*
 * Carries one int unit value behind a getter and setter.
 */
package com.eldevio.pos.common.model;

public class DefaultPojo {
    int unit;

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}

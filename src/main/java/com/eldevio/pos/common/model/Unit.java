/*
 * Groups lists of unit labels under five categories: mass, liquid, size, time and count. Each list
 * is null until set and is stored and returned by reference. Unknown document keys are ignored
 * when Firestore maps into this class.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.List;

@IgnoreExtraProperties
public class Unit {
    List<String> mass;
    List<String> liquid;
    List<String> size;
    List<String> time;
    List<String> count;

    public List<String> getCount() {
        return count;
    }

    public List<String> getLiquid() {
        return liquid;
    }

    public List<String> getMass() {
        return mass;
    }

    public List<String> getSize() {
        return size;
    }

    public List<String> getTime() {
        return time;
    }

    public void setCount(List<String> count) {
        this.count = count;
    }

    public void setLiquid(List<String> liquid) {
        this.liquid = liquid;
    }

    public void setMass(List<String> mass) {
        this.mass = mass;
    }

    public void setSize(List<String> size) {
        this.size = size;
    }

    public void setTime(List<String> time) {
        this.time = time;
    }
}

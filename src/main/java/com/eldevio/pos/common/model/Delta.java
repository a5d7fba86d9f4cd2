/*
 * Records one ingredient stock change as an id, an amount, a note, a creation time and a direction
 * type. toMap copies all five fields into a new map under their own names, nulls included, for
 * writing as a document.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * One stock change of an ingredient, kept in business/{bid}/ingredients/{id}/delta. The amount is
 * as entered; type ("add" or "remove") gives the direction.
 */
@IgnoreExtraProperties
public class Delta {

    String id;
    /**
     * The sign is not what gives the direction, so a reader must apply the sign from type itself.
     */
    double addRemoveCount;
    String note;
    Timestamp cAt;
    String type;

    public Delta() {
    }

    /**
     * Builds a fresh map on each call, so editing the returned map never changes this object; the
     * double amount is boxed into the map.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("addRemoveCount", addRemoveCount);
        map.put("note", note);
        map.put("cAt", cAt);
        map.put("type", type);
        return map;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getAddRemoveCount() {
        return addRemoveCount;
    }

    public void setAddRemoveCount(double addRemoveCount) {
        this.addRemoveCount = addRemoveCount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * With the lower-case c, the JavaBeans property name is cAt, the same key toMap uses.
     */
    public Timestamp getcAt() {
        return cAt;
    }

    public void setcAt(Timestamp cAt) {
        this.cAt = cAt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

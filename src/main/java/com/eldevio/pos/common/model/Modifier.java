/*
 * A named, ordered group of ModifiersList entries with creation and update timestamps. Without
 * @IgnoreExtraProperties, mapping a document whose fields have no accessor here makes Firestore
 * log a warning.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.Timestamp;

import java.util.List;

public class Modifier {
    String id, name;
    List<ModifiersList> list;
    /**
     * An int ordering value; nothing in this class sorts by it.
     */
    int position;
    Timestamp cAt, uAt;

    public String getId() {
        return id;
    }

    public List<ModifiersList> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The name getcAt gives the property "cAt", and getuAt gives "uAt", matching the timestamp
     * keys used elsewhere.
     */
    public Timestamp getcAt() {
        return cAt;
    }

    public Timestamp getuAt() {
        return uAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList(List<ModifiersList> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setcAt(Timestamp cAt) {
        this.cAt = cAt;
    }

    public void setuAt(Timestamp uAt) {
        this.uAt = uAt;
    }


}

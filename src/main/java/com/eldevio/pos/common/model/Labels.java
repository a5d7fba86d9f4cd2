/*
 * A label made of a title and a colour. The no-argument constructor lets Firestore build instances
 * when it reads documents, and the two-argument one is for code.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Labels {
    String colour;
    String title;
    /**
     * A public field with no accessors; Firestore's mapping still reads and writes public fields,
     * so it travels as "delete", defaulting to false.
     */
    public boolean delete = false;

    public Labels() {
    }

    public String getColour() {
        return colour;
    }

    public String getTitle() {
        return title;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Labels(String title, String colour) {
        this.title = title;
        this.colour = colour;
    }
}

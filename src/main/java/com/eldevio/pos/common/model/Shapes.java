/*
 * Holds a shape string, an int id, an int colour and a selected flag, set through one of two
 * constructors and changed afterwards through setters.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Shapes {
    int colour;
    int id;
    String shape;
    boolean selected;

    /**
     * Leaves selected false; the four-argument constructor below also sets it. There is no empty
     * constructor, so Firestore cannot create this class from a document.
     */
    public Shapes(String shape, int id, int colour) {
        this.shape = shape;
        this.id = id;
        this.colour = colour;
    }

    public int getColour() {
        return colour;
    }

    public int getId() {
        return id;
    }

    public String getShape() {
        return shape;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setColour(int colour) {
        this.colour = colour;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }
    public Shapes(String shape, int id, int colour,boolean isSelected) {
        this.shape = shape;
        this.id = id;
        this.colour = colour;
        this.selected = isSelected;
    }
}

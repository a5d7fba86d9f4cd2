package com.eldevio.pos.common.model;

/**
 * A colour swatch of the item colour picker: its drawable, the colour name stored on the item,
 * and whether it is picked.
 */
public class ColourSelector {

    private final int colour;
    private final String type;
    private boolean selected;

    public ColourSelector(int colour, String type) {
        this.colour = colour;
        this.type = type;
    }

    public int getColour() {
        return colour;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

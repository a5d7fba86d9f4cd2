package com.eldevio.pos.common.model;

/**
 * A category heading of the sales counter's sectioned item grid; name holds the category id.
 */
public class Section {

    private final String name;
    public boolean isExpanded;

    public Section(String name) {
        this(name, false);
    }

    public Section(String name, boolean isExpanded) {
        this.name = name;
        this.isExpanded = isExpanded;
    }

    public String getName() {
        return name;
    }
}

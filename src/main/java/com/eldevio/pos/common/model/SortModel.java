package com.eldevio.pos.common.model;

/**
 * A list row's original position (index, or key for keyed lists) paired with its name. The
 * natural order is by name, ignoring case, with a missing name first.
 */
public class SortModel implements Comparable<SortModel> {

    int index;
    String key;
    String name;

    public SortModel(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public SortModel(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(SortModel o) {
        if (name == null || o.name == null) {
            return name == null ? (o.name == null ? 0 : -1) : 1;
        }
        return name.compareToIgnoreCase(o.name);
    }
}

/*
 * Holds one report section's label, colour, code, total and count, along with its visibility and
 * selection flags. Equality, hashing and ordering all depend on the name alone. Two sections with
 * equal names but different totals therefore count as one in a set or as a map key. The name must
 * be non-null for hashCode and compareTo.
 */
package com.eldevio.pos.report;

import android.text.TextUtils;

public class Section implements Comparable<Section> {
    public String name;
    public String subtitle;
    public String code;
    public String color;
    public double total;
    public int count;
    public boolean visible;
    public boolean selected;

    public Section(String name) {
        this.name = name;
        selected = false;
    }

    @Override
    public int compareTo(Section o) {
        // Sections are ordered by name
        return this.getName().compareTo(o.getName());
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getColor() {
        return color;
    }

    @Override
    public boolean equals(Object obj) {

        // The argument must be a Section, since it is cast directly; TextUtils.equals makes two
        // null names equal.
        Section o = (Section) obj;
        if(TextUtils.equals(this.getName(), o.getName())){
            return true;
        } else {
            return false;
        }
    }

    public double getTotal() {
        return total;
    }

    @Override
    public int hashCode() {
        // Hashes the same name that equals compares, so hash and equality stay consistent.
        return this.getName().hashCode();
    }

    public String getCode() {
        return code;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

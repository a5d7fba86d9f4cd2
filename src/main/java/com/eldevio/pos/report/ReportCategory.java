/*
 * Named report category that also carries a count, subtitle, amount, label and selection and
 * expansion flags; equality, hashing and sort order all come from the name alone.
 */
package com.eldevio.pos.report;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class ReportCategory implements Comparable<ReportCategory> {
    public boolean expanded;
    private String name;
    private int count;
    private String subtitle;

    private double amount;

    private String label;

    private boolean selected;

    public ReportCategory(String name) {
        this.name = name;
        expanded = false;

    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    /**
     * Sorts by case-sensitive lexicographic order of names, so "Zeta" sorts before "alpha" because
     * uppercase letters come first.
     */
    @Override
    public int compareTo(@NonNull ReportCategory cat) {
        return getName().compareTo(cat.getName());
    }

    /**
     * Two categories with the same name are equal even when their counts or amounts differ;
     * TextUtils.equals also treats two null names as equal.
     */
    @Override
    public boolean equals(Object obj) {
        ReportCategory cat = (ReportCategory) obj;
        if (TextUtils.equals(getName(), cat.getName())) {
            return true;
        }
        return false;
    }


    public String getName() {
        return name;
    }

    /**
     * Matches equals by hashing only the name, so renaming through setName while the object sits
     * in a hashed set or map leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        return getName().hashCode();
    }


    public int getCount() {
        return count;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public double getAmount() {
        return amount;
    }

    public String getLabel() {
        return label;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }

}

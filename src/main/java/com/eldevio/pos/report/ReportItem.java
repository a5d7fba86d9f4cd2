/*
 * Mutable record for one report row: display texts (title, subtitle, note, extra, label),
 * identifiers (id, name, code, category, subcategory), a Firebase Timestamp and two money values,
 * amount and total. Items sort by their timestamp, oldest first.
 */
package com.eldevio.pos.report;

import androidx.annotation.NonNull;

import com.google.firebase.Timestamp;

public class ReportItem implements Comparable<ReportItem> {
    /**
     * Package-visible unlike the other fields, so same-package code can read or set it without
     * going through setType.
     */
    String type;
    private String title;
    private String subtitle;
    private String note;
    private Timestamp date;
    private double amount;

    private String extra;
    private String id;
    private String name;
    private String code;
    private String label;
    private String category;
    private String subcategory;
    /**
     * Kept separately from amount; no code here derives either value from the other.
     */
    private double total;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(Timestamp date) {
        this.date = date;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Compares both dates as epoch milliseconds with Long.compare, which cannot overflow the way
     * subtracting two longs into an int can. For example, 1000 against 2000 gives a negative
     * result, so the 1000 item sorts first. Both items need a non-null date, or toDate ends in a
     * NullPointerException.
     */
    @Override
    public int compareTo(@NonNull ReportItem reportItem) {
        return Long.compare(date.toDate().getTime(),
                reportItem.getDate().toDate().getTime());
    }

    public String getNote() {
        return note;
    }

    /**
     * Accepts a message and returns without using it.
     */
    public void noOp(String msg) {

    }

    public String getExtra() {
        return extra;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Timestamp getDate() {
        return date;
    }

    public double getAmount() {
        return amount;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}

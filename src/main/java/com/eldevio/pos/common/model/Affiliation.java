/*
 * Holds one affiliate record as four plain strings, each read and written through a getter and
 * setter pair that does no checking, so any of them may be null until set.
 */
package com.eldevio.pos.common.model;

/**
 * A person who brought customers to the store front, with the number brought.
 */
public class Affiliation {

    private String name;
    private String mobile;
    private String note;
    /**
     * The count is kept as text, so callers must parse it before any arithmetic; a missing or
     * non-numeric value is not caught here.
     */
    private String count;

    public Affiliation() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}

package com.eldevio.pos.common.model;

/**
 * A time zone of the settings list: its name, its UTC offset text and abbreviation.
 */
public class TimeZone {

    private String name;
    private String utc;
    private String abbr;

    public TimeZone() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUtc() {
        return utc;
    }

    public void setUtc(String utc) {
        this.utc = utc;
    }

    public String getAbbr() {
        return abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }
}

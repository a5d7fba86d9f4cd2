/*
 * Weekly opening hours built from seven per-day objects, mapped by Firestore and, through
 * @Expose/@SerializedName, by Gson under the keys sun through sat. getStringTiming turns the week
 * into seven text lines by calling one private helper per day. Each helper prints "Holiday" for a
 * disabled day and "start to end" otherwise. The no-argument constructor leaves every day null, so
 * set() or the boolean constructor must run, or the mapper must fill all seven days, before
 * getStringTiming is called.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@IgnoreExtraProperties
public class DefaultWeek {
    @Expose
    @SerializedName("sun")
    private Sun sun;
    @Expose
    @SerializedName("mon")
    private Mon mon;
    @Expose
    @SerializedName("tue")
    private Tue tue;
    @Expose
    @SerializedName("wed")
    private Wed wed;
    @Expose
    @SerializedName("thu")
    private Thu thu;
    @Expose
    @SerializedName("fri")
    private Fri fri;
    @Expose
    @SerializedName("sat")
    private Sat sat;

    public DefaultWeek() {

    }

    /**
     * Each day helper reads its field directly and needs it non-null. The disabled check runs
     * first, so start and end are not read for a holiday.
     */
    private String getFriText() {
        String day = "";
        if (fri.getDisabled()) {
            day = "Holiday";
        } else {
            // Example: start "09:00" and end "20:00" give "09:00 to 20:00".
            day = fri.getStart() + " to " + fri.getEnd();
        }

        return day;
    }

    private String getMonText() {
        String day = "";
        if (mon.getDisabled()) {
            day = "Holiday";
        } else {
            day = mon.getStart() + " to " + mon.getEnd();
        }

        return day;
    }

    private String getSatText() {
        String day = "";
        if (sat.getDisabled()) {
            day = "Holiday";
        } else {
            day = sat.getStart() + " to " + sat.getEnd();
        }

        return day;
    }

    private String getSunText() {
        String day = "";
        if (sun.getDisabled()) {
            day = "Holiday";
        } else {
            day = sun.getStart() + " to " + sun.getEnd();
        }

        return day;
    }

    private String getThuText() {
        String day = "";
        if (thu.getDisabled()) {
            day = "Holiday";
        } else {
            day = thu.getStart() + " to " + thu.getEnd();
        }

        return day;
    }

    private String getTueText() {
        String day = "";
        if (tue.getDisabled()) {
            day = "Holiday";
        } else {
            day = tue.getStart() + " to " + tue.getEnd();
        }

        return day;
    }

    private String getWedText() {
        String day = "";
        if (wed.getDisabled()) {
            day = "Holiday";
        } else {
            day = wed.getStart() + " to " + wed.getEnd();
        }

        return day;
    }


    public Fri getFri() {
        return fri;
    }

    public Mon getMon() {
        return mon;
    }

    public Sat getSat() {
        return sat;
    }


    /**
     * Builds the lines in Sunday-first order, each "Day - text" followed by a newline, the last
     * one included. For example, after DefaultWeek(true) the Friday line is "Fri - 09:00 to
     * 20:00\n".
     */
    public String getStringTiming() {
        return new StringBuffer().append("Sun - " + getSunText() + "\n").append("Mon - " + getMonText() + "\n")
                .append("Tue - " + getTueText() + "\n").append("Wed - " + getWedText() + "\n")
                .append("Thu - " + getThuText() + "\n").append("Fri - " + getFriText() + "\n")
                .append("Sat - " + getSatText() + "\n").toString();
    }


    public Sun getSun() {
        return sun;
    }

    public Thu getThu() {
        return thu;
    }

    public Tue getTue() {
        return tue;
    }

    public Wed getWed() {
        return wed;
    }

    /**
     * Replaces all seven days with fresh objects and discards any existing hours; call it before
     * filling days one by one.
     */
    public void set() {
        sun = new Sun();
        mon = new Mon();
        tue = new Tue();
        wed = new Wed();
        thu = new Thu();
        fri = new Fri();
        sat = new Sat();
    }

    public void setFri(Fri fri) {
        this.fri = fri;
    }

    public void setMon(Mon mon) {
        this.mon = mon;
    }

    public void setSat(Sat sat) {
        this.sat = sat;
    }

    public void setSun(Sun sun) {
        this.sun = sun;
    }

    public void setThu(Thu thu) {
        this.thu = thu;
    }

    public void setTue(Tue tue) {
        this.tue = tue;
    }

    public void setWed(Wed wed) {
        this.wed = wed;
    }

    /**
     * Default week: every day gets 09:00 to 20:00, and sun is the only day given
     * setDisabled(true). The other days keep their objects' default disabled value, which for Fri
     * is false.
     */
    public DefaultWeek(boolean dummy) {
        sun = new Sun();
        sun.setDisabled(true);
        sun.setStart("09:00");
        sun.setEnd("20:00");

        mon = new Mon();
        mon.setStart("09:00");
        mon.setEnd("20:00");

        tue = new Tue();
        tue.setStart("09:00");
        tue.setEnd("20:00");


        wed = new Wed();
        wed.setStart("09:00");
        wed.setEnd("20:00");

        thu = new Thu();
        thu.setStart("09:00");
        thu.setEnd("20:00");


        fri = new Fri();
        fri.setStart("09:00");
        fri.setEnd("20:00");


        sat = new Sat();
        sat.setStart("09:00");
        sat.setEnd("20:00");

    }
}

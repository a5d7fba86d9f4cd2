package com.eldevio.pos.common.model;

/**
 * A day of a staff member's pay cycle with the hours that count for it.
 */
public class PaymentMissing {

    private String date;
    private Double hours;

    public PaymentMissing() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getHours() {
        return hours;
    }

    public void setHours(Double hours) {
        this.hours = hours;
    }
}

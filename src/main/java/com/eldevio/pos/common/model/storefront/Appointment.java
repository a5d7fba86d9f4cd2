/*
 * Holds the booked date and the booked time as two separate strings, each null until set. No
 * format is checked here, so whoever reads them must parse them.
 */
package com.eldevio.pos.common.model.storefront;

/**
 * The date and time an order's customer booked.
 */
public class Appointment {

    private String appointmentDate;
    private String appointmentTime;

    public Appointment() {
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }
}

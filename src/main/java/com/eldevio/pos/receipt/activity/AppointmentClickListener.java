/*
 * Opens the date step of appointment editing when the appointment label is tapped. It parses the
 * order's stored appointment date and time, shows a date picker preset to that moment, and hands
 * the chain on to AppointmentDateListener, which then opens the time picker.
 */
package com.eldevio.pos.receipt.activity;

import android.app.DatePickerDialog;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class AppointmentClickListener implements View.OnClickListener {
    final SfReceiptEditActivity activity;

    AppointmentClickListener(SfReceiptEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until the order has loaded and it has an appointment date, since the
        // listener is attached before the cached order arrives.
        if (activity.order != null && activity.order.getOrder().getAppointment().getAppointmentDate() != null) {
            Date datetime = new Date();
            try {
                // Date and time are joined with one space to match this pattern; if parsing fails,
                // datetime keeps the current time, so the pickers open at now.
                datetime = new SimpleDateFormat("MMMM dd, yyyy HH:mm").parse(activity.order.getOrder().getAppointment().getAppointmentDate() + " " + activity.order.getOrder().getAppointment().getAppointmentTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar datePickerDate = Calendar.getInstance();
            datePickerDate.setTime(datetime);
            // This second calendar is the one the later listeners overwrite, while datePickerDate
            // keeps the parsed starting moment.
            final Calendar newdate = Calendar.getInstance();
            newdate.setTime(datetime);
            int year = datePickerDate.get(Calendar.YEAR);
            int month = datePickerDate.get(Calendar.MONTH);
            int day = datePickerDate.get(Calendar.DAY_OF_MONTH);
            int hour = datePickerDate.get(Calendar.HOUR_OF_DAY);
            int minute = datePickerDate.get(Calendar.MINUTE);
            DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                    new AppointmentDateListener(this, newdate, datePickerDate, hour, minute), year, month, day);
            datePickerDialog.show();
        }
    }
}

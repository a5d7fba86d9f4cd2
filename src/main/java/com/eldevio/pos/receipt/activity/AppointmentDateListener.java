/*
 * Handles the date chosen in the appointment date picker. It writes year, month and day into the
 * shared selected calendar, which keeps its original hour and minute, then opens the time picker.
 */
package com.eldevio.pos.receipt.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class AppointmentDateListener implements DatePickerDialog.OnDateSetListener {
    final AppointmentClickListener clickListener;
    final Calendar selected;
    final Calendar current;
    final int hour;
    final int minute;

    AppointmentDateListener(AppointmentClickListener clickListener, Calendar selected, Calendar current, int hour, int minute) {
        this.clickListener = clickListener;
        this.selected = selected;
        this.current = current;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        selected.set(Calendar.YEAR, year);
        selected.set(Calendar.MONTH, month);
        selected.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The time picker starts at the hour and minute parsed on the tap; false asks for a
        // 12-hour clock.
        TimePickerDialog timePickerDialog = new TimePickerDialog(clickListener.activity,
                new AppointmentTimeListener(this),
                hour, minute, false);
        timePickerDialog.show();
    }
}

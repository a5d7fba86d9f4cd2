/*
 * Takes the date picked in the dialog opened by AppointmentClickListener and writes year, month
 * and day into the shared selected Calendar. It then opens a time picker seeded with the hour and
 * minute of the appointment as it was before editing. Through clickListener, the next listener
 * reaches the adapter and the row.
 */
package com.eldevio.pos.receipt.adapter;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class AppointmentDateListener implements DatePickerDialog.OnDateSetListener {
    final AppointmentClickListener clickListener;
    final Calendar selected;
    final Calendar fallback;
    final int hour;
    final int minute;

    AppointmentDateListener(AppointmentClickListener clickListener, Calendar selected, Calendar fallback, int hour, int minute) {
        this.clickListener = clickListener;
        this.selected = selected;
        this.fallback = fallback;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        selected.set(Calendar.YEAR, year);
        selected.set(Calendar.MONTH, monthOfYear);
        selected.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        TimePickerDialog mTimePicker;
        // The false flag asks for a 12-hour picker, although the stored appointment time uses the
        // 24-hour form.
        mTimePicker = new TimePickerDialog(clickListener.adapter.activity, new AppointmentTimeListener(this), hour, minute, false);
        mTimePicker.show();
    }
}

/*
 * Opens a date picker seeded with the row's current appointment. This is the first step of a
 * chain: this listener, then AppointmentDateListener, then AppointmentTimeListener, which writes
 * the choice back. The appointment's date and time strings are joined with a space and parsed with
 * one pattern. If parsing fails, the stack trace is printed and the current moment is used
 * instead. Two separate Calendars get the same time: the later listeners edit one and keep the
 * other.
 */
package com.eldevio.pos.receipt.adapter;

import android.app.DatePickerDialog;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class AppointmentClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final OrderAdapter.OrderViewHolder holder;

    AppointmentClickListener(OrderAdapter adapter, OrderAdapter.OrderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Date date = new Date();
        try {
            // The pattern expects a full month name, a two-digit day, a four-digit year and
            // 24-hour time. AppointmentTimeListener formats its result with the same pieces, so a
            // value it wrote parses here again.
            date = new SimpleDateFormat("MMMM dd, yyyy HH:mm").parse(adapter.orders.get(holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentDate()
                    + " " + adapter.orders.get(holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar finalDate = Calendar.getInstance();
        finalDate.setTime(date);
        Calendar dateTime = Calendar.getInstance();
        dateTime.setTime(date);
        int year = finalDate.get(Calendar.YEAR);
        int month = finalDate.get(Calendar.MONTH);
        int day = finalDate.get(Calendar.DAY_OF_MONTH);
        int hour = finalDate.get(Calendar.HOUR_OF_DAY);
        int minute = finalDate.get(Calendar.MINUTE);
        // The month passes straight through because both Calendar.MONTH and the picker are
        // zero-based. Hour and minute are read now so that the time picker opened next starts at
        // the old time.
        DatePickerDialog datePickerDialog = new DatePickerDialog(adapter.activity, new AppointmentDateListener(this, dateTime, finalDate, hour, minute),
                year, month, day);
        datePickerDialog.show();

    }
}

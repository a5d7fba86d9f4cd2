/*
 * Finishes an appointment edit once a time is picked. It puts hour and minute on the shared
 * calendar and writes that moment back into the in-memory order three ways: as date text, as time
 * text and as a Firestore Timestamp. It then refreshes the on-screen label. Nothing is written to
 * the database here; the activity's save stores the whole order later.
 */
package com.eldevio.pos.receipt.activity;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.firebase.Timestamp;
import com.eldevio.pos.resource2.ResourceIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class AppointmentTimeListener implements TimePickerDialog.OnTimeSetListener {
    final AppointmentDateListener dateListener;

    AppointmentTimeListener(AppointmentDateListener dateListener) {
        this.dateListener = dateListener;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        dateListener.selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
        dateListener.selected.set(Calendar.MINUTE, minute);
        // Joined with a space, these two patterns give exactly the text AppointmentClickListener
        // parses, so tapping again reopens the pickers at the value just chosen.
        SimpleDateFormat format = new SimpleDateFormat("MMMM dd, yyyy");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        dateListener.clickListener.activity.order.getOrder().getAppointment().setAppointmentDate(format.format(dateListener.selected.getTime()));
        dateListener.clickListener.activity.order.getOrder().getAppointment().setAppointmentTime(timeFormat.format(dateListener.selected.getTime()));
        if (dateListener.selected != null) {
            // The appointment timestamp comes from the chosen date and time.
            dateListener.clickListener.activity.order.setaAt(new Timestamp(dateListener.selected.getTime()));
        } else {
            dateListener.clickListener.activity.order.setaAt(new Timestamp(dateListener.current.getTime()));
        }
        // Uses the same "Time : date time" label format as onCreate.
        TextView dailog = dateListener.clickListener.activity.findViewById(ResourceIds.appointmentTimeText);
        dailog.setText("Time : " +
                dateListener.clickListener.activity.order.getOrder().getAppointment().getAppointmentDate()
                + " " + dateListener.clickListener.activity.order.getOrder().getAppointment().getAppointmentTime());
    }
}

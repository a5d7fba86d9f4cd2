/*
 * Ends the appointment edit. It sets hour and minute on the shared selected Calendar and formats
 * the result back into the appointment's separate date and time strings. It stores the same moment
 * as the order's aAt Timestamp and refreshes the time line in the confirm dialog that the adapter
 * holds. All changes stay on the in-memory order. OrderAdapter's confirm-dialog dismiss listener
 * is where appointment fields and aAt go to the store, for orders whose delivery mode is
 * appointment.
 */
package com.eldevio.pos.receipt.adapter;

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
        // Splitting the format this way matches the single pattern that AppointmentClickListener
        // and OrderAdapter parse after joining date and time with a space. Because of this, an
        // edited appointment can be opened and edited again.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        // The row is looked up again through holder.getAdapterPosition() at each access, so the
        // write goes to the order the row shows at the moment the time is set.
        dateListener.clickListener.adapter.orders.get(dateListener.clickListener.holder.getAdapterPosition()).getOrder().getAppointment()
                .setAppointmentDate(dateFormat.format(dateListener.selected.getTime()));
        dateListener.clickListener.adapter.orders.get(dateListener.clickListener.holder.getAdapterPosition()).getOrder().getAppointment()
                .setAppointmentTime(timeFormat.format(dateListener.selected.getTime()));
        if (dateListener.selected != null) {
            dateListener.clickListener.adapter.orders.get(dateListener.clickListener.holder.getAdapterPosition())
                    .setaAt(new Timestamp(dateListener.selected.getTime()));
        } else {
            dateListener.clickListener.adapter.orders.get(dateListener.clickListener.holder.getAdapterPosition())
                    .setaAt(new Timestamp(dateListener.fallback.getTime()));
        }
        ((TextView) dateListener.clickListener.adapter.dialog.getCustomView().findViewById(ResourceIds.appointmentTime)).setText("Time : " +
                dateListener.clickListener.adapter.orders.get(dateListener.clickListener.holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentDate()
                + " " + dateListener.clickListener.adapter.orders.get(dateListener.clickListener.holder.getAdapterPosition()).getOrder().getAppointment().getAppointmentTime());
    }
}

/*
 * Stand-in for SpinnerDatePicker's dialog (library not served): an alert dialog around the
 * platform date picker, limited to the given range, that hands the picked date to the listener.
 */
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    DatePickerDialog(Context context, final OnDateSetListener listener, Calendar date, Calendar min, Calendar max) {
        super(context);
        final DatePicker view = new DatePicker(context);
        if (min != null) view.picker.setMinDate(min.getTimeInMillis());
        if (max != null) view.picker.setMaxDate(max.getTimeInMillis());
        view.picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onDateSet(view, view.getYear(), view.getMonth(), view.getDayOfMonth());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }
}

/*
 * Stand-in for SpinnerDatePicker's dialog builder (library not served): collects the context,
 * listener, dates and title flag, and builds the stand-in dialog.
 */
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class SpinnerDatePickerDialogBuilder {
    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private boolean showTitle = true;
    private Calendar defaultDate = Calendar.getInstance();
    private Calendar minDate;
    private Calendar maxDate;

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The theme argument is ignored in this stub, unlike the library, which applies it to its
     * spinners.
     */
    public SpinnerDatePickerDialogBuilder spinnerTheme(int theme) {
        return this;
    }

    public SpinnerDatePickerDialogBuilder showTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    /**
     * The flag is ignored in this stub, unlike the library, which hides the day spinner when it is
     * false.
     */
    public SpinnerDatePickerDialogBuilder showDaySpinner(boolean showDaySpinner) {
        return this;
    }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthIndexedFromZero, int day) {
        defaultDate = new GregorianCalendar(year, monthIndexedFromZero, day);
        return this;
    }

    public SpinnerDatePickerDialogBuilder minDate(int year, int monthIndexedFromZero, int day) {
        minDate = new GregorianCalendar(year, monthIndexedFromZero, day);
        return this;
    }

    public SpinnerDatePickerDialogBuilder maxDate(int year, int monthIndexedFromZero, int day) {
        maxDate = new GregorianCalendar(year, monthIndexedFromZero, day, 23, 59, 59);
        return this;
    }

    public DatePickerDialog build() {
        DatePickerDialog dialog = new DatePickerDialog(context, callback, defaultDate, minDate, maxDate);
        if (!showTitle) dialog.setTitle(null);
        return dialog;
    }
}

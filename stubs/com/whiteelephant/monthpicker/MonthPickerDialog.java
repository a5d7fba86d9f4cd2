// Stand-in for the month picker library (com.whiteelephant.monthpicker, not served here): a dialog
// with a month and a year wheel; OK hands the chosen month (0-11) and year to the listener.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class MonthPickerDialog {

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    private final AlertDialog dialog;

    private MonthPickerDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener listener;
        private final int year;
        private final int month;

        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            this.year = year;
            this.month = month;
        }

        public MonthPickerDialog build() {
            // This stub shows the months on a platform wheel, unlike the library, which lays them
            // out as a grid of month cells in its own view.
            NumberPicker monthPicker = new NumberPicker(context);
            monthPicker.setMinValue(0);
            monthPicker.setMaxValue(11);
            monthPicker.setDisplayedValues(new DateFormatSymbols().getMonths());
            monthPicker.setValue(month);
            NumberPicker yearPicker = new NumberPicker(context);
            int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            yearPicker.setMinValue(Math.min(year, thisYear) - 50);
            yearPicker.setMaxValue(Math.max(year, thisYear) + 50);
            yearPicker.setValue(year);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(monthPicker);
            layout.addView(yearPicker);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(layout)
                    .setPositiveButton(android.R.string.ok, (d, which) ->
                            listener.onDateSet(monthPicker.getValue(), yearPicker.getValue()))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            return new MonthPickerDialog(dialog);
        }
    }
}

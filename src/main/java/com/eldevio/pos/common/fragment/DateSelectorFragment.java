/*
 * Shows a date-range screen and reports the chosen range to a DateSelectionListener. onCreateView
 * inflates the layout, creates the three calendars and wires each button. Each quick option builds
 * or adjusts calendars, reports them with a DateRange tag and pops back. The custom path lets the
 * user pick a start and an end through spinner dialogs and tracks both with flags, and Apply is
 * enabled only once both are set. The listener must be registered through setDateSelectedListener
 * before any option or Apply is tapped, and the calendars are recreated each time the view is
 * created.
 */
package com.eldevio.pos.common.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.eldevio.pos.common.ColorConstants;
import com.eldevio.pos.common.IdConstants;
import com.eldevio.pos.common.LayoutIds;
import com.eldevio.pos.common.StringResources;
import com.eldevio.pos.common.helper.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 */
public class DateSelectorFragment extends Fragment {

    /**
     * Copied from the "param1" and "param2" arguments in onCreate; newInstance is the way to
     * supply them.
     */
    public String firstParam;
    public String secondParam;
    /**
     * Receives every selection; it is called with no null check, so it has to be set before the
     * view is used.
     */
    public DateSelectionListener dateSelectedListener;
    /**
     * startCalendar and endCalendar hold the range being built and are handed to the listener as
     * they are; todayCalendar only supplies the current year and month for the month and year
     * options.
     */
    public Calendar startCalendar, endCalendar, todayCalendar;

    /**
     * Kept so the pickers, text watchers and clearDates can look up views after onCreateView
     * returns.
     */
    public View rootView;

    /**
     * Set when the matching text field changes to a non-hint value; refreshApplyButton enables
     * Apply only when both are true.
     */
    public boolean startDateSet = false, endDateSet = false;

    public DateSelectorFragment() {
    }

    /**
     * Packs the two strings into the argument bundle under "param1" and "param2", so they survive
     * fragment recreation and are read back in onCreate.
     */
    public static DateSelectorFragment newInstance(String param1, String param2) {
        DateSelectorFragment fragment = new DateSelectorFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.fragmentDateSelector, container, false);

        // Must run before any listener below fires, since all of them read or change these
        // calendars.
        initCalendars();

        rootView.findViewById(IdConstants.backButton).setOnClickListener(v -> getActivity().onBackPressed());

        rootView.findViewById(IdConstants.startDateSelector).setOnClickListener(v -> showStartDatePicker());

        rootView.findViewById(IdConstants.clearButton).setOnClickListener(v -> { clearDates(true); });

        // Any exception from building or showing the end picker becomes a short toast instead of a
        // crash.
        rootView.findViewById(IdConstants.endDateSelector).setOnClickListener(v -> {
            try {
                showEndDatePicker();
            } catch (Exception e) {
                Toast.makeText(getActivity(), getActivity().getString(StringResources.endDatePickerError), Toast.LENGTH_SHORT).show();
            }
        });

        rootView.findViewById(IdConstants.todayOption).setOnClickListener(v -> {
            if (getActivity() != null) {
                Constant.addEvent("Date Selected", "type", "today");
                // Single-day options pass null as the end calendar, so the listener has to handle
                // a null endCal.
                dateSelectedListener.onDateSelected(DateRange.Today, Calendar.getInstance(), null);
                getActivity().onBackPressed();
            }
        });

        rootView.findViewById(IdConstants.yesterdayOption).setOnClickListener(v -> {
            if (getActivity() != null) {
                Constant.addEvent("Date Selected", "type", "yesterday");
                // Other quick options change the calendars in place, and the same instances go to
                // the listener. They assume they still hold "now" from initCalendars. Quick
                // options keep the current time of day.
                Calendar yesterday = Calendar.getInstance();
                yesterday.add(Calendar.DATE, -1);
                dateSelectedListener.onDateSelected(DateRange.Yesterday, yesterday, null);
                getActivity().onBackPressed();
            }
        });

        rootView.findViewById(IdConstants.thisWeekOption).setOnClickListener(v -> {
            if (getActivity() != null) {
                Constant.addEvent("Date Selected", "type", "thisWeek");
                // Start becomes six days before now and end stays at now, so the range covers
                // seven days including today; on day 20 of a month it runs from day 14 to day 20.
                startCalendar.add(Calendar.DATE, -6);
                dateSelectedListener.onDateSelected(DateRange.ThisWeek, startCalendar, endCalendar);
                getActivity().onBackPressed();
            }
        });

        rootView.findViewById(IdConstants.lastWeekOption).setOnClickListener(v -> {
            if (getActivity() != null) {
                Constant.addEvent("Date Selected", "type", "lastWeek");
                // Both ends move back, end to seven days ago and start to thirteen days ago,
                // giving seven days that end the day before this week's range starts; on day 20
                // that is day 7 to day 13.
                endCalendar.add(Calendar.DATE, -7);
                startCalendar.add(Calendar.DATE, -13);
                dateSelectedListener.onDateSelected(DateRange.LastWeek, startCalendar, endCalendar);
                getActivity().onBackPressed();
            }
        });

        rootView.findViewById(IdConstants.thisMonthOption).setOnClickListener(v -> {
            if (getActivity() != null) {
                Constant.addEvent("Date Selected", "type", "thisMonth");
                // Moves start to the first of the current month while end stays at now.
                startCalendar.set(todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH), 1);
                dateSelectedListener.onDateSelected(DateRange.ThisMonth, startCalendar, endCalendar);
                getActivity().onBackPressed();
            }
        });

        rootView.findViewById(IdConstants.lastMonthOption).setOnClickListener(v -> {
            if (getActivity() != null) {
                Constant.addEvent("Date Selected", "type", "lastMonth");
                // In January MONTH - 1 is -1, which the lenient Calendar rolls to December of the
                // previous year, so the year needs no separate adjustment.
                startCalendar.set(todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH) - 1, 1);
                // The last day comes from startCalendar, which already sits in last month, so a
                // 30-day month gives 30 and February gives 28 or 29.
                endCalendar.set(todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH) - 1, startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                dateSelectedListener.onDateSelected(DateRange.LastMonth, startCalendar, endCalendar);
                getActivity().onBackPressed();
            }
        });

        rootView.findViewById(IdConstants.thisYearOption).setOnClickListener(v -> {
            if (getActivity() != null) {
                Constant.addEvent("Date Selected", "type", "thisYear");
                startCalendar.set(todayCalendar.get(Calendar.YEAR), 0, 1);
                dateSelectedListener.onDateSelected(DateRange.ThisYear, startCalendar, endCalendar);
                getActivity().onBackPressed();
            }
        });

        rootView.findViewById(IdConstants.lastYearOption).setOnClickListener(v -> {
            if (getActivity() != null) {
                Constant.addEvent("Date Selected", "type", "lastYear");
                startCalendar.set(todayCalendar.get(Calendar.YEAR) - 1, 0, 1);
                // Month index 11 is December, so the range spans the whole previous calendar year.
                endCalendar.set(todayCalendar.get(Calendar.YEAR) - 1, 11, 31);
                dateSelectedListener.onDateSelected(DateRange.LastYear, startCalendar, endCalendar);
                getActivity().onBackPressed();
            }
        });

        rootView.findViewById(IdConstants.applyButton).setOnClickListener(v -> {
            if (getActivity() != null) {
                // Logs the span between end and start, in milliseconds, as a string.
                Constant.addEvent("Apply Date", "diff", (endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis()) + "");
                dateSelectedListener.onDateSelected(DateRange.Apply, startCalendar, endCalendar);
                getActivity().onBackPressed();
            }
        });

        ((EditText) rootView.findViewById(IdConstants.startDateText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getContext() == null) return;
                if (s != null) {
                    // The text is compared, ignoring case, with the hint padded by five spaces on
                    // each side; only that exact text counts as no date, and any other text marks
                    // the start date as set.
                    if (s.toString().equalsIgnoreCase("     " + getActivity().getString(StringResources.startDateHint) + "     ")) {
                        rootView.findViewById(IdConstants.clearButton).setVisibility(View.GONE);
                    } else {
                        startDateSet = true;
                        refreshApplyButton();
                        rootView.findViewById(IdConstants.clearButton).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        ((EditText) rootView.findViewById(IdConstants.endDateText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getContext() == null) return;
                // Same check as for the start field, against the end hint.
                if (s.toString().equalsIgnoreCase("     " + getActivity().getString(StringResources.endDateHint) + "     ")) {
                    rootView.findViewById(IdConstants.clearButton).setVisibility(View.GONE);
                } else {
                    endDateSet = true;
                    refreshApplyButton();
                    rootView.findViewById(IdConstants.clearButton).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        return rootView;
    }

    /**
     * Each calendar starts at the current instant; the quick options depend on this starting
     * state.
     */
    public final void initCalendars() {
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        todayCalendar = Calendar.getInstance();
    }

    public final void refreshApplyButton() {
        ((AppCompatButton)rootView.findViewById(IdConstants.applyButton)).setEnabled(startDateSet && endDateSet);
    }

    /**
     * Each setText fires the field's watcher, which treats the empty string as a set date and
     * shows the clear button, so the flag and the button's visibility are reset after that call.
     */
    public void clearDates(boolean justMakeit){
        ((EditText) rootView.findViewById(IdConstants.startDateText)).setText("");
        ((EditText) rootView.findViewById(IdConstants.startDateText)).setTextColor(ColorConstants.dateHintColor);
        rootView.findViewById(IdConstants.clearButton).setVisibility(View.GONE);
        startDateSet = false;
        ((EditText) rootView.findViewById(IdConstants.endDateText)).setText("");
        ((EditText) rootView.findViewById(IdConstants.endDateText)).setTextColor(ColorConstants.dateHintColor);
        rootView.findViewById(IdConstants.clearButton).setVisibility(View.GONE);
        endDateSet = false;
    }

    public final void showStartDatePicker() {
        // Open the picker one day before the current start date
        Calendar opening = (Calendar) startCalendar.clone();
        // On day 1 this sets DATE to 0, which the lenient Calendar turns into the last day of the
        // previous month.
        opening.set(Calendar.DATE, opening.get(Calendar.DATE) - 1);
        Calendar current = Calendar.getInstance();
        // Once an end date is chosen the start may not pass it; otherwise the limit is today.
        Calendar max = endDateSet ? endCalendar : current;
        new SpinnerDatePickerDialogBuilder()
                .context(getActivity())
                .callback((view, year, monthOfYear, dayOfMonth) -> {
                    // Start is pinned to midnight so the range begins at the start of the chosen
                    // day.
                    startCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                    ((EditText) rootView.findViewById(IdConstants.startDateText)).setText(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(startCalendar.getTime()));
                    ((EditText) rootView.findViewById(IdConstants.startDateText)).setTextColor(ColorConstants.dateTextColor);
                })
                .showTitle(true)
                .defaultDate(opening.get(Calendar.YEAR), opening.get(Calendar.MONTH), opening.get(Calendar.DAY_OF_MONTH))
                .maxDate(max.get(Calendar.YEAR), max.get(Calendar.MONTH), max.get(Calendar.DAY_OF_MONTH))
                .minDate(2018, 0, 1)
                .build()
                .show();
    }

    /**
     * The end picker is bounded by the current start date below and today above, and it opens on
     * the current end date.
     */
    public final void showEndDatePicker() {
        Calendar current = Calendar.getInstance();
        new SpinnerDatePickerDialogBuilder()
                .context(getActivity())
                .callback(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // End is pinned to 23:59:59 so the chosen day is included in full.
                        endCalendar.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
                        ((EditText) rootView.findViewById(IdConstants.endDateText)).setText(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(endCalendar.getTime()));
                        ((EditText) rootView.findViewById(IdConstants.endDateText)).setTextColor(ColorConstants.dateTextColor);
                    }
                })
                .showTitle(true)
                .defaultDate(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH))
                .maxDate(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH))
                .minDate(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH))
                .build()
                .show();
    }

    public void setDateSelectedListener(DateSelectionListener dateSelectedListener) {
        this.dateSelectedListener = dateSelectedListener;
    }

    public enum DateRange {
        Today, Yesterday, ThisWeek, LastWeek, ThisMonth, LastMonth, ThisYear, LastYear,
        Apply;

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static DateRange[] all() {
            return new DateRange[] {
                    Today, Yesterday, ThisWeek, LastWeek, ThisMonth, LastMonth, ThisYear, LastYear,
                    Apply
            };
        }
    }

    public interface DateSelectionListener {
        /**
         * Today and Yesterday pass a fresh calendar and a null endCal; every other value passes
         * the fragment's own startCalendar and endCalendar.
         */
        void onDateSelected(DateRange dateRange, Calendar startCal, Calendar endCal);
    }

}

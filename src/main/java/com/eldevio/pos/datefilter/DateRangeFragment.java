/*
 * Lets the user pick a reporting date range and reports it through RangeListener, either as a
 * preset such as today or last month or as a custom start and end chosen in spinner date dialogs.
 * Three Calendar fields are set to the current moment when the view is built, are shared by every
 * handler, and are shifted in place before being handed to the listener. Each preset logs an
 * analytics event, calls the listener and then triggers a back press to close the screen. Custom
 * dates fill two text fields whose change watchers track hasStartDate and hasEndDate, and the
 * apply button is enabled only when both are set. setRangeListener must be called before any
 * option or the apply button is clicked.
 */
package com.eldevio.pos.datefilter;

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
import com.eldevio.pos.base.StringRes;
import com.eldevio.pos.common.helper.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateRangeFragment extends Fragment {
    private View rootView;
    /**
     * startDate and endDate are the working bounds that handlers change and pass to the listener.
     * today stays at the moment initCalendars ran and is only read by the month and year presets.
     */
    Calendar startDate, endDate, today;
    /**
     * Set by the text watchers when a field holds a date and reset by clearDates;
     * updateApplyButton needs both to be true.
     */
    boolean hasStartDate = false, hasEndDate = false;
    RangeListener rangeListener;

    /**
     * Tells the listener which choice produced the range; Apply marks a custom range picked in the
     * two dialogs.
     */
    public enum DateRange {
        Today,
        Yesterday,
        ThisWeek,
        LastWeek,
        ThisMonth,
        LastMonth,
        ThisYear,
        LastYear,
        Apply;
    }

    /**
     * For Today and Yesterday the fragment passes the single day as startDate and null as endDate;
     * the other choices pass both bounds.
     */
    public interface RangeListener {
        void onRangeSelected(DateRange range, Calendar startDate, Calendar endDate);
    }

    /**
     * Stores the two strings in the fragment arguments under the keys param1 and param2.
     */
    public static DateRangeFragment newInstance(String param1, String param2) {
        DateRangeFragment fragment = new DateRangeFragment();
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
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    /**
     * Reads both flags, so it must run after a watcher has updated its own flag.
     */
    private void updateApplyButton() {
        ((AppCompatButton) rootView.findViewById(com.eldevio.pos.base.IdRes.applyButton)).setEnabled(hasStartDate && hasEndDate);
    }


    /**
     * Opens on the day before the current startDate, which is yesterday on first use while
     * startDate is still now. The latest selectable day is today, and the earliest is fixed by the
     * minDate call below.
     */
    private void showStartDatePicker() {
        // Cloned so that moving the shown day back does not change startDate itself.
        Calendar shownDate = (Calendar) startDate.clone();
        shownDate.add(Calendar.DAY_OF_MONTH, -1);
        Calendar maxdate = Calendar.getInstance();

        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder();

        builder.context(getActivity());

        builder.callback(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker d, int year, int month, int day) {
                // Sets the start of the chosen day so the range includes that day whole; month is
                // zero-based, as in Calendar. Setting the text fires the start watcher, which
                // marks hasStartDate.
                startDate.set(year, month, day, 00, 00, 00);
                ((EditText) rootView.findViewById(com.eldevio.pos.base.IdRes.startDateText)).setText(new SimpleDateFormat("dd MMM yyyy").format(startDate.getTime()));
                ((EditText) rootView.findViewById(com.eldevio.pos.base.IdRes.startDateText)).setTextColor(com.eldevio.pos.base.ColorRes.selectedDateColor);
            }
        });

        builder.showDaySpinner(true);

        builder.defaultDate(shownDate.get(Calendar.YEAR), shownDate.get(Calendar.MONTH), shownDate.get(Calendar.DAY_OF_MONTH));

        builder.maxDate(maxdate.get(Calendar.YEAR), maxdate.get(Calendar.MONTH),
                maxdate.get(Calendar.DAY_OF_MONTH));

        builder.minDate(2018, Calendar.JANUARY, 1);

        builder.build().show();
    }

    /**
     * Opens on the current endDate and only offers days between startDate's day and today, so the
     * end cannot come before the start.
     */
    private void showEndDatePicker() {
        Calendar maxdate = Calendar.getInstance();

        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder();

        builder.context(getActivity());

        builder.callback(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker d, int year, int month, int day) {
                // Sets the last second of the chosen day so that records from later that day still
                // fall inside the range; the text change marks hasEndDate.
                endDate.set(year, month, day, 23, 59, 59);
                ((EditText) rootView.findViewById(com.eldevio.pos.base.IdRes.endDateText)).setText(new SimpleDateFormat("dd MMM yyyy").format(endDate.getTime()));
                ((EditText) rootView.findViewById(com.eldevio.pos.base.IdRes.endDateText)).setTextColor(com.eldevio.pos.base.ColorRes.selectedDateColor);
            }
        });

        builder.showDaySpinner(true);

        builder.defaultDate(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));

        builder.maxDate(maxdate.get(Calendar.YEAR), maxdate.get(Calendar.MONTH),
                maxdate.get(Calendar.DAY_OF_MONTH));

        // Uses the start picked so far; if none was picked, startDate is still the moment the view
        // was built.
        builder.minDate(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));

        builder.build().show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(com.eldevio.pos.base.LayoutIds.dateRangeFragment, container, false);
        // The calendars are reset to now each time the view is built, so shifts made during an
        // earlier visit do not carry over.
        initCalendars();

        rootView.findViewById(com.eldevio.pos.base.IdRes.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        rootView.findViewById(com.eldevio.pos.base.IdRes.startDateSelector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDatePicker();
            }
        });

        rootView.findViewById(com.eldevio.pos.base.IdRes.clearButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearDates(true);
            }
        });

        rootView.findViewById(com.eldevio.pos.base.IdRes.endDateSelector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building or showing the dialog is reported with a short
                // toast instead of propagating.
                try {
                    showEndDatePicker();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), StringRes.endDatePickerError, Toast.LENGTH_SHORT).show();
                }
            }
        });

        rootView.findViewById(com.eldevio.pos.base.IdRes.todayOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    Constant.addEvent("Date Selected", "type", "today");
                    // endDate is still now at this point, so the listener gets the current moment
                    // as the start and no end.
                    rangeListener.onRangeSelected(DateRange.Today, endDate, null);
                    getActivity().onBackPressed();
                }
            }
        });

        rootView.findViewById(com.eldevio.pos.base.IdRes.yesterdayOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    Constant.addEvent("Date Selected", "type", "yesterday");
                    // Moves endDate back one day in place, for example from the 20th to the 19th
                    // at the same time of day, and then sends it as the start.
                    endDate.add(Calendar.DAY_OF_MONTH, -1);
                    rangeListener.onRangeSelected(DateRange.Yesterday, endDate, null);
                    getActivity().onBackPressed();
                }
            }
        });

        rootView.findViewById(com.eldevio.pos.base.IdRes.thisWeekOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    Constant.addEvent("Date Selected", "type", "thisWeek");
                    // Six days back plus today makes seven days: run on the 20th, the range is the
                    // 14th up to now on the 20th.
                    startDate.add(Calendar.DAY_OF_MONTH, -6);
                    rangeListener.onRangeSelected(DateRange.ThisWeek, startDate, endDate);
                    getActivity().onBackPressed();
                }
            }
        });

        rootView.findViewById(com.eldevio.pos.base.IdRes.lastWeekOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    Constant.addEvent("Date Selected", "type", "lastWeek");
                    // Both bounds move back from now: on the 20th, the end becomes the 14th and
                    // the start the 8th, and each keeps the current time of day.
                    endDate.add(Calendar.DAY_OF_MONTH, -6);
                    startDate.add(Calendar.DATE, -12);
                    rangeListener.onRangeSelected(DateRange.LastWeek, startDate, endDate);
                    getActivity().onBackPressed();
                }
            }
        });

        rootView.findViewById(com.eldevio.pos.base.IdRes.thisMonthOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    Constant.addEvent("Date Selected", "type", "thisMonth");
                    // Sets only year, month and day, so the hours stay as they were when
                    // initCalendars ran; endDate stays now.
                    startDate.set(today.get(Calendar.YEAR), today.get(Calendar
                            .MONTH), 1);
                    rangeListener.onRangeSelected(DateRange.ThisMonth, startDate, endDate);
                    getActivity().onBackPressed();
                }
            }
        });

        rootView.findViewById(com.eldevio.pos.base.IdRes.lastMonthOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    Constant.addEvent("Date Selected", "type", "lastMonth");
                    // Month minus one relies on Calendar's default lenient handling: in January it
                    // becomes -1, which rolls over to December of the year before.
                    startDate.set(today.get(Calendar.YEAR), today.get(Calendar
                            .MONTH) - 1, 1);
                    // The day count is read from startDate, which already points at last month
                    // (for example 29 for a leap-year February), so the end falls on that month's
                    // final day at 23:59:59.
                    endDate.set(today.get(Calendar.YEAR), today.get(Calendar
                            .MONTH) - 1, startDate.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
                    rangeListener.onRangeSelected(DateRange.LastMonth, startDate, endDate);
                    getActivity().onBackPressed();
                }
            }
        });

        rootView.findViewById(com.eldevio.pos.base.IdRes.thisYearOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    Constant.addEvent("Date Selected", "type", "thisYear");
                    // The range runs from the first of January of this year up to now.
                    startDate.set(today.get(Calendar.YEAR), Calendar.JANUARY, 1);
                    rangeListener.onRangeSelected(DateRange.ThisYear, startDate, endDate);
                    getActivity().onBackPressed();
                }
            }
        });

        rootView.findViewById(com.eldevio.pos.base.IdRes.lastYearOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    Constant.addEvent("Date Selected", "type", "lastYear");
                    startDate.set(today.get(Calendar.YEAR) - 1, Calendar.JANUARY, 1);
                    // The range ends on the last day of last year.
                    endDate.set(today.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 31, 23, 59, 59);
                    rangeListener.onRangeSelected(DateRange.LastYear, startDate, endDate);
                    getActivity().onBackPressed();
                }
            }
        });


        rootView.findViewById(com.eldevio.pos.base.IdRes.applyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    // Length of the custom range in milliseconds, sent only as an analytics value.
                    long milis = endDate.getTimeInMillis() - startDate.getTimeInMillis();
                    Constant.addEvent("Apply Date", "diff", milis + "");
                    // Both bounds are passed as the dialogs set them: the start at midnight of its
                    // day and the end at 23:59:59 of its day.
                    rangeListener.onRangeSelected(DateRange.Apply, startDate, endDate);
                    getActivity().onBackPressed();
                }
            }
        });

        ((EditText) rootView.findViewById(com.eldevio.pos.base.IdRes.startDateText)).addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A field counts as empty when its text equals the hint padded with five spaces on
                // each side, ignoring case. Any other text counts as a chosen date, including the
                // empty text that clearDates sets.
                if (charSequence.toString().equalsIgnoreCase("     " + getString(StringRes.startDateHint) + "     ")) {
                    rootView.findViewById(com.eldevio.pos.base.IdRes.clearButton).setVisibility(View.GONE);
                } else {
                    hasStartDate = true;
                    updateApplyButton();
                    rootView.findViewById(com.eldevio.pos.base.IdRes.clearButton).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ((EditText) rootView.findViewById(com.eldevio.pos.base.IdRes.endDateText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same check as the start field, but using the end hint.
                if (charSequence.toString().equalsIgnoreCase("     " + getString(StringRes.endDateHint) + "     ")) {
                    rootView.findViewById(com.eldevio.pos.base.IdRes.clearButton).setVisibility(View.GONE);
                } else {
                    hasEndDate = true;
                    updateApplyButton();
                    rootView.findViewById(com.eldevio.pos.base.IdRes.clearButton).setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return rootView;
    }

    /**
     * Each getInstance call returns a separate Calendar at the current time, so shifting one of
     * them leaves the others unchanged.
     */
    private void initCalendars() {
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        today = Calendar.getInstance();
    }

    /**
     * Order matters: setText("") fires the watcher, which marks the flag true and shows the clear
     * button, so the lines after it hide the button and reset the flag. Because the start is
     * cleared first, hasStartDate is already false when the end watcher calls updateApplyButton,
     * so the apply button ends up disabled. The calendars are not reset.
     */
    public void clearDates(boolean clearTxt) {
        ((EditText) rootView.findViewById(com.eldevio.pos.base.IdRes.startDateText)).setText("");
        ((EditText) rootView.findViewById(com.eldevio.pos.base.IdRes.startDateText)).setTextColor(com.eldevio.pos.base.ColorRes.clearedDateColor);
        rootView.findViewById(com.eldevio.pos.base.IdRes.clearButton).setVisibility(View.GONE);
        hasStartDate = false;
        ((EditText) rootView.findViewById(com.eldevio.pos.base.IdRes.endDateText)).setText("");
        ((EditText) rootView.findViewById(com.eldevio.pos.base.IdRes.endDateText)).setTextColor(com.eldevio.pos.base.ColorRes.clearedDateColor);
        rootView.findViewById(com.eldevio.pos.base.IdRes.clearButton).setVisibility(View.GONE);
        hasEndDate = false;
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void setRangeListener(RangeListener listener) {
        this.rangeListener = listener;
    }
}

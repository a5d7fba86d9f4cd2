/*
 * Drives a weekly opening-hours screen and keeps the chosen times and closed days in a DefaultWeek
 * created when the view is built. Tapping Sunday's start view opens a TimePickerDialog and writes
 * the picked time to the model and back to that view. Sunday's end picker opens only after a
 * non-empty start exists; otherwise a toast is shown. Each of the seven day switches, when
 * checked, marks its day disabled, clears its times and hides its panel; when unchecked, it marks
 * the day enabled and shows the panel. rootView and week are assigned in onCreateView and read by
 * every listener.
 */
package com.eldevio.pos.storefront.settings;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.eldevio.pos.common.model.storefront.DefaultWeek;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StorefrontResourceIds;

import java.util.Calendar;

/**
 * rootView and week are fields because the anonymous listeners created in onCreateView read them
 * after that method has returned.
 */
public class HoursFragment extends Fragment {

    private View rootView;
    /**
     * Replaced with a new DefaultWeek each time onCreateView runs, so hours picked before the view
     * is recreated are not carried over.
     */
    DefaultWeek week;

    /**
     * Returns true only when the argument equals "sun" ignoring case and Sunday's start is
     * non-null and non-empty; any other argument gives false whatever the week holds. The argument
     * must be non-null, and week must already exist, which onCreateView ensures before any click
     * can reach here. For example, after picking 9:05 the start is "9:5" and the result is true.
     */
    private boolean checkSundayStart(String sunday) {
        if (sunday.equalsIgnoreCase("sun") && week.getSun().getStart() != null) {
            if (week.getSun().getStart().isEmpty())
            {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * The two strings go into the arguments bundle under "param1" and "param2", which onCreate
     * reads back.
     */
    public static HoursFragment newInstance(String param1, String param2) {
        HoursFragment fragment = new HoursFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created without newInstance, so the reads are
        // guarded.
        if (getArguments() != null) {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }

    @Nullable
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater,
                                          android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        rootView = inflater.inflate(LayoutIds.layoutHours, container, false);
        // The model is built and initialised before any listener is attached, since every listener
        // dereferences week.
        week = new DefaultWeek();
        week.set();

        // Captured once at view creation, so both pickers open at the hour and minute of that
        // moment, not at the time of the tap or at a time already chosen.
        final Calendar calendar = Calendar.getInstance();
        rootView.findViewById(StorefrontResourceIds.resourceIdLowerI5).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {

                int cHour = calendar.get(Calendar.HOUR_OF_DAY);
                int cMinute = calendar.get(Calendar.MINUTE);
                // The final false selects a 12-hour picker, but onTimeSet still receives the hour
                // as 0 to 23.
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int i, int i1) {
                        // Stores the hour and minute joined by a colon with no zero padding, so
                        // 9:05 is stored as "9:5" and 14:30 as "14:30". The view then shows the
                        // stored string.
                        week.getSun().setStart(i + ":" + i1);
                        ((android.widget.TextView) (rootView.findViewById(StorefrontResourceIds.resourceIdLowerI5))).setText(week.getSun().getStart());
                    }
                }, cHour, cMinute, false);

                timePickerDialog.show();
            }
        });

        rootView.findViewById(StorefrontResourceIds.resourceIdLowerG5).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {

                // The end picker opens only once Sunday has a non-empty start, so an end cannot be
                // stored before a start.
                if (checkSundayStart("sun")) {
                    int cHour = calendar.get(Calendar.HOUR_OF_DAY);
                    int cMinute = calendar.get(Calendar.MINUTE);
                    TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int i, int i1) {
                            // Uses the same unpadded format as the start, so 17:00 is stored as
                            // "17:0".
                            week.getSun().setEnd(i + ":" + i1);
                            ((android.widget.TextView) (rootView.findViewById(StorefrontResourceIds.resourceIdLowerG5))).setText(week.getSun().getEnd());
                        }
                    }, cHour, cMinute, false);
                    timePickerDialog.show();

                } else {
                    // Reached when Sunday has no start yet; no picker opens.
                    Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                }

            }
        });

        ((Switch) rootView.findViewById(StorefrontResourceIds.resourceIdLowerH5)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking the switch marks Sunday disabled, clears its times and hides its panel.
                // Unchecking marks it open again and shows the panel; the cleared times stay
                // cleared.
                if (b) {
                    week.getSun().setDisabled(b);
                    week.getSun().clear();
                    // GONE rather than INVISIBLE, so the hidden panel also gives up its space in
                    // the layout.
                    rootView.findViewById(StorefrontResourceIds.resourceIdLowerW2).setVisibility(View.GONE);
                } else {
                    week.getSun().setDisabled(b);
                    rootView.findViewById(StorefrontResourceIds.resourceIdLowerW2).setVisibility(View.VISIBLE);
                }
            }
        });

        ((Switch) rootView.findViewById(StorefrontResourceIds.resourceIdH2)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Monday follows the same pattern as Sunday, using its own switch and panel. b is
            // passed straight to setDisabled, so it is true in the first branch and false in the
            // second; the remaining days repeat this with their own ids.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    week.getMon().setDisabled(b);
                    week.getMon().clear();
                    rootView.findViewById(StorefrontResourceIds.resourceIdLowerU2).setVisibility(View.GONE);
                } else {
                    week.getMon().setDisabled(b);
                    rootView.findViewById(StorefrontResourceIds.resourceIdLowerU2).setVisibility(View.VISIBLE);
                }
            }
        });
        ((Switch) rootView.findViewById(StorefrontResourceIds.resourceIdL5)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    week.getTue().setDisabled(b);
                    week.getTue().clear();
                    rootView.findViewById(StorefrontResourceIds.resourceIdLowerY2).setVisibility(View.GONE);
                } else {
                    week.getTue().setDisabled(b);
                    rootView.findViewById(StorefrontResourceIds.resourceIdLowerY2).setVisibility(View.VISIBLE);
                }
            }
        });
        ((Switch) rootView.findViewById(StorefrontResourceIds.resourceIdLowerJ6)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    week.getWed().setDisabled(b);
                    week.getWed().clear();
                    rootView.findViewById(StorefrontResourceIds.resourceIdLowerZ2).setVisibility(View.GONE);
                } else {
                    week.getWed().setDisabled(b);
                    rootView.findViewById(StorefrontResourceIds.resourceIdLowerZ2).setVisibility(View.VISIBLE);
                }
            }
        });
        ((Switch) rootView.findViewById(StorefrontResourceIds.resourceIdLowerW5)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    week.getThu().setDisabled(b);
                    week.getThu().clear();
                    rootView.findViewById(StorefrontResourceIds.resourceIdLowerX2).setVisibility(View.GONE);
                } else {
                    week.getThu().setDisabled(b);
                    rootView.findViewById(StorefrontResourceIds.resourceIdLowerX2).setVisibility(View.VISIBLE);
                }
            }
        });
        ((Switch) rootView.findViewById(StorefrontResourceIds.resourceIdK1)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    week.getFri().setDisabled(b);
                    week.getFri().clear();
                    rootView.findViewById(StorefrontResourceIds.resourceIdLowerT2).setVisibility(View.GONE);
                } else {
                    week.getFri().setDisabled(b);
                    rootView.findViewById(StorefrontResourceIds.resourceIdLowerT2).setVisibility(View.VISIBLE);
                }
            }
        });
        ((Switch) rootView.findViewById(StorefrontResourceIds.resourceIdK4)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    week.getSat().setDisabled(b);
                    week.getSat().clear();
                    rootView.findViewById(StorefrontResourceIds.resourceIdLowerV2).setVisibility(View.GONE);
                } else {
                    week.getSat().setDisabled(b);
                    rootView.findViewById(StorefrontResourceIds.resourceIdLowerV2).setVisibility(View.VISIBLE);
                }
            }
        });
        // The same view stays in rootView, where the listeners look up their views after this
        // method returns.
        return rootView;

    }
}

/*
 * Loads a copy of the store's default appointment week, lets the user pick a start and an end time
 * for each day through time dialogs, and lets them mark days closed with switches. All pickers,
 * checks and switch listeners read and write the single defaultWeek field. Pickers are seeded from
 * myCalendar, so onCreate must set both before any listener can run. An end is accepted only when
 * the day already has a start and the end is strictly later; a start is stored exactly as picked.
 * Switch listeners are attached before the switches are set from the stored closed flags, so
 * restoring a closed day runs the same clearing path as a tap.
 */
package com.eldevio.pos.storefront;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.model.storefront.DefaultWeek;
import com.google.gson.Gson;

import java.util.Calendar;

/**
 * Edits the weekly appointment hours per day, sun to sat. Times are kept as "H:m" strings in
 * 24-hour form without zero padding, so 9:05 is stored as "9:5". Save puts the edited week in the
 * store's appointment config and hands it to AppState.defaultWeek. Back leaves both as they were.
 */
public class AppointmentSettingsActivity extends SalesSyncActivity {

    /**
     * Holds the date and time taken once in onCreate. Both pickers open at its hour and minute, so
     * they show the time the screen was created, not the time of the tap. It is null until
     * onCreate assigns it.
     */
    Calendar myCalendar = null;
    /**
     * Working copy of the week that every picker, check and switch listener edits; only the save
     * button publishes it.
     */
    private DefaultWeek defaultWeek;

    // Returns true if the picked time lies after the stored "H:m" start time
    private boolean isBeforeTime(int hour, int minute, String date) {
        // Both times are turned into minutes since midnight. Example: a stored start "9:5" gives
        // 9*60+5 = 545, a picked 10:00 gives 600, and 545 < 600 returns true. An equal time fails,
        // so an end of 9:05 against that start is refused with the invalid-time toast. The start
        // must hold an hour and a minute split by a colon, or the index or parse throws.
        String[] split = date.split(":");
        int endTimeEntered = hour * 60 + minute;
        int startTime = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
        if (startTime < endTimeEntered) {
            return true;
        } else {
            Toast.makeText(this, StoreFrontStrings.invalidTimeMessage, Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * Gate checked before the end picker opens: true when the named day has a non-null, non-empty
     * start. Otherwise, and also for a day name outside sun to sat, it shows the no-start toast
     * and returns false, so no dialog appears. Day names match ignoring case.
     */
    private boolean hasStartTime(String day) {
        if (day.equalsIgnoreCase("sun")) {
            if (defaultWeek.getSun().getStart() != null && !defaultWeek.getSun().getStart().isEmpty()) {
                return true;
            }
        } else if (day.equalsIgnoreCase("mon")) {
            if (defaultWeek.getMon().getStart() != null && !defaultWeek.getMon().getStart().isEmpty()) {
                return true;
            }
        } else if (day.equalsIgnoreCase("tue")) {
            if (defaultWeek.getTue().getStart() != null && !defaultWeek.getTue().getStart().isEmpty()) {
                return true;
            }
        } else if (day.equalsIgnoreCase("wed")) {
            if (defaultWeek.getWed().getStart() != null && !defaultWeek.getWed().getStart().isEmpty()) {
                return true;
            }
        } else if (day.equalsIgnoreCase("thu")) {
            if (defaultWeek.getThu().getStart() != null && !defaultWeek.getThu().getStart().isEmpty()) {
                return true;
            }
        } else if (day.equalsIgnoreCase("fri")) {
            if (defaultWeek.getFri().getStart() != null && !defaultWeek.getFri().getStart().isEmpty()) {
                return true;
            }
        } else if (day.equalsIgnoreCase("sat")) {
            if (defaultWeek.getSat().getStart() != null && !defaultWeek.getSat().getStart().isEmpty()) {
                return true;
            }
        }
        Toast.makeText(this, StoreFrontStrings.noStartTimeMessage, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Checks a picked end against the day's start and is called from the end picker's callback. A
     * missing start returns false here with no toast of its own. When a start is present, both the
     * result and any invalid-time toast come from isBeforeTime. An unknown day name returns false.
     */
    private boolean isEndTimeValid(int hour, int minute, String day) {

        if (day.equalsIgnoreCase("sun")) {
            if (defaultWeek.getSun().getStart() == null || defaultWeek.getSun().getStart().isEmpty()) {
                return false;
            } else {
                return isBeforeTime(hour, minute, defaultWeek.getSun().getStart());
            }
        } else if (day.equalsIgnoreCase("mon")) {
            if (defaultWeek.getMon().getStart() == null || defaultWeek.getMon().getStart().isEmpty()) {
                return false;
            } else {

                return isBeforeTime(hour, minute, defaultWeek.getMon().getStart());
            }
        } else if (day.equalsIgnoreCase("tue")) {
            if (defaultWeek.getTue().getStart() == null || defaultWeek.getTue().getStart().isEmpty()) {
                return false;
            } else {
                return isBeforeTime(hour, minute, defaultWeek.getTue().getStart());
            }
        } else if (day.equalsIgnoreCase("wed")) {
            if (defaultWeek.getWed().getStart() == null || defaultWeek.getWed().getStart().isEmpty()) {
                return false;
            } else {
                return isBeforeTime(hour, minute, defaultWeek.getWed().getStart());
            }
        } else if (day.equalsIgnoreCase("thu")) {
            if (defaultWeek.getThu().getStart() == null || defaultWeek.getThu().getStart().isEmpty()) {
                return false;
            } else {
                return isBeforeTime(hour, minute, defaultWeek.getThu().getStart());
            }
        } else if (day.equalsIgnoreCase("fri")) {
            if (defaultWeek.getFri().getStart() == null || defaultWeek.getFri().getStart().isEmpty()) {
                return false;
            } else {
                return isBeforeTime(hour, minute, defaultWeek.getFri().getStart());
            }
        } else if (day.equalsIgnoreCase("sat")) {
            if (defaultWeek.getSat().getStart() == null || defaultWeek.getSat().getStart().isEmpty()) {
                return false;
            } else {
                return isBeforeTime(hour, minute, defaultWeek.getSat().getStart());
            }
        }
        return false;
    }
    /**
     * Opens the end picker only after hasStartTime passes, so a day with no start never gets a
     * dialog. When the user sets a time, the end is validated. If accepted, it is stored as "H:m"
     * and shown in that day's end label. A refused pick leaves the old end and its label
     * unchanged.
     */
    private void showEndTimePicker(String day) {

        if (hasStartTime(day)) {

            // The dialog is seeded from the creation time in myCalendar, not from the day's
            // current end.
            int hour = myCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = myCalendar.get(Calendar.MINUTE);

            // The final false argument asks for a 12-hour dialog, but hourOfDay still arrives as 0
            // to 23. A pick of 6:30 PM is therefore stored as "18:30", and 7:05 AM as "7:5".
            new TimePickerDialog(AppointmentSettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                    // This minute parameter hides the outer seed value, so the picked minute is
                    // the one checked and stored.
                    if (isEndTimeValid(hourOfDay, minute, day)) {
                        // Each branch writes the day's end and then copies the stored string to
                        // its label, so the label shows exactly what save would publish.
                        if (day.equalsIgnoreCase("sun")) {
                            defaultWeek.getSun().setEnd(hourOfDay + ":" + minute);
                            ((TextView) findViewById(StorefrontResourceIds.sunEndTime)).setText(defaultWeek.getSun().getEnd());

                        } else if (day.equalsIgnoreCase("mon")) {
                            defaultWeek.getMon().setEnd(hourOfDay + ":" + minute);
                            ((TextView) findViewById(StorefrontResourceIds.monEndTime)).setText(defaultWeek.getMon().getEnd());

                        } else if (day.equalsIgnoreCase("tue")) {
                            defaultWeek.getTue().setEnd(hourOfDay + ":" + minute);
                            ((TextView) findViewById(StorefrontResourceIds.tueEndTime)).setText(defaultWeek.getTue().getEnd());

                        } else if (day.equalsIgnoreCase("wed")) {
                            defaultWeek.getWed().setEnd(hourOfDay + ":" + minute);
                            ((TextView) findViewById(StorefrontResourceIds.wedEndTime)).setText(defaultWeek.getWed().getEnd());

                        } else if (day.equalsIgnoreCase("thu")) {
                            defaultWeek.getThu().setEnd(hourOfDay + ":" + minute);
                            ((TextView) findViewById(StorefrontResourceIds.thuEndTime)).setText(defaultWeek.getThu().getEnd());

                        } else if (day.equalsIgnoreCase("fri")) {
                            defaultWeek.getFri().setEnd(hourOfDay + ":" + minute);
                            ((TextView) findViewById(StorefrontResourceIds.friEndTime)).setText(defaultWeek.getFri().getEnd());

                        } else if (day.equalsIgnoreCase("sat")) {
                            defaultWeek.getSat().setEnd(hourOfDay + ":" + minute);
                            ((TextView) findViewById(StorefrontResourceIds.satEndTime)).setText(defaultWeek.getSat().getEnd());
                        }

                    }
                }
            }, hour, minute, false).show();
        }
    }

    /**
     * Copies the stored times to the fourteen labels; a null time leaves that label with its
     * layout text. Each day object is read with no null check, so the week must hold all seven
     * days when this runs.
     */
    private void updateTimeLabels() {
        if (defaultWeek.getSun().getStart() != null) {
            ((TextView) findViewById(StorefrontResourceIds.sunStartTime)).setText(defaultWeek.getSun().getStart());
        }
        if (defaultWeek.getSun().getEnd() != null) {
            ((TextView) findViewById(StorefrontResourceIds.sunEndTime)).setText(defaultWeek.getSun().getEnd());
        }
        if (defaultWeek.getMon().getStart() != null) {
            ((TextView) findViewById(StorefrontResourceIds.monStartTime)).setText(defaultWeek.getMon().getStart());
        }
        if (defaultWeek.getMon().getEnd() != null) {
            ((TextView) findViewById(StorefrontResourceIds.monEndTime)).setText(defaultWeek.getMon().getEnd());
        }
        if (defaultWeek.getTue().getStart() != null) {
            ((TextView) findViewById(StorefrontResourceIds.tueStartTime)).setText(defaultWeek.getTue().getStart());
        }
        if (defaultWeek.getTue().getEnd() != null) {
            ((TextView) findViewById(StorefrontResourceIds.tueEndTime)).setText(defaultWeek.getTue().getEnd());
        }
        if (defaultWeek.getWed().getStart() != null) {
            ((TextView) findViewById(StorefrontResourceIds.wedStartTime)).setText(defaultWeek.getWed().getStart());
        }
        if (defaultWeek.getWed().getEnd() != null) {
            ((TextView) findViewById(StorefrontResourceIds.wedEndTime)).setText(defaultWeek.getWed().getEnd());
        }
        if (defaultWeek.getThu().getStart() != null) {
            ((TextView) findViewById(StorefrontResourceIds.thuStartTime)).setText(defaultWeek.getThu().getStart());
        }
        if (defaultWeek.getThu().getEnd() != null) {
            ((TextView) findViewById(StorefrontResourceIds.thuEndTime)).setText(defaultWeek.getThu().getEnd());
        }
        if (defaultWeek.getFri().getStart() != null) {
            ((TextView) findViewById(StorefrontResourceIds.friStartTime)).setText(defaultWeek.getFri().getStart());
        }
        if (defaultWeek.getFri().getEnd() != null) {
            ((TextView) findViewById(StorefrontResourceIds.friEndTime)).setText(defaultWeek.getFri().getEnd());
        }
        if (defaultWeek.getSat().getStart() != null) {
            ((TextView) findViewById(StorefrontResourceIds.satStartTime)).setText(defaultWeek.getSat().getStart());
        }
        if (defaultWeek.getSat().getEnd() != null) {
            ((TextView) findViewById(StorefrontResourceIds.satEndTime)).setText(defaultWeek.getSat().getEnd());
        }
    }

    /**
     * Opens the start picker for a day with no precondition. The start is stored as picked and is
     * not compared with any existing end; the start-before-end rule is applied only when an end is
     * picked.
     */
    private void showStartTimePicker(String day) {

        // Seeded from the time captured in onCreate, as in the end picker.
        int hour = myCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = myCalendar.get(Calendar.MINUTE);

        new TimePickerDialog(AppointmentSettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                // Writes the start for the matching day and echoes it to that day's start label; a
                // day name that matches no branch changes nothing.
                if (day.equalsIgnoreCase("sun")) {
                    defaultWeek.getSun().setStart(hourOfDay + ":" + minute);
                    ((TextView) findViewById(StorefrontResourceIds.sunStartTime)).setText(defaultWeek.getSun().getStart());

                } else if (day.equalsIgnoreCase("mon")) {
                    defaultWeek.getMon().setStart(hourOfDay + ":" + minute);
                    ((TextView) findViewById(StorefrontResourceIds.monStartTime)).setText(defaultWeek.getMon().getStart());

                } else if (day.equalsIgnoreCase("tue")) {
                    defaultWeek.getTue().setStart(hourOfDay + ":" + minute);
                    ((TextView) findViewById(StorefrontResourceIds.tueStartTime)).setText(defaultWeek.getTue().getStart());

                } else if (day.equalsIgnoreCase("wed")) {
                    defaultWeek.getWed().setStart(hourOfDay + ":" + minute);
                    ((TextView) findViewById(StorefrontResourceIds.wedStartTime)).setText(defaultWeek.getWed().getStart());

                } else if (day.equalsIgnoreCase("thu")) {
                    defaultWeek.getThu().setStart(hourOfDay + ":" + minute);
                    ((TextView) findViewById(StorefrontResourceIds.thuStartTime)).setText(defaultWeek.getThu().getStart());

                } else if (day.equalsIgnoreCase("fri")) {
                    defaultWeek.getFri().setStart(hourOfDay + ":" + minute);
                    ((TextView) findViewById(StorefrontResourceIds.friStartTime)).setText(defaultWeek.getFri().getStart());

                } else if (day.equalsIgnoreCase("sat")) {
                    defaultWeek.getSat().setStart(hourOfDay + ":" + minute);
                    ((TextView) findViewById(StorefrontResourceIds.satStartTime)).setText(defaultWeek.getSat().getStart());
                }


            }
        }, hour, minute, false).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(LayoutIds.appointmentSettingsActivity);
        // Must be assigned before any label listener can open a picker, since both pickers read
        // it.
        myCalendar = Calendar.getInstance();
        // Edits go to a copy of the week in AppState.storeFront's appointment config, so back
        // leaves the config as it was. A fresh DefaultWeek is used when the config has none.
        if (AppState.storeFront.getAppointmentConfig().getTimings().getDefaultWeek() != null) {
            defaultWeek = new Gson().fromJson(new Gson().toJson(AppState.storeFront.getAppointmentConfig().getTimings().getDefaultWeek()), DefaultWeek.class);
        } else {
            // This fresh week must supply all seven day objects, because updateTimeLabels and the
            // pickers call into them without null checks.
            defaultWeek = new DefaultWeek();
        }

        findViewById(StorefrontResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes the screen; defaultWeek is dropped with it, so unsaved edits
                // are lost.
                onBackPressed();
            }
        });

        findViewById(StorefrontResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only path that assigns AppState.defaultWeek or changes the config's
                // week.
                AppState.storeFront.getAppointmentConfig().getTimings().setDefaultWeek(defaultWeek);
                // After save, the config and AppState.defaultWeek refer to the same DefaultWeek
                // object, so a later change made through either reference shows in both.
                AppState.defaultWeek = defaultWeek;
                finish();

            }
        });

        // Labels are filled before the switches are restored below. A switch restored as checked
        // then runs its listener, which clears that day's times and updates the labels again.
        updateTimeLabels();

        // Each day's start and end labels act as buttons for its two pickers. The key passed must
        // be one of sun to sat, because every branch in the pickers and checks compares against
        // those names.
        findViewById(StorefrontResourceIds.sunStartTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartTimePicker("sun");
            }
        });

        findViewById(StorefrontResourceIds.sunEndTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndTimePicker("sun");
            }
        });

        findViewById(StorefrontResourceIds.monStartTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartTimePicker("mon");
            }
        });

        findViewById(StorefrontResourceIds.monEndTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndTimePicker("mon");
            }
        });

        findViewById(StorefrontResourceIds.tueStartTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartTimePicker("tue");
            }
        });

        findViewById(StorefrontResourceIds.tueEndTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndTimePicker("tue");
            }
        });

        findViewById(StorefrontResourceIds.wedStartTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartTimePicker("wed");
            }
        });

        findViewById(StorefrontResourceIds.wedEndTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndTimePicker("wed");
            }
        });

        findViewById(StorefrontResourceIds.thuStartTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartTimePicker("thu");
            }
        });

        findViewById(StorefrontResourceIds.thuEndTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndTimePicker("thu");
            }
        });

        findViewById(StorefrontResourceIds.friStartTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartTimePicker("fri");
            }
        });

        findViewById(StorefrontResourceIds.friEndTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndTimePicker("fri");

            }
        });


        findViewById(StorefrontResourceIds.satStartTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartTimePicker("sat");

            }
        });

        findViewById(StorefrontResourceIds.satEndTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndTimePicker("sat");

            }
        });

        // A checked switch marks the day as closed and hides its timings
        ((Switch) findViewById(StorefrontResourceIds.sunClosedSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking clears the day's times in the working copy, refreshes both labels from
                // whatever clear() leaves and hides the timings row. Unchecking only shows the row
                // again; it does not undo clear(), so the times must be picked anew.
                if (isChecked) {
                    defaultWeek.getSun().clear();
                    ((TextView) findViewById(StorefrontResourceIds.sunStartTime)).setText(defaultWeek.getSun().getStart());
                    ((TextView) findViewById(StorefrontResourceIds.sunEndTime)).setText(defaultWeek.getSun().getEnd());
                    findViewById(StorefrontResourceIds.sunTimings).setVisibility(View.GONE);
                } else {
                    findViewById(StorefrontResourceIds.sunTimings).setVisibility(View.VISIBLE);
                }
                // The closed flag is written after the branch, so it follows the switch in both
                // directions and is saved with the week.
                defaultWeek.getSun().setDisabled(isChecked);

            }
        });

        ((Switch) findViewById(StorefrontResourceIds.monClosedSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Same rule as Sunday: clear and hide on check, only show on uncheck.
                if (isChecked) {
                    defaultWeek.getMon().clear();
                    ((TextView) findViewById(StorefrontResourceIds.monStartTime)).setText(defaultWeek.getMon().getStart());
                    ((TextView) findViewById(StorefrontResourceIds.monEndTime)).setText(defaultWeek.getMon().getEnd());
                    findViewById(StorefrontResourceIds.monTimings).setVisibility(View.GONE);
                } else {
                    findViewById(StorefrontResourceIds.monTimings).setVisibility(View.VISIBLE);
                }
                defaultWeek.getMon().setDisabled(isChecked);

            }
        });
        ((Switch) findViewById(StorefrontResourceIds.tueClosedSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // The flag is also set before clear() here. The write after the branch runs
                    // last, so the stored flag always ends up equal to isChecked.
                    defaultWeek.getTue().setDisabled(isChecked);
                    defaultWeek.getTue().clear();
                    ((TextView) findViewById(StorefrontResourceIds.tueStartTime)).setText(defaultWeek.getTue().getStart());
                    ((TextView) findViewById(StorefrontResourceIds.tueEndTime)).setText(defaultWeek.getTue().getEnd());
                    findViewById(StorefrontResourceIds.tueTimings).setVisibility(View.GONE);
                } else {
                    findViewById(StorefrontResourceIds.tueTimings).setVisibility(View.VISIBLE);
                }
                defaultWeek.getTue().setDisabled(isChecked);

            }
        });
        ((Switch) findViewById(StorefrontResourceIds.wedClosedSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // As for Tuesday, the final write after the branch is the one that holds.
                    defaultWeek.getWed().setDisabled(isChecked);
                    defaultWeek.getWed().clear();
                    ((TextView) findViewById(StorefrontResourceIds.wedStartTime)).setText(defaultWeek.getWed().getStart());
                    ((TextView) findViewById(StorefrontResourceIds.wedEndTime)).setText(defaultWeek.getWed().getEnd());
                    findViewById(StorefrontResourceIds.wedTimings).setVisibility(View.GONE);
                } else {
                    findViewById(StorefrontResourceIds.wedTimings).setVisibility(View.VISIBLE);
                }
                defaultWeek.getWed().setDisabled(isChecked);

            }
        });
        ((Switch) findViewById(StorefrontResourceIds.thuClosedSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Same order as Tuesday: flag, clear, labels, hide, then the final flag write.
                    defaultWeek.getThu().setDisabled(isChecked);
                    defaultWeek.getThu().clear();
                    ((TextView) findViewById(StorefrontResourceIds.thuStartTime)).setText(defaultWeek.getThu().getStart());
                    ((TextView) findViewById(StorefrontResourceIds.thuEndTime)).setText(defaultWeek.getThu().getEnd());
                    findViewById(StorefrontResourceIds.thuTimings).setVisibility(View.GONE);
                } else {
                    findViewById(StorefrontResourceIds.thuTimings).setVisibility(View.VISIBLE);
                }
                defaultWeek.getThu().setDisabled(isChecked);

            }
        });
        ((Switch) findViewById(StorefrontResourceIds.friClosedSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Same clearing path; the labels are refreshed from the cleared working copy.
                    defaultWeek.getFri().setDisabled(isChecked);
                    defaultWeek.getFri().clear();
                    ((TextView) findViewById(StorefrontResourceIds.friStartTime)).setText(defaultWeek.getFri().getStart());
                    ((TextView) findViewById(StorefrontResourceIds.friEndTime)).setText(defaultWeek.getFri().getEnd());
                    findViewById(StorefrontResourceIds.friTimings).setVisibility(View.GONE);
                } else {
                    findViewById(StorefrontResourceIds.friTimings).setVisibility(View.VISIBLE);
                }
                defaultWeek.getFri().setDisabled(isChecked);

            }
        });
        ((Switch) findViewById(StorefrontResourceIds.satClosedSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Same clearing path as the other days; the final flag write follows the
                    // switch.
                    defaultWeek.getSat().setDisabled(isChecked);
                    defaultWeek.getSat().clear();
                    ((TextView) findViewById(StorefrontResourceIds.satStartTime)).setText(defaultWeek.getSat().getStart());
                    ((TextView) findViewById(StorefrontResourceIds.satEndTime)).setText(defaultWeek.getSat().getEnd());
                    findViewById(StorefrontResourceIds.satTimings).setVisibility(View.GONE);
                } else {
                    findViewById(StorefrontResourceIds.satTimings).setVisibility(View.VISIBLE);
                }
                defaultWeek.getSat().setDisabled(isChecked);

            }
        });

        // Restores each closed switch from the stored flag. Listeners are already attached, so
        // setChecked runs them when it changes the switch's state, clearing and hiding a closed
        // day. Setting the same state again runs nothing. A day object that is null is skipped.
        if (defaultWeek.getSun() != null) 
            ((Switch) findViewById(StorefrontResourceIds.sunClosedSwitch)).setChecked(defaultWeek.getSun().getDisabled());
        
        if (defaultWeek.getMon() != null)
            ((Switch) findViewById(StorefrontResourceIds.monClosedSwitch)).setChecked(defaultWeek.getMon().getDisabled());
        
        if (defaultWeek.getTue() != null)
            ((Switch) findViewById(StorefrontResourceIds.tueClosedSwitch)).setChecked(defaultWeek.getTue().getDisabled());
        
        if (defaultWeek.getWed() != null)
            ((Switch) findViewById(StorefrontResourceIds.wedClosedSwitch)).setChecked(defaultWeek.getWed().getDisabled());
        
        if (defaultWeek.getThu() != null)
            ((Switch) findViewById(StorefrontResourceIds.thuClosedSwitch)).setChecked(defaultWeek.getThu().getDisabled());
        
        if (defaultWeek.getFri() != null)
            ((Switch) findViewById(StorefrontResourceIds.friClosedSwitch)).setChecked(defaultWeek.getFri().getDisabled());
        
        if (defaultWeek.getSat() != null)
            ((Switch) findViewById(StorefrontResourceIds.satClosedSwitch)).setChecked(defaultWeek.getSat().getDisabled());


    }
}

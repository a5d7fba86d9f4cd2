/*
 * Reads the field's text as a number and pushes it to every registered watcher after each edit, or
 * calls onCleared when the trimmed text is empty. Commas are turned into points before
 * Double.parseDouble, so "1,5" and "1.5" both give 1.5. setNumericValue writes through setText, so
 * its value reaches the watchers like a typed edit.
 */
package com.eldevio.pos.common.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A field for a number. Its watchers hear the value each time the text changes to a number, and
 * hear onCleared when the text is emptied; text that is not a number is not reported.
 */
public class NumberEditText extends AppCompatEditText {

    public interface NumericValueWatcher {
        void onChanged(double newValue);

        void onCleared();
    }

    private final List<NumericValueWatcher> numericValueWatchers = new ArrayList<>();

    public NumberEditText(Context context) {
        super(context);
        watch();
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        watch();
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        watch();
    }

    private void watch() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                if (text.isEmpty()) {
                    // Loops over a copy, so a watcher may add watchers or clear them from inside
                    // its callback without breaking the loop.
                    for (NumericValueWatcher watcher : new ArrayList<>(numericValueWatchers)) {
                        watcher.onCleared();
                    }
                    return;
                }
                Double value = parse(text);
                // Partial input such as "-" or "1.2." does not parse, so watchers are not told and
                // keep the last value they heard.
                if (value == null) return;
                for (NumericValueWatcher watcher : new ArrayList<>(numericValueWatchers)) {
                    watcher.onChanged(value);
                }
            }
        });
    }

    private static Double parse(String text) {
        try {
            return Double.parseDouble(text.replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void addNumericValueWatcher(NumericValueWatcher watcher) {
        numericValueWatchers.add(watcher);
    }

    public void clearNumericValueWatchers() {
        numericValueWatchers.clear();
    }

    /** The number typed, or 0 when the field is empty or not a number. */
    public double getNumericValue() {
        Double value = parse(getText() == null ? "" : getText().toString().trim());
        // An empty string also fails Double.parseDouble, which is how the empty field ends up as
        // 0.
        return value == null ? 0 : value;
    }

    public void setNumericValue(double value) {
        // "0.###" keeps at most three decimals and drops trailing zeros: 3.0 shows "3" and 1.23456
        // shows "1.235". US symbols write a point, which parse reads back.
        setText(new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
    }
}

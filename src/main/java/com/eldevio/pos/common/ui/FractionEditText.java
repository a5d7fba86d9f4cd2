package com.eldevio.pos.common.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

/**
 * A field for a measured quantity that may have decimals (a weight such as 1.250). It reads its
 * text as a number, with a point or the device's decimal mark, and tells a listener the value each
 * time the user changes it. Text set through setTextInternal is not reported.
 */
public class FractionEditText extends AppCompatEditText {

    public interface ValueChangeListener {
        void onChanged(double value);
    }

    private ValueChangeListener valueChangeListener;
    private boolean settingInternally;

    public FractionEditText(Context context) {
        super(context);
        watch();
    }

    public FractionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        watch();
    }

    public FractionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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
                if (!settingInternally && valueChangeListener != null) {
                    valueChangeListener.onChanged(getNumericValue());
                }
            }
        });
    }

    public void setValueChangeListener(ValueChangeListener listener) {
        valueChangeListener = listener;
    }

    /** Shows the text without telling the listener, for values the screen itself writes. */
    public void setTextInternal(String text) {
        settingInternally = true;
        try {
            setText(text);
        } finally {
            settingInternally = false;
        }
    }

    /** The quantity typed, or 0 when the field is empty or not a number. */
    public double getNumericValue() {
        String text = getText() == null ? "" : getText().toString().trim();
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(text.replace(',', '.'));
        } catch (NumberFormatException e) {
            // Digits of the device's own number system.
            try {
                return new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.getDefault()))
                        .parse(text).doubleValue();
            } catch (ParseException ignored) {
                return 0;
            }
        }
    }
}

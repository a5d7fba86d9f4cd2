package com.eldevio.pos.common.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A field for an amount of money. It takes digits and one decimal point, reads its text as a
 * number (grouping separators ignored) and tells a listener each time the value changes or the
 * field is emptied.
 */
public class CurrencyEditText extends AppCompatEditText {

    public interface ValueChangeListener {
        void onChanged(double value);

        void onCleared();
    }

    private ValueChangeListener valueChangeListener;
    private boolean watching;

    public CurrencyEditText(Context context) {
        super(context);
    }

    public CurrencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrencyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the field up for amounts: decimal input and the value watcher. */
    public void initialize() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (watching) {
            return;
        }
        watching = true;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (valueChangeListener == null) {
                    return;
                }
                if (s.length() == 0) {
                    valueChangeListener.onCleared();
                } else {
                    valueChangeListener.onChanged(getNumericValue());
                }
            }
        });
    }

    /** Same as initialize. */
    public void setUp() {
        initialize();
    }

    public void setValueChangeListener(ValueChangeListener listener) {
        valueChangeListener = listener;
        initialize();
    }

    /** The amount typed, or 0 when the text is not a number. */
    public double getNumericValue() {
        if (getText() == null) {
            return 0;
        }
        String text = getText().toString().replace(",", "").trim();
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

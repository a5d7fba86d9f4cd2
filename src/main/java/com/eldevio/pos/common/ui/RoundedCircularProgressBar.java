package com.eldevio.pos.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The circular progress of the inventory-health card.
 */
public class RoundedCircularProgressBar extends ProgressBar {

    public RoundedCircularProgressBar(Context context) {
        super(context);
    }

    public RoundedCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedCircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows a score out of 100 in the given colour; scores outside 0 to 100 are shown at the
     * nearest end.
     */
    public void setGauge(int percent, int color) {
        setIndeterminate(false);
        setMax(100);
        setProgress(Math.max(0, Math.min(100, percent)));
        setProgressTintList(ColorStateList.valueOf(color));
    }
}

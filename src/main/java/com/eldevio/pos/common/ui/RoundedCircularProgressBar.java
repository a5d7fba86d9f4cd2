package com.eldevio.pos.common.ui;

import android.content.Context;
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
}

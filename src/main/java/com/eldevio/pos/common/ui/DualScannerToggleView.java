package com.eldevio.pos.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The switch of the sales counter's search sheet between its two scanners: the camera (off) and
 * a connected barcode scanner (on).
 */
public class DualScannerToggleView extends SwitchCompat {

    public DualScannerToggleView(Context context) {
        super(context);
    }

    public DualScannerToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DualScannerToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

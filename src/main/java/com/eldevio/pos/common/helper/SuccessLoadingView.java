package com.eldevio.pos.common.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner shown over the sales counter and the order status screen while a sale is being saved.
 */
public class SuccessLoadingView extends ProgressBar {

    public SuccessLoadingView(Context context) {
        super(context);
    }

    public SuccessLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuccessLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

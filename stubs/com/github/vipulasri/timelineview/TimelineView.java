/*
 * Stand-in for the timeline view library (not served): a thin vertical line with a round marker,
 * where the first row draws no line above the marker and the last none below it.
 */
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    public static final int NORMAL = 0, START = 1, END = 2, ONLY_ONE = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineType = NORMAL;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF757575);
        paint.setStrokeWidth(4);
    }

    /** Where a row sits in a list of the given size. */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return ONLY_ONE;
        } else if (position == 0) {
            return START;
        } else if (position == totalSize - 1) {
            return END;
        }
        return NORMAL;
    }

    /** Sets which parts of the line this row draws, from getTimeLineViewType. */
    public void initLine(int viewType) {
        lineType = viewType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f, r = Math.min(getWidth(), getHeight()) / 4f;
        if (lineType == NORMAL || lineType == END) {
            canvas.drawLine(x, 0, x, y - r, paint);
        }
        if (lineType == NORMAL || lineType == START) {
            canvas.drawLine(x, y + r, x, getHeight(), paint);
        }
        canvas.drawCircle(x, y, r, paint);
    }
}

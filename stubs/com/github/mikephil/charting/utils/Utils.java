/*
 * Stand-in for the MPAndroidChart library (not served): the members the app calls, drawn with the
 * platform Canvas.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Drawing helpers. */
public final class Utils {

    private Utils() {
    }

    /** Draws text at (x, y), shifted by the anchor (fractions of its width and height) and turned by angleDegrees. */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        float width = paint.measureText(text);
        float height = paint.getTextSize();
        float ax = anchor != null ? anchor.x : 0f;
        float ay = anchor != null ? anchor.y : 0f;
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        c.save();
        c.rotate(angleDegrees, x, y);
        c.drawText(text, x - width * ax, y - height * ay + height, paint);
        c.restore();
        paint.setTextAlign(align);
    }
}

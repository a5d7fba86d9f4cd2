/*
 * Draws a filled disc and a white tick, both sized from a single progress value between 0 and 1.
 * startAnim animates progress over 600 ms and invalidates on each frame. onDraw derives every
 * shape from progress and from the smaller of the view's width and height.
 */
package com.eldevio.pos.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The tick of the onboarding's demo payment: a green circle whose white tick draws in once
 * startAnim is called.
 */
public class SuccessAnimationView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Until startAnim runs, progress stays 0, so onDraw draws only a disc at 0.2 of the full
     * radius and no tick.
     */
    private float progress = 0f;

    public SuccessAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.parseColor("#43A047"));
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startAnim() {
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f;
        canvas.drawCircle(cx, cy, r * Math.max(progress, 0.2f), circlePaint);
        if (progress > 0f) {
            tickPaint.setStrokeWidth(size / 12f);
            Path tick = new Path();
            tick.moveTo(cx - r * 0.45f, cy);
            // The first stroke grows while progress goes from 0 to 0.5, its end dropping from cy
            // to cy + 0.35r. At progress 0.25, min gives 0.5, so the end sits at cy + 0.175r.
            tick.lineTo(cx - r * 0.1f, cy + r * 0.35f * Math.min(1f, progress * 2f));
            if (progress > 0.5f) {
                // After the midpoint, t rescales progress to the range 0..1. At progress 0.75, t
                // is 0.5 and the end is at (cx + 0.175r, cy); at 1 it reaches (cx + 0.45r, cy -
                // 0.35r).
                float t = (progress - 0.5f) * 2f;
                tick.lineTo(cx - r * 0.1f + r * 0.55f * t, cy + r * 0.35f - r * 0.7f * t);
            }
            canvas.drawPath(tick, tickPaint);
        }
    }
}

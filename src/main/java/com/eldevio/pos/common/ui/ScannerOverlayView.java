package com.eldevio.pos.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the barcode camera: the picture is dimmed except for a window in the middle, framed
 * in white, where the barcode is to be held.
 */
public class ScannerOverlayView extends View {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF window = new RectF();
    private final Path mask = new Path();

    public ScannerOverlayView(Context context) {
        this(context, null);
    }

    public ScannerOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(Color.argb(0x99, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A wide window, as barcodes are wider than tall: 80% of the width, 40% of it high.
        float windowWidth = w * 0.8f;
        float windowHeight = Math.min(h * 0.8f, windowWidth * 0.4f);
        float left = (w - windowWidth) / 2f;
        float top = (h - windowHeight) / 2f;
        window.set(left, top, left + windowWidth, top + windowHeight);
        mask.reset();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, w, h, Path.Direction.CW);
        mask.addRect(window, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(window, framePaint);
    }
}

/*
 * Stand-in for the MPAndroidChart library (not served): the members the app calls, drawn with the
 * platform Canvas.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/** A bar chart: one bar for each entry at its x, as high as its y, with labelled axes. */
public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * This axis is handed out but never drawn, unlike MPAndroidChart, which draws a right axis
     * unless it is disabled.
     */
    private final YAxis axisRight = new YAxis();
    private boolean drawBarShadow;
    private boolean drawGridBackground;
    private boolean doubleTapToZoom = true;
    private boolean fitBars;
    private boolean highlightFullBar;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float plotLeft, plotRight, slotWidth, minX;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /**
     * Only stored: the stub has no zoom at all, unlike MPAndroidChart, where a double tap zooms in
     * by default.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    /**
     * Only stored, unlike MPAndroidChart, where it widens the x range by half a bar on each side.
     */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    private String format(float value) {
        if (mData != null && mData.getValueFormatter() != null) return mData.getValueFormatter().getFormattedValue(value);
        return value == (long) value ? String.valueOf((long) value) : String.format(java.util.Locale.US, "%.2f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) return;
        float maxX = -Float.MAX_VALUE;
        minX = Float.MAX_VALUE;
        for (IBarDataSet set : mData.getDataSets())
            for (int i = 0; i < set.getEntryCount(); i++) {
                minX = Math.min(minX, set.getEntryForIndex(i).getX());
                maxX = Math.max(maxX, set.getEntryForIndex(i).getX());
            }
        if (minX > maxX) return;
        float yMax = mData.getYMax();
        if (yMax <= 0f) yMax = 1f;

        float textSize = dp(10f);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(0xFF424242);
        float leftLabelWidth = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? mTextPaint.measureText(format(yMax)) + dp(6f) : 0f;
        plotLeft = getPaddingLeft() + dp(mExtraLeft) + leftLabelWidth;
        plotRight = getWidth() - getPaddingRight() - dp(mExtraRight);
        float top = getPaddingTop() + dp(mExtraTop) + textSize * 1.5f;
        float xLabelSpace = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? textSize * 2f : 0f;
        float bottom = getHeight() - getPaddingBottom() - dp(mExtraBottom) - xLabelSpace;
        if (plotRight <= plotLeft || bottom <= top) return;

        if (drawGridBackground) {
            barPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(plotLeft, top, plotRight, bottom, barPaint);
        }
        linePaint.setColor(0xFFBDBDBD);
        linePaint.setStrokeWidth(dp(1f));
        canvas.drawLine(plotLeft, bottom, plotRight, bottom, linePaint);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(plotLeft, top, plotLeft, bottom, linePaint);
            if (axisLeft.isDrawLabelsEnabled()) {
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                // The left axis always shows three labels, at 0, at half the highest value and at
                // the highest value, rather than MPAndroidChart's computed label count and range.
                for (int step = 0; step <= 2; step++) {
                    float v = yMax * step / 2f;
                    float y = bottom - (bottom - top) * step / 2f;
                    canvas.drawText(axisLeft.getFormattedLabel(v), plotLeft - dp(3f), y + textSize / 3f, mTextPaint);
                    if (axisLeft.isDrawGridLinesEnabled() && step > 0) canvas.drawLine(plotLeft, y, plotRight, y, linePaint);
                }
            }
        }

        int slots = (int) (maxX - minX) + 1;
        slotWidth = (plotRight - plotLeft) / slots;
        int setCount = mData.getDataSetCount();
        float barWidth = slotWidth * 0.85f / setCount;
        for (int s = 0; s < setCount; s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float slotLeft = plotLeft + (e.getX() - minX) * slotWidth + slotWidth * 0.075f;
                float l = slotLeft + s * barWidth, r = l + barWidth;
                if (drawBarShadow) {
                    barPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(l, top, r, bottom, barPaint);
                }
                // Negative values are drawn as empty bars, unlike MPAndroidChart, which draws them
                // below the zero line.
                float h = Math.max(0f, e.getY()) / yMax * (bottom - top) * mPhase;
                barPaint.setColor(set.getColor(i));
                if (isHighlighted(s, e.getX())) barPaint.setAlpha(170);
                canvas.drawRect(l, bottom - h, r, bottom, barPaint);
                barPaint.setAlpha(255);
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(format(e.getY()), (l + r) / 2f, bottom - h - dp(3f), mTextPaint);
                }
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            MPPointF anchor = new MPPointF(0.5f, 0f);
            for (int i = 0; i < slots; i++) {
                String label = xAxis.getFormattedLabel(minX + i);
                if (label == null || label.isEmpty()) continue;
                String[] lines = label.split("\n");
                for (int j = 0; j < lines.length; j++)
                    Utils.drawXAxisValue(canvas, lines[j], plotLeft + (i + 0.5f) * slotWidth, bottom + dp(2f) + j * textSize, mTextPaint, anchor, xAxis.getLabelRotationAngle());
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || slotWidth <= 0f || x < plotLeft || x > plotRight) return null;
        float xValue = minX + (int) ((x - plotLeft) / slotWidth);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++)
                if (set.getEntryForIndex(i).getX() == xValue) return new Highlight(xValue, set.getEntryForIndex(i).getY(), s);
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        IBarDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++)
            if (set.getEntryForIndex(i).getX() == highlight.getX()) return set.getEntryForIndex(i);
        return null;
    }
}

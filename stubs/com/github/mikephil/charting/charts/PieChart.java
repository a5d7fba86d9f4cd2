/*
 * Stand-in for the MPAndroidChart library (not served): the members the app calls, drawn with the
 * platform Canvas.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/** A pie (or doughnut) chart: one slice for each entry, sized by its share of the total. */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadiusPercent = 55f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float centerX, centerY, radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        // The flag is only stored, and this stub never turns the chart on a drag. MPAndroidChart
        // lets the user rotate the pie by dragging while rotation is enabled, which is its
        // default.
        rotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** Older name of setDrawEntryLabels. */
    public void setDrawSliceText(boolean enabled) {
        setDrawEntryLabels(enabled);
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    private boolean labelsOutside(IPieDataSet set) {
        return set instanceof PieDataSet && ((PieDataSet) set).getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) return;
        IPieDataSet set = mData.getDataSet();
        float left = getPaddingLeft() + dp(mExtraLeft), top = getPaddingTop() + dp(mExtraTop);
        float right = getWidth() - getPaddingRight() - dp(mExtraRight);
        float bottom = getHeight() - getPaddingBottom() - dp(mExtraBottom);
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
        radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f);
        boolean outside = labelsOutside(set) && drawEntryLabels;
        if (outside) radius *= 0.62f;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        float sum = mData.getYValueSum();
        float angle = rotationAngle;
        mTextPaint.setTextSize(dp(mData.getValueTextSize() > 0 ? Math.min(mData.getValueTextSize(), 12f) : 11f));
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sum == 0f ? 0f : Math.abs(e.getY()) / sum * 360f * mPhase;
            slicePaint.setStyle(Paint.Style.FILL);
            slicePaint.setColor(set.getColor(i));
            float shift = isHighlighted(0, i) ? dp(set.getSelectionShift()) : 0f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float dx = (float) Math.cos(mid) * shift, dy = (float) Math.sin(mid) * shift;
            oval.offset(dx, dy);
            // Slice space is taken off each sweep as degrees, half the set's value. MPAndroidChart
            // instead leaves a gap of that width in pixels between neighbouring slices.
            canvas.drawArc(oval, angle, Math.max(0f, sweep - set.getSliceSpace() / 2f), true, slicePaint);
            oval.offset(-dx, -dy);
            if (drawEntryLabels && sweep > 0f) drawLabel(canvas, set, e, mid, sum);
            angle += sweep;
        }
        if (drawHole) {
            slicePaint.setColor(transparentCircleColor);
            slicePaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadiusPercent / 100f, slicePaint);
            slicePaint.setAlpha(255);
            slicePaint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, radius * holeRadiusPercent / 100f, slicePaint);
        }
        if (drawCenterText && centerText.length() > 0) {
            mTextPaint.setColor(0xFF212121);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            String[] lines = centerText.toString().split("\n");
            float lineHeight = mTextPaint.getTextSize() * 1.2f;
            float y = centerY - lineHeight * (lines.length - 1) / 2f + mTextPaint.getTextSize() / 3f;
            for (String line : lines) {
                canvas.drawText(line, centerX, y, mTextPaint);
                y += lineHeight;
            }
        }
    }

    private void drawLabel(Canvas canvas, IPieDataSet set, PieEntry e, double mid, float sum) {
        String text = e.getLabel() == null ? "" : e.getLabel();
        if (set.isDrawValuesEnabled()) {
            float value = usePercentValues && sum != 0f ? Math.abs(e.getY()) / sum * 100f : e.getY();
            String v = mData.getValueFormatter() != null ? mData.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
            // The label and the value are joined into one string and both use the entry-label
            // colour. MPAndroidChart draws values apart from entry labels, in the data's value
            // text colour.
            text = text.isEmpty() ? v : text + " " + v;
        }
        if (text.isEmpty()) return;
        float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
        // Only the x value position decides placement here. MPAndroidChart places values by the
        // set's separate y value position.
        if (labelsOutside(set)) {
            PieDataSet ps = (PieDataSet) set;
            float r1 = radius * ps.getValueLinePart1OffsetPercentage() / 100f;
            float r2 = radius * (1f + ps.getValueLinePart1Length());
            float x1 = centerX + cos * r1, y1 = centerY + sin * r1;
            float x2 = centerX + cos * r2, y2 = centerY + sin * r2;
            float x3 = x2 + (cos >= 0 ? 1 : -1) * radius * ps.getValueLinePart2Length();
            linePaint.setColor(ps.getValueLineColor());
            linePaint.setStrokeWidth(dp(1f));
            canvas.drawLine(x1, y1, x2, y2, linePaint);
            canvas.drawLine(x2, y2, x3, y2, linePaint);
            mTextPaint.setColor(entryLabelColor);
            mTextPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText(text, x3 + (cos >= 0 ? dp(2f) : -dp(2f)), y2 + mTextPaint.getTextSize() / 3f, mTextPaint);
        } else {
            float r = radius * (drawHole ? (1f + holeRadiusPercent / 100f) / 2f : 0.6f);
            mTextPaint.setColor(entryLabelColor);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, centerX + cos * r, centerY + sin * r, mTextPaint);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || radius <= 0f) return null;
        float dx = x - centerX, dy = y - centerY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > radius || (drawHole && distance < radius * holeRadiusPercent / 100f)) return null;
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float a = ((touchAngle - rotationAngle) % 360f + 360f) % 360f;
        IPieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum(), start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sum == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f;
            if (a >= start && a < start + sweep) return new Highlight(i, set.getEntryForIndex(i).getY(), 0);
            start += sweep;
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        return mData.getDataSet().getEntryForIndex((int) highlight.getX());
    }
}

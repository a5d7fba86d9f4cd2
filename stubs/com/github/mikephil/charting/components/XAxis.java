/*
 * Stand-in for the MPAndroidChart library (not served): the members the app calls, drawn with the
 * platform Canvas.
 */
package com.github.mikephil.charting.components;

/** The horizontal axis. */
public class XAxis extends AxisBase {

    /** Where the axis labels are drawn. */
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle = 0f;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}

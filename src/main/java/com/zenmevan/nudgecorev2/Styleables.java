package com.zenmevan.nudgecorev2;

/** The attributes of the SDK's views. */
public final class Styleables {
    public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;
    public static final int CircleProgressBar_totalCircles = R.styleable.CircleProgressBar_totalCircles;

    private Styleables() {
    }
}

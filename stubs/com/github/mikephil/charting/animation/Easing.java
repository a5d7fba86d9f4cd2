/*
 * Stand-in for the MPAndroidChart library (not served): the members the app calls, drawn with the
 * platform Canvas.
 */
package com.github.mikephil.charting.animation;

/** Easing curves for chart animations. */
public class Easing {

    /** Maps the elapsed fraction of an animation (0..1) to the drawn fraction. */
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = input -> input;

    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) return 0.5f * t * t;
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };
}

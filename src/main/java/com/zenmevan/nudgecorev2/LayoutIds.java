package com.zenmevan.nudgecorev2;

/** The layouts of the SDK's screens and views. */
public final class LayoutIds {
    public static final int activityError = R.layout.activity_error;
    public static final int circular_timer = R.layout.circular_timer;
    public static final int storyItem = R.layout.story_item;
    public static final int shimmerItem = R.layout.shimmer_item;

    private LayoutIds() {
    }
}

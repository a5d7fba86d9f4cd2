/*
 * Exposes the view ids of the library's generated resources as public constants in one class; the
 * private constructor keeps it from being instantiated.
 */
package com.zenmevan.nudgecorev2;

/** The view ids that the SDK's views look up. */
public final class IdIds {
    public static final int errorText = R.id.errorText;
    public static final int progressBar = R.id.progressBar;
    public static final int timerText = R.id.timerText;
    public static final int llParent = R.id.llParent;
    public static final int flStory = R.id.flStory;
    public static final int cv_thumnailpadded = R.id.cv_thumnailpadded;
    public static final int cv_thumnail = R.id.cv_thumnail;
    public static final int iv_Story_Preview = R.id.iv_Story_Preview;
    public static final int tv_stories_heading = R.id.tv_stories_heading;
    public static final int tv_stories_subheading = R.id.tv_stories_subheading;

    private IdIds() {
    }
}

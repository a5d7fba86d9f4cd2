package com.eldevio.pos.localizer;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for the localization helpers, which read the chosen language, country
 * and number system from the app's settings. StateValue.initLocalizer sets it at start.
 */
public final class Localizer {

    private static Application application;

    private Localizer() {
    }

    public static void initialize(Application context) {
        application = context;
    }

    /**
     * The application given to initialize, or null before it runs.
     */
    public static Context getContext() {
        return application;
    }
}

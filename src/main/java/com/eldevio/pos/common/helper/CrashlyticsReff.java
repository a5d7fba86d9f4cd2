package com.eldevio.pos.common.helper;

import android.util.Log;

/**
 * Crash-report breadcrumbs and non-fatal errors. Everything goes to the device log under the tag
 * CrashlyticsReff: messages at info level, exceptions at error level with their stack trace.
 * Nothing is sent anywhere, and every method accepts null.
 */
public class CrashlyticsReff {

    static final String TAG = "CrashlyticsReff";

    /**
     * Records a caught exception as a non-fatal error. Callers pass Task.getException() directly,
     * so a null is logged as a note instead of throwing.
     */
    public static void logException(Throwable throwable) {
        if (throwable == null) {
            Log.e(TAG, "Non-fatal: no exception given");
            return;
        }
        Log.e(TAG, "Non-fatal: " + throwable, throwable);
    }

    /**
     * A breadcrumb line, kept in the log so that it precedes any crash that follows it.
     */
    public static void logMessage(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /**
     * The breadcrumb written before a document is mapped to a model, so a mapping crash can be
     * traced to its document. For example ("Staff", "users/u1/business/b1", "b1") logs
     * "Staff: users/u1/business/b1 (b1)".
     */
    public static void logMessage(String model, String path, String id) {
        Log.i(TAG, model + ": " + path + " (" + id + ")");
    }
}

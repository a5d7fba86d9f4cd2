/*
 * Stand-in for the over-the-air translation SDK (its server can't be had here): it keeps the
 * app on its bundled strings.
 */
package com.ixmevel.android.sdk;

import android.content.Context;

public final class Phrase {
    private Phrase() {
    }

    /** Callback of a translation update. */
    public interface TranslationsSyncCallback {
        void onSuccess(boolean translationsChanged);

        void onFailure();
    }

    /** Callback of a refresh of the translations for a newly chosen locale. */
    public interface RefreshCallback {
        /** Whether the screen is to be recreated once the new translations are in. */
        boolean shouldRecreate();

        void onRefreshed();
    }

    public static void setup(Context context, String distribution, String environmentSecret) {
    }

    /** No translation server is reachable: the update fails and the bundled strings stay. */
    public static void updateTranslations(TranslationsSyncCallback callback) {
        callback.onFailure();
    }

    public static void setLocaleCode(String code) {
    }

    /** The bundled strings are the new locale's translations: they are in at once. */
    public static void refresh(RefreshCallback callback) {
        if (callback.shouldRecreate()) {
            callback.onRefreshed();
        }
    }

    /** The bundled resources are the translations: the context is used as it is. */
    public static Context wrap(Context context) {
        return context;
    }
}

/*
 * Stand-in for LocaleChanger (com.franmontiel:LocaleChanger), which the registry does not serve:
 * keeps the app's locale, chosen from the supported ones, across restarts and applies it to
 * contexts and to the default Locale.
 */
package com.franmontiel.localechanger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocaleChanger {
    private static final String PREFS = "com.franmontiel.localechanger";
    private static List<Locale> supported = new ArrayList<>();
    private static Context appContext;
    private static Locale current;

    private LocaleChanger() {
    }

    /** Keeps the supported locales and applies the saved one, else the first supported. */
    public static void initialize(Context context, List<Locale> supportedLocales) {
        appContext = context.getApplicationContext();
        supported = new ArrayList<>(supportedLocales);
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String tag = prefs.getString("locale", null);
        current = tag != null ? Locale.forLanguageTag(tag) : bestMatch(Locale.getDefault());
        apply();
    }

    /** Makes the given locale the app's locale and saves it. */
    public static void setLocale(Locale locale) {
        current = locale;
        if (appContext != null) {
            appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("locale", locale.toLanguageTag()).apply();
        }
        apply();
    }

    /** Returns a context whose configuration carries the app's locale. */
    public static Context configureBaseContext(Context context) {
        if (current == null) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(current);
        return context.createConfigurationContext(config);
    }

    /** The system changed its configuration: the app keeps its own locale. */
    public static void onConfigurationChanged() {
        apply();
    }

    private static Locale bestMatch(Locale system) {
        for (Locale locale : supported) {
            if (locale.equals(system)) {
                return locale;
            }
        }
        for (Locale locale : supported) {
            if (locale.getLanguage().equals(system.getLanguage())) {
                return locale;
            }
        }
        return supported.isEmpty() ? system : supported.get(0);
    }

    private static void apply() {
        if (current == null) {
            return;
        }
        Locale.setDefault(current);
        if (appContext != null) {
            Configuration config = appContext.getResources().getConfiguration();
            config.setLocale(current);
            appContext.getResources().updateConfiguration(config, appContext.getResources().getDisplayMetrics());
        }
    }
}

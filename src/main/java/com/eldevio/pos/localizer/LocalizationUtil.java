/*
 * Reads stored translations from the localization_strings_file preferences and starts a
 * translation sync through Phrase.
 */
package com.eldevio.pos.localizer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixmevel.android.sdk.Phrase;

import java.util.Locale;

public class LocalizationUtil {

    /**
     * Looks up resourceName with the device language code appended, so "title" on an English
     * device reads the key "titleen"; a missing key returns defaultText.
     */
    public static String getLocalizedString(String resourceName, String defaultText, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("localization_strings_file", Context.MODE_PRIVATE);
        String localizedKey = resourceName + Locale.getDefault().getLanguage();
        return prefs.getString(localizedKey, defaultText);
    }


    public static void initPhrase(Application context) {
        Phrase.setup(context, "YOUR_PHRASE_DISTRIBUTION_ID", "YOUR_PHRASE_ENVIRONMENT_SECRET");

        // The sync callback only prints its outcome to standard output.
        Phrase.updateTranslations(new Phrase.TranslationsSyncCallback() {


        @Override
        public void onFailure() {
            System.out.println("OTAFFF FAIL");
        }

        @Override
        public void onSuccess(boolean isFirstFetch) {
            System.out.println("OTAFFF "+ isFirstFetch);
        }
    });
    }

}

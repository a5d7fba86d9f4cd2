/*
 * Chooses the first screen after launch. After recording the network type and display language for
 * analytics, onCreate takes the first matching case. A "link" extra is opened with ACTION_VIEW
 * after one second. Without a saved language code, a language dialog is shown. Without a signed-in
 * Firebase user, the landing config document is read and the landing screen is started with
 * per-language extras. With a saved business id, the home screen opens after one second; otherwise
 * the business picker is shown. The splash finishes only in the branches that start an activity.
 */
package com.eldevio.pos.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.eldevio.pos.R;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.business.sync.BusinessHelper;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.common.activity.LandingBaseV2Activity;
import com.eldevio.pos.common.helper.Analytics;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;

import java.util.Locale;
import java.util.Map;

public class SplashScreenActivity extends SalesSyncActivity {
    /**
     * Held as a field rather than a local because the anonymous callbacks assign it, and Java lets
     * inner classes capture only effectively final locals.
     */
    Intent landingIntent;

    /**
     * These three strings are both the keys read from a language entry of the config document and
     * the extra names put on the landing intent.
     */
    String quickVideoKey = "quick_video";
    String welcomeAudioKey = "welcome_audio";
    String welcomeMessageKey = "welcome_message";

    private void addSessionInfo() {
        Analytics.addSession("network", Common.getNetworkType(getApplicationContext()));
        // getDisplayLanguage gives a language name, such as "English" for an English default
        // locale, rather than a two-letter code.
        Analytics.addSession("language", Locale.getDefault().getDisplayLanguage());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );

        addSessionInfo();

        if (getIntent().getStringExtra("link") != null) {
            // A no-argument Handler posts to the current thread's looper, here the main thread, so
            // the view intent starts on the UI thread about 1000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("link"))));
                    finish();
                }
            }, 1000);

        } else if (LocalSave.getLangCode(this) == null) {
            // Starts nothing and does not finish, so the splash stays behind the dialog.
            Common.selectLanguageDialog(this);
        } else if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            // A failed read only shows a toast; the splash is not finished and nothing else is
            // started.
            Reff.config_landing.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    landingIntent = new Intent(SplashScreenActivity.this, LandingBaseV2Activity.class);
                    if (documentSnapshot != null && documentSnapshot.exists()) {
                        Map<String, Object> map = documentSnapshot.getData();
                        // Uses the entry for the saved language code, else the "en" entry. For
                        // example, saved "hi" with keys {"en","hi"} reads the "hi" map, while
                        // saved "fr" reads "en". Each of the three keys is copied with toString
                        // only if present.
                        if (map.containsKey(LocalSave.getLangCode(getApplicationContext()))) {
                            Map<String, Object> currentLang = (Map<String, Object>) map.get(LocalSave.getLangCode(getApplicationContext()));
                            if (currentLang.containsKey(quickVideoKey)) {
                                landingIntent.putExtra(quickVideoKey, currentLang.get(quickVideoKey).toString());
                            }
                            if (currentLang.containsKey(welcomeAudioKey)) {
                                landingIntent.putExtra(welcomeAudioKey, currentLang.get(welcomeAudioKey).toString());
                            }
                            if (currentLang.containsKey(welcomeMessageKey)) {
                                landingIntent.putExtra(welcomeMessageKey, currentLang.get(welcomeMessageKey).toString());
                            }
                        } else {
                            Map<String, Object> currentLang = (Map<String, Object>) map.get("en");
                            if (currentLang.containsKey(quickVideoKey)) {
                                landingIntent.putExtra(quickVideoKey, currentLang.get(quickVideoKey).toString());
                            }
                            if (currentLang.containsKey(welcomeAudioKey)) {
                                landingIntent.putExtra(welcomeAudioKey, currentLang.get(welcomeAudioKey).toString());
                            }
                            if (currentLang.containsKey(welcomeMessageKey)) {
                                landingIntent.putExtra(welcomeMessageKey, currentLang.get(welcomeMessageKey).toString());
                            }
                        }

                    }
                    // This sits outside the exists check, so a missing document still opens the
                    // landing screen, just with no extras.
                    startActivity(landingIntent);
                    finish();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(SplashScreenActivity.this, R.string.splash_internet_not_available, Toast.LENGTH_LONG).show();
                }
            });
        } else if (LocalSave.getSelectedBusinessId(getApplicationContext()) != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    landingIntent = new Intent(SplashScreenActivity.this, HomeBaseActivity.class);
                    // Forwards the caller's "reports" flag, false when absent, to the home screen.
                    landingIntent.putExtra("reports", getIntent().getBooleanExtra("reports", false));
                    startActivity(landingIntent);
                    finish();
                }
            }, 1000);

        } else {
            // Signed in but no business selected: shows the picker without finishing.
            BusinessHelper.showBusinessPicker(this);
        }
    }
}

package com.eldevio.pos.common.base;

import com.eldevio.pos.helper.Config;
import com.google.firebase.FirebaseApp;

/**
 * Base of the Hilt Application: Config's set-up (locales, analytics, Firestore, push, navigation
 * and the support chat) runs in it, once Firebase is set up from the app's settings.
 */
public abstract class BaseApplication extends Config {
    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}

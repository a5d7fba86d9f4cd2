package com.eldevio.pos.common.listener;

import android.app.Activity;
import android.content.Context;

/**
 * What the application does when no home screen is there to do it: restart for the business
 * just picked, or sign out.
 */
public interface StateApplicationListener {

    /** Restarts the app for the business just picked; clear drops the screens behind it. */
    void onBusinessSelected(Activity activity, boolean clear);

    void onLoggedOut(Context context);
}

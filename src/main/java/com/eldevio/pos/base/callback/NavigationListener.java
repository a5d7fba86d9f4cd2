/*
 * Navigation hooks: open the splash or home screen, with or without a given activity, and the
 * business list from either landing screen.
 */
package com.eldevio.pos.base.callback;

import android.app.Activity;

import com.eldevio.pos.common.activity.LandingBaseActivity;
import com.eldevio.pos.common.activity.LandingBaseV2Activity;

public interface NavigationListener {
    void intentSplahsScreen();
    void intentHomeBase();
    void intentHomeBase(Activity activity);
    void callBusinessList(LandingBaseActivity activity);
    void callBusinessList(LandingBaseV2Activity activity);
}

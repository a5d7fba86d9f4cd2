// Stand-in for Intercom's push client (Intercom's SDK is not served here). There is no Intercom
// messenger to hand a push to: a push is recognised by its data, and the device's push token is
// kept on the device.
package io.intercom.android.sdk.push;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public class IntercomPushClient {
    private static final String PREFS = "intercom.push";

    /** A push is Intercom's when one of its data keys names Intercom. */
    public boolean isIntercomPush(Map<String, String> data) {
        if (data == null) return false;
        for (String key : data.keySet()) {
            if (key != null && key.toLowerCase().startsWith("intercom")) return true;
        }
        return false;
    }

    /** Nothing to show it in: the push is recorded as the last one received. */
    public void handlePush(Application application, Map<String, String> data) {
        application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("last_push", String.valueOf(data)).apply();
    }

    public void sendTokenToIntercom(Application application, String token) {
        application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("token", token).apply();
    }
}

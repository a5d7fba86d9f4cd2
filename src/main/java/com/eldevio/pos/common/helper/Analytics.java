package com.eldevio.pos.common.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.eldevio.pos.common.model.ExpenseEntry;
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.eldevio.pos.common.singleton.AppInfoUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * App-wide analytics events. No analytics service is contacted: each event is written to the
 * device log under the tag Analytics, as its name, its own properties and then the session
 * attributes set so far (addSession and the init calls). Session attributes live for the
 * process and a later value replaces an earlier one under the same key.
 */
public class Analytics {

    static final String TAG = "Analytics";

    private static final Map<String, Object> session = Collections.synchronizedMap(new LinkedHashMap<>());

    private static boolean screensTracked = false;

    /**
     * Starts screen tracking: from then on every activity that resumes logs a "Screen Viewed"
     * event with its class name. A second call registers nothing more.
     */
    public static void initApxor(Application application) {
        if (screensTracked) return;
        screensTracked = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                record("Screen Viewed", props("screen", activity.getClass().getSimpleName()));
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Opens the event log: the package and its version become session attributes, so every later
     * event names the build it came from.
     */
    public static void initAmplitude(Application application) {
        addSession("package", application.getPackageName());
        try {
            AppInfoUtils.AppVersion version = AppInfoUtils.INSTANCE.getAppVersion(application);
            addSession("app_version", version.getVersionName() + " (" + version.getVersionCode() + ")");
        } catch (Exception e) {
            // The package manager could not describe this package; events go out without a version.
            CrashlyticsReff.logException(e);
        }
        record("Session Start", props());
    }

    /**
     * Sets a session attribute that is attached to every later event. A null value removes the key.
     */
    public static void addSession(String key, String value) {
        if (key == null) return;
        if (value == null) session.remove(key);
        else session.put(key, value);
    }

    public static void createBusiness(String businessId) {
        addSession("bId", businessId);
        record("Business Created", props("bId", businessId));
    }

    public static void logNewBusiness(Context context, String type, String businessId) {
        record("New Business", props("type", type, "bId", businessId));
    }

    public static void logAuth(boolean existingUser, Context context) {
        record(existingUser ? "Login" : "Sign Up", props("user", existingUser ? "old" : "new"));
    }

    public static void logNewItem(String itemId, Context context) {
        logNewItem(itemId, LocalSave.getSelectedBusinessId(context));
    }

    public static void logNewItem(String itemId, String businessId) {
        record("New Item", props("itemId", itemId, "bId", businessId));
    }

    public static void logInstantItems(String itemId, Context context) {
        record("Instant Item", props("itemId", itemId, "bId", LocalSave.getSelectedBusinessId(context)));
    }

    /**
     * Called after a storefront order is saved with its payment mode.
     */
    public static void logOnlineOrder(Context context, SfOrder order) {
        if (order == null) return;
        record("Online Order", props("orderId", order.getId(), "mode", order.getMode(),
                "status", order.getStatus(), "total", order.getTotalAmount()));
    }

    public static void logAddStoreFromt(String storeName, Context context) {
        record("Store Front Added", props("name", storeName, "bId", LocalSave.getSelectedBusinessId(context)));
    }

    /**
     * type is the entry kind the screen was opened for, "income" or "expense".
     */
    public static void logExpense(ExpenseEntry entry, String type, Context context) {
        if (entry == null) return;
        record("Expense Entry", props("type", type, "amount", entry.getA(), "category", entry.getC()));
    }

    /**
     * Pairs of key and value, in order; a null value is kept as null.
     */
    private static Map<String, Object> props(Object... keysAndValues) {
        Map<String, Object> properties = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            properties.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return properties;
    }

    private static void record(String name, Map<String, Object> properties) {
        String attributes;
        synchronized (session) {
            attributes = session.toString();
        }
        Log.i(TAG, name + " " + properties + " " + attributes);
    }
}

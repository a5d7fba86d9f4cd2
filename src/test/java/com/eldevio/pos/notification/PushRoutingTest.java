/*
 * Builds OneSignal open results by hand and hands them to NotificationOpenedHandler, with the
 * Application itself as the listener. The extra data in each result comes from a JSON string. Each
 * test then reads, from Robolectric's shadow of the application, the next activity the handler
 * asked to start. A buy-printer payload must lead to BuyHardwareActivity, whose list then shows
 * two entries. A reports payload must lead to SplashScreenActivity while no one is signed in, and
 * to HomeBaseActivity with the report extras once a local account is signed in. Firebase instances
 * are cleared after each test, so one test's sign-in is not seen by the next.
 */
package com.eldevio.pos.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.activity.SplashScreenActivity;
import com.eldevio.pos.buy.activity.BuyHardwareActivity;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.res.ViewIds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tapped push goes, through the handler the app registers, to the screen its data names. */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

    /**
     * Shared by tap and the assertions; the cast in tap requires this Application to also be a
     * NotificationActionListener.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void forgetFirebase() {
        // Drops the Firebase app and its auth state, so the signed-in user from the reports test
        // does not carry into another test.
        FirebaseApp.clearInstancesForTest();
    }

    /** What Config registers with OneSignal: the handler, with the app as its listener. */
    private Intent tap(String data) throws JSONException {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        // A malformed data string throws JSONException here, which the tests declare and let fail
        // the test.
        result.notification.payload.additionalData = new JSONObject(data);
        result.action = new OSNotificationAction();
        new NotificationOpenedHandler(app, (NotificationActionListener) app).notificationOpened(result);
        // Robolectric removes the intent it returns from its queue, so a second tap in the same
        // test reads its own intent. If nothing was started, this is null and the caller fails on
        // getComponent.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aBuyPrinterPushOpensTheHardwareShopWithItsPrinters() throws JSONException {
        Intent next = tap("{\"buyprinter\": \"1\"}");
        assertEquals(BuyHardwareActivity.class.getName(), next.getComponent().getClassName());

        // The shop is built from the routed intent, so it starts with the same extras the handler
        // put there.
        BuyHardwareActivity shop = Robolectric.buildActivity(BuyHardwareActivity.class, next).setup().get();
        // Runs the work the shop posted while starting, so its list is filled before the item
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((RecyclerView) shop.findViewById(ViewIds.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, shop.findViewById(ViewIds.emptyView).getVisibility());
    }

    @Test
    public void aReportsPushOpensTheHomesReportsOnlyForASignedInUser() throws JSONException {
        String reports = "{\"reports\": \"1\", \"start_date\": \"2026-12-01\", \"end_date\": \"2026-12-07\", \"is_today\": false}";
        // Before any sign-in, the same payload opens the splash screen instead of the home.
        assertEquals(SplashScreenActivity.class.getName(), tap(reports).getComponent().getClassName());

        // A local sign-in, so the following tap sees a signed-in user.
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "google.com");
        Intent next = tap(reports);
        assertEquals(HomeBaseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("reports", false));
        assertEquals("2026-12-01", next.getStringExtra("start_date"));
        assertEquals("2026-12-07", next.getStringExtra("end_date"));
        // is_pos is not in the payload, so a true value here shows the handler adds it on this
        // route.
        assertTrue(next.getBooleanExtra("is_pos", false));
        // The default is true, so reading false proves the extra was written as false rather than
        // left out.
        assertEquals(false, next.getBooleanExtra("is_today", true));
    }
}

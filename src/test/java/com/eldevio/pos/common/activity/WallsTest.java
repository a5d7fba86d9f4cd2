/*
 * Checks the screens that stop a user: the wall the home opens for a blocked business, the staff
 * wall that names the business and its owner, and signing out. openHome goes through the splash
 * screen: it writes and selects business b1, starts SplashScreenActivity, advances the main looper
 * two seconds and builds the home from the intent the splash started. planAnswers calls the
 * getBusinessInitInfoV2 callable, overrides its blocked flag and saves the map through Subscribe,
 * where isBusinessBlocked then reads it. StateValue.businessValue is a static, so forgetFirebase
 * clears it together with the Firebase instances.
 */
package com.eldevio.pos.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.activity.SplashScreenActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.common.IdConstants;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.functions.FirebaseFunctions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The walls a blocked business or a staff member past the plan meets, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class WallsTest {

    /**
     * The application context. Screens that this context starts are recorded on the Application's
     * shadow.
     */
    private final Context app = ApplicationProvider.getApplicationContext();

    @Before
    public void signIn() {
        LocalSave.saveLangCode(app, "en");
        // Every test begins signed in. Only the sign-out test changes that.
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "google.com");
    }

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
        // The static is set by one test and must not leak into the next, which expects it to be
        // null.
        StateValue.businessValue = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <A extends Activity> A start(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private HomeBaseActivity openHome() {
        Map<String, Object> doc = new HashMap<>();
        // Angle brackets in the name let the staff wall test check that the name is shown as
        // written.
        doc.put("name", "Tea <House>");
        doc.put("ownerEmail", "owner@example.com");
        Reff.business.document("b1").set(doc);
        idle();
        LocalSave.saveSelectedBusinessId(app, "b1");
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        // idleFor moves the looper clock forward two seconds and runs the delayed tasks that fall
        // due. The splash must start its next activity within that window, or the intent passed to
        // start is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return start(HomeBaseActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    /** The plan server's answer for the business, as the app saves it. */
    @SuppressWarnings("unchecked")
    private void planAnswers(boolean blocked, Context context) {
        // An array of raw Map holds the callable's answer, written from the listener. That is why
        // the method suppresses the unchecked warning.
        Map<String, Object>[] info = new Map[1];
        FirebaseFunctions.getInstance().getHttpsCallable("getBusinessInitInfoV2").call(null)
                .addOnSuccessListener(result -> info[0] = (Map<String, Object>) result.getData());
        idle();
        // The answer map is changed in place, with blocked overridden, before it is saved.
        info[0].put("blocked", blocked);
        Subscribe.saveBusinessInitInfoV2(info[0], context);
    }

    @Test
    public void aBlockedBusinessOpensTheBlockedWallWhichCloses() {
        HomeBaseActivity home = openHome();
        // Clears the intents recorded while the home was opening, so the checks below see only
        // what isBusinessBlocked starts.
        shadowOf(home).clearNextStartedActivities();
        planAnswers(false, home);
        // Not blocked: nothing is started.
        Subscribe.isBusinessBlocked(home);
        assertNull(shadowOf(home).getNextStartedActivity());

        planAnswers(true, home);
        // Blocked: BlockedActivity is started from the home.
        Subscribe.isBusinessBlocked(home);
        Intent wall = shadowOf(home).getNextStartedActivity();
        assertEquals(BlockedActivity.class.getName(), wall.getComponent().getClassName());
        BlockedActivity blocked = start(BlockedActivity.class, wall);
        // The close button finishes the wall. isFinishing becomes true without idling.
        blocked.findViewById(IdRes.closeButton).performClick();
        assertTrue(blocked.isFinishing());
    }

    @Test
    public void theStaffWallNamesTheBusinessComesBackOnBackAndLogsOutOfTheBusiness() {
        HomeBaseActivity home = openHome();
        // The wall reads the business from StateValue.businessValue, so it is filled from AppState
        // before the wall starts.
        StateValue.businessValue = AppState.business;
        Intent intent = new Intent(app, StaffBlockActivity.class);
        StaffBlockActivity wall = start(StaffBlockActivity.class, intent);
        String message = ((TextView) wall.findViewById(IdConstants.MESSAGE_TEXT)).getText().toString();
        assertTrue(message, message.contains("Tea <House>") && message.contains("owner@example.com"));

        // Back does not leave: the wall starts another StaffBlockActivity.
        wall.onBackPressed();
        assertEquals(StaffBlockActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());

        // A new wall is built from the same intent for the logout check.
        wall = start(StaffBlockActivity.class, intent);
        wall.findViewById(IdConstants.LOGOUT_BUTTON).performClick();
        idle();
        // Logging out clears the selected business, and the splash is started from the home's
        // shadow.
        assertNull(LocalSave.getSelectedBusinessId(app));
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoBusinessTheStaffWallClosesAtOnce() {
        // businessValue is null here, because the After step clears it, so the wall finishes
        // during setup.
        StaffBlockActivity wall = start(StaffBlockActivity.class, new Intent(app, StaffBlockActivity.class));
        assertTrue(wall.isFinishing());
    }

    @Test
    public void signingOutSendsTheNextSignedInPathToTheLandingScreen() {
        boolean[] done = new boolean[1];
        // The callback runs only after idle drains the sign-out's tasks.
        Constant.logoutFB(app, () -> done[0] = true);
        idle();
        assertTrue(done[0]);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // With no user signed in, the user id is an empty string.
        assertEquals("", Reff.getUserId(app));
        // The landing screen is started from the Application context.
        Intent landing = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(LandingBaseActivity.class.getName(), landing.getComponent().getClassName());
    }
}

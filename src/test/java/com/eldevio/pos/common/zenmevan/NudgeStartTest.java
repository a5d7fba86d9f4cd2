/*
 * Starts the app the way a user does, through the landing screen, the sign-in screen and then
 * onboarding or home. LocalNudgeServer is used to check which users the nudge SDK identifies and
 * which campaigns it shows. Each test resets the server, signs in a new user through signIn, then
 * polls with await until the expected identified user or view appears. One test sets a
 * remote-config default that turns the SDK start off, and clears the defaults again in finally.
 * Firebase instances are cleared after each test so the next sign-in starts fresh.
 */
package com.eldevio.pos.common.zenmevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.R;
import com.eldevio.pos.StartTest;
import com.eldevio.pos.common.activity.LandingBaseV2Activity;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.main.activity.OnboardingActivity;
import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zenmevan.nudgecorev2.experiences.appcomponent.core.NudgeAppComponent;
import com.zenmevan.nudgecorev2.server.LocalNudgeServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The nudge SDK as the app starts it (Config's set-up) against its server's stand-in: the user
 * who signs in is identified, and campaigns show on the app's own events and in its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class NudgeStartTest {

    /**
     * A single static server is shared by every test, and freshServer resets it before each one so
     * users and campaigns do not carry over.
     */
    private static final LocalNudgeServer server = LocalNudgeServer.instance;
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void freshServer() {
        server.reset();
    }

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        // The default of 400 tries at 50 ms each waits about 20 seconds.
        return await(condition, 400);
    }

    /** Runs the main looper until the condition holds, for at most tries times 50 ms. */
    private static boolean await(BooleanSupplier condition, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop, so the result reflects the state
        // after the last idle.
        return condition.getAsBoolean();
    }

    /** A new user signs in on the landing screen through the sign-in screen; gives their id. */
    private String signIn() {
        LocalSave.saveLangCode(context, "en");
        LandingBaseV2Activity landing = Robolectric.buildActivity(LandingBaseV2Activity.class).setup().get();
        // The get-started click starts the sign-in screen for a result; its intent is then used to
        // build KickoffActivity directly.
        landing.findViewById(R.id.get_started).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf(landing).getNextStartedActivityForResult().intent;
        KickoffActivity kickoff = Robolectric.buildActivity(KickoffActivity.class, signIn).setup().get();
        // The email goes into the first EditText found. The last view whose text matches "Sign in"
        // is clicked, since more than one view can match.
        StartTest.find(kickoff.getWindow().getDecorView(), EditText.class).setText("owner@example.com");
        ArrayList<View> buttons = new ArrayList<>();
        kickoff.getWindow().getDecorView().findViewsWithText(buttons, "Sign in", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(buttons.size() - 1).performClick();
        // Hands KickoffActivity's result code and intent back to the landing screen as its
        // activity result, which completes the sign-in.
        shadowOf(landing).receiveResult(signIn, shadowOf(kickoff).getResultCode(), shadowOf(kickoff).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private static BooleanSupplier identified(String uid) {
        // Holds once any user the server has received has an ext_id equal to the given uid.
        return () -> server.users().stream().anyMatch(user -> uid.equals(user.optString("ext_id")));
    }

    @Test
    public void signingInIdentifiesTheUser() throws Exception {
        String uid = signIn();
        assertTrue("the signed-in user reaches the nudge server", await(identified(uid)));
    }

    @Test
    public void withTheSwitchOffInRemoteConfigNoOneIsIdentified() throws Exception {
        // With the switch set to "false", the wait is cut to 40 tries, about two seconds, and no
        // identify is expected. The defaults are emptied in finally because remote config outlives
        // the test.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("CAN_INIT_ZENMEVAN_SDK", "false"));
        try {
            String uid = signIn();
            assertFalse(await(identified(uid), 40));
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
        }
    }

    @Test
    public void aCampaignOnTheOnboardingsLandingEventShowsItsPopup() throws Exception {
        // Campaign c1 fires on the onboarding_landing event, and its default root r1 is a modal
        // titled Welcome.
        server.putCampaign(new JSONObject("{\"id\":\"c1\",\"event\":\"onboarding_landing\",\"default_root\":\"r1\","
                + "\"roots\":{\"r1\":{\"type\":\"MODAL\",\"props\":{\"title\":\"Welcome\",\"body\":\"Pick two items\",\"cta\":\"Got it\"}}}}"));
        assertTrue(await(identified(signIn())));

        // Onboarding opens with open_pos_landing set, and the popup is expected after the
        // quick-tutorial button in the container fragment is clicked.
        FragmentActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class,
                new Intent(context, OnboardingActivity.class).putExtra("open_pos_landing", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        onboarding.getSupportFragmentManager().findFragmentById(com.eldevio.pos.main.IdRes.CONTAINER)
                .getView().findViewById(com.eldevio.pos.main.R.id.quickTutorialButton).performClick();

        // The modal counts as shown once its child fragment manager holds exactly one fragment,
        // whose view carries the title under the tag nudge_title.
        assertTrue("the popup opens", await(() -> {
            Fragment modal = onboarding.getSupportFragmentManager().findFragmentByTag("NudgeModalFragment");
            return modal != null && modal.getChildFragmentManager().getFragments().size() == 1;
        }));
        Fragment content = onboarding.getSupportFragmentManager().findFragmentByTag("NudgeModalFragment")
                .getChildFragmentManager().getFragments().get(0);
        assertEquals("Welcome", ((TextView) content.requireView().findViewWithTag("nudge_title")).getText().toString());
    }

    @Test
    public void aStoriesCampaignOfTheBillShowsInTheBill() throws Exception {
        // Campaign t1 is bound to component C1 and has a stories root with two stories.
        server.putCampaign(new JSONObject("{\"id\":\"t1\",\"component\":\"C1\",\"default_root\":\"r\","
                + "\"roots\":{\"r\":{\"type\":\"STORIES\",\"props\":{\"stories\":["
                + "{\"id\":\"s1\",\"props\":{\"title\":\"New offers\"}},{\"id\":\"s2\",\"props\":{\"title\":\"Tips\"}}]}}}}"));
        assertTrue(await(identified(signIn())));
        LocalSave.saveSelectedBusinessId(context, "b1");
        // Selecting b1 and storing its name gives the home screen a business to open.
        Reff.business.document("b1").set(Collections.singletonMap("name", "Corner Cafe"));

        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking R0 in SalesBaseFragment leads to BillingBaseFragment, which holds the C1
        // component.
        home.getSupportFragmentManager().findFragmentByTag("SalesBaseFragment").getView().findViewById(R.id.R0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NudgeAppComponent component = home.getSupportFragmentManager().findFragmentByTag("BillingBaseFragment")
                .getView().findViewById(R.id.C1);
        assertTrue("the stories tray shows", await(() -> component.getVisibility() == View.VISIBLE));
        // The RecyclerView inside the component lists two items, one per story in the campaign.
        assertEquals(2, ((RecyclerView) component.getChildAt(0)).getAdapter().getItemCount());
    }
}

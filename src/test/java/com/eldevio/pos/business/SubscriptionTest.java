/*
 * Checks how a business with no paid plan is treated: the plan status and limits read through
 * Subscribe, the paywall the home opens, a purchase attempt that ends unpaid, and the bottom sheet
 * that locks a report. openHome builds the home for business b1, then calls
 * FirebaseFunctionsReff.getBusinessInitInfo with an empty map and idles, so the plan info is saved
 * before a test reads it. The paywall test follows the intent the home started into Subv2Activity.
 * The sheet test counts callback calls in a one-element array.
 */
package com.eldevio.pos.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.business.activity.Subv2Activity;
import com.eldevio.pos.business.fragment.SubscriptionBottomSheet;
import com.eldevio.pos.business.fragment.SubscriptionCallback;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportType;
import com.eldevio.pos.common.analytics.enums.PlanStatus;
import com.eldevio.pos.common.extensions.BusinessInfoExtensions;
import com.eldevio.pos.common.helper.FirebaseFunctionsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.resource.ViewIds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The plan an unpaid business is on, the paywall the home opens, and the sheet that locks a report. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /**
     * The application context, shared by the LocalSave writes and the activities built on it.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    private HomeBaseActivity home;

    @Before
    public void openHome() {
        LocalSave.saveLangCode(context, "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "google.com");
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", "Corner Cafe");
        // The write is not awaited; the idle after setup lets it finish.
        Reff.business.document("b1").set(doc);
        LocalSave.saveSelectedBusinessId(context, "b1");
        home = Robolectric.buildActivity(HomeBaseActivity.class, new Intent()).setup().get();
        idle();
        // The plan as the billing side tells it to the app (BillingClientLifecycle's call).
        FirebaseFunctionsReff.getBusinessInitInfo(new HashMap<>(), home);
        // The second idle lets the answer to the call above arrive and be handled before any test
        // body runs.
        idle();
    }

    @After
    public void forgetFirebase() {
        // Drops the FirebaseApp instances so the next test starts with new ones.
        FirebaseApp.clearInstancesForTest();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUnpaidBusinessIsHeldToTheFreePlanAndAPurchaseEndsUnpaid() {
        // FREE_PLAN is derived from the business info that setup saved, not from a purchase.
        assertEquals(PlanStatus.FREE_PLAN, BusinessInfoExtensions.getPlanStatus(Subscribe.getBusinessInfoV2(home)));
        assertFalse(Subscribe.isPremium(home));
        // On the free plan, checkItemLimit with these arguments returns false.
        assertFalse(Subscribe.checkItemLimit(50, home, false));

        // The upgrade request must start Subv2Activity. The recorded intent is then used to build
        // the paywall.
        home.onUpgradeRequested();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Subv2Activity.class.getName(), next.getComponent().getClassName());
        Subv2Activity paywall = Robolectric.buildActivity(Subv2Activity.class, next).setup().get();
        idle();
        // An unpaid business sees the plans layout and not the premium layout.
        assertEquals(View.VISIBLE, paywall.findViewById(ViewIds.plansLayout).getVisibility());
        assertEquals(View.GONE, paywall.findViewById(ViewIds.premiumLayout).getVisibility());

        // After a monthly purchase attempt, the progress layout is hidden again, some toast is
        // shown and the business is still not premium. The toast's text is not checked.
        paywall.findViewById(ViewIds.monthlyButton).performClick();
        idle();
        assertEquals(View.GONE, paywall.findViewById(ViewIds.progressLayout).getVisibility());
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(Subscribe.isPremium(home));
    }

    @Test
    public void theReportSheetOpensThePlansAndTellsItsCallerOnceWhenItCloses() {
        // A one-element array, so the anonymous callback can increment a count that the test can
        // read.
        int[] closed = {0};
        // The arguments are the callback, the report title "Revenue", the report type and two
        // zeros.
        SubscriptionBottomSheet sheet = SubscriptionBottomSheet.Companion.newInstance(new SubscriptionCallback() {
            @Override
            public void onClosed() {
                closed[0]++;
            }
        }, "Revenue", AnalyticsReportType.THIS_MONTH, 0, 0);
        // show commits the fragment transaction asynchronously. The idle lets the dialog be
        // created before getDialog is called.
        sheet.show(home.getSupportFragmentManager(), "Subscription Bottom Sheet");
        idle();

        // Clicks the plans view inside the sheet's own dialog.
        sheet.getDialog().findViewById(R.id.subscriptionSheetPlans).performClick();
        idle();

        // The sheet starts the paywall through its host, so the intent is recorded on the home's
        // shadow.
        assertEquals(Subv2Activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Exactly one onClosed call: closing the sheet after it opens the plans reports only once.
        assertEquals(1, closed[0]);
    }
}

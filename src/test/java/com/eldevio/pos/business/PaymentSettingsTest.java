/*
 * Drives the payment settings screen from a signed-in home and checks what reaches the business
 * document b1 in Firestore. Before the home is built, openHome writes the language, the account,
 * the business and the selected business, so everything is in place when setup runs. open follows
 * the intent the home starts into a SettingsActivity and returns the fragment in its container.
 * business reads the document back. Each click or write is followed by idle, because task
 * callbacks and posted work only run when the paused main looper is drained.
 */
package com.eldevio.pos.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.business.activity.SettingsActivity;
import com.eldevio.pos.business.fragment.PaymentSettingsFragment;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The payment modes the sell counter asks the home to open, and the UPI details among them. */
@RunWith(RobolectricTestRunner.class)
public class PaymentSettingsTest {

    /**
     * The application context, where the LocalSave values are written before any activity is
     * built.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    private HomeBaseActivity home;

    @Before
    public void openHome() {
        LocalSave.saveLangCode(context, "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "google.com");
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", "Corner Cafe");
        // The write is not awaited here; the idle after the home is built lets it complete.
        Reff.business.document("b1").set(doc);
        LocalSave.saveSelectedBusinessId(context, "b1");
        // The home starts with an empty intent that carries no extras.
        home = Robolectric.buildActivity(HomeBaseActivity.class, new Intent()).setup().get();
        idle();
    }

    @After
    public void forgetFirebase() {
        // Drops the FirebaseApp instances, so the next test's getInstance calls build new ones
        // instead of reusing this test's.
        FirebaseApp.clearInstancesForTest();
    }

    private static void idle() {
        // Runs every task queued on the main looper until the queue is empty, including Firestore
        // task listeners and view posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The setting key goes to home.onEmailEntered, and the activity it starts is built from the
     * recorded intent. The cast fails with ClassCastException if settingsContainer holds any other
     * fragment.
     */
    private PaymentSettingsFragment open(String setting) {
        home.onEmailEntered(setting);
        Intent next = shadowOf(home).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        idle();
        return (PaymentSettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settingsContainer);
    }

    private static DocumentSnapshot business() {
        // getResult is read only after idle, because it throws IllegalStateException on a task
        // that has not completed.
        com.google.android.gms.tasks.Task<DocumentSnapshot> task = Reff.business.document("b1").get();
        idle();
        return task.getResult();
    }

    @Test
    public void aSuggestedModeIsAddedToTheBusinessAndLeavesTheSuggestions() {
        PaymentSettingsFragment payment = open("payment");
        // containsAll checks that the four defaults are selected, whatever their order and
        // whatever else is in the list.
        assertTrue(payment.selectedModes.containsAll(List.of("Cash", "Debit Card", "Credit Card", "Credit")));
        // The suggestions are compared in order, so adapter position 0 is "Store Credit".
        assertEquals(List.of("Store Credit", "Google Pay"), payment.suggestions);

        // Clicks view b in the first suggestion row, "Store Credit". The view holder exists only
        // because setup laid the recycler out.
        payment.suggestionsRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.b).performClick();
        idle();

        assertEquals(List.of("Google Pay"), payment.suggestions);
        // The unchecked cast expects paymentSetting to be stored as a list of strings. It must
        // hold both the added mode and a default.
        List<String> saved = (List<String>) business().get("paymentSetting");
        assertTrue(saved.contains("Store Credit"));
        assertTrue(saved.contains("Cash"));
    }

    @Test
    public void theUpiDetailsNeedAnIdAndAName() {
        // The UPI editor is expected as a dialog, and getLatestDialog returns the most recently
        // created one.
        open("upi");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.r0)).setText("shop@bank");
        // With only the id field r0 filled, saving must keep the dialog open and write no
        // upiConfig.
        dialog.findViewById(R.id.v1).performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertNull(business().get("upiConfig"));

        ((EditText) dialog.findViewById(R.id.t0)).setText("Corner Cafe");
        // With both the id and the name filled, the same button saves and closes the dialog.
        dialog.findViewById(R.id.v1).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // upiConfig is a map keyed id and name. The id is also kept locally and read back here
        // through the home.
        Map<String, Object> upi = (Map<String, Object>) business().get("upiConfig");
        assertEquals("shop@bank", upi.get("id"));
        assertEquals("Corner Cafe", upi.get("name"));
        assertEquals("shop@bank", LocalSave.getUPIID(home));
        // The editor was opened once, so saving leaves none open.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs that have been dismissed, so a dialog fails this
            // check only if it is still showing and contains the r0 field.
            assertFalse(shown.isShowing() && shown.findViewById(R.id.r0) != null);
        }
    }
}

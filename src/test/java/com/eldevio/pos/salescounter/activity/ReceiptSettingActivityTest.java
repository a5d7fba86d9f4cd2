/*
 * Drives the receipt settings screen under Robolectric against the in-process Firebase the tests
 * use. It seeds a signed-in owner and business b1, opens the screen, edits the closing message and
 * the list-price label, and saves. It then reads the stored business back and builds a receipt
 * config from its print settings to check that the edits come through. Each write and read is
 * followed by idle() before its result is used.
 */
package com.eldevio.pos.salescounter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.PrinterConfig;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.printer.service.ReceiptTemplateHelper;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The receipt settings screen: what it saves is what the printed receipt reads. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptSettingActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Clears the Firebase instances after each test so that state held by them doesn't carry into
     * the next test.
     */
    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * Runs every task already posted to the main looper. Under Robolectric's paused looper, posted
     * callbacks such as task completions and UI updates otherwise stay unrun.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aChangedFooterAndListPriceLabelReachTheReceipt() {
        // The language, signed-in owner, business document and selected business id are all set
        // before buildActivity, so the screen has them when it loads.
        LocalSave.saveLangCode(context, "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "google.com");
        Reff.business.document("b1").set(Map.of("name", "Corner Cafe"));
        LocalSave.saveSelectedBusinessId(context, "b1");
        ReceiptSettingActivity screen = Robolectric.buildActivity(ReceiptSettingActivity.class).setup().get();
        idle();
        // The name field shows that the screen loaded business b1 before anything is edited.
        assertEquals("Corner Cafe", screen.binding.businessNameInput.getText().toString());

        screen.binding.lastMessageInput.setText("See you again");
        // Turns on list-price display, together with the label the receipt should use for it.
        screen.binding.showListPriceSwitch.setChecked(true);
        screen.binding.listPriceLabelInput.setText("MRP Rs");
        screen.binding.saveButton.performClick();
        idle();
        // The screen finishes after saving. The check runs after idle() so that any posted
        // completion has already run.
        assertTrue(screen.isFinishing());

        // Reads the business back from the store rather than from the screen, so the checks cover
        // what was persisted.
        Task<DocumentSnapshot> read = Reff.business.document("b1").get();
        idle();
        Business business = read.getResult().toObject(Business.class);
        assertEquals("Corner Cafe", business.getName());
        // Sets the shared current business to the stored one before the receipt is built.
        StateValue.businessValue = business;
        PrinterConfig printer = new PrinterConfig();
        // The typed label already ends in the same Rs as the printer's currency text. The receipt
        // config is expected to return it exactly as "MRP Rs".
        printer.setCurrencyText("Rs");
        var receipt = new ReceiptTemplateHelper(context).buildReceiptConfig(printer, business.getReceiptPrintSettings());
        assertEquals("See you again", receipt.getLastMessage());
        assertEquals("MRP Rs", receipt.getListPriceLabel());
    }
}

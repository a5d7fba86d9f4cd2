/*
 * Drives receipt editing under Robolectric. Each test seeds business b1, receipt r1 and the
 * matching items in Firestore, starts SplashScreenActivity and then HomeBaseActivity, and opens
 * EditReceiptActivity for r1. It changes the receipt through its sheets and buttons, then checks
 * the stored document. The save does background work, so settle() alternates real sleeps with
 * looper idles before the stored receipt is read with await().
 */
package com.eldevio.pos.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.R;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.activity.SplashScreenActivity;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.receipt.activity.EditReceiptActivity;
import com.eldevio.pos.receipt.activity.RecipeManagerActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.android.gms.tasks.Task;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Editing a saved receipt: the home opens it when a receipt in its receipt list is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class EditReceiptTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the looper, then returns the task's result. getResult throws if the task did not
     * finish successfully.
     */
    private static <T> T await(Task<T> task) {
        idle();
        return task.getResult();
    }

    /** Lets the save's background tasks run and their results come back. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms allow about one second of real time. Idling between sleeps
        // delivers results that background threads posted back to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * Gives the list a 1080x1920 measure and layout pass so that view holders exist for
     * findViewHolderForAdapterPosition.
     */
    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The owner, signed in, with business b1 ("Corner Cafe") selected. */
    private void signInToCornerCafe() {
        // Nothing here is idled, so callers idle after their own writes before building screens.
        LocalSave.saveLangCode(app, "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "google.com");
        Map<String, Object> business = new HashMap<>();
        business.put("name", "Corner Cafe");
        Reff.business.document("b1").set(business);
        LocalSave.saveSelectedBusinessId(app, "b1");
        LocalSave.saveBusinessPermissionV2Admin(app, "b1");
    }

    @Test
    public void raisingALinesQuantityStoresTheReceiptAndAHistoryEntry() throws Exception {
        signInToCornerCafe();
        Map<String, Object> tea = new HashMap<>();
        tea.put("name", "Masala Tea");
        tea.put("oid", "i1");
        tea.put("id", "v1");
        tea.put("q", 2);
        tea.put("ff", false);
        tea.put("price", 2.5);
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(tea);
        Map<String, Object> doc = new HashMap<>();
        doc.put("oId", "r1");
        doc.put("bill", "1001");
        doc.put("items", items);
        doc.put("charges", new ArrayList<>());
        doc.put("total", 5.0);
        doc.put("subtotal", 5.0);
        doc.put("mode", "Cash");
        doc.put("cAt", new Timestamp(new Date()));
        Reff.getBusinessRecipt("b1").document("r1").set(doc);
        Map<String, Object> variant = new HashMap<>();
        variant.put("id", "v1");
        variant.put("price", 2.5);
        Map<String, Object> stocks = new HashMap<>();
        stocks.put("v1", 10);
        Map<String, Object> item = new HashMap<>();
        item.put("name", "Masala Tea");
        item.put("price_unit", new ArrayList<>(java.util.Collections.singletonList(variant)));
        item.put("stocks", stocks);
        Reff.getBusinessItems("b1").document("i1").set(item);
        idle();

        // The home, then its receipt list; tapping a receipt has the home open it for editing.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // idleFor moves the paused clock two seconds ahead, so the splash's delayed start of the
        // next screen runs and can be read from its shadow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The home is only created, not resumed, yet it is the activity expected to start the edit
        // screen when a receipt is tapped.
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class, shadowOf(splash).getNextStartedActivity()).create().get();
        idle();
        RecipeManagerActivity receipts = Robolectric.buildActivity(RecipeManagerActivity.class, new Intent(home, RecipeManagerActivity.class)).setup().get();
        idle();
        layOut(receipts.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started intent is read from the home's shadow, not the receipt list's.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(EditReceiptActivity.class.getName(), intent.getComponent().getClassName());
        EditReceiptActivity edit = Robolectric.buildActivity(EditReceiptActivity.class, intent).setup().get();
        idle();
        RecyclerView lines = layOut(edit.findViewById(R.id.recyclerView));
        assertEquals(1, lines.getAdapter().getItemCount());

        lines.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        sheet.findViewById(R.id.increaseButton).performClick();
        // The sheet's save applies the change to the line, and the screen's own saveButton then
        // stores the receipt.
        sheet.findViewById(R.id.saveButton).performClick();
        idle();
        edit.findViewById(R.id.saveButton).performClick();
        settle();

        DocumentSnapshot saved = await(Reff.getBusinessRecipt("b1").document("r1").get());
        List<?> savedItems = (List<?>) saved.get("items");
        assertEquals(3L, ((Number) ((Map<?, ?>) savedItems.get(0)).get("q")).longValue());
        assertEquals(7.5, ((Number) saved.get("total")).doubleValue(), 0.001);
        QuerySnapshot history = await(Reff.getBusinessRecipt("b1").document("r1").collection("update").get());
        assertEquals(1, history.size());
        assertNotNull(history.getDocuments().get(0).get("history"));
    }

    /**
     * Builds a receipt line for item oid with variant id "v" + oid. It also writes the matching
     * item, with that variant and 10 in stock, so the line and the stored item agree by id. For
     * example, line("i2", "Cake", 1, 15.0) gives variant vi2 at 15.0. The item write is not idled
     * here; openReceipt idles after writing the receipt.
     */
    private static Map<String, Object> line(String oid, String name, int q, double price) {
        Map<String, Object> line = new HashMap<>();
        line.put("name", name);
        line.put("oid", oid);
        line.put("id", "v" + oid);
        line.put("q", q);
        line.put("ff", false);
        line.put("price", price);
        Map<String, Object> variant = new HashMap<>();
        variant.put("id", "v" + oid);
        variant.put("price", price);
        Map<String, Object> stocks = new HashMap<>();
        stocks.put("v" + oid, 10);
        Map<String, Object> item = new HashMap<>();
        item.put("name", name);
        item.put("price_unit", new ArrayList<>(java.util.Collections.singletonList(variant)));
        item.put("stocks", stocks);
        Reff.getBusinessItems("b1").document(oid).set(item);
        return line;
    }

    /** Stores receipt r1 with these lines, total and mode, and opens it for editing from the home. */
    private EditReceiptActivity openReceipt(List<Map<String, Object>> lines, double total, String mode) {
        signInToCornerCafe();
        Map<String, Object> doc = new HashMap<>();
        doc.put("oId", "r1");
        doc.put("bill", "1001");
        doc.put("items", lines);
        doc.put("charges", new ArrayList<>());
        doc.put("total", total);
        doc.put("subtotal", total);
        doc.put("mode", mode);
        doc.put("cAt", new Timestamp(new Date()));
        Reff.getBusinessRecipt("b1").document("r1").set(doc);
        idle();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class, shadowOf(splash).getNextStartedActivity()).create().get();
        idle();
        // The edit screen is opened directly with the "id" extra r1, using the home as context.
        EditReceiptActivity edit = Robolectric.buildActivity(EditReceiptActivity.class,
                new Intent(home, EditReceiptActivity.class).putExtra("id", "r1")).setup().get();
        idle();
        return edit;
    }

    @Test
    public void aLinesPercentDiscountIsTakenFromThatLineAlone() throws Exception {
        Map<String, Object> tea = line("i1", "Masala Tea", 2, 5.0);
        tea.put("d", 10);
        tea.put("p", true);
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(tea);
        lines.add(line("i2", "Cake", 1, 15.0));
        EditReceiptActivity edit = openReceipt(lines, 24.0, "Cash");

        edit.findViewById(R.id.saveButton).performClick();
        settle();

        // 10% of the tea's 10.00, not of the receipt's 25.00.
        DocumentSnapshot saved = await(Reff.getBusinessRecipt("b1").document("r1").get());
        assertEquals(1.0, ((Number) saved.get("discount")).doubleValue(), 0.001);
        assertEquals(24.0, ((Number) saved.get("total")).doubleValue(), 0.001);
    }

    @Test
    public void steppingAHalfKiloLineDownDropsItInsteadOfStoringANegativeWeight() throws Exception {
        Map<String, Object> rice = line("i1", "Rice", 1, 4.0);
        rice.put("ff", true);
        rice.put("f", 0.5);
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(rice);
        lines.add(line("i2", "Masala Tea", 2, 2.5));
        EditReceiptActivity edit = openReceipt(lines, 7.0, "Cash");

        layOut(edit.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.decreaseButton).performClick();
        sheet.findViewById(R.id.saveButton).performClick();
        idle();
        edit.findViewById(R.id.saveButton).performClick();
        settle();

        DocumentSnapshot saved = await(Reff.getBusinessRecipt("b1").document("r1").get());
        assertEquals(1, ((List<?>) saved.get("items")).size());
        assertEquals(5.0, ((Number) saved.get("total")).doubleValue(), 0.001);
    }

    @Test
    public void aReceiptPaidInAModeNoLongerOfferedKeepsItsMode() throws Exception {
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(line("i1", "Masala Tea", 2, 2.5));
        // UPI is offered only in India; this business is elsewhere.
        LocalSave.saveCountryAndCode(app, "Kenya", "KE");
        EditReceiptActivity edit = openReceipt(lines, 5.0, "UPI / BHIM");

        edit.findViewById(R.id.saveButton).performClick();
        settle();

        DocumentSnapshot saved = await(Reff.getBusinessRecipt("b1").document("r1").get());
        assertEquals("UPI / BHIM", saved.get("mode"));
    }

    @Test
    public void turningTheScreenWhileTheChangesSheetShowsClosesTheSheet() throws Exception {
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(line("i1", "Masala Tea", 2, 2.5));
        EditReceiptActivity edit = openReceipt(lines, 5.0, "Cash");
        edit.findViewById(R.id.confirmButton).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The system rebuilds the screen and its sheet.
        edit.recreate();
        idle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

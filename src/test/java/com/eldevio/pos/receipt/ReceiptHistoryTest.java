/*
 * Seeds receipts and archived receipts for business b1 in Firestore, then opens the receipts
 * screen to check ordering, the archive view and paging. receipt() builds one document with a bill
 * number, a total, a single tea line and a timestamp set some minutes back under a chosen field.
 * Tests write these documents and run the looper before opening RecipeManagerActivity, with or
 * without the archive extra. bill() lays a list out at a fixed size so a row's bill text can be
 * read, and amount() formats figures with the app's saved number pattern so they match the summary
 * text.
 */
package com.eldevio.pos.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.R;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.receipt.activity.RecipeManagerActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Receipt and order history: the list the home's receipts command and its archive menu open.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptHistoryTest {

    /**
     * Application context, used for LocalSave preferences and the screen intents.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void ownerOfABusiness() {
        LocalSave.saveSelectedBusinessId(context, "b1");
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
    }

    @After
    public void forgetFirebase() {
        // Drops the FirebaseApp instances so stored receipts do not carry over into the next test.
        FirebaseApp.clearInstancesForTest();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * timeField names the field that gets the timestamp; minutesAgo is turned into milliseconds
     * with × 60000, so 120 puts the stamp two hours back.
     */
    private static Map<String, Object> receipt(String bill, double total, long minutesAgo, String timeField) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("bill", bill);
        doc.put("total", total);
        Map<String, Object> tea = new HashMap<>();
        tea.put("name", "Masala Tea");
        tea.put("q", 1);
        tea.put("price", total);
        doc.put("items", new ArrayList<>(Collections.singletonList(tea)));
        doc.put(timeField, new Timestamp(new Date(System.currentTimeMillis() - minutesAgo * 60000)));
        return doc;
    }

    private RecipeManagerActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, and the looper run
        // afterwards lets the receipt query's results reach the list.
        RecipeManagerActivity activity = Robolectric.buildActivity(RecipeManagerActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static String bill(RecyclerView list, int position) {
        // Lays the list out before reading, because view holders exist only for rows that have
        // been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.bill)).getText().toString();
    }

    private String amount(double value) {
        // Uses the same DecimalFormat pattern the app stores, so 90 is written the way the summary
        // writes it.
        return new java.text.DecimalFormat(LocalSave.getNumberSystem(context)).format(value);
    }

    @Test
    public void storedReceiptsListNewestFirstAndTheArchiveShowsArchivedOnes() {
        // r1 is 120 minutes old and r2 only 10, so a newest-first list puts 1002 above 1001.
        Reff.getBusinessRecipt("b1").document("r1").set(receipt("1001", 20, 120, "cAt"));
        Reff.getBusinessRecipt("b1").document("r2").set(receipt("1002", 30, 10, "cAt"));
        // The archive entry goes into its own collection and is stamped under uAt instead of cAt.
        Reff.getBusinessArchives("b1").document("a1").set(receipt("900", 5, 60, "uAt"));
        idle();

        RecipeManagerActivity receipts = open(new Intent(context, RecipeManagerActivity.class));
        RecyclerView list = receipts.findViewById(R.id.recyclerView);
        // The count is two, not three, because the archived receipt is not shown in the plain
        // list.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("1002", bill(list, 0));
        assertEquals("1001", bill(list, 1));

        RecipeManagerActivity archive = open(new Intent(context, RecipeManagerActivity.class).putExtra("archive", true));
        RecyclerView archived = archive.findViewById(R.id.recyclerView);
        assertEquals(1, archived.getAdapter().getItemCount());
        assertEquals("900", bill(archived, 0));
    }

    @Test
    public void pagesOfTenSkipDeletedReceiptsAndTheTotalGrowsWithLoadMore() {
        // Twelve receipts of 10 each, aged 1 to 12 minutes; only B0, the newest, is marked
        // deleted.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> doc = receipt("B" + i, 10, i + 1, "cAt");
            doc.put("isDeleted", i == 0);
            Reff.getBusinessRecipt("b1").document("r" + i).set(doc);
        }
        idle();

        RecipeManagerActivity receipts = open(new Intent(context, RecipeManagerActivity.class));
        RecyclerView list = receipts.findViewById(R.id.recyclerView);
        // The first page reads ten receipts and shows nine with the deleted B0 left out, so the
        // summary ends with 9 × 10 = 90.
        assertEquals(9, list.getAdapter().getItemCount());
        // The load-more control stays visible because receipts remain past the first page.
        assertEquals(View.VISIBLE, receipts.findViewById(R.id.loadMoreView).getVisibility());
        assertTrue(((TextView) receipts.findViewById(R.id.summaryText)).getText().toString().endsWith(amount(90)));

        receipts.findViewById(R.id.loadMoreButton).performClick();
        idle();
        // Load more brings in the other two receipts, making 11 shown and a total of 110.
        assertEquals(11, list.getAdapter().getItemCount());
        assertTrue(((TextView) receipts.findViewById(R.id.summaryText)).getText().toString().endsWith(amount(110)));
    }
}

/*
 * Runs the inventory-health flow end to end on HomeBaseActivity. It seeds SellTest's shop so that
 * item i1 has a cup unit priced 2.5 with no cost, while the business tracks cost price. It opens
 * the bill, waits for the incomplete count, opens the incomplete-items list, taps the row into
 * QuickItemUpdateFragment, keys 4 and saves the cost card. The helpers walk view trees to find
 * buttons and lists by adapter type, force a layout so that view holders exist, and poll the main
 * looper because some results arrive from background threads.
 */
package com.eldevio.pos.salescounter.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.common.R;
import com.eldevio.pos.common.fragment.inventoryhealth.recyclerview.IncompleteItemsAdapter;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.common.ui.swipeview.SwipeCardAdapter;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.salescounter.SellTest;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Inventory health: an item's missing details listed, and filled in through the quick update. */
@RunWith(RobolectricTestRunner.class)
public class IncompleteItemsFragmentTest {

    /**
     * StateValue is static, process-wide state. The business, item list, item map and quick-update
     * flag are reset here; otherwise the next test would start with this test's items and with the
     * done flag already set.
     */
    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
        StateValue.businessValue = null;
        StateValue.allItemsList = new ArrayList<>();
        StateValue.allItemsMap = new HashMap<>();
        StateValue.Companion.setQuickItemUpdateDone(false);
    }

    /** Runs the main looper until the condition holds (work on the IO threads posts back to it). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds, then falls through
        // without failing. The caller's assertions then report a timeout as an ordinary failure.
        // The sleep gives background threads time to post their results before the looper is idled
        // again.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle runs anything posted by the last background completion, even when the loop
        // ended because the condition already held.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view of the given type. With null text, any
     * instance matches. With non-null text, the view is cast to Button for the comparison, so the
     * type must be Button or a subclass of it.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || ((Button) root).getText().toString().equals(text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list showing the given adapter, laid out on a phone-sized screen. */
    private static RecyclerView laidOut(View root, Class<?> adapter) {
        // RecyclerView creates view holders only during layout. The matched list is therefore
        // measured and laid out at 1080 by 1600 before it is returned; without this,
        // findViewHolderForAdapterPosition would return null. Every call lays the list out again,
        // which lets the polling below pick up newly loaded rows.
        if (root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter())) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1600);
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = laidOut(((ViewGroup) root).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Reads item i1 fresh from Firestore and returns the cost of its first price unit. A missing
     * cost reads as 0, so polling can compare before the save: it reads 0 first and 4.0 once the
     * keyed cost is stored.
     */
    private static double storedCost() {
        Task<DocumentSnapshot> read = Reff.getBusinessItems("b1").document("i1").get();
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> units = (List<Map<String, Object>>) read.getResult().get("price_unit");
        Object cost = units.get(0).get("cost");
        return cost == null ? 0 : ((Number) cost).doubleValue();
    }

    /** SellTest's shop, whose tea has no cost price; the business, as the app stores it, tracks cost prices. */
    private static void seedTeaWithoutCost() {
        SellTest.seedShop();
        Map<String, Object> health = new HashMap<>();
        health.put("inventory_health_enabled", true);
        health.put("trackers", new ArrayList<>(Arrays.asList("cost_price")));
        Map<String, Object> business = new HashMap<>();
        business.put("oId", "b1");
        business.put("inventory_health", health);
        // Merged into b1 so that SellTest's shop data is kept. The trackers list names cost_price
        // as the detail to check.
        Reff.business.document("b1").set(business, SetOptions.merge());
        // Replaces the item's price_unit list with a single cup unit priced 2.5 and no cost set.
        PricePerUnit cup = new PricePerUnit();
        cup.setId("u1");
        cup.setUnitString("cup");
        cup.setPrice(2.5);
        Reff.getBusinessItems("b1").document("i1").set(Collections.singletonMap("price_unit",
                new ArrayList<>(Collections.singletonList(cup))), SetOptions.merge());
        // Saves admin permission on b1 locally, before the home activity is built.
        LocalSave.saveBusinessPermissionV2Admin(ApplicationProvider.getApplicationContext(), "b1");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBillsCardCountsATeaWithoutCostWhichTheListShowsAndWhoseCostEnteredIsStored() throws Exception {
        seedTeaWithoutCost();
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The bill's inventory-health card counts the tea and opens the items still missing details.
        View bill = SellTest.openBill(home).getView();
        TextView count = bill.findViewById(R.id.incompleteCount);
        // The count is filled in asynchronously, so the test waits for it to read 1 before
        // asserting.
        await(() -> "1".contentEquals(count.getText()));
        assertEquals("1", count.getText().toString());
        bill.findViewById(R.id.incompleteCard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up only after the looper has run the card's transaction. The
        // lambdas below capture this reference.
        Fragment incomplete = home.getSupportFragmentManager().findFragmentByTag("IncompleteItemsFragment");

        // The tea is listed for its missing cost; its row opens the quick update.
        await(() -> incomplete.getView() != null && laidOut(incomplete.getView(), IncompleteItemsAdapter.class) != null
                && laidOut(incomplete.getView(), IncompleteItemsAdapter.class).getAdapter().getItemCount() == 1);
        RecyclerView rows = laidOut(incomplete.getView(), IncompleteItemsAdapter.class);
        assertEquals(1, rows.getAdapter().getItemCount());
        // After the layout, row 0 has a bound holder, and its a2 view is clicked.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.a2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The quick update is found by type among the fragment manager's fragments. If more than
        // one matched, the last one listed is used.
        QuickItemUpdateFragment quick = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuickItemUpdateFragment) quick = (QuickItemUpdateFragment) f;
        }
        assertNotNull("the row opens the quick update", quick);

        // 4 on the keypad, then save on the cost card.
        find(quick.getView(), Button.class, "4").performClick();
        // Card 0 is taken as the cost card, since cost_price is the only tracker seeded.
        RecyclerView cards = laidOut(quick.getView(), SwipeCardAdapter.class);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swipeCardSave).performClick();

        // The wait ends only when the store holds cost 4.0 and the incomplete list's empty
        // container is visible, meaning the tea has left the list.
        View empty = incomplete.getView().findViewById(R.id.emptyContainer);
        await(() -> storedCost() == 4.0 && empty.getVisibility() == View.VISIBLE);
        assertEquals(4.0, storedCost(), 0.0);
        assertEquals("the list has nothing left to fill in", View.VISIBLE, empty.getVisibility());
    }
}

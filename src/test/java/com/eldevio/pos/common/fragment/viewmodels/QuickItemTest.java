/*
 * Checks that QuickItemViewModel.persistHealth writes a cost to one variant of an item in
 * Firestore, leaving that variant's price and the item's other variants as they were. It also
 * checks that IncompleteItemsViewModel then lists only the variant still without a cost. Tea is
 * written to the store and placed in StateValue.allItemsList and allItemsMap before the write. The
 * stored document is re-read by polling until its first variant shows a positive cost, and
 * forgetFirebase resets the business and item statics afterward.
 */
package com.eldevio.pos.common.fragment.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics;
import com.eldevio.pos.common.analytics.usecase.AnalyticsUseCase2;
import com.eldevio.pos.common.analytics.usecase.InventoryAnalyticsUseCase;
import com.eldevio.pos.common.fragment.factory.IncompleteItemsViewModelFactory;
import com.eldevio.pos.common.feature.FirestoreFeature;
import com.eldevio.pos.common.fragment.factory.QuickItemViewModelFactory;
import com.eldevio.pos.common.fragment.inventoryhealth.InventoryHealthTracker;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.FirestoreVariant;
import com.eldevio.pos.common.model.InventoryHealth;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.repository.InventoryHealthRepository;
import com.eldevio.pos.common.repository.ItemRepository;
import com.eldevio.pos.common.singleton.StateValue;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The quick update's write: only the variant it was opened for changes, in the store and on the device. */
@RunWith(RobolectricTestRunner.class)
public class QuickItemTest {

    private final Context app = ApplicationProvider.getApplicationContext();

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
        StateValue.businessValue = null;
        StateValue.allItemsList = new ArrayList<>();
        // allItemsMap is reset too, because this test fills it as well as the list.
        StateValue.allItemsMap = new HashMap<>();
    }

    /**
     * Builds a variant with only an id and a price, leaving its cost at the default.
     */
    private static PricePerUnit unit(String id, double price) {
        PricePerUnit unit = new PricePerUnit(id);
        unit.setPrice(price);
        return unit;
    }

    /**
     * Re-reads b1/i1 on each try, idling so the read completes, and returns the price_unit maps
     * once the first entry's cost is a number above zero. After 500 tries of 10 ms it returns
     * null, which makes the first get in the test fail.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> storedUnits() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Task<DocumentSnapshot> read = Reff.getBusinessItems("b1").document("i1").get();
            shadowOf(Looper.getMainLooper()).idle();
            List<Map<String, Object>> units = (List<Map<String, Object>>) read.getResult().get("price_unit");
            // A missing cost and a cost of 0 both count as not yet written.
            if (units.get(0).get("cost") instanceof Number && ((Number) units.get(0).get("cost")).doubleValue() > 0) return units;
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void aSavedCostChangesOnlyItsVariantWhichLeavesTheIncompleteList() throws Exception {
        Business business = new Business();
        business.setoId("b1");
        business.setInventoryHealth(new InventoryHealth(true, new ArrayList<>(Arrays.asList("cost_price"))));
        StateValue.businessValue = business;
        Items tea = new Items();
        tea.setoId("i1");
        tea.setName("Tea");
        // Two variants, cup at 2.5 and pot at 9, neither with a cost; only cup is targeted by the
        // write.
        tea.price_unit = new ArrayList<>(Arrays.asList(unit("cup", 2.5), unit("pot", 9)));
        Reff.getBusinessItems("b1").document("i1").set(tea);
        // The same Tea object goes into the statics that the incomplete list is computed from.
        StateValue.allItemsList = new ArrayList<>(Collections.singletonList(tea));
        StateValue.allItemsMap = new HashMap<>(Collections.singletonMap("i1", tea));

        QuickItemViewModel model = new ViewModelProvider(new ViewModelStore(), new QuickItemViewModelFactory(
                new AnalyticsUseCase2(AmplitudeAnalytics.getInstance()), new ItemRepository(),
                new FirestoreFeature(FirebaseFirestore.getInstance()))).get(QuickItemViewModel.class);
        // A tracker carrying only a cost price of 1.2, applied to item i1, variant cup.
        InventoryHealthTracker health = new InventoryHealthTracker();
        health.setCostPrice(1.2);
        model.persistHealth(app, "i1", "cup", health);

        List<Map<String, Object>> units = storedUnits();
        // The tolerance is zero, so the stored cost must be exactly 1.2.
        assertEquals(1.2, ((Number) units.get(0).get("cost")).doubleValue(), 0.0);
        assertEquals("the cup keeps its price", 2.5, ((Number) units.get(0).get("price")).doubleValue(), 0.0);
        Object potCost = units.get(1).get("cost");
        // The pot's cost may be absent or 0 in the stored map; both read as 0 here, meaning the
        // write left it alone.
        assertEquals("the pot is left as it was", 0.0, potCost == null ? 0.0 : ((Number) potCost).doubleValue(), 0.0);

        // Read again, the tea's cup has its cost and only the pot is still listed.
        IncompleteItemsViewModel list = new ViewModelProvider(new ViewModelStore(), new IncompleteItemsViewModelFactory(
                new InventoryAnalyticsUseCase(AmplitudeAnalytics.getInstance()), new InventoryHealthRepository()))
                .get(IncompleteItemsViewModel.class);
        // Starts the read, and the loop waits up to about five seconds for a list. Cup now has
        // cost 1.2, so only pot remains.
        list.getIncompleteItems(app);
        for (int i = 0; i < 500 && list.getIncompleteItems().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<FirestoreVariant> incomplete = list.getIncompleteItems().getValue();
        assertEquals(1, incomplete.size());
        assertEquals("pot", incomplete.get(0).getId());
    }
}

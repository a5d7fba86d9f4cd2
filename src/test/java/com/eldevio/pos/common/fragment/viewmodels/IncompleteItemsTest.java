/*
 * Checks that IncompleteItemsViewModel lists the price-unit variants that lack a value tracked by
 * the business's inventory health, and that a variant marked as done drops off the list. The
 * business and all items are placed straight into StateValue, and the view model is built through
 * its factory. Each result is read by setting the live data to null, starting the request and
 * polling until a list is posted. forgetFirebase restores the static fields afterward.
 */
package com.eldevio.pos.common.fragment.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics;
import com.eldevio.pos.common.analytics.usecase.InventoryAnalyticsUseCase;
import com.eldevio.pos.common.fragment.factory.IncompleteItemsViewModelFactory;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.FirestoreVariant;
import com.eldevio.pos.common.model.InventoryHealth;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.repository.InventoryHealthRepository;
import com.eldevio.pos.common.singleton.StateValue;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Inventory health: the variants a chosen tracker finds incomplete, and "do it later". */
@RunWith(RobolectricTestRunner.class)
public class IncompleteItemsTest {

    private final Context app = ApplicationProvider.getApplicationContext();

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
        StateValue.businessValue = null;
        // Resetting businessValue and allItemsList keeps one test's shop from reaching another
        // through static fields.
        StateValue.allItemsList = new ArrayList<>();
    }

    /**
     * Builds an item with one variant, v1, at the given cost. A cost of 0 is what makes the
     * variant show as missing cost_price in the test below.
     */
    private static Items item(String id, double cost) {
        Items item = new Items();
        item.setoId(id);
        item.setName("Item " + id);
        PricePerUnit unit = new PricePerUnit("v1");
        unit.setCost(cost);
        item.price_unit = new ArrayList<>(Arrays.asList(unit));
        return item;
    }

    /** Runs the main looper until the view model posts a list other than the one it had. */
    private static List<FirestoreVariant> next(IncompleteItemsViewModel model, Runnable action) throws InterruptedException {
        // Setting null first makes null mean "nothing posted yet", so a list equal to the previous
        // one still counts once it arrives. The loop allows 500 tries of 10 ms, about five
        // seconds, and returns null if nothing is posted.
        model.getIncompleteItems().setValue(null);
        action.run();
        for (int i = 0; i < 500 && model.getIncompleteItems().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return model.getIncompleteItems().getValue();
    }

    @Test
    public void aVariantMissingATrackedValueIsListedUntilPutOffForToday() throws Exception {
        Business business = new Business();
        business.setoId("b1");
        // Only cost_price is tracked, so i1 at cost 0 is listed and i2 at cost 5 is complete,
        // giving exactly one variant with item id i1.
        business.setInventoryHealth(new InventoryHealth(true, new ArrayList<>(Arrays.asList("cost_price"))));
        StateValue.businessValue = business;
        StateValue.allItemsList = new ArrayList<>(Arrays.asList(item("i1", 0), item("i2", 5)));

        IncompleteItemsViewModel model = new ViewModelProvider(new ViewModelStore(), new IncompleteItemsViewModelFactory(
                new InventoryAnalyticsUseCase(AmplitudeAnalytics.instance.getAnalytics()), new InventoryHealthRepository()))
                .get(IncompleteItemsViewModel.class);

        List<FirestoreVariant> incomplete = next(model, () -> model.getIncompleteItems(app));
        assertEquals(1, incomplete.size());
        assertEquals("i1", incomplete.get(0).getItemId());

        // Marking the variant stores it for b1 in the do-it-later list in the background. The loop
        // waits for that entry, and the next read is empty because the only incomplete variant is
        // now put off.
        model.markItemAsComplete(app, incomplete.get(0));
        for (int i = 0; i < 500 && LocalSave.getDoItLaterInventoryHealthItems(app, "b1").isEmpty(); i++) Thread.sleep(10);
        assertTrue(next(model, () -> model.getIncompleteItems(app)).isEmpty());
    }
}

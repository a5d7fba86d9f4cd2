package com.eldevio.pos.salescounter.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.common.IdConstants;
import com.eldevio.pos.common.R;
import com.eldevio.pos.common.analytics.AnalyticsService;
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics;
import com.eldevio.pos.common.analytics.usecase.BusinessGroupAnalyticsUseCase;
import com.eldevio.pos.common.analytics.usecase.InventoryAnalyticsUseCase;
import com.eldevio.pos.common.analytics.usecase.PageLoadAnalyticsUseCase;
import com.eldevio.pos.common.analytics.usecase.SalesCounterAnalyticsUseCase;
import com.eldevio.pos.common.analytics.usecase.UserPropertiesAnalyticsUseCase;
import com.eldevio.pos.common.fragment.inventoryhealth.recyclerview.IncompleteItemsAdapter;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.InventoryHealth;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.repository.InventoryHealthRepository;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.common.ui.swipeview.SwipeCardAdapter;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.salescounter.billing.viewmodels.SalesCounterViewModel;
import com.eldevio.pos.salescounter.billing.viewmodels.factory.SalesCounterViewModelFactory;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;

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
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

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

    private static double storedCost() {
        Task<DocumentSnapshot> read = Reff.getBusinessItems("b1").document("i1").get();
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> units = (List<Map<String, Object>>) read.getResult().get("price_unit");
        Object cost = units.get(0).get("cost");
        return cost == null ? 0 : ((Number) cost).doubleValue();
    }

    /** The owner of b1, whose tea has no cost price; the business tracks cost prices. */
    private static Items seedTeaWithoutCost(Context context) {
        LocalSave.saveLangCode(context, "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        LocalSave.saveSelectedBusinessId(context, "b1");
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        Business business = new Business();
        business.setoId("b1");
        business.setInventoryHealth(new InventoryHealth(true, new ArrayList<>(Arrays.asList("cost_price"))));
        StateValue.businessValue = business;
        PricePerUnit cup = new PricePerUnit();
        cup.setId("u1");
        cup.setUnitString("cup");
        cup.setPrice(2.5);
        cup.setS(10);
        Items tea = new Items();
        tea.setoId("i1");
        tea.setName("Tea");
        tea.setCatId("c1");
        tea.setPrice_unit(new ArrayList<>(Collections.singletonList(cup)));
        Reff.getBusinessItems("b1").document("i1").set(tea);
        StateValue.allItemsList = new ArrayList<>(Collections.singletonList(tea));
        StateValue.allItemsMap = new HashMap<>(Collections.singletonMap("i1", tea));
        return tea;
    }

    @Test
    public void aCostEnteredInTheQuickUpdateIsStoredAndTheItemLeavesTheList() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        seedTeaWithoutCost(context);
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        // The counter that shows the inventory-health card hosts the list in its container, with the
        // counter's view model scoped to the activity.
        FrameLayout container = new FrameLayout(home);
        container.setId(IdConstants.fragment_container);
        home.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AnalyticsService analytics = AmplitudeAnalytics.getInstance();
        new ViewModelProvider(home, new SalesCounterViewModelFactory(
                new SalesCounterAnalyticsUseCase(analytics, new UserPropertiesAnalyticsUseCase(analytics), new BusinessGroupAnalyticsUseCase(analytics)),
                new PageLoadAnalyticsUseCase(analytics), new InventoryAnalyticsUseCase(analytics), new InventoryHealthRepository()))
                .get(SalesCounterViewModel.class);
        IncompleteItemsFragment incomplete = new IncompleteItemsFragment();
        home.getSupportFragmentManager().beginTransaction()
                .add(IdConstants.fragment_container, incomplete).addToBackStack(null).commit();

        // The tea is listed for its missing cost; its row opens the quick update.
        await(() -> incomplete.getView() != null && laidOut(incomplete.getView(), IncompleteItemsAdapter.class) != null
                && laidOut(incomplete.getView(), IncompleteItemsAdapter.class).getAdapter().getItemCount() == 1);
        RecyclerView rows = laidOut(incomplete.getView(), IncompleteItemsAdapter.class);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.a2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        QuickItemUpdateFragment quick = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuickItemUpdateFragment) quick = (QuickItemUpdateFragment) f;
        }
        assertNotNull("the row opens the quick update", quick);

        // 4 on the keypad, then save on the cost card.
        find(quick.getView(), Button.class, "4").performClick();
        RecyclerView cards = laidOut(quick.getView(), SwipeCardAdapter.class);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swipeCardSave).performClick();

        View empty = incomplete.getView().findViewById(R.id.emptyContainer);
        await(() -> storedCost() == 4.0 && empty.getVisibility() == View.VISIBLE);
        assertEquals(4.0, storedCost(), 0.0);
        assertEquals("the list has nothing left to fill in", View.VISIBLE, empty.getVisibility());
    }
}

package com.eldevio.pos.salescounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.salescounter.adapter.ItemListAdapter;
import com.eldevio.pos.salescounter.adapter.PaymentMethodAdapter;
import com.eldevio.pos.salescounter.adapter.PriceUnitAdapter2;
import com.eldevio.pos.salescounter.status.StatusActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Selling from the home's sell tab: the item grid, the cart, the payment and the stored sale. */
@RunWith(RobolectricTestRunner.class)
public class SellTest {

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A signed-in owner with the business b1 selected, which sells tea at 2.50 a cup, 10 in stock. */
    static void seedShop() {
        Context context = ApplicationProvider.getApplicationContext();
        LocalSave.saveLangCode(context, "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        LocalSave.saveSelectedBusinessId(context, "b1");
        LocalSave.saveSaleLayout(context, "gridWithOutCategory");
        Map<String, Object> business = new HashMap<>();
        business.put("name", "Corner Cafe");
        Reff.business.document("b1").set(business);
        PricePerUnit cup = new PricePerUnit();
        cup.setId("u1");
        cup.setUnitString("cup");
        cup.setPrice(2.5);
        cup.setCost(1);
        cup.setS(10);
        Items tea = new Items();
        tea.setName("Tea");
        tea.setCatId("c1");
        tea.setPrice_unit(new ArrayList<>(Collections.singletonList(cup)));
        Map<String, Object> stocks = new HashMap<>();
        stocks.put("u1", 10);
        tea.setStocks(stocks);
        tea.setoId("i1");
        Reff.getBusinessItems("b1").document("i1").set(tea);
        idle();
    }

    static <T extends RecyclerView.Adapter<?>> RecyclerView list(View root, Class<T> adapter) {
        if (root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter())) {
            RecyclerView list = (RecyclerView) root;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static DocumentSnapshot read(DocumentReference document) {
        Task<DocumentSnapshot> task = document.get();
        idle();
        return task.getResult();
    }

    @Test
    public void aCupSoldFromTheHomeIsStoredAsAReceiptAndLeavesTheStock() {
        seedShop();
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();

        // The sell tab's grid lists the item; tapping it opens its units, where plus adds cups.
        Fragment grid = home.getSupportFragmentManager().findFragmentByTag("SalesCounterFragment");
        assertNotNull("the sell tab shows the item grid", grid);
        RecyclerView items = list(grid.getView(), ItemListAdapter.class);
        assertEquals(1, items.getAdapter().getItemCount());
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView units = list(sheet.getWindow().getDecorView(), PriceUnitAdapter2.class);
        View row = units.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(ResourceIds.plus_button).performClick();
        row.findViewById(ResourceIds.plus_button).performClick();
        idle();
        sheet.dismiss();
        idle();
        assertEquals(2, ((Number) AppState.nestedCache.get("i1").get("u1").get("q")).intValue());

        // The grid's counter button opens the cart over the tabs, with the total of two cups.
        grid.getView().findViewById(ResourceIds.counterButton).performClick();
        idle();
        com.eldevio.pos.salescounter.home.SalesCounterFragment cart =
                (com.eldevio.pos.salescounter.home.SalesCounterFragment)
                        home.getSupportFragmentManager().findFragmentByTag("CartFragment");
        assertNotNull("the cart opens", cart);
        assertEquals(5.0, cart.total, 0.001);

        // Charge: the payment sheet offers the modes; Cash finishes the sale.
        cart.getView().findViewById(ResourceIds.printReceipt).performClick();
        idle();
        DialogFragment payment = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("PaymentDialog");
        assertNotNull("the payment sheet opens", payment);
        RecyclerView modes = list(payment.getDialog().getWindow().getDecorView(), PaymentMethodAdapter.class);
        int cash = -1;
        for (int i = 0; i < modes.getAdapter().getItemCount(); i++) {
            View mode = modes.findViewHolderForAdapterPosition(i).itemView;
            if ("Cash".equals(((android.widget.TextView) mode.findViewById(ResourceIds.titleText)).getText().toString())) {
                cash = i;
            }
        }
        assertTrue("Cash is offered", cash >= 0);
        modes.findViewHolderForAdapterPosition(cash).itemView.performClick();
        idle();

        Intent finish = shadowOf(home).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), finish.getComponent().getClassName());
        String receiptId = (String) AppState.extras.get("receiptId");
        Robolectric.buildActivity(StatusActivity.class, finish).setup();
        idle();

        DocumentSnapshot receipt = read(Reff.getBusinessRecipt("b1").document(receiptId));
        assertTrue("the receipt is stored", receipt.exists());
        assertEquals(5.0, ((Number) receipt.get("total")).doubleValue(), 0.001);
        assertEquals("Cash", receipt.get("mode"));
        DocumentSnapshot item = read(Reff.getBusinessItems("b1").document("i1"));
        assertEquals(8, ((Number) ((Map<?, ?>) item.get("stocks")).get("u1")).intValue());
    }
}

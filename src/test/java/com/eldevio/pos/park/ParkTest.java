/*
 * Seeds local settings and Firestore documents through Reff for business b1: one item with a
 * single priced unit. It then opens HomeBaseActivity, adds three of that item through SellTest's
 * helpers, and parks the cart through the park sheet. The checks cover the stored parked document,
 * the emptied AppState.nestedCache, and the cart switching to its list of parked sales. Reopening
 * the first parked row must refill the cache and the same cart fragment's lines. idle and list are
 * shared helpers: one drains the main looper, the other finds a laid-out RecyclerView by the type
 * of its adapter.
 */
package com.eldevio.pos.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.park.adapter.ParkListAdapter;
import com.eldevio.pos.salescounter.adapter.ItemAdapter;
import com.eldevio.pos.salescounter.SellTest;
import com.eldevio.pos.salescounter.home.SalesCounterFragment;
import com.eldevio.pos.ui.fragment.CustomerInfoSheet;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A sale parked from the cart and reopened from the cart's list of parked sales, the cart turning
 * between its lines and that list in place.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkTest {

    @After
    public void forgetFirebase() {
        // Clears the local sign-in and Firestore state this test builds, so it does not leak into
        // other test classes.
        FirebaseApp.clearInstancesForTest();
    }

    static void idle() {
        // Runs everything queued on the main looper. It is called after each write or click so
        // that posted work finishes before the next lookup or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first RecyclerView whose adapter is an instance of the
     * given class, or null if none is found. A match is returned even when its adapter is empty,
     * so a caller can assert a count of zero.
     */
    static RecyclerView list(View root, Class<?> adapter) {
        if (root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter())) {
            RecyclerView list = (RecyclerView) root;
            // Measuring and laying out at an exact 1080 by 1920 makes the list bind its rows.
            // Without this, findViewHolderForAdapterPosition would find no holder to click.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Children are searched in index order, so the first match wins when several lists
                // share an adapter type.
                RecyclerView found = list(((ViewGroup) root).getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aParkedSaleReopenedFromTheCartRestoresItsLines() {
        Context context = ApplicationProvider.getApplicationContext();
        // These settings are saved before the home is built, so its first start reads them.
        LocalSave.saveLangCode(context, "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        LocalSave.saveSelectedBusinessId(context, "b1");
        LocalSave.saveSaleLayout(context, "gridWithOutCategory");
        Map<String, Object> business = new HashMap<>();
        business.put("name", "Corner Cafe");
        // The writes are not awaited one by one; the idle after the item write lets them settle
        // before the home starts.
        Reff.business.document("b1").set(business);
        PricePerUnit cup = new PricePerUnit();
        cup.setId("u1");
        cup.setUnitString("cup");
        cup.setPrice(2.5);
        Items tea = new Items();
        tea.setName("Tea");
        tea.setCatId("c1");
        // One unit, u1, at 2.5. The cache check after reopening looks up item i1, then unit u1,
        // then q.
        tea.setPrice_unit(new ArrayList<>(Collections.singletonList(cup)));
        tea.setoId("i1");
        Reff.getBusinessItems("b1").document("i1").set(tea);
        idle();

        // Three cups in the cart, from the home's sell tab.
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();
        // Three taps on the Tea tile put a quantity of 3 in the cart.
        SellTest.tapTile(home, "Tea", 3);
        SalesCounterFragment cart = SellTest.chargeFromTheBill(home);
        // Kept so the sell tab's counter can be checked after parking.
        Fragment grid = home.getSupportFragmentManager().findFragmentByTag("SalesBaseFragment");

        // The cart's advance-charge button opens the park sheet, which saves the cart with its
        // note and customer and empties it; the cart then lists the parked sale.
        cart.getView().findViewById(com.eldevio.pos.salescounter.ResourceIds.extra_button).performClick();
        idle();
        // The park sheet is the newest dialog once the click's work has run.
        Dialog park = ShadowDialog.getLatestDialog();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("CustomerInfoSheet") instanceof CustomerInfoSheet);
        ((EditText) park.findViewById(IdResources.customerInput)).setText("window seat");
        ((EditText) park.findViewById(IdResources.usernameInput)).setText("Ann");
        park.findViewById(IdResources.submitButton).performClick();
        idle();
        // getResult on an unfinished task throws, so the looper is idled between the query and
        // reading it.
        Task<QuerySnapshot> parked = Reff.getBusinessParked("b1").get();
        idle();
        assertEquals(1, parked.getResult().size());
        assertEquals("window seat", parked.getResult().getDocuments().get(0).get("note"));
        assertEquals("Ann", parked.getResult().getDocuments().get(0).get("uName"));
        // Parking must empty the in-memory cart.
        assertTrue(AppState.nestedCache.isEmpty());
        // The emptied cart turns in place to its list of parked sales; the sell tab's counter hides.
        assertEquals(View.GONE, grid.getView().findViewById(com.eldevio.pos.salescounter.R.id.R0).getVisibility());
        // Found by its adapter type, since the same cart view now holds the parked list in place
        // of its lines.
        RecyclerView parkedList = list(cart.getView(), ParkListAdapter.class);
        assertNotNull("the empty cart lists the parked sales", parkedList);
        assertEquals(1, parkedList.getAdapter().getItemCount());

        // The list was laid out by list, so the holder for row 0 exists and its open button can be
        // clicked.
        parkedList.findViewHolderForAdapterPosition(0).itemView.findViewById(IdResources.openButton).performClick();
        idle();
        // The stored number may come back as any Number subtype, so it is read through intValue; 3
        // matches the three taps.
        assertEquals(3, ((Number) AppState.nestedCache.get("i1").get("u1").get("q")).intValue());
        assertEquals(parked.getResult().getDocuments().get(0).getId(), AppState.currentBusinessId);
        // The same cart shows the reopened line again.
        assertEquals(cart, home.getSupportFragmentManager().findFragmentByTag("CartFragment"));
        // One line: the single item with its quantity of 3.
        assertEquals(1, list(cart.getView(), ItemAdapter.class).getAdapter().getItemCount());
    }
}

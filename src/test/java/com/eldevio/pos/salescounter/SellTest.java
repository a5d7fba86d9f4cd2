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

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.adapter.ParkListAdapter;
import com.eldevio.pos.salescounter.adapter.FeeTypeAdapter;
import com.eldevio.pos.salescounter.adapter.ItemAdapter;
import com.eldevio.pos.salescounter.adapter.SplitPaymentAdapter;
import com.eldevio.pos.salescounter.home.SalesCounterFragment;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import org.junit.Before;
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

/**
 * Selling from the home's sell tab: the item grid, the cart with its charges and discounts, parking
 * a sale, the payment (whole or split) and the stored sale.
 */
@RunWith(RobolectricTestRunner.class)
public class SellTest {

    private HomeBaseActivity home;

    @Before
    public void freshCart() {
        emptyCounter();
    }

    /** No cart, resumed sale or customer left from another test. */
    static void emptyCounter() {
        AppState.clearCaches(ApplicationProvider.getApplicationContext());
        AppState.currentBusinessId = null;
        AppState.filterText = "";
        AppState.groupKey = "";
        AppState.resetSearchState();
    }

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
        cup.setU(true);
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

    /** The shop of SellTest, its owner's rights, and a business whose 10% VAT applies by itself. */
    private void seedShopWithVat() {
        SellTest.seedShop();
        Context context = ApplicationProvider.getApplicationContext();
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        Map<String, Object> vat = new HashMap<>();
        vat.put("auto", true);
        vat.put("percentage", true);
        vat.put("name", "VAT");
        vat.put("value", 10.0);
        Map<String, Object> taxes = new HashMap<>();
        taxes.put("vat", vat);
        Map<String, Object> business = new HashMap<>();
        business.put("tax_setting", taxes);
        Reff.business.document("b1").set(business, SetOptions.merge());
        idle();
    }

    /** Two cups of tea from the grid, then the grid's counter button: the cart over the tabs. */
    private SalesCounterFragment twoCupsInTheCart() {
        home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();
        Fragment grid = home.getSupportFragmentManager().findFragmentByTag("SalesCounterFragment");
        list(grid.getView(), ItemListAdapter.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View row = list(sheet.getWindow().getDecorView(), PriceUnitAdapter2.class).findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(ResourceIds.plus_button).performClick();
        row.findViewById(ResourceIds.plus_button).performClick();
        idle();
        sheet.dismiss();
        idle();
        return openCart(grid);
    }

    private SalesCounterFragment openCart(Fragment grid) {
        grid.getView().findViewById(ResourceIds.counterButton).performClick();
        idle();
        SalesCounterFragment cart = (SalesCounterFragment) home.getSupportFragmentManager().findFragmentByTag("CartFragment");
        awaitSettings();
        return cart;
    }

    /** The cart applies the business's settings in a background task; its result lands on the main thread. */
    private static void awaitSettings() {
        for (int i = 0; i < 50; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        idle();
    }

    /** Types amount into the open charge sheet, as a percentage or not, and taps Done. */
    private static void enterCharge(String amount, boolean percent) {
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (percent) {
            ((CheckBox) sheet.findViewById(ResourceIds.percentCheck)).setChecked(true);
        }
        ((EditText) sheet.findViewById(ResourceIds.amountInput)).setText(amount);
        sheet.findViewById(ResourceIds.doneButton).performClick();
        idle();
    }

    @Test
    public void theBusinessTaxAFeeAndADiscountMakeTheTotal() {
        seedShopWithVat();
        SalesCounterFragment cart = twoCupsInTheCart();
        // Two cups of 2.50 with the business's own 10% VAT.
        assertEquals(5.0, cart.subtotal, 0.001);
        assertEquals(0.5, cart.taxAmount, 0.001);
        assertEquals(5.5, cart.total, 0.001);

        // A 10% delivery fee, chosen from the fee list.
        cart.getView().findViewById(ResourceIds.addFee).performClick();
        idle();
        RecyclerView fees = list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), FeeTypeAdapter.class);
        for (int i = 0; i < fees.getAdapter().getItemCount(); i++) {
            View fee = fees.findViewHolderForAdapterPosition(i).itemView;
            if ("Delivery fee".contentEquals(((TextView) fee.findViewById(ResourceIds.titleText)).getText())) {
                fee.performClick();
            }
        }
        idle();
        enterCharge("10", true);
        assertEquals(0.5, cart.deliveryAmount, 0.001);

        // A discount of 1.00 in money; the sheet caps no amount below the subtotal.
        cart.getView().findViewById(ResourceIds.addDiscount).performClick();
        idle();
        enterCharge("1", false);
        assertEquals(1.0, cart.discountAmount, 0.001);
        assertEquals(5.0, cart.total, 0.001);

        // A discount above the subtotal is cut to the subtotal as it is typed.
        cart.getView().findViewById(ResourceIds.addDiscount).performClick();
        idle();
        EditText amount = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(ResourceIds.amountInput);
        amount.setText("95");
        assertEquals("5.0", amount.getText().toString());
    }

    @Test
    public void aCashierWithoutTheDiscountRightGetsNoDiscountSheet() {
        SellTest.seedShop();
        SalesCounterFragment cart = twoCupsInTheCart();
        Dialog before = ShadowDialog.getLatestDialog();
        cart.getView().findViewById(ResourceIds.addDiscount).performClick();
        idle();
        assertTrue("no charge sheet opens", ShadowDialog.getLatestDialog() == before);
        assertEquals(0.0, cart.discountAmount, 0.001);
        assertEquals(5.0, cart.total, 0.001);
    }

    /** Opens the cart line's edit sheet, gives the line a discount and saves it. */
    private void discountTheLine(SalesCounterFragment cart, String amount, boolean percent) {
        list(cart.getView(), ItemAdapter.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) sheet.findViewById(ResourceIds.discountInput)).setText(amount);
        ((CheckBox) sheet.findViewById(ResourceIds.percentCheck)).setChecked(percent);
        sheet.findViewById(ResourceIds.saveButton).performClick();
        awaitSettings();
    }

    @Test
    public void aLineDiscountLowersTheTotalWhichIsRoundedToTheNearestWhole() {
        seedShopWithVat();
        SalesCounterFragment cart = twoCupsInTheCart();
        // 10% off the line of 5.00, beside the business's 10% VAT on it.
        discountTheLine(cart, "10", true);
        assertEquals(0.5, cart.discountAmount, 0.001);
        assertEquals(5.0, cart.total, 0.001);

        // 5.00 + 0.50 - 0.80 = 4.70 rounds up to 5, 5.00 + 0.50 - 0.30 = 5.20 rounds down to 5.
        discountTheLine(cart, "0.8", false);
        assertEquals(0.8, cart.discountAmount, 0.001);
        assertEquals(5.0, cart.total, 0.001);
        assertEquals(0.3, cart.roundOff, 0.001);
        discountTheLine(cart, "0.3", false);
        assertEquals(5.0, cart.total, 0.001);
        assertEquals(-0.2, cart.roundOff, 0.001);
    }

    @Test
    public void aParkedSaleIsKeptAndReopensWithItsCustomerAndTotal() {
        seedShopWithVat();
        SalesCounterFragment cart = twoCupsInTheCart();
        assertEquals(5.5, cart.total, 0.001);

        // The park sheet hands the note, the customer and the total to the cart.
        AppState.screenListener.saveCustomerInfo("by the window", "+1", "5550100", "Ann", "", cart.total);
        idle();
        assertTrue("parking empties the cart", AppState.nestedCache.isEmpty());
        Task<QuerySnapshot> parked = Reff.getBusinessParked("b1").get();
        idle();
        List<DocumentSnapshot> parks = parked.getResult().getDocuments();
        assertEquals(1, parks.size());
        DocumentSnapshot park = parks.get(0);
        assertEquals("by the window", park.get("note"));
        assertEquals("Ann", park.get("uName"));
        assertEquals("+1", park.get("uPcode"));
        assertEquals(5.5, ((Number) park.get("total")).doubleValue(), 0.001);

        // With nothing in the cart, the counter shows the pending sales; Open puts it back.
        home.getSupportFragmentManager().popBackStackImmediate();
        Fragment grid = home.getSupportFragmentManager().findFragmentByTag("SalesCounterFragment");
        SalesCounterFragment pending = openCart(grid);
        RecyclerView orders = list(pending.getView(), ParkListAdapter.class);
        assertEquals(1, orders.getAdapter().getItemCount());
        orders.findViewHolderForAdapterPosition(0).itemView.findViewById(IdResources.openButton).performClick();
        idle();
        assertEquals(park.getId(), AppState.currentBusinessId);
        assertEquals("Ann", AppState.filterText);
        assertEquals(2, ((Number) AppState.nestedCache.get("i1").get("u1").get("q")).intValue());

        // New sale opens the restored cart, with the same total as when it was parked.
        pending.getView().findViewById(ResourceIds.newSale).performClick();
        idle();
        awaitSettings();
        List<Fragment> carts = home.getSupportFragmentManager().getFragments();
        SalesCounterFragment reopened = (SalesCounterFragment) carts.get(carts.size() - 1);
        assertEquals(5.5, reopened.total, 0.001);

        // Parking it again keeps the one pending sale rather than adding another.
        AppState.screenListener.saveCustomerInfo("", "+1", "5550100", "Ann", "", reopened.total);
        idle();
        assertTrue(read(Reff.getBusinessParked("b1").document(park.getId())).exists());
        Task<QuerySnapshot> again = Reff.getBusinessParked("b1").get();
        idle();
        assertEquals(1, again.getResult().size());
    }

    @Test
    public void theSplitSheetShowsWhatIsStillOwedAsThePartsAreEntered() {
        seedShopWithVat();
        SalesCounterFragment cart = twoCupsInTheCart();
        cart.getView().findViewById(ResourceIds.splitCharge).performClick();
        idle();
        DialogFragment payment = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("PaymentDialog");
        assertNotNull("the split sheet opens", payment);
        View sheet = payment.getDialog().getWindow().getDecorView();
        TextView balance = sheet.findViewById(ResourceIds.helper_text);
        RecyclerView parts = list(sheet, SplitPaymentAdapter.class);
        // Two cash parts of nothing: the whole 5.50 is owed.
        assertEquals(2, parts.getAdapter().getItemCount());
        assertEquals("\u20b9-5.5", balance.getText().toString());

        ((EditText) parts.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIds.amountText)).setText("3");
        assertEquals("\u20b9-2.5", balance.getText().toString());
        ((EditText) parts.findViewHolderForAdapterPosition(1).itemView.findViewById(ResourceIds.amountText)).setText("2.5");
        assertEquals("\u20b90", balance.getText().toString());

        // A third part overpays; removing it owes nothing again, and the last part never goes.
        sheet.findViewById(ResourceIds.addSplitButton).performClick();
        idle();
        parts = list(sheet, SplitPaymentAdapter.class);
        ((EditText) parts.findViewHolderForAdapterPosition(2).itemView.findViewById(ResourceIds.amountText)).setText("1");
        assertEquals("\u20b91", balance.getText().toString());
        sheet.findViewById(ResourceIds.removeSplitButton).performClick();
        sheet.findViewById(ResourceIds.removeSplitButton).performClick();
        sheet.findViewById(ResourceIds.removeSplitButton).performClick();
        idle();
        assertEquals(1, list(sheet, SplitPaymentAdapter.class).getAdapter().getItemCount());
        assertEquals("\u20b9-2.5", balance.getText().toString());
    }
}

/*
 * Drives the store-front orders screen and the home under Robolectric against one seeded online
 * order, then reads Firestore back to check what the screens wrote. The setup signs in an admin of
 * business b1, stores an item with ten units of variant v1, and stores order o1 for two of it,
 * created ten minutes ago. Each test changes that order as it needs and only then opens a screen.
 * Every read goes through result(), which runs the main looper first. Rows are taken from lists
 * laid out at a fixed 1080 by 1920 size, so that view holders exist.
 */
package com.eldevio.pos.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.R;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.business.activity.SettingsActivity;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.eldevio.pos.receipt.activity.RecipeManagerActivity;
import com.eldevio.pos.receipt.activity.SfReceiptEditActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Online orders in the orders list: a confirmed one takes its payment mode from the sheet, which
 * books it into the day's store-front reports and, through the home, takes its lines out of the
 * stock; a pending one's receipt is edited from its card.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineOrderTest {

    /**
     * Application context, used for LocalSave preferences and for building the intents that open
     * each screen.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void ownerWithAnOnlineOrder() {
        LocalSave.saveSelectedBusinessId(context, "b1");
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        // A user is signed in before any screen is built, because every test opens screens that
        // run as the business owner.
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        // A fresh Business goes into the static AppState field so that no business from an earlier
        // test stays there.
        AppState.business = new Business();
        PricePerUnit cup = new PricePerUnit();
        cup.setId("v1");
        cup.setPrice(5.0);
        Items tea = new Items();
        tea.setName("Masala Tea");
        tea.setPrice_unit(new ArrayList<>(Collections.singletonList(cup)));
        // Ten units of v1 are in stock; the acceptance test expects two to be taken out, which
        // leaves 8.
        tea.setStocks(new HashMap<>(Map.of("v1", 10)));
        Reff.getBusinessItems("b1").document("tea").set(tea);

        Map<String, Object> line = new HashMap<>();
        line.put("itemId", "tea");
        line.put("variantId", "v1");
        line.put("title", "Masala Tea");
        line.put("qty", 2);
        line.put("currentStock", 10);
        line.put("costPrice", 1.5);
        // The line's price is a map keyed by "regular"; at 5.0 each, two units make the 10 to
        // which the recount test adds the delivery of 3.
        line.put("price", new HashMap<>(Map.of("regular", 5.0)));
        Map<String, Object> grand = new HashMap<>();
        grand.put("code", "grand_total");
        // The stored grand total is 12, not 10 + 3 = 13, so a test that expects 13 shows the
        // receipt edit recounted the totals instead of copying them.
        grand.put("amount", 12.0);
        Map<String, Object> delivery = new HashMap<>();
        delivery.put("code", "delivery");
        delivery.put("amount", 3.0);
        Map<String, Object> order = new HashMap<>();
        order.put("cart", new ArrayList<>(List.of(line)));
        order.put("totals", new ArrayList<>(List.of(grand, delivery)));
        Map<String, Object> doc = new HashMap<>();
        doc.put("id", "o1");
        doc.put("bill", "w17");
        doc.put("status", "confirmed");
        doc.put("deliveryMode", "pickup");
        // The tests format the same now-minus-600000 ms instant as yyyyMMdd to find the report day
        // this order is booked under.
        doc.put("cAt", new Timestamp(new Date(System.currentTimeMillis() - 600000)));
        doc.put("order", order);
        Reff.getStoreFrontOrders("b1").document("o1").set(doc);
        // Runs the queued writes so the item and the order exist before any test opens a screen.
        idle();
    }

    @After
    public void forgetFirebase() {
        // Drops the FirebaseApp instances so the next test starts with a new app and an empty
        // store.
        FirebaseApp.clearInstancesForTest();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The store front's orders list, as the orders screen opens it.
    private RecyclerView ordersList() {
        // The "order" extra set to true opens the store-front orders instead of the plain receipts
        // list that ReceiptHistoryTest opens.
        RecipeManagerActivity orders = Robolectric.buildActivity(RecipeManagerActivity.class,
                new Intent(context, RecipeManagerActivity.class).putExtra("order", true)).setup().get();
        idle();
        return orders.findViewById(R.id.recyclerView);
    }

    // The payment modes of the sheet that accepting the first order opens.
    private RecyclerView paymentModes() {
        RecyclerView list = ordersList();
        // The first card is clicked to expand it, and the row is fetched again afterwards, before
        // its action button is pressed.
        row(list, 0).performClick();
        idle();
        row(list, 0).findViewById(R.id.actionButton).performClick();
        idle();
        // The sheet is taken as whichever dialog was shown last.
        return ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list at a fixed size before asking for a view holder, because
        // a list that was never laid out has no holders bound; a position past the screen yields
        // null and throws here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void acceptingAnOrdersPaymentBooksItIntoTheDaysStoreFrontReport() throws InterruptedException {
        // The home is built first because, as the stock check below shows, the home is what takes
        // the sold lines out of stock.
        Robolectric.buildActivity(HomeBaseActivity.class).setup();
        idle();
        RecyclerView list = ordersList();
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        idle();
        View accept = row(list, 0).findViewById(R.id.actionButton);
        // The accept button has to be visible once the card has been expanded.
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView modes = sheet.findViewById(R.id.recyclerView);
        // The first payment mode is the one the assertions below expect to be booked as Cash.
        row(modes, 0).performClick();
        idle();

        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - 600000));
        DocumentSnapshot report = result(Reff.getBusinessSfReports("b1").document(day).get());
        Map<?, ?> booked = (Map<?, ?>) report.get("o1");
        // "tl" holds the order's stored grand total of 12, not a recount from its lines.
        assertEquals(12.0, ((Number) booked.get("tl")).doubleValue(), 0.001);
        assertEquals("Cash", booked.get("m"));
        assertEquals("w17", booked.get("r"));
        DocumentSnapshot items = result(Reff.getBusinessSfReportItems("b1").document(day).get());
        // The items report for o1 holds the line under itemId__variantId with its quantity; on
        // failure the whole entry is printed as the message.
        assertTrue(String.valueOf(items.get("o1")), String.valueOf(items.get("o1")).contains("tea__v1=2"));

        // The chosen mode is also written back onto the order itself.
        assertEquals("Cash", result(Reff.getStoreFrontOrders("b1").document("o1").get()).getString("mode"));
        assertTrue("the sheet closes", !sheet.isShowing());
        // The home took the two cups out of the ten in stock (a task off the main thread).
        Object stock = null;
        // Polls up to 200 times, with 10 ms and a looper run between reads, which is about two
        // seconds, until the stock reads 8.
        for (int i = 0; i < 200 && !Long.valueOf(8).equals(stock); i++) {
            Thread.sleep(10);
            idle();
            stock = result(Reff.getBusinessItems("b1").document("tea").get()).toObject(Items.class).getStocks().get("v1");
            // Firestore hands back whole numbers as Long, so any Number is turned into a long
            // before it is compared with 8L.
            stock = stock instanceof Number ? ((Number) stock).longValue() : stock;
        }
        assertEquals(8L, stock);
    }

    @Test
    public void theSheetsAddNewRowOpensThePaymentSettingsAndLeavesTheOrderUnpaid() {
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();
        RecyclerView modes = paymentModes();
        // The add-new row is the last position in the modes list.
        int addNew = modes.getAdapter().getItemCount() - 1;
        row(modes, addNew).performClick();
        idle();

        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("payment", false));
        // No mode was written, so the order is still unpaid.
        assertEquals(null, result(Reff.getStoreFrontOrders("b1").document("o1").get()).getString("mode"));
    }

    @Test
    public void aPendingOrdersReceiptEditedFromItsCardSavesTheRecountedTotals() {
        // A pending order shows an edit button on its card in place of the accept flow.
        Reff.getStoreFrontOrders("b1").document("o1").update("status", "pending");
        idle();
        // The home's online tab, as a new order's notification opens it.
        ActivityController<HomeBaseActivity> home = Robolectric.buildActivity(HomeBaseActivity.class,
                new Intent(context, HomeBaseActivity.class).putExtra("order", true)).setup();
        idle();
        RecyclerView list = home.get().findViewById(R.id.ONLINE_ORDERS_LIST);
        row(list, 0).performClick();
        idle();
        row(list, 0).findViewById(R.id.editButton).performClick();
        // getNextStartedActivity only returns the intent without starting anything, so the test
        // builds the receipt screen itself from that same intent.
        Intent edit = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SfReceiptEditActivity.class.getName(), edit.getComponent().getClassName());

        SfReceiptEditActivity receipt = Robolectric.buildActivity(SfReceiptEditActivity.class, edit).setup().get();
        idle();
        // Saves without changing anything, so only the recount of totals can change the stored
        // figures.
        receipt.findViewById(R.id.saveButton).performClick();
        idle();

        // The saved total is 13 = 2 × 5 + 3, recounted from the lines plus the delivery charge
        // rather than the stored 12.
        SfOrder saved = result(Reff.getStoreFrontOrders("b1").document("o1").get()).toObject(SfOrder.class);
        assertEquals("two at 5 and a delivery of 3", 13.0, saved.getTotalAmount(), 0.001);
        assertEquals(13.0, saved.getOrder().getGrandTotal(), 0.001);
        assertTrue(receipt.isFinishing());
        // Back from the receipt after the device was turned, the home is made again and shows the
        // online tab with the order's card still open.
        home.recreate();
        // No assertion follows; the test also fails if recreating the home and running the looper
        // throws.
        idle();
    }

    @Test
    public void raisingALinesQuantityInAnOrderWithNoChargesRecountsItsGrandTotal() {
        Map<String, Object> order = (Map<String, Object>) result(Reff.getStoreFrontOrders("b1").document("o1").get()).get("order");
        // Replaces the totals with a single grand_total of 10, so the order has no delivery line
        // or other charge lines.
        order.put("totals", new ArrayList<>(List.of(new HashMap<>(Map.of("code", "grand_total", "amount", 10.0)))));
        Reff.getStoreFrontOrders("b1").document("o1").update("order", order);
        // The home loads the items, which the line's quantity sheet reads.
        Robolectric.buildActivity(HomeBaseActivity.class).setup();
        idle();
        SfReceiptEditActivity receipt = Robolectric.buildActivity(SfReceiptEditActivity.class,
                new Intent(context, SfReceiptEditActivity.class).putExtra("id", "o1")).setup().get();
        idle();
        // Clicking the first cart line opens that line's quantity sheet.
        row(receipt.findViewById(R.id.cartRecycler), 0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // One increase raises the quantity from 2 to 3, and with no charges the total becomes 3 ×
        // 5 = 15.
        sheet.findViewById(R.id.increaseButton).performClick();
        sheet.findViewById(R.id.saveButton).performClick();
        // The sheet's save only updates the line; the receipt's own save then writes the order.
        receipt.findViewById(R.id.saveButton).performClick();
        idle();

        SfOrder saved = result(Reff.getStoreFrontOrders("b1").document("o1").get()).toObject(SfOrder.class);
        assertEquals("three at 5", 15.0, saved.getTotalAmount(), 0.001);
        assertEquals(15.0, saved.getOrder().getGrandTotal(), 0.001);
    }

    @Test
    public void eachModifierOfAnAcceptedOrdersLineIsBookedIntoTheDaysItemsReport() {
        Map<String, Object> order = (Map<String, Object>) result(Reff.getStoreFrontOrders("b1").document("o1").get()).get("order");
        Map<String, Object> line = (Map<String, Object>) ((List<?>) order.get("cart")).get(0);
        // Adds two modifiers to the first cart line before any screen reads the order.
        line.put("modifierList", new ArrayList<>(List.of(Map.of("id", "m1", "name", "Ginger", "price", 0.5),
                Map.of("id", "m2", "name", "Honey", "price", 1.0))));
        Reff.getStoreFrontOrders("b1").document("o1").update("order", order);
        Robolectric.buildActivity(HomeBaseActivity.class).setup();
        idle();
        // Accepts the order with the first payment mode, which books it into the reports.
        row(paymentModes(), 0).performClick();
        idle();

        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - 600000));
        // The modifiers are read from the "m" field of o1's entry in the day's items report, as
        // one string.
        String modifiers = String.valueOf(((Map<?, ?>) result(Reff.getBusinessSfReportItems("b1").document(day).get()).get("o1")).get("m"));
        assertTrue(modifiers, modifiers.contains("Ginger") && modifiers.contains("Honey"));
    }

    @Test
    public void aPendingOrderWithNoDeliveryModeIsConfirmedFromItsCard() {
        // The order is made pending and its deliveryMode is cleared, so confirming has no delivery
        // mode to go on.
        Reff.getStoreFrontOrders("b1").document("o1").update("status", "pending", "deliveryMode", null);
        idle();
        RecyclerView list = ordersList();
        row(list, 0).performClick();
        idle();
        row(list, 0).findViewById(R.id.confirmButton).performClick();
        idle();
        // Confirming shows a dialog; after its close button is pressed the stored status has to be
        // confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.closeButton).performClick();
        idle();

        assertEquals("confirmed", result(Reff.getStoreFrontOrders("b1").document("o1").get()).getString("status"));
    }

    /**
     * Runs the looper before getResult, because getResult on a task that has not finished throws
     * IllegalStateException.
     */
    private static DocumentSnapshot result(com.google.android.gms.tasks.Task<DocumentSnapshot> task) {
        idle();
        return task.getResult();
    }
}

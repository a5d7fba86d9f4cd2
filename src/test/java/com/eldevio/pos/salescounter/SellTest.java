/*
 * Sells from the home's sell tab through Robolectric and asserts on the cart's public totals, on
 * AppState's static caches and on the Firestore documents the sale stores. The static helpers here
 * (emptyCounter, seedShop, list, read, tapTile, chargeFromTheBill, openBill, payInCash,
 * finishedReceipt) are shared with SaleReceiptTest. A typical path seeds the shop, builds the
 * home, taps tiles, opens the bill and charges it into the cart, then pays through either the
 * cart's payment dialog or the charge sheet's Cash; each path ends in finishedReceipt. The home
 * field is shared by the instance helpers, so openCart needs a home that another helper has
 * already built. UI clicks are always followed by idle() or awaitSettings() so posted work runs
 * before anything is asserted.
 */
package com.eldevio.pos.salescounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.ui.offer.OfferSelectorView;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.common.IdConstants;
import com.eldevio.pos.salescounter.adapter.PaymentMethodAdapter;
import com.eldevio.pos.salescounter.adapter.SaleItemGridAdapter;
import com.eldevio.pos.salescounter.adapter.SaleItemListAdapter;
import com.eldevio.pos.salescounter.adapter.SelectBaseChargeInDialogAdapter;
import com.eldevio.pos.salescounter.adapter.SelectBasePaymentModeAdapter;
import com.eldevio.pos.common.activity.BarcodeScannerActivity;
import com.eldevio.com.inventory.activity.ItemEditorActivity;
import com.eldevio.pos.salescounter.databinding.FragmentEnterQuantityBinding;
import com.eldevio.pos.salescounter.databinding.LayoutBarcodeAddNewItemBinding;
import com.eldevio.pos.salescounter.databinding.FragmentFractionSelectBinding;
import com.eldevio.pos.salescounter.databinding.SalesCounterItemBaseBinding;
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
 * Selling from the home's sell tab: the item tiles, a custom amount, a weighed quantity and an
 * unknown barcode's new item, the bill with its inventory card, the cart with its charges and
 * discounts, parking a sale, the payment (whole or split) and the stored sale.
 */
@RunWith(RobolectricTestRunner.class)
public class SellTest {

    /**
     * Set by openHomeWithAVatPreset or twoCupsInTheCart, and read by openCart and by the parking
     * and split tests; tests that build their own home keep it in a local variable.
     */
    private HomeBaseActivity home;

    /**
     * Runs the same reset that SaleReceiptTest uses, because AppState's fields are static and
     * shared by every test in the JVM.
     */
    @Before
    public void freshCart() {
        emptyCounter();
    }

    /** No cart, resumed sale or customer left from another test. */
    static void emptyCounter() {
        // clearCaches empties the static carts, including nestedCache, which the tests read
        // directly; the resets after it clear the fields that restoring a parked sale fills.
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

    /**
     * Runs every task already due on the main looper, but not delayed ones and not work on other
     * threads.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A signed-in owner with the business b1 selected, which sells tea at 2.50 a cup, 10 in stock. */
    public static void seedShop() {
        // The language is set to English so that text matches such as Cash, Delivery fee and Total
        // compare against English strings.
        Context context = ApplicationProvider.getApplicationContext();
        LocalSave.saveLangCode(context, "en");
        // Signs in a local account, so the screens find a signed-in user.
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        LocalSave.saveSelectedBusinessId(context, "b1");
        // The grid layout without categories makes the sell tab show tiles bound by
        // SaleItemGridAdapter, which tapTile searches.
        LocalSave.saveSaleLayout(context, "gridWithOutCategory");
        Map<String, Object> business = new HashMap<>();
        business.put("name", "Corner Cafe");
        // The business document gives printed receipts their shop name.
        Reff.business.document("b1").set(business);
        PricePerUnit cup = new PricePerUnit();
        cup.setId("u1");
        cup.setUnitString("cup");
        cup.setPrice(2.5);
        cup.setCost(1);
        cup.setS(10);
        cup.setU(true);
        // Tea has a single price unit, u1, at 2.50, with its stocks map holding 10 under u1; the
        // sale tests count down from that 10.
        Items tea = new Items();
        tea.setName("Tea");
        tea.setCatId("c1");
        tea.setPrice_unit(new ArrayList<>(Collections.singletonList(cup)));
        Map<String, Object> stocks = new HashMap<>();
        stocks.put("u1", 10);
        tea.setStocks(stocks);
        tea.setoId("i1");
        // The idle lets the writes of the item and the business finish before any screen reads
        // them.
        Reff.getBusinessItems("b1").document("i1").set(tea);
        idle();
    }

    /**
     * Searches depth first, in child order, and returns the first RecyclerView whose adapter is an
     * instance of the given class, or null if none is found; callers use the result directly, so a
     * missing list fails with a NullPointerException.
     */
    static <T extends RecyclerView.Adapter<?>> RecyclerView list(View root, Class<T> adapter) {
        if (root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter())) {
            RecyclerView list = (RecyclerView) root;
            // The found list is measured and laid out at 1080 by 1920 pixels, so that its visible
            // rows have view holders before callers ask for them by position.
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
        // The idle completes the read, and getResult on a Task that is still pending throws, so
        // the read must finish within that one idle.
        Task<DocumentSnapshot> task = document.get();
        idle();
        return task.getResult();
    }

    /** Taps the sell tab's tile of the named item, taps times. */
    public static void tapTile(androidx.fragment.app.FragmentActivity home, String name, int taps) {
        Fragment sell = home.getSupportFragmentManager().findFragmentByTag("SalesBaseFragment");
        RecyclerView tiles = list(sell.getView(), SaleItemGridAdapter.class);
        // Tiles are matched by the text of their name view; the first matching tile gets every
        // tap, with an idle after each so each click's effects land before the next one.
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            View tile = tiles.findViewHolderForAdapterPosition(i).itemView;
            if (name.contentEquals(((TextView) tile.findViewById(R.id.sale_tile_name)).getText())) {
                for (int t = 0; t < taps; t++) {
                    tile.performClick();
                    idle();
                }
                return;
            }
        }
        // Reached only when no tile's name matches, which happens, for example, when the item was
        // never seeded.
        throw new AssertionError("no tile for " + name);
    }

    /** The sell tab's counter button opens the bill; its Charge opens the counter's cart. */
    public static SalesCounterFragment chargeFromTheBill(HomeBaseActivity home) {
        // The bill has to be open before its charge button can be tapped.
        Fragment bill = openBill(home);
        bill.getView().findViewById(R.id.i5).performClick();
        idle();
        // The charge puts the cart on screen under the tag CartFragment; its totals may still lack
        // the business's settings until awaitSettings() has run.
        return (SalesCounterFragment) home.getSupportFragmentManager().findFragmentByTag("CartFragment");
    }

    public static Fragment openBill(HomeBaseActivity home) {
        Fragment sell = home.getSupportFragmentManager().findFragmentByTag("SalesBaseFragment");
        // The sell tab's counter button opens the bill; the assertion below fails the test if the
        // bill is not open after one idle.
        sell.getView().findViewById(R.id.R0).performClick();
        idle();
        Fragment bill = home.getSupportFragmentManager().findFragmentByTag("BillingBaseFragment");
        assertNotNull("the counter button opens the bill", bill);
        return bill;
    }

    /** The cart's payment dialog, Cash: the receipt that the paid sale stored. */
    static DocumentSnapshot payInCash(HomeBaseActivity home, SalesCounterFragment cart) {
        // The print-receipt button opens the payment dialog, whose mode list is then searched for
        // Cash.
        cart.getView().findViewById(ResourceIds.printReceipt).performClick();
        idle();
        DialogFragment payment = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("PaymentDialog");
        RecyclerView modes = list(payment.getDialog().getWindow().getDecorView(), PaymentMethodAdapter.class);
        // Every row titled Cash is tapped.
        for (int i = 0; i < modes.getAdapter().getItemCount(); i++) {
            View mode = modes.findViewHolderForAdapterPosition(i).itemView;
            if ("Cash".equals(((TextView) mode.findViewById(ResourceIds.titleText)).getText().toString())) {
                mode.performClick();
            }
        }
        idle();
        return finishedReceipt(home);
    }

    /** The status screen that the paid sale started, run: the receipt it stored. */
    static DocumentSnapshot finishedReceipt(HomeBaseActivity home) {
        // The paid sale queues a start of the status screen; this consumes that intent, so it must
        // follow the payment directly.
        Intent finish = shadowOf(home).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), finish.getComponent().getClassName());
        // The counter puts the new receipt's id in AppState.extras before it starts the status
        // screen.
        String receiptId = (String) AppState.extras.get("receiptId");
        // Running the status screen and idling lets it write the sale, so the receipt is read only
        // after that.
        Robolectric.buildActivity(StatusActivity.class, finish).setup();
        idle();
        return read(Reff.getBusinessRecipt("b1").document(receiptId));
    }

    @Test
    public void twoItemsAndANonItemLineAreSoldFromTheSellTabAndStored() {
        // Starts from tea and adds a second item, coffee at 3.00 with 5 in stock, under its own
        // document.
        seedShop();
        PricePerUnit cup = new PricePerUnit();
        cup.setId("u2");
        cup.setUnitString("cup");
        cup.setPrice(3);
        cup.setS(5);
        cup.setU(true);
        Items coffee = new Items();
        coffee.setName("Coffee");
        coffee.setCatId("c1");
        coffee.setPrice_unit(new ArrayList<>(Collections.singletonList(cup)));
        Map<String, Object> stocks = new HashMap<>();
        stocks.put("u2", 5);
        coffee.setStocks(stocks);
        coffee.setoId("i2");
        Reff.getBusinessItems("b1").document("i2").set(coffee);
        idle();
        // Built after both items are stored, so the sell tab lists both tiles.
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();

        // Two teas and a coffee from their tiles, then 4.00 typed on the custom amount's keypad.
        tapTile(home, "Tea", 2);
        tapTile(home, "Coffee", 1);
        Fragment sell = home.getSupportFragmentManager().findFragmentByTag("SalesBaseFragment");
        sell.getView().findViewById(R.id.sale_non_item_button).performClick();
        idle();
        Fragment nonItem = home.getSupportFragmentManager().findFragmentByTag("AddNonItemFragment");
        FragmentFractionSelectBinding keypad = DataBindingUtil.getBinding(nonItem.getView());
        keypad.key4.performClick();
        keypad.addButton.performClick();
        idle();
        // After two taps, the cache holds 2 under q for tea's unit u1.
        assertEquals(2, ((Number) AppState.nestedCache.get("i1").get("u1").get("q")).intValue());

        // The bill shows the three lines and their total; Charge takes them to the cart.
        Fragment bill = openBill(home);
        // The bill lists three lines: tea, coffee and the custom amount.
        assertEquals(3, list(bill.getView(), SaleItemListAdapter.class).getAdapter().getItemCount());
        SalesCounterFragment cart = chargeFromTheBill(home);
        // Two teas at 2.50, a coffee at 3.00 and a custom 4.00 make 12.00.
        assertEquals(12.0, cart.total, 0.001);

        DocumentSnapshot receipt = payInCash(home, cart);
        assertEquals(12.0, ((Number) receipt.get("total")).doubleValue(), 0.001);
        // Only Cash was tapped, so the mode is that single name.
        assertEquals("Cash", receipt.get("mode"));
        // Selling takes stock per unit: tea goes from 10 to 8, and coffee from 5 to 4 in the next
        // line.
        assertEquals(8, ((Number) ((Map<?, ?>) read(Reff.getBusinessItems("b1").document("i1")).get("stocks")).get("u1")).intValue());
        assertEquals(4, ((Number) ((Map<?, ?>) read(Reff.getBusinessItems("b1").document("i2")).get("stocks")).get("u2")).intValue());
    }

    @Test
    public void aCustomAmountOfADotAloneIsRefusedAndItsDigitsThenBillIt() {
        // Uses only the seeded shop; no item tile is tapped.
        seedShop();
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();
        Fragment sell = home.getSupportFragmentManager().findFragmentByTag("SalesBaseFragment");
        sell.getView().findViewById(R.id.sale_non_item_button).performClick();
        idle();
        Fragment nonItem = home.getSupportFragmentManager().findFragmentByTag("AddNonItemFragment");
        FragmentFractionSelectBinding keypad = DataBindingUtil.getBinding(nonItem.getView());
        // A lone dot is not an amount, so Add is refused and the keypad stays open.
        keypad.keyDot.performClick();
        keypad.addButton.performClick();
        idle();
        assertNotNull("the keypad stays open", home.getSupportFragmentManager().findFragmentByTag("AddNonItemFragment"));

        // .5 is an amount: 0.50 is billed.
        keypad.key5.performClick();
        keypad.addButton.performClick();
        idle();
        // Follows the typed 5 after the earlier dot, so the amount is .5 and the cart holds 0.50.
        SalesCounterFragment cart = chargeFromTheBill(home);
        // The cart's total is read only after its settings task has landed.
        awaitSettings();
        assertEquals(0.5, cart.total, 0.001);
    }

    @Test
    public void anUnknownBarcodeOpensTheQuickAddWhichSavesTheItemAndBillsIt() {
        seedShop();
        // Admin rights for b1 are saved before the home is built, so the scan's quick add can save
        // a new item.
        LocalSave.saveBusinessPermissionV2Admin(ApplicationProvider.getApplicationContext(), "b1");
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();
        Fragment sell = home.getSupportFragmentManager().findFragmentByTag("SalesBaseFragment");
        sell.getView().findViewById(R.id.sale_scan_button).performClick();
        idle();
        // The scan button starts the scanner for a result; that result is handed back by hand with
        // a code that no seeded item has.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        // Returning an unknown barcode is what opens the quick-add form.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scannedBarcode", "8901234"));
        idle();

        Fragment quickAdd = home.getSupportFragmentManager().findFragmentByTag("BarcodeAddNewItemFragment");
        assertNotNull("an unknown code opens the quick add", quickAdd);
        LayoutBarcodeAddNewItemBinding form = DataBindingUtil.getBinding(quickAdd.getView());
        ((EditText) form.itemNameInput.findViewById(IdConstants.textInput)).setText("biscuits");
        ((EditText) form.priceInput.findViewById(IdConstants.currencyInput)).setText("20");
        form.btnAdd.performClick();
        idle();

        // Queries by the name Biscuits with a capital B although biscuits was typed, so exactly
        // one match shows that the saved name starts with a capital.
        Task<QuerySnapshot> saved = Reff.getBusinessItems("b1").whereEqualTo("name", "Biscuits").get();
        idle();
        assertEquals(1, saved.getResult().size());
        Items biscuits = saved.getResult().getDocuments().get(0).toObject(Items.class);
        // The scanned code is stored on the new item's first price unit.
        assertEquals("8901234", biscuits.getPrice_unit().get(0).getBarcode());
        SalesCounterFragment cart = chargeFromTheBill(home);
        awaitSettings();
        // The quick add also bills the new item: one at the typed price of 20 makes the cart total
        // 20.00.
        assertEquals(20.0, cart.total, 0.001);
    }

    @Test
    public void theOwnersAddItemButtonOpensTheItemEditor() {
        seedShop();
        // Admin rights for b1, saved before the home is built, go with the add button leading to
        // the item editor.
        LocalSave.saveBusinessPermissionV2Admin(ApplicationProvider.getApplicationContext(), "b1");
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();
        // Drains every intent started while the home was built, so the next started activity is
        // the one that the add button's click started.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        Fragment sell = home.getSupportFragmentManager().findFragmentByTag("SalesBaseFragment");
        sell.getView().findViewById(R.id.add_button).performClick();
        idle();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertNotNull("the add button opens the item editor", editor);
        assertEquals(ItemEditorActivity.class.getName(), editor.getComponent().getClassName());
    }

    @Test
    public void aWeighedQuantityIsPricedByItsUnit() {
        // Rice has a single kg unit at 10.00 and is stored as item i3.
        seedShop();
        PricePerUnit kilo = new PricePerUnit();
        kilo.setId("kg");
        kilo.setUnitString("kg");
        kilo.setPrice(10);
        kilo.setF(20);
        Items rice = new Items();
        rice.setName("Rice");
        rice.setCatId("c1");
        rice.setF(true);
        rice.setPrice_unit(new ArrayList<>(Collections.singletonList(kilo)));
        rice.setoId("i3");
        Reff.getBusinessItems("b1").document("i3").set(rice);
        idle();
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();

        // Rice is sold by weight: its tile opens the quantity screen, where 0.5 kg is typed.
        tapTile(home, "Rice", 1);
        Fragment weigh = home.getSupportFragmentManager().findFragmentByTag("EnterQuantityFragment");
        assertNotNull("the tile opens the quantity screen", weigh);
        FragmentEnterQuantityBinding quantity = DataBindingUtil.getBinding(weigh.getView());
        ((EditText) quantity.quantityInput.findViewById(IdConstants.fractionInput)).setText("0.5");
        // 0.5 kg at 10.00 a kg is billed as 5.00, as the assertion below expects once the cart has
        // settled.
        quantity.addButton.performClick();
        idle();

        SalesCounterFragment cart = chargeFromTheBill(home);
        awaitSettings();
        assertEquals(5.0, cart.total, 0.001);
    }

    @Test
    public void theBillsInventoryCardOpensTheIncompleteItems() {
        seedShop();
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();
        Fragment bill = openBill(home);
        // The bill's inventory card opens the list of items still missing details, found under the
        // tag IncompleteItemsFragment.
        bill.getView().findViewById(R.id.incompleteCard).performClick();
        idle();
        assertNotNull("the card opens the items still missing details",
                home.getSupportFragmentManager().findFragmentByTag("IncompleteItemsFragment"));
    }

    @Test
    public void theItemSearchFindsAnItemByNameAndAddsItToTheSale() {
        seedShop();
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();
        Fragment sell = home.getSupportFragmentManager().findFragmentByTag("SalesBaseFragment");
        sell.getView().findViewById(R.id.sale_search_button).performClick();
        idle();
        Fragment search = home.getSupportFragmentManager().findFragmentByTag("SalesCounterSearchFragment");
        ((EditText) search.getView().findViewById(IdConstants.textInput)).setText("TE");
        idle();
        RecyclerView found = list(search.getView(), SaleItemGridAdapter.class);
        // The search results use the same grid adapter as the sell tab, so list() finds them by
        // that class.
        assertEquals(1, found.getAdapter().getItemCount());
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // Tapping the result adds it to the sale: the cache holds 1 under q for tea's unit.
        assertEquals(1, ((Number) AppState.nestedCache.get("i1").get("u1").get("q")).intValue());

        ((EditText) search.getView().findViewById(IdConstants.textInput)).setText("bread");
        idle();
        // found keeps the same list, whose adapter now holds no rows for a name that no item has.
        assertEquals(0, found.getAdapter().getItemCount());
    }

    @Test
    public void theChargeSheetsPresetsAndOwnAmountsMakeTheTotalThatTheBillShowsAndTheSaleStores() {
        // Two presets are stored on the business: service at 10% and a VAT copied from it,
        // renamed, so both are percentages of 10.
        seedShop();
        Map<String, Object> service = new HashMap<>();
        service.put("name", "Service");
        service.put("percentage", true);
        service.put("value", 10.0);
        Map<String, Object> vat = new HashMap<>(service);
        vat.put("name", "VAT");
        Map<String, Object> business = new HashMap<>();
        business.put("service_setting", Collections.singletonMap("svc", service));
        business.put("tax_setting", Collections.singletonMap("vat", vat));
        // The merge adds the presets without removing the name that seedShop stored.
        Reff.business.document("b1").set(business, SetOptions.merge());
        idle();
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();
        tapTile(home, "Tea", 2);

        // The tax and service charge presets; of the cashier's own, a discount of 10% and a delivery fee of 1.00.
        Fragment bill = openBill(home);
        // Passes two preset kinds and two own kinds with their amounts, 10 and 1, paired by index;
        // the discount's 10 is entered as a percentage.
        DialogFragment sheet = chargeSheet(home, bill, new int[] {R.id.E, R.id.G6}, new int[] {R.id.D, R.id.E6}, "10", "1");
        // 5.00 less 0.50, then 10% VAT and 10% service on the 4.50 left, and 1.00.
        assertEquals("Total \u20b96.40", ((TextView) sheet.getView().findViewById(R.id.r6)).getText().toString());
        assertEquals("\u20b96.40", ((TextView) bill.getView().findViewById(R.id.M6)).getText().toString());

        // Cash finishes the sale through the counter's cart, with the amounts the bill showed.
        DocumentSnapshot receipt = cashOnTheSheet(home, sheet);
        // The stored total is the same 6.40 that the sheet and the bill showed.
        assertEquals(6.4, ((Number) receipt.get("total")).doubleValue(), 0.001);
        // The stored tax is 0.45, which equals the 10% VAT on 4.50; the equal service charge of
        // 0.45 is not counted in it.
        assertEquals(0.45, ((Number) receipt.get("tax")).doubleValue(), 0.001);
        assertEquals("Cash", receipt.get("mode"));
    }

    /** The charge sheet's Cash: the receipt that the paid sale stored. */
    private static DocumentSnapshot cashOnTheSheet(HomeBaseActivity home, DialogFragment sheet) {
        // The sheet's payment modes use their own adapter, and each mode's title sits in a view of
        // its own.
        RecyclerView modes = list(sheet.getView(), SelectBasePaymentModeAdapter.class);
        for (int i = 0; i < modes.getAdapter().getItemCount(); i++) {
            View mode = modes.findViewHolderForAdapterPosition(i).itemView;
            if ("Cash".contentEquals(((TextView) mode.findViewById(R.id.q6)).getText())) {
                mode.performClick();
            }
        }
        idle();
        return finishedReceipt(home);
    }

    /** The home of the shop, whose charge sheet offers a preset 10% VAT. */
    private void openHomeWithAVatPreset() {
        // A single 10% VAT preset; it is applied only when picked on the charge sheet.
        Map<String, Object> vat = new HashMap<>();
        vat.put("name", "VAT");
        vat.put("percentage", true);
        vat.put("value", 10.0);
        Reff.business.document("b1").set(Collections.singletonMap("tax_setting", Collections.singletonMap("vat", vat)), SetOptions.merge());
        idle();
        // The home is built after the preset is stored, so the sheet sees it; the home field is
        // set for openCart.
        home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();
    }

    @Test
    public void aLinesOwnTaxIsInTheBillTheCartAndTheStoredSale() {
        // Tea at 2.50 and Cake at 4.00 with its own 5% tax.
        seedShop();
        seedCake();
        openHomeWithAVatPreset();
        tapTile(home, "Cake", 2);
        tapTile(home, "Tea", 1);

        // 8.00 with the Cake's own 5% tax of 0.40, and 2.50: the bill and the cart from its Charge.
        assertEquals("\u20b910.90", ((TextView) openBill(home).getView().findViewById(R.id.M6)).getText().toString());
        // The cart opened from the bill shows the same 10.90, formatted with a space after the
        // currency sign.
        SalesCounterFragment cart = openCart();
        assertEquals("\u20b9 10.9", ((SalesCounterItemBaseBinding) DataBindingUtil.getBinding(cart.getView())).totalText.getText().toString());

        // The VAT preset: 10% of 10.50 beside the Cake's tax; Cash stores both.
        DialogFragment sheet = chargeSheet(home, openBill(home), new int[] {R.id.E}, new int[0]);
        DocumentSnapshot receipt = cashOnTheSheet(home, sheet);
        // 10.50 of goods plus the Cake's 0.40 and 10% VAT of 1.05 give 11.95; the stored tax is
        // the sum of the two, 1.45.
        assertEquals(11.95, ((Number) receipt.get("total")).doubleValue(), 0.001);
        assertEquals(1.45, ((Number) receipt.get("tax")).doubleValue(), 0.001);
    }

    @Test
    public void theSheetsCashWithNoCartOpenedStoresTheBusinessTaxAndTheLinesOwn() {
        // Here VAT is marked to apply by itself, so no preset is picked on the sheet.
        seedShopWithVat();
        seedCake();
        home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();
        tapTile(home, "Cake", 2);
        tapTile(home, "Tea", 1);

        // 10.50, the Cake's 0.40 and the business's 10% VAT of 1.05, before any cart has opened.
        Fragment bill = openBill(home);
        // The Cake's 8.00 and the tea's 2.50, plus 0.40 and 1.05 of tax, give 11.95 on the bill.
        assertEquals("\u20b911.95", ((TextView) bill.getView().findViewById(R.id.M6)).getText().toString());
        // The sheet is opened with no preset and no own charge, and Cash is tapped on it at once.
        DocumentSnapshot receipt = cashOnTheSheet(home, chargeSheet(home, bill, new int[0], new int[0]));
        assertEquals(11.95, ((Number) receipt.get("total")).doubleValue(), 0.001);
        assertEquals(1.45, ((Number) receipt.get("tax")).doubleValue(), 0.001);
        // Collects the stored charge rows into a map from name to value, so each tax can be
        // checked by its name.
        Map<String, Double> rows = new HashMap<>();
        for (Map<String, Object> row : (List<Map<String, Object>>) receipt.get("charges")) {
            rows.put((String) row.get("name"), ((Number) row.get("v")).doubleValue());
        }
        assertEquals(1.05, rows.get("VAT"), 0.001);
        // The line's own tax is stored as a separate row, named after the item and its unit.
        assertEquals(0.40, rows.get("Tax: Cake - pc"), 0.001);
    }

    /** The Cake, 4.00 a piece with its own 5% tax. */
    private static void seedCake() {
        // Cake is 4.00 a piece with 10 in its stocks map under u3, stored as item i3.
        PricePerUnit piece = new PricePerUnit();
        piece.setId("u3");
        piece.setUnitString("pc");
        piece.setPrice(4);
        piece.setT(5);
        piece.setS(10);
        piece.setU(true);
        Items cake = new Items();
        cake.setName("Cake");
        cake.setCatId("c1");
        cake.setPrice_unit(new ArrayList<>(Collections.singletonList(piece)));
        cake.setStocks(Collections.<String, Object>singletonMap("u3", 10));
        cake.setoId("i3");
        Reff.getBusinessItems("b1").document("i3").set(cake);
    }

    /**
     * The bill's charges card opens the charge sheet: the first preset of each of presetKinds, then
     * the amounts of ownKinds of the cashier's own, the discount's in percent.
     */
    private static DialogFragment chargeSheet(HomeBaseActivity home, Fragment bill, int[] presetKinds, int[] ownKinds, String... amounts) {
        // The bill's charges card opens the sheet, which the fragment manager holds under the tag
        // ChargeBaseFragment.
        bill.getView().findViewById(R.id.p0).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ChargeBaseFragment");
        // Each preset kind opens a picker dialog, and the first preset row in it is tapped; this
        // fails if the business has no preset of that kind.
        for (int kind : presetKinds) {
            sheet.getView().findViewById(kind).performClick();
            idle();
            RecyclerView presets = list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SelectBaseChargeInDialogAdapter.class);
            presets.findViewHolderForAdapterPosition(0).itemView.performClick();
            idle();
        }
        // amounts must have at least as many entries as ownKinds, since amounts[i] is read for
        // each kind; the percent box is ticked only when the kind is R.id.D.
        for (int i = 0; i < ownKinds.length; i++) {
            sheet.getView().findViewById(ownKinds[i]).performClick();
            idle();
            // Each own charge is typed into the latest dialog, so the dialog that kind's tap
            // opened must still be the newest one.
            View own = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((CheckBox) own.findViewById(R.id.C0)).setChecked(ownKinds[i] == R.id.D);
            ((EditText) own.findViewById(R.id.T1)).setText(amounts[i]);
            own.findViewById(R.id.W4).performClick();
            idle();
        }
        return sheet;
    }

    @Test
    public void theCartOpenedFromTheBillShowsSplitsAndStoresTheBillsTotal() {
        // The 10% VAT is a preset here, so it counts only once it is picked on the sheet.
        seedShop();
        openHomeWithAVatPreset();
        tapTile(home, "Tea", 2);
        // 10% VAT and, of the cashier's own, 10% off and a package fee of 0.40: 4.50 + 0.45 + 0.40.
        Fragment bill = openBill(home);
        // 5.00 less 10% leaves 4.50; with 0.45 of VAT and 0.40 added, the total is 5.35.
        chargeSheet(home, bill, new int[] {R.id.E}, new int[] {R.id.D, R.id.Z3}, "10", "0.4").getView().findViewById(R.id.z0).performClick();
        idle();
        assertEquals("\u20b95.35", ((TextView) bill.getView().findViewById(R.id.M6)).getText().toString());

        // The bill's Charge: the cart shows the bill's total, and its split takes parts that add up to it.
        SalesCounterFragment cart = openCart();
        // The cart's binding shows the bill's 5.35, formatted with a space after the currency
        // sign.
        SalesCounterItemBaseBinding shown = DataBindingUtil.getBinding(cart.getView());
        assertEquals("\u20b9 5.35", shown.totalText.getText().toString());
        // The split button opens the payment dialog with its rows of parts.
        cart.getView().findViewById(ResourceIds.splitCharge).performClick();
        idle();
        View split = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("PaymentDialog")).getDialog().getWindow().getDecorView();
        // The parts 5 and 0.35 add up to exactly 5.35, so Save finishes the sale.
        RecyclerView parts = list(split, SplitPaymentAdapter.class);
        ((EditText) parts.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIds.amountText)).setText("5");
        ((EditText) parts.findViewHolderForAdapterPosition(1).itemView.findViewById(ResourceIds.amountText)).setText("0.35");
        split.findViewById(ResourceIds.saveCustomerButton).performClick();
        idle();
        DocumentSnapshot receipt = finishedReceipt(home);
        assertEquals(5.35, ((Number) receipt.get("total")).doubleValue(), 0.001);
        // The stored tax holds only the VAT of 0.45.
        assertEquals(0.45, ((Number) receipt.get("tax")).doubleValue(), 0.001);
    }

    /** The shop of SellTest, its owner's rights, and a business whose 10% VAT applies by itself. */
    private void seedShopWithVat() {
        // Builds on the base shop; admin rights for b1 are also saved, which the discount sheet's
        // test depends on.
        SellTest.seedShop();
        Context context = ApplicationProvider.getApplicationContext();
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        Map<String, Object> vat = new HashMap<>();
        // With auto set, the 10% VAT is applied to every sale without being picked, so two cups
        // come to 5.00 plus 0.50.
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

    /** Two cups of tea from the sell tab, then its bill's Charge: the cart over the tabs. */
    private SalesCounterFragment twoCupsInTheCart() {
        // Builds a new home and stores it in the field, so the helpers that follow use this one.
        home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();
        tapTile(home, "Tea", 2);
        SalesCounterFragment cart = chargeFromTheBill(home);
        // Waits for the cart's settings task, so the totals include any tax that applies by
        // itself.
        awaitSettings();
        return cart;
    }

    /**
     * Needs home to have been set by an earlier helper.
     */
    private SalesCounterFragment openCart() {
        SalesCounterFragment cart = chargeFromTheBill(home);
        awaitSettings();
        return cart;
    }

    /** The cart applies the business's settings in a background task; its result lands on the main thread. */
    private static void awaitSettings() {
        // Fifty rounds of 20 ms, about one second of real time, each followed by an idle so
        // results that background work posts are run; a final idle after the loop runs anything
        // posted during the last sleep.
        for (int i = 0; i < 50; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the test goes on with whatever has landed
                // so far.
                return;
            }
        }
        idle();
    }

    /** Types amount into the open charge sheet, as a percentage or not, and taps Done. */
    private static void enterCharge(String amount, boolean percent) {
        // Works on the newest dialog, so the sheet must have been opened just before this call.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (percent) {
            ((CheckBox) sheet.findViewById(ResourceIds.percentCheck)).setChecked(true);
        }
        ((EditText) sheet.findViewById(ResourceIds.amountInput)).setText(amount);
        // Done applies the charge and closes the sheet; the idle lets the cart recompute.
        sheet.findViewById(ResourceIds.doneButton).performClick();
        idle();
    }

    @Test
    public void theBusinessTaxAFeeAndADiscountMakeTheTotal() {
        // VAT applies by itself, and the owner has the rights the discount sheet needs.
        seedShopWithVat();
        SalesCounterFragment cart = twoCupsInTheCart();
        // Two cups of 2.50 with the business's own 10% VAT.
        assertEquals(5.0, cart.subtotal, 0.001);
        // 10% VAT on 5.00 is 0.50, for a total of 5.50.
        assertEquals(0.5, cart.taxAmount, 0.001);
        assertEquals(5.5, cart.total, 0.001);

        // A 10% delivery fee, chosen from the fee list.
        cart.getView().findViewById(ResourceIds.addFee).performClick();
        idle();
        RecyclerView fees = list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), FeeTypeAdapter.class);
        // Every row titled Delivery fee is tapped, which opens the amount sheet.
        for (int i = 0; i < fees.getAdapter().getItemCount(); i++) {
            View fee = fees.findViewHolderForAdapterPosition(i).itemView;
            if ("Delivery fee".contentEquals(((TextView) fee.findViewById(ResourceIds.titleText)).getText())) {
                fee.performClick();
            }
        }
        idle();
        enterCharge("10", true);
        // 10% of the 5.00 subtotal is 0.50.
        assertEquals(0.5, cart.deliveryAmount, 0.001);

        // A discount of 1.00 in money; the sheet caps no amount below the subtotal.
        cart.getView().findViewById(ResourceIds.addDiscount).performClick();
        idle();
        enterCharge("1", false);
        // 5.00 less 1.00 leaves 4.00; 0.40 of VAT and a fee of 0.40 make 4.80.
        assertEquals(1.0, cart.discountAmount, 0.001);
        // The tax and the fee are on the 4.00 that the discount leaves.
        assertEquals(4.8, cart.total, 0.001);

        // A discount above the subtotal is cut to the subtotal as it is typed.
        cart.getView().findViewById(ResourceIds.addDiscount).performClick();
        idle();
        EditText amount = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(ResourceIds.amountInput);
        // With a subtotal of 5.00, the typed 95 is replaced at once by 5.0, before Done is tapped.
        amount.setText("95");
        assertEquals("5.0", amount.getText().toString());
    }

    @Test
    public void aCashierWithoutTheDiscountRightGetsNoDiscountSheet() {
        // Without saveBusinessPermissionV2Admin, this cashier lacks the rights that open the
        // discount sheet.
        SellTest.seedShop();
        SalesCounterFragment cart = twoCupsInTheCart();
        // The latest dialog is kept so the check below can compare by identity: no new dialog
        // means no sheet opened.
        Dialog before = ShadowDialog.getLatestDialog();
        cart.getView().findViewById(ResourceIds.addDiscount).performClick();
        idle();
        assertTrue("no charge sheet opens", ShadowDialog.getLatestDialog() == before);
        assertEquals(0.0, cart.discountAmount, 0.001);
        // Nothing is taken off, and with no VAT in this shop the two cups stay at 5.00.
        assertEquals(5.0, cart.total, 0.001);
    }

    /** Opens the cart line's edit sheet, gives the line a discount and saves it. */
    private void discountTheLine(SalesCounterFragment cart, String amount, boolean percent) {
        // The discount amount and the state of the percent box are written into the line's sheet
        // before it is saved.
        editTheLine(cart, sheet -> {
            ((EditText) sheet.findViewById(ResourceIds.discountInput)).setText(amount);
            ((CheckBox) sheet.findViewById(ResourceIds.percentCheck)).setChecked(percent);
        });
    }

    /** Opens the cart line's edit sheet, fills it and saves it. */
    private void editTheLine(SalesCounterFragment cart, java.util.function.Consumer<View> fill) {
        // Tapping the first line opens its edit sheet as the newest dialog; fill then changes that
        // sheet's fields.
        list(cart.getView(), ItemAdapter.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        fill.accept(sheet);
        sheet.findViewById(ResourceIds.saveButton).performClick();
        // Saving makes the cart recompute, and awaitSettings lets that result land.
        awaitSettings();
    }

    @Test
    public void aLineDiscountTypedInTheCartLowersItsTotalAndTheStoredOne() {
        seedShopWithVat();
        SalesCounterFragment cart = twoCupsInTheCart();
        // 10% off the line of 5.00, and the business's 10% VAT on the 4.50 left.
        discountTheLine(cart, "10", true);
        assertEquals(0.5, cart.discountAmount, 0.001);
        // 10% of 5.00 is 0.50; 4.50 plus 0.45 of VAT gives 4.95.
        assertEquals(4.95, cart.total, 0.001);

        // 0.80 off the line, not off each cup: 4.20 and its VAT.
        discountTheLine(cart, "0.8", false);
        assertEquals(0.8, cart.discountAmount, 0.001);
        // 5.00 less 0.80 leaves 4.20, with 0.42 of VAT, for a total of 4.62.
        assertEquals(0.42, cart.taxAmount, 0.001);
        assertEquals(4.62, cart.total, 0.001);

        // A price of 2.00 a cup typed on the sheet: 3.20 and its VAT.
        editTheLine(cart, sheet -> ((EditText) sheet.findViewById(ResourceIds.priceInput)).setText("2"));
        // Two cups at 2.00 make 4.00; less the 0.80 kept from before, 3.20 remain, and 0.32 of VAT
        // makes 3.52.
        assertEquals(3.52, cart.total, 0.001);
        // Paying in cash stores the same 3.52 that the cart shows.
        assertEquals(3.52, ((Number) payInCash(home, cart).get("total")).doubleValue(), 0.001);
    }

    @Test
    public void aLinePercentDiscountTypedFromItsDotIsApplied() {
        seedShopWithVat();
        SalesCounterFragment cart = twoCupsInTheCart();
        // 0.8% off the line of 5.00, typed "." then ".8" with the percent box ticked.
        editTheLine(cart, sheet -> {
            ((CheckBox) sheet.findViewById(ResourceIds.percentCheck)).setChecked(true);
            ((EditText) sheet.findViewById(ResourceIds.discountInput)).setText(".");
            ((EditText) sheet.findViewById(ResourceIds.discountInput)).setText(".8");
        });
        // 0.8% of 5.00 is 0.04, so typing a lone dot first does not stop the later text from being
        // read.
        assertEquals(0.04, cart.discountAmount, 0.001);
    }

    @Test
    public void aDotAloneAsALineDiscountGivesNoDiscount() {
        seedShopWithVat();
        SalesCounterFragment cart = twoCupsInTheCart();
        // A lone dot leaves the line as it was, so the cart keeps its 5.00 plus 0.50 of VAT.
        discountTheLine(cart, ".", true);
        assertEquals(0.0, cart.discountAmount, 0.001);
        assertEquals(5.5, cart.total, 0.001);
    }

    @Test
    public void theOfferSelectorsPercentageTakesNoMinusSign() {
        // The offer selector is built in a bare activity, with no shop or Firebase involved.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OfferSelectorView offer = new OfferSelectorView(host);
        EditText percentage = offer.findViewById(com.eldevio.pos.common.R.id.G1).findViewById(IdConstants.textInput);
        // append adds to the field's existing text; the minus sign is dropped, so the reading is
        // 10 rather than -10.
        percentage.getText().append("-10");
        assertEquals(10.0, offer.getPercentageValue(), 0.001);
    }

    @Test
    public void aParkedSaleIsKeptAndReopensWithItsCustomerAndTotal() {
        // VAT applies by itself here, so the parked total is 5.50.
        seedShopWithVat();
        SalesCounterFragment cart = twoCupsInTheCart();
        assertEquals(5.5, cart.total, 0.001);

        // The park sheet hands the note, the customer and the total to the cart.
        AppState.screenListener.saveCustomerInfo("by the window", "+1", "5550100", "Ann", "", cart.total);
        // The park call passes the note, the customer's details and the cart's total; the idle
        // lets the parked sale be written.
        idle();
        // Parking empties nestedCache, so the cart no longer holds the tea.
        assertTrue("parking empties the cart", AppState.nestedCache.isEmpty());
        Task<QuerySnapshot> parked = Reff.getBusinessParked("b1").get();
        idle();
        List<DocumentSnapshot> parks = parked.getResult().getDocuments();
        // Exactly one parked document is written, holding the note, the name, the code and the
        // total.
        assertEquals(1, parks.size());
        DocumentSnapshot park = parks.get(0);
        assertEquals("by the window", park.get("note"));
        assertEquals("Ann", park.get("uName"));
        assertEquals("+1", park.get("uPcode"));
        assertEquals(5.5, ((Number) park.get("total")).doubleValue(), 0.001);

        // With nothing in the cart, the counter shows the pending sales; Open puts it back.
        home.getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // popBackStackImmediate with null and the inclusive flag pops every entry on the back
        // stack, so Charge opens an empty counter that lists the pending sales.
        SalesCounterFragment pending = openCart();
        RecyclerView orders = list(pending.getView(), ParkListAdapter.class);
        assertEquals(1, orders.getAdapter().getItemCount());
        // The Open button of the single pending row restores the sale.
        orders.findViewHolderForAdapterPosition(0).itemView.findViewById(IdResources.openButton).performClick();
        idle();
        // After Open, AppState.currentBusinessId holds the parked document's id and filterText
        // holds the customer's name; emptyCounter resets both for the next test.
        assertEquals(park.getId(), AppState.currentBusinessId);
        assertEquals("Ann", AppState.filterText);
        // The restored cache holds 2 under q for tea's unit, as it did before parking.
        assertEquals(2, ((Number) AppState.nestedCache.get("i1").get("u1").get("q")).intValue());

        // New sale opens the restored cart, with the same total as when it was parked.
        pending.getView().findViewById(ResourceIds.newSale).performClick();
        idle();
        awaitSettings();
        // The newest fragment is taken as the reopened cart.
        List<Fragment> carts = home.getSupportFragmentManager().getFragments();
        SalesCounterFragment reopened = (SalesCounterFragment) carts.get(carts.size() - 1);
        // The reopened cart's total is the 5.50 from before parking.
        assertEquals(5.5, reopened.total, 0.001);

        // Parking it again keeps the one pending sale rather than adding another.
        AppState.screenListener.saveCustomerInfo("", "+1", "5550100", "Ann", "", reopened.total);
        // The idle lets the second park write land.
        idle();
        assertTrue(read(Reff.getBusinessParked("b1").document(park.getId())).exists());
        Task<QuerySnapshot> again = Reff.getBusinessParked("b1").get();
        idle();
        // One document remains: the same parked id is written again, not a new one.
        assertEquals(1, again.getResult().size());
    }

    @Test
    public void theSplitSheetShowsWhatIsStillOwedAsThePartsAreEntered() {
        seedShopWithVat();
        SalesCounterFragment cart = twoCupsInTheCart();
        // Automatic VAT puts the total at 5.50, which the split must cover.
        cart.getView().findViewById(ResourceIds.splitCharge).performClick();
        idle();
        DialogFragment payment = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("PaymentDialog");
        assertNotNull("the split sheet opens", payment);
        View sheet = payment.getDialog().getWindow().getDecorView();
        // helper_text shows the balance: negative while something is owed, positive when the parts
        // overpay.
        TextView balance = sheet.findViewById(ResourceIds.helper_text);
        RecyclerView parts = list(sheet, SplitPaymentAdapter.class);
        // Two cash parts of nothing: the whole 5.50 is owed.
        assertEquals(2, parts.getAdapter().getItemCount());
        // Two empty parts, so the full 5.50 is shown as owed.
        assertEquals("\u20b9-5.5", balance.getText().toString());

        ((EditText) parts.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIds.amountText)).setText("3");
        // A first part of 3 leaves 2.50 owed.
        assertEquals("\u20b9-2.5", balance.getText().toString());
        ((EditText) parts.findViewHolderForAdapterPosition(1).itemView.findViewById(ResourceIds.amountText)).setText("2.5");
        // 3 plus 2.5 covers 5.50 exactly, so the balance is 0.
        assertEquals("\u20b90", balance.getText().toString());

        // A third part overpays; removing it owes nothing again, and the last part never goes.
        sheet.findViewById(ResourceIds.addSplitButton).performClick();
        idle();
        // The list is searched again after adding a part, so the new third row has a view holder.
        parts = list(sheet, SplitPaymentAdapter.class);
        ((EditText) parts.findViewHolderForAdapterPosition(2).itemView.findViewById(ResourceIds.amountText)).setText("1");
        // A third part of 1 overpays by 1.
        assertEquals("\u20b91", balance.getText().toString());
        // Three taps on remove: the third and second parts go, and the third tap leaves the last
        // part in place.
        sheet.findViewById(ResourceIds.removeSplitButton).performClick();
        sheet.findViewById(ResourceIds.removeSplitButton).performClick();
        sheet.findViewById(ResourceIds.removeSplitButton).performClick();
        idle();
        assertEquals(1, list(sheet, SplitPaymentAdapter.class).getAdapter().getItemCount());
        // Only the first part, 3, is left, so 2.50 is owed again.
        assertEquals("\u20b9-2.5", balance.getText().toString());
    }
}

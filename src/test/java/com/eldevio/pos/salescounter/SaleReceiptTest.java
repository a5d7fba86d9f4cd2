/*
 * Drives whole sales through Robolectric activities and checks what they leave behind: the
 * receipts list and its spreadsheet export, a split payment's stored parts, a receipt printed to a
 * bonded Bluetooth printer, the status screen after recreation, a saved printer, edits to a stored
 * receipt or sale with their stock effect, and the orders screen's online and invoices tabs. Most
 * tests seed the shop through SellTest's helpers, build the home, tap two teas through the bill
 * into the cart and pay in cash. status() then records the receipt id and bill number in fields
 * that the later assertions read. The static AppState is reset before each test, and Firebase
 * instances are dropped after it.
 */
package com.eldevio.pos.salescounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.R;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.print.activity.PrinterSettingsActivity;
import com.eldevio.pos.printing.PrintReceiptTest;
import com.eldevio.pos.receipt.activity.EditReceiptActivity;
import com.eldevio.pos.salescounter.activity.EditSaleActivity;
import com.eldevio.pos.receipt.activity.ExportReceiptActivity;
import com.eldevio.pos.receipt.activity.RecipeManagerActivity;
import com.eldevio.pos.salescounter.adapter.PaymentMethodAdapter;
import com.eldevio.pos.salescounter.adapter.SplitPaymentAdapter;
import com.eldevio.pos.salescounter.databinding.ActivityStatusBinding;
import com.eldevio.pos.salescounter.home.SalesCounterFragment;
import com.eldevio.pos.salescounter.status.StatusActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;

/**
 * What a finished sale leaves behind, from the home's sell tab: the receipt in the receipts list
 * and its export, a split payment, printing from the status screen, and editing the receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleReceiptTest {

    /**
     * The application context, used to grant permissions, to look up strings and to hand LocalSave
     * its preferences.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Set by twoCupsInTheCart; status() reads the next started activity from this activity's
     * shadow, so it must be the home that ran the sale.
     */
    private HomeBaseActivity home;
    /** The last sale's receipt id and bill number, as the counter handed them to the status screen. */
    private String receiptId, bill;
    /**
     * Kept as a controller rather than the bare activity so the rotation test can call recreate()
     * on the same screen.
     */
    private ActivityController<StatusActivity> statusScreen;

    /**
     * AppState's fields are static, so a cart or filter left by an earlier test in the same JVM
     * would leak into this one without this reset.
     */
    @Before
    public void freshCart() {
        SellTest.emptyCounter();
    }

    @After
    public void forgetFirebase() {
        // Drops the FirebaseApp instances so the next test's fresh Robolectric application can
        // initialise Firebase again.
        FirebaseApp.clearInstancesForTest();
    }

    private static void idle() {
        SellTest.idle();
    }

    /** Lets background tasks run and their results come back. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of a 30 ms sleep give about 0.9 s of real time: the sleep lets work on
        // other threads finish, and each idle then runs whatever that work posted to the main
        // looper. Anything slower than this is still unfinished when the next assertion runs.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(30);
            idle();
        }
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080 by 1920 pixels makes the RecyclerView bind its
        // visible rows; without a layout, findViewHolderForAdapterPosition returns null and
        // itemView throws. The position must therefore fall within the rows that fit on that
        // screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** SellTest's shop, with cups at price. */
    private void seedShop(double price) {
        // Starts from SellTest's shop, then gives this test's cup its own price.
        SellTest.seedShop();
        Map<String, Object> cup = new HashMap<>();
        cup.put("id", "u1");
        cup.put("unitString", "cup");
        cup.put("price", price);
        cup.put("s", 10);
        cup.put("u", true);
        // Saves admin rights for b1 before any screen reads them.
        com.eldevio.pos.common.helper.LocalSave.saveBusinessPermissionV2Admin(app, "b1");
        // The merge touches only price_unit, so the stocks map from SellTest's shop stays at 10
        // while the cup list becomes a single map at the given price; at 4.5, two cups come to
        // 9.00.
        Reff.getBusinessItems("b1").document("i1").set(Collections.singletonMap("price_unit",
                new java.util.ArrayList<>(Collections.singletonList(cup))), SetOptions.merge());
        idle();
    }

    /** Two cups from the sell tab, then the cart over the tabs. */
    private SalesCounterFragment twoCupsInTheCart() throws InterruptedException {
        // setup() takes the activity through create, start and resume; the idle that follows
        // delivers the item reads the sell tab waits for.
        home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();
        // Two taps on the tea tile put two cups in the sale before the bill's Charge moves them to
        // the cart.
        SellTest.tapTile(home, "Tea", 2);
        SalesCounterFragment cart = SellTest.chargeFromTheBill(home);
        // The cart loads the business's settings off the main thread, so its totals are read only
        // after settle().
        settle();
        return cart;
    }

    /** Pays the cart in cash and lets the status screen store the sale. */
    private StatusActivity sellInCash(SalesCounterFragment cart) {
        // The print-receipt button opens the payment dialog, which the fragment manager holds
        // under the tag PaymentDialog.
        cart.getView().findViewById(ResourceIds.printReceipt).performClick();
        idle();
        DialogFragment payment = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("PaymentDialog");
        RecyclerView modes = SellTest.list(payment.getDialog().getWindow().getDecorView(), PaymentMethodAdapter.class);
        // Stops at the first row titled Cash, so only one payment mode is tapped.
        for (int i = 0; i < modes.getAdapter().getItemCount(); i++) {
            View mode = row(modes, i);
            if ("Cash".contentEquals(((android.widget.TextView) mode.findViewById(ResourceIds.titleText)).getText())) {
                mode.performClick();
                break;
            }
        }
        idle();
        // Paying starts the status screen; status() builds it and captures the sale's ids.
        return status();
    }

    private StatusActivity status() {
        // getNextStartedActivity takes the intent off the shadow's queue, so this must run right
        // after the sale and only once per sale.
        Intent finish = shadowOf(home).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), finish.getComponent().getClassName());
        // The counter leaves receiptId and billId in AppState.extras; the export, split and stock
        // tests read the receipt through these fields.
        receiptId = (String) AppState.extras.get("receiptId");
        bill = (String) AppState.extras.get("billId");
        // Building the status screen from the captured intent and idling lets it store the sale,
        // so the receipt exists only after this call.
        statusScreen = Robolectric.buildActivity(StatusActivity.class, finish).setup();
        idle();
        return statusScreen.get();
    }

    @Test
    public void aSoldReceiptIsListedInTheReceiptsListAndInTheExport() throws Exception {
        // Two cups at 2.50 each, so a sale of 5.00 is stored before the receipts list is opened.
        seedShop(2.5);
        sellInCash(twoCupsInTheCart());

        RecipeManagerActivity receipts = Robolectric.buildActivity(RecipeManagerActivity.class,
                new Intent(home, RecipeManagerActivity.class)).setup().get();
        idle();
        RecyclerView list = receipts.findViewById(R.id.recyclerView);
        // A single sale gives a single row, and that row's bill text begins with the number
        // status() captured.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(((android.widget.TextView) row(list, 0).findViewById(R.id.bill)).getText().toString().startsWith(bill));

        // The storage permissions are granted before the menu is tapped, so the export screen can
        // write its file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(receipts).clickMenuItem(R.id.action_export_receipts);
        ExportReceiptActivity export = Robolectric.buildActivity(ExportReceiptActivity.class,
                shadowOf(receipts).getNextStartedActivity()).setup().get();
        export.findViewById(R.id.exportButton).performClick();
        idle();
        // Reads the first file found in ZOPOS/xls under external storage, so the export must have
        // created one there; jxl's getCell takes the column first, so (1, 3) is column 1 of row 3.
        File[] files = new File(Environment.getExternalStorageDirectory(), "ZOPOS/xls").listFiles();
        Sheet sheet = Workbook.getWorkbook(files[0]).getSheet(0);
        assertEquals(bill, sheet.getCell(1, 3).getContents());
    }

    /** Types the parts into the split sheet and taps its Save. */
    private void saveSplit(View sheet, String first, String second) {
        // The sheet must already show at least two part rows, since rows 0 and 1 are typed into
        // directly.
        RecyclerView parts = SellTest.list(sheet, SplitPaymentAdapter.class);
        ((EditText) row(parts, 0).findViewById(ResourceIds.amountText)).setText(first);
        ((EditText) row(parts, 1).findViewById(ResourceIds.amountText)).setText(second);
        sheet.findViewById(ResourceIds.saveCustomerButton).performClick();
        idle();
    }

    @Test
    public void aSplitThatAddsUpMakesTheSaleAndOneThatDoesNotIsRefused() throws Exception {
        seedShop(4.5);
        SalesCounterFragment cart = twoCupsInTheCart();
        // Two cups at 4.50 make the 9.00 that the split parts must add up to.
        assertEquals(9.0, cart.total, 0.001);
        cart.getView().findViewById(ResourceIds.splitCharge).performClick();
        idle();
        DialogFragment payment = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("PaymentDialog");
        View sheet = payment.getDialog().getWindow().getDecorView();

        // 3 plus 2 makes 5, short of 9: the sheet shows the not-matching toast, and since no
        // activity is started, no sale is made.
        saveSplit(sheet, "3", "2");
        assertEquals(app.getString(SalesCounterStrings.splitNotMatching), ShadowToast.getTextOfLatestToast());
        assertNull("no sale is made", shadowOf(home).getNextStartedActivity());

        // 5 plus 4 makes exactly 9, so the same sheet now finishes the sale and status() finds the
        // started status screen.
        saveSplit(sheet, "5", "4");
        status();
        DocumentSnapshot receipt = SellTest.read(Reff.getBusinessRecipt("b1").document(receiptId));
        assertEquals(9.0, ((Number) receipt.get("total")).doubleValue(), 0.001);
        List<?> split = (List<?>) receipt.get("split");
        assertEquals(2, split.size());
        // The first stored part holds 5.0 under a, which matches the amount typed into the first
        // row.
        assertEquals(5.0, ((Number) ((Map<?, ?>) split.get(0)).get("a")).doubleValue(), 0.001);
        // Both parts were left as cash, so the receipt's mode joins their two names with a comma.
        assertEquals("Cash, Cash", receipt.get("mode"));
    }

    @Test
    public void theStatusScreensPrintSendsTheReceiptToTheTappedPrinter() throws Exception {
        // The Bluetooth permissions, an enabled adapter and one bonded device let the printer list
        // reach a device that can be printed to.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(
                Collections.singleton(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));
        seedShop(2.5);
        // The saved printer carries the bonded device's address, so tapping its row sends the
        // receipt to that device.
        Map<String, Object> printer = new HashMap<>();
        printer.put("name", "Counter");
        printer.put("type", "Bluetooth");
        printer.put("address", "00:11:22:33:44:55");
        printer.put("size", "58mm");
        Reff.business.document("b1").set(Collections.singletonMap("printerSettings",
                Collections.singletonMap("p1", printer)), SetOptions.merge());
        idle();
        StatusActivity status = sellInCash(twoCupsInTheCart());

        // getBinding on the first child of the content view returns the status screen's data
        // binding, which gives access to its print button.
        ActivityStatusBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) status.findViewById(android.R.id.content)).getChildAt(0));
        binding.printButton.performClick();
        // The print button starts the printer list; building that activity from the captured
        // intent puts it on screen.
        PrinterSettingsActivity printers = Robolectric.buildActivity(PrinterSettingsActivity.class,
                shadowOf(status).getNextStartedActivity()).setup().get();
        idle();
        // Tapping the only printer row prints the receipt for the sale that was just made.
        row(printers.findViewById(R.id.recyclerView), 0).performClick();

        // PrintReceiptTest.printed returns the bytes sent to the printer, and these are decoded as
        // US-ASCII so their text can be searched.
        String text = new String(PrintReceiptTest.printed("TOTAL"), StandardCharsets.US_ASCII);
        assertTrue(text, text.contains("Corner Cafe"));
        assertTrue(text, text.contains("Tea"));
        // Two cups at 2.50 print a TOTAL of 5.0.
        assertTrue(text, text.contains("TOTAL   5.0"));
    }

    @Test
    public void theStatusScreenStillShowsTheSaleAfterTurning() throws Exception {
        seedShop(2.5);
        sellInCash(twoCupsInTheCart());
        // Two cups at 2.50 show a total that ends in " 5".
        String total = totalShown(statusScreen.get());
        assertTrue(total, total.endsWith(" 5"));

        // recreate() destroys the activity and builds it again, as a configuration change such as
        // turning the device would; the total must come back unchanged.
        statusScreen.recreate();
        idle();
        assertEquals(total, totalShown(statusScreen.get()));
    }

    private static String totalShown(StatusActivity status) {
        ActivityStatusBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) status.findViewById(android.R.id.content)).getChildAt(0));
        return binding.totalText.getText().toString();
    }

    @Test
    public void aPrinterJustSavedStaysListed() throws Exception {
        // Only the shop is seeded here; the printer list is built on its own rather than from a
        // sale.
        SellTest.seedShop();
        home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();
        PrinterSettingsActivity printers = Robolectric.buildActivity(PrinterSettingsActivity.class).setup().get();
        com.eldevio.pos.common.model.Printer printer = new com.eldevio.pos.common.model.Printer("Counter", "00:11:22:33:44:55", null, false);
        printer.setType("Bluetooth");
        printers.savePrinter(printer, false);
        idle();
        // idle() runs only the tasks that are due now; advancing the main looper's clock by two
        // seconds also runs work posted with a delay, so the list has time to reload after the
        // save.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(1, ((RecyclerView) printers.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void sellingOneMoreCupInASavedReceiptTakesOneMoreFromStock() throws Exception {
        // Selling two cups takes the stock from 10 to 8.
        seedShop(2.5);
        sellInCash(twoCupsInTheCart());
        assertEquals(8, stock());

        RecipeManagerActivity receipts = Robolectric.buildActivity(RecipeManagerActivity.class,
                new Intent(home, RecipeManagerActivity.class)).setup().get();
        idle();
        // Tapping the receipt row starts the edit screen, and its intent is queued on the home's
        // shadow.
        row(receipts.findViewById(R.id.recyclerView), 0).performClick();
        EditReceiptActivity edit = Robolectric.buildActivity(EditReceiptActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        // Tapping the first item line opens a dialog; the latest dialog is then taken as that
        // line's editor.
        row(edit.findViewById(R.id.recyclerView), 0).performClick();
        idle();
        Dialog line = ShadowDialog.getLatestDialog();
        line.findViewById(R.id.increaseButton).performClick();
        line.findViewById(R.id.saveButton).performClick();
        idle();
        // Saving the edited receipt writes it off the main thread, so settle() runs before the
        // stored lines are read back.
        edit.findViewById(R.id.saveButton).performClick();
        settle();

        List<?> lines = (List<?>) SellTest.read(Reff.getBusinessRecipt("b1").document(receiptId)).get("items");
        // The line's stored q goes from 2 to 3, and the stock goes from 8 to 7: one more cup is
        // taken.
        assertEquals(3, ((Number) ((Map<?, ?>) lines.get(0)).get("q")).intValue());
        assertEquals(7, stock());
    }

    @Test
    public void oneMoreCupAddedInTheSaleEditorIsStoredAndTakenFromStock() throws Exception {
        seedShop(2.5);
        sellInCash(twoCupsInTheCart());
        assertEquals(8, stock());

        // Nothing in the app starts the sale editor: it opens with the receipt id its code reads,
        // and its sell screen adds to the sale, not to the cart.
        EditSaleActivity editor = Robolectric.buildActivity(EditSaleActivity.class,
                new Intent(home, EditSaleActivity.class).putExtra("id", receiptId)).setup().get();
        idle();
        SellTest.tapTile(editor, "Tea", 1);
        // The third cup joins the two already sold, so 3 times 2.50 gives 7.50.
        assertEquals("\u20b97.50", ((android.widget.TextView) editor.findViewById(R.id.V4)).getText().toString());
        editor.findViewById(R.id.j).performClick();
        settle();

        DocumentSnapshot receipt = SellTest.read(Reff.getBusinessRecipt("b1").document(receiptId));
        List<?> lines = (List<?>) receipt.get("items");
        // The sale still has a single line, so the added cup is merged into the tea line rather
        // than stored as a new one.
        assertEquals(1, lines.size());
        assertEquals(3, ((Number) ((Map<?, ?>) lines.get(0)).get("q")).intValue());
        assertEquals(7.5, ((Number) receipt.get("total")).doubleValue(), 0.001);
        assertEquals(7, stock());
    }

    @Test
    public void theHomeOpenedForOrdersListsTodaysOnlineOrderOnItsOnlineTab() {
        // The online order is stored before the home starts, so the orders screen finds it when it
        // loads.
        SellTest.seedShop();
        Map<String, Object> line = new HashMap<>();
        line.put("itemId", "i1");
        line.put("variantId", "u1");
        line.put("title", "Tea");
        line.put("qty", 2);
        line.put("price", new HashMap<>(Map.of("regular", 2.5)));
        Map<String, Object> grand = new HashMap<>(Map.of("code", "grand_total", "amount", 5.0));
        Map<String, Object> order = new HashMap<>();
        order.put("cart", new java.util.ArrayList<>(List.of(line)));
        order.put("totals", new java.util.ArrayList<>(List.of(grand)));
        Map<String, Object> doc = new HashMap<>();
        doc.put("id", "o1");
        doc.put("bill", "w17");
        doc.put("status", "pending");
        doc.put("deliveryMode", "pickup");
        // cAt is set to the current time, so the order falls within today.
        doc.put("cAt", com.google.firebase.Timestamp.now());
        doc.put("order", order);
        Reff.getStoreFrontOrders("b1").document("o1").set(doc);
        idle();

        // The extra order set to true opens the home on the orders screen, which the fragment
        // manager holds under the tag OrdersFragment.
        home = Robolectric.buildActivity(HomeBaseActivity.class,
                new Intent(app, HomeBaseActivity.class).putExtra("order", true)).setup().get();
        idle();
        View orders = home.getSupportFragmentManager().findFragmentByTag("OrdersFragment").getView();
        RecyclerView online = orders.findViewById(com.eldevio.pos.resource2.ResourceIds.ONLINE_ORDERS_LIST);
        assertEquals(View.VISIBLE, online.getVisibility());
        assertEquals(1, online.getAdapter().getItemCount());
        // With one order listed, the empty view is hidden.
        assertEquals(View.GONE, orders.findViewById(com.eldevio.pos.resource2.ResourceIds.EMPTY_VIEW).getVisibility());
    }

    @Test
    public void todaysSaleIsListedOnTheOrdersScreensInvoicesTab() throws Exception {
        seedShop(2.5);
        sellInCash(twoCupsInTheCart());

        // This home is built after the sale and replaces the field, so the sale's receipt already
        // exists when the orders screen loads.
        home = Robolectric.buildActivity(HomeBaseActivity.class,
                new Intent(app, HomeBaseActivity.class).putExtra("order", true)).setup().get();
        idle();
        View orders = home.getSupportFragmentManager().findFragmentByTag("OrdersFragment").getView();
        // The invoices tab is tapped before its list is read, and today's single sale gives one
        // invoice.
        orders.findViewById(com.eldevio.pos.resource2.ResourceIds.INVOICES_TAB).performClick();
        RecyclerView invoices = orders.findViewById(com.eldevio.pos.resource2.ResourceIds.INVOICES_LIST);
        assertEquals(1, invoices.getAdapter().getItemCount());
        assertEquals(View.GONE, orders.findViewById(com.eldevio.pos.resource2.ResourceIds.EMPTY_VIEW).getVisibility());
    }

    /**
     * Returns the stock stored under u1 in item i1's stocks map; it starts at 10 and falls by each
     * cup sold.
     */
    private static int stock() {
        DocumentSnapshot item = SellTest.read(Reff.getBusinessItems("b1").document("i1"));
        return ((Number) ((Map<?, ?>) item.get("stocks")).get("u1")).intValue();
    }
}

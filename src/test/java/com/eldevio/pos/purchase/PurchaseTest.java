/*
 * Drives the purchase and supplier screens under Robolectric against Firestore data seeded for
 * each test, and checks what they store. The static helpers seed a signed-in owner with business
 * b1, a supplier, and items with per-unit stock. Each test then builds an activity, clicks through
 * its dialogs and sheets, and reads documents back through the Reff paths. The helpers call idle()
 * after every write or read so that work queued on the main looper runs before a result is used.
 * buy() and list() find dialogs and lists by walking view trees, so they rely on the latest shown
 * dialog being the one just opened.
 */
package com.eldevio.pos.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.Supplier;
import com.eldevio.pos.purchase.activity.AddPurchaseActivity;
import com.eldevio.pos.purchase.activity.PurchaseListActivity;
import com.eldevio.pos.purchase.activity.SuppliersActivity;
import com.eldevio.pos.purchase.adapter.PurchaseAdapter;
import com.eldevio.pos.purchase.adapter.ItemSearchAdapter;
import com.eldevio.pos.purchase.adapter.SelectItemAdapter;
import com.eldevio.pos.purchase.adapter.SupplierAdapter;
import com.eldevio.pos.purchase.fragment.SelectItemButtomFragment;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Purchases from a supplier, which raise the stock of the items bought, and the supplier form. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Runs after every test. It clears the FirebaseApp instances so the next test builds fresh
     * Firebase instances instead of reusing this test's.
     */
    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * Runs everything queued on the paused main looper. Robolectric runs posted work and callbacks
     * only when the looper is idled, which is why each click or Firestore call below is followed
     * by this.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /** A signed-in owner with the business b1 selected. */
    static void seedBusiness() {
        // The language, sign-in and selected business id are stored before any screen is built, so
        // screens read English strings and business b1 when they start. The toast checks compare
        // against getString on the same context.
        LocalSave.saveLangCode(context(), "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        LocalSave.saveSelectedBusinessId(context(), "b1");
        Map<String, Object> business = new HashMap<>();
        business.put("name", "Corner Cafe");
        // The business document is written and the looper idled before returning, so the document
        // exists when a screen loads it.
        Reff.business.document("b1").set(business);
        idle();
    }

    /** Supplier s1, "Fresh Farms". */
    static void seedSupplier() {
        Supplier supplier = new Supplier();
        supplier.setId("s1");
        supplier.setName("Fresh Farms");
        supplier.setuAt();
        // Stored as its form stores it: with its one map of labels.
        supplier.setTags(new ArrayList<>(Collections.singletonList(new HashMap<>())));
        // Stored under the fixed id s1 with set(), so a later save of the same supplier can be
        // checked against that id.
        Reff.getBusinessSupplier("b1").document("s1").set(supplier);
        idle();
    }

    /**
     * Stores item id with one PricePerUnit whose id is unitId, and a stocks map holding the count
     * under that same unit id. stock() reads the count back by that key, so the two ids must
     * match. For example, seedItem("i1", "Milk", "u1", 10) stores stocks {u1: 10} at price 2.5 and
     * cost 1.
     */
    static void seedItem(String id, String name, String unitId, int stock) {
        PricePerUnit unit = new PricePerUnit();
        unit.setId(unitId);
        unit.setUnitString("pack");
        unit.setPrice(2.5);
        unit.setCost(1);
        Items item = new Items();
        item.setName(name);
        item.setPrice_unit(new ArrayList<>(Collections.singletonList(unit)));
        Map<String, Object> stocks = new HashMap<>();
        stocks.put(unitId, stock);
        item.setStocks(stocks);
        // The same id goes into setoId and into document(id), so the key inside the document and
        // the document key agree.
        item.setoId(id);
        Reff.getBusinessItems("b1").document(id).set(item);
        idle();
    }

    /**
     * Depth-first search of the view tree for the first RecyclerView whose adapter is an instance
     * of the given class; it returns null when none matches. The match gets a 1080x1920 measure
     * and layout pass, because without one the list has no bound children and
     * findViewHolderForAdapterPosition returns null.
     */
    static RecyclerView list(View root, Class<?> adapter) {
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

    /**
     * Starts a get, idles the looper so the task completes, then returns its result. getResult
     * throws if the task has not finished successfully.
     */
    static DocumentSnapshot read(DocumentReference document) {
        Task<DocumentSnapshot> task = document.get();
        idle();
        return task.getResult();
    }

    /**
     * Reads the stocks map of item itemId in b1 and returns the count under unitId. Firestore
     * returns whole numbers as Long, hence the Number cast. A missing unit key leaves stocks.get
     * null and makes intValue throw.
     */
    static int stock(String itemId, String unitId) {
        Map<?, ?> stocks = (Map<?, ?>) read(Reff.getBusinessItems("b1").document(itemId)).get("stocks");
        return ((Number) stocks.get(unitId)).intValue();
    }

    /** Picks the row of the product search sheet and types the quantity (and cost) in its item sheet. */
    static void buy(AddPurchaseActivity screen, int row, String quantity, String... cost) {
        // The control found as saveButton opens the product search dialog.
        screen.findViewById(PurchaseResourceIds.saveButton).performClick();
        idle();
        // The latest dialog is taken to be the search just opened, and its list is found by
        // adapter type.
        RecyclerView results = list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ItemSearchAdapter.class);
        assertNotNull("the product search lists the items", results);
        // Tapping row_layout at the given position opens the item sheet, which then becomes the
        // latest dialog.
        results.findViewHolderForAdapterPosition(row).itemView.findViewById(PurchaseResourceIds.row_layout).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(PurchaseResourceIds.quantity_input)).setText(quantity);
        // The cost varargs lets callers leave the cost out. When several values are passed, each
        // overwrites the field and the last one stays.
        for (String price : cost) ((EditText) sheet.findViewById(PurchaseResourceIds.cost_price_input)).setText(price);
        // Dismissing the sheet is what the tests rely on to put the line into selectedItems, as
        // the size checks after buy() show.
        sheet.dismiss();
        idle();
    }

    /**
     * Stocks are seeded at 10 and 3, then 5 are bought from row 0 and 4 from row 1, a supplier is
     * picked and the purchase is checked out. The stock checks expect 10+5=15 and 3+4=7, one
     * Pending purchase named after the supplier, and two lines.
     */
    @Test
    public void aPurchaseOfTwoItemsFromASupplierIsStoredAndRaisesTheirStock() {
        seedBusiness();
        seedItem("i1", "Milk", "u1", 10);
        seedItem("i2", "Tea", "u2", 3);
        seedSupplier();

        AddPurchaseActivity screen = Robolectric.buildActivity(AddPurchaseActivity.class,
                new Intent(context(), AddPurchaseActivity.class)).setup().get();
        idle();
        buy(screen, 0, "5");
        buy(screen, 1, "4");
        // Two distinct items give two entries in selectedItems.
        assertEquals(2, screen.selectedItems.size());

        // The supplier picker lists the business's suppliers; tapping one takes it.
        screen.findViewById(PurchaseResourceIds.detailEmptyLayout).performClick();
        idle();
        RecyclerView suppliers = list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SupplierAdapter.class);
        suppliers.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        // Checkout is expected to store the purchase and finish the screen.
        screen.findViewById(PurchaseResourceIds.checkoutButton).performClick();
        idle();
        assertTrue(screen.isFinishing());
        Task<QuerySnapshot> stored = Reff.getBusinessPurchase("b1").get();
        idle();
        assertEquals(1, stored.getResult().size());
        DocumentSnapshot purchase = stored.getResult().getDocuments().get(0);
        assertEquals("Pending", purchase.get("status"));
        assertEquals("Fresh Farms", purchase.get("sName"));
        assertEquals(2, ((List<?>) purchase.get("items")).size());
        assertEquals(15, stock("i1", "u1"));
        assertEquals(7, stock("i2", "u2"));
    }

    @Test
    public void aDraftLeavesTheStockAndAPurchaseWithNoItemsIsNotSaved() {
        seedBusiness();
        seedItem("i1", "Milk", "u1", 10);
        AddPurchaseActivity screen = Robolectric.buildActivity(AddPurchaseActivity.class,
                new Intent(context(), AddPurchaseActivity.class)).setup().get();
        idle();

        screen.findViewById(PurchaseResourceIds.checkoutButton).performClick();
        idle();
        assertFalse("nothing to buy: the screen stays", screen.isFinishing());
        assertEquals(context().getString(StringRes.no_items_added), ShadowToast.getTextOfLatestToast());

        buy(screen, 0, "5");
        screen.findViewById(PurchaseResourceIds.shareButton).performClick();
        idle();
        Task<QuerySnapshot> stored = Reff.getBusinessPurchase("b1").get();
        idle();
        // Only one purchase exists, so document 0 is the draft.
        assertEquals("Draft", stored.getResult().getDocuments().get(0).get("status"));
        assertEquals(10, stock("i1", "u1"));
    }

    @Test
    public void aSupplierIsAddedFromItsFormAndOneWithoutANameIsRefused() {
        seedBusiness();
        SuppliersActivity screen = Robolectric.buildActivity(SuppliersActivity.class,
                new Intent(context(), SuppliersActivity.class)).setup().get();
        idle();

        screen.findViewById(PurchaseResourceIds.addFab).performClick();
        idle();
        // The form is found by its fragment tag, and its controls are reached through its own
        // view.
        Fragment form = screen.getSupportFragmentManager().findFragmentByTag("SupplierDetailFragment");
        assertNotNull("the add button opens the supplier form", form);
        form.getView().findViewById(PurchaseResourceIds.save).performClick();
        idle();
        assertEquals(context().getString(StringRes.supplier_name_required), ShadowToast.getTextOfLatestToast());
        Task<QuerySnapshot> none = Reff.getBusinessSupplier("b1").get();
        idle();
        assertEquals(0, none.getResult().size());

        ((EditText) form.getView().findViewById(PurchaseResourceIds.discountInput)).setText("Fresh Farms");
        form.getView().findViewById(PurchaseResourceIds.save).performClick();
        idle();
        Task<QuerySnapshot> stored = Reff.getBusinessSupplier("b1").get();
        idle();
        assertEquals(1, stored.getResult().size());
        assertEquals("Fresh Farms", stored.getResult().getDocuments().get(0).get("name"));
        // Back on the list, which shows the new supplier.
        assertEquals(1, list(screen.getWindow().getDecorView(), SupplierAdapter.class).getAdapter().getItemCount());
    }

    /**
     * Opens the seeded supplier s1 from the list, renames it and saves. The collection must still
     * hold exactly one document, with id s1 and the new name, so the save must write to s1 rather
     * than add a new document.
     */
    @Test
    public void aSupplierOpenedFromTheListAndSavedIsUpdatedNotCopied() {
        seedBusiness();
        seedSupplier();
        SuppliersActivity screen = Robolectric.buildActivity(SuppliersActivity.class,
                new Intent(context(), SuppliersActivity.class)).setup().get();
        idle();

        list(screen.getWindow().getDecorView(), SupplierAdapter.class)
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Fragment form = screen.getSupportFragmentManager().findFragmentByTag("SupplierDetailFragment");
        ((EditText) form.getView().findViewById(PurchaseResourceIds.discountInput)).setText("Green Farms");
        form.getView().findViewById(PurchaseResourceIds.save).performClick();
        idle();
        Task<QuerySnapshot> stored = Reff.getBusinessSupplier("b1").get();
        idle();
        assertEquals(1, stored.getResult().size());
        assertEquals("s1", stored.getResult().getDocuments().get(0).getId());
        assertEquals("Green Farms", stored.getResult().getDocuments().get(0).get("name"));
    }

    /**
     * Creates a purchase of 5, which raises the stock from 10 to 15. It then opens that purchase
     * from the list and chooses edit. In the edit screen, the printButton control followed by the
     * positive dialog action must remove the purchase, finish the screen and bring the stock back
     * to 10.
     */
    @Test
    public void aPurchaseOpenedFromTheListForEditIsDeletedAndItsStockTakenBack() {
        seedBusiness();
        seedItem("i1", "Milk", "u1", 10);
        AddPurchaseActivity create = Robolectric.buildActivity(AddPurchaseActivity.class,
                new Intent(context(), AddPurchaseActivity.class)).setup().get();
        idle();
        buy(create, 0, "5");
        create.findViewById(PurchaseResourceIds.checkoutButton).performClick();
        idle();
        assertEquals(15, stock("i1", "u1"));

        PurchaseListActivity purchases = Robolectric.buildActivity(PurchaseListActivity.class,
                new Intent(context(), PurchaseListActivity.class)).setup().get();
        idle();
        list(purchases.getWindow().getDecorView(), PurchaseAdapter.class)
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(PurchaseResourceIds.edit).performClick();
        idle();
        AddPurchaseActivity edit = Robolectric.buildActivity(AddPurchaseActivity.class,
                shadowOf(purchases).getNextStartedActivity()).setup().get();
        idle();
        // A visible edit_options_layout marks the screen as editing an existing purchase.
        assertEquals(View.VISIBLE, edit.findViewById(PurchaseResourceIds.edit_options_layout).getVisibility());

        edit.findViewById(PurchaseResourceIds.printButton).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(edit.isFinishing());
        Task<QuerySnapshot> stored = Reff.getBusinessPurchase("b1").get();
        idle();
        assertEquals(0, stored.getResult().size());
        assertEquals(10, stock("i1", "u1"));
    }

    @Test
    public void anEditedPurchaseKeepsItsLinesCostAndItsItemSheetShowsTheStock() {
        seedBusiness();
        seedItem("i1", "Milk", "u1", 10);
        AddPurchaseActivity create = Robolectric.buildActivity(AddPurchaseActivity.class,
                new Intent(context(), AddPurchaseActivity.class)).setup().get();
        idle();
        buy(create, 0, "6", "1.25");
        create.findViewById(PurchaseResourceIds.checkoutButton).performClick();
        idle();
        Task<QuerySnapshot> purchases = Reff.getBusinessPurchase("b1").get();
        idle();
        DocumentReference stored = purchases.getResult().getDocuments().get(0).getReference();

        AddPurchaseActivity edit = Robolectric.buildActivity(AddPurchaseActivity.class,
                new Intent(context(), AddPurchaseActivity.class).putExtra("id", stored.getId())).setup().get();
        idle();
        buy(edit, 0, "8");
        // Read from the sheet buy() just dismissed, which is still the latest dialog.
        assertEquals(context().getString(StringRes.current_stock) + " = 16", ((android.widget.TextView)
                ShadowDialog.getLatestDialog().findViewById(PurchaseResourceIds.current_stock_text)).getText().toString());
        edit.findViewById(PurchaseResourceIds.checkoutButton).performClick();
        idle();
        Map<?, ?> line = (Map<?, ?>) ((List<?>) read(stored).get("items")).get(0);
        assertEquals(1.25, ((Number) line.get("c")).doubleValue(), 0.001);
        assertEquals(10.0, ((Number) read(stored).get("total")).doubleValue(), 0.001);
    }

    @Test
    public void theItemPickerAddsTheTappedItemToThePurchase() {
        seedBusiness();
        seedItem("i1", "Milk", "u1", 10);
        seedItem("i2", "Tea", "u2", 3);
        AddPurchaseActivity screen = Robolectric.buildActivity(AddPurchaseActivity.class,
                new Intent(context(), AddPurchaseActivity.class)).setup().get();
        idle();
        SelectItemButtomFragment picker = SelectItemButtomFragment.newInstance("", "");
        picker.show(screen.getSupportFragmentManager(), "SelectItemButtomFragment");
        idle();
        // The count is taken right after setText without idle(), so the filter must apply at once.
        picker.binding.searchText.setText("tea");
        RecyclerView items = list(picker.getDialog().getWindow().getDecorView(), SelectItemAdapter.class);
        assertEquals(1, items.getAdapter().getItemCount());
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(PurchaseResourceIds.row_layout).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(PurchaseResourceIds.quantity_input)).setText("4");
        sheet.dismiss();
        idle();
        assertEquals(1, screen.selectedItems.size());
        assertEquals(4, screen.selectedItems.get("i2:::u2").getS());
    }
}

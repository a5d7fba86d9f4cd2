/*
 * Drives TableActivity, HomeBaseActivity and CapitanTablesActivity under Robolectric against
 * Firestore data written through Reff for business b1. Static helpers do the shared setup: sign in
 * as admin and open the tables screen, read the stored tables, open the table form, seed a
 * category, menu items and tables, and find laid-out lists by adapter type. Tests cover making a
 * table in a dine space, re-saving one without losing its space, refusing a nameless one, and
 * placing a new sale on a picked table. They also cover captain orders that are sent to storage,
 * handed to the sale through AppState, or moved to another table with customer fields taken from
 * AppState. Every test starts with openTables; several finish that screen at once and keep only
 * its sign-in and settings.
 */
package com.eldevio.pos.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.park.activity.CapitanTablesActivity;
import com.eldevio.pos.park.activity.TableActivity;
import com.eldevio.pos.park.adapter.CartItemAdapter;
import com.eldevio.pos.park.adapter.TableGridAdapter;
import com.eldevio.pos.park.adapter.TableOrdersAdapter;
import com.eldevio.pos.park.adapter.TablesAdapter;
import com.eldevio.pos.park.adapter.TablePickerAdapter;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.model.TableOrders;
import com.eldevio.pos.salescounter.SellTest;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eldevio.pos.salescounter.home.SalesCounterFragment;
import com.google.firebase.firestore.SetOptions;
import androidx.fragment.app.DialogFragment;
import com.eldevio.resto.core.model.Table;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Tables: a dine space and a table in it, made from the tables screen. */
@RunWith(RobolectricTestRunner.class)
public class TableTest {

    @After
    public void forgetFirebase() {
        // Firebase instances are cleared after each test, so documents and sign-in written by one
        // test are not read by the next.
        FirebaseApp.clearInstancesForTest();
    }

    static void idle() {
        // Drains the main looper, so posted work and listeners from clicks and writes finish
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in, selects b1, saves the admin permission for b1 and writes the business document
     * before building the screen, so the screen starts with all of them in place.
     */
    static TableActivity openTables() {
        Context context = ApplicationProvider.getApplicationContext();
        LocalSave.saveLangCode(context, "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        LocalSave.saveSelectedBusinessId(context, "b1");
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        Map<String, Object> business = new HashMap<>();
        business.put("name", "Corner Cafe");
        Reff.business.document("b1").set(business);
        idle();
        TableActivity screen = Robolectric.buildActivity(TableActivity.class,
                new Intent(context, TableActivity.class)).setup().get();
        idle();
        return screen;
    }

    static QuerySnapshot tables() {
        // getResult throws on an unfinished task, so the looper is idled first; each call runs a
        // fresh query.
        Task<QuerySnapshot> task = Reff.getBusinessTable("b1").get();
        idle();
        return task.getResult();
    }

    /**
     * Opens the add sheet, then its add-table entry. It asserts that the form fragment appeared
     * under its tag, so a missing form fails with a clear message instead of a null pointer later.
     */
    static Fragment openTableForm(TableActivity screen) {
        screen.findViewById(IdResources.addButton).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(IdResources.addTableButton).performClick();
        idle();
        Fragment form = screen.getSupportFragmentManager().findFragmentByTag("ManageTableFragment");
        assertNotNull("the add sheet opens the table form", form);
        return form;
    }

    @Test
    public void aTableMadeInADineSpaceIsStoredInIt() {
        TableActivity screen = openTables();
        screen.findViewById(IdResources.addButton).performClick();
        idle();
        // The add sheet's dine-space entry opens a dialog, which becomes the latest one.
        ShadowDialog.getLatestDialog().findViewById(IdResources.addDineSpaceButton).performClick();
        idle();
        Dialog space = ShadowDialog.getLatestDialog();
        ((EditText) space.findViewById(IdResources.titleInput)).setText("Patio");
        space.findViewById(IdResources.saveButton).performClick();
        idle();

        View form = openTableForm(screen).getView();
        ((EditText) form.findViewById(IdResources.tableNameInput)).setText("T1");
        Spinner spaces = form.findViewById(IdResources.spaceSpinner);
        // With one dine space made, the spinner holds two entries. Position 1 is selected to pick
        // that space rather than the entry at position 0.
        assertEquals(2, spaces.getCount());
        spaces.setSelection(1);
        form.findViewById(IdResources.saveButton).performClick();
        idle();

        // tables is called twice here, and each call queries the store anew.
        assertEquals(1, tables().size());
        DocumentSnapshot table = tables().getDocuments().get(0);
        assertEquals("T1", table.get("name"));
        assertEquals("Patio", table.get("spaceName"));
    }

    @Test
    public void savingATableUnchangedKeepsItsDineSpace() {
        // Map.of is immutable, so it is copied into a HashMap before being written.
        Reff.getBusinessDineSpace("b1").document("s1").set(new HashMap<>(Map.of("id", "s1", "title", "Patio")));
        Table table = new Table();
        table.setoId("t1");
        table.setName("T1");
        table.setShape("Square");
        table.setSpaceId("s1");
        table.setSpaceName("Patio");
        Reff.getBusinessTable("b1").document("t1").set(table);
        TableActivity screen = openTables();

        // Opens the form straight from the stored table and saves it without touching any field.
        screen.openManageTable(table);
        idle();
        screen.getSupportFragmentManager().findFragmentByTag("ManageTableFragment").getView()
                .findViewById(IdResources.saveButton).performClick();
        idle();

        // The space name written with the table must survive an unchanged save.
        assertEquals("Patio", tables().getDocuments().get(0).get("spaceName"));
    }

    @Test
    public void aTableWithoutANameIsRefused() {
        TableActivity screen = openTables();
        View form = openTableForm(screen).getView();
        // Saving with the name left empty must write nothing and show the name-required toast.
        form.findViewById(IdResources.saveButton).performClick();
        idle();
        assertEquals(0, tables().size());
        assertEquals(ApplicationProvider.getApplicationContext().getString(MessageStrings.tableNameRequired),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * Unlike ParkTest's helper, a list whose adapter has no items is skipped and the search goes
     * on. A screen can hold an empty list of the same adapter type; this returns the filled one,
     * or null if every match is empty.
     */
    static RecyclerView list(View root, Class<?> adapter) {
        if (root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter())
                && ((RecyclerView) root).getAdapter().getItemCount() > 0) {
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

    /** Category c1, "Drinks", which seedMenu's items belong to. */
    static void seedDrinks() {
        Category drinks = new Category();
        drinks.setoId("c1");
        drinks.setName("Drinks");
        drinks.setPosition(0);
        Reff.getBusinessCategory("b1").document("c1").set(drinks);
    }

    /**
     * The unit id is built from the item id: seedMenu("i1", "Tea") writes document i1 with unit
     * ui1 at 2.5 in category c1.
     */
    static void seedMenu(String id, String name) {
        PricePerUnit cup = new PricePerUnit();
        cup.setId("u" + id);
        cup.setUnitString("cup");
        cup.setPrice(2.5);
        Items item = new Items();
        item.setName(name);
        item.setCatId("c1");
        item.setPrice_unit(new ArrayList<>(Collections.singletonList(cup)));
        item.setoId(id);
        Reff.getBusinessItems("b1").document(id).set(item);
    }

    /**
     * Idles after writing, so each seeded table is stored before the next step reads it.
     */
    static void seedTable(String id, String name, int size) {
        Table table = new Table();
        table.setoId(id);
        table.setName(name);
        table.setSize(size);
        table.setShape("square");
        Reff.getBusinessTable("b1").document(id).set(table);
        idle();
    }

    @Test
    public void newSaleInTableModePlacesTheSaleOnThePickedTable() {
        // Only the sign-in and settings done by openTables are needed here, so the screen is
        // closed at once.
        openTables().finish();
        Map<String, Object> restaurant = new HashMap<>();
        restaurant.put("type", "Restaurant");
        restaurant.put("table", true);
        // Merge keeps the stored business name and adds the type and the table flag.
        Reff.business.document("b1").set(restaurant, SetOptions.merge());
        seedTable("t1", "T1", 4);
        seedTable("t2", "T2", 2);
        seedMenu("i1", "Tea");
        LocalSave.saveSaleLayout(ApplicationProvider.getApplicationContext(), "gridWithOutCategory");
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();
        // A sale of two teas, cleared: New sale places an order with none of its figures.
        SellTest.tapTile(home, "Tea", 2);
        SalesCounterFragment cart = SellTest.chargeFromTheBill(home);
        // Clearing asks for confirmation; the MaterialDialog's positive button confirms it.
        cart.getView().findViewById(com.eldevio.pos.salescounter.ResourceIds.clearCart).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // New sale on the emptied cart opens the table picker sheet under its tag.
        cart.getView().findViewById(com.eldevio.pos.salescounter.ResourceIds.newSale).performClick();
        idle();
        DialogFragment picker = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("TablePickerSheet");
        // The list is searched inside the sheet's own dialog window, and row 0 is picked. The
        // assertion on t1 below expects that row to be T1.
        list(picker.getDialog().getWindow().getDecorView(), TablesAdapter.class)
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        // Only orders whose status is open are counted.
        Task<QuerySnapshot> open = Reff.getTableOrdersV2("b1").whereEqualTo("status", "open").get();
        idle();
        assertEquals(1, open.getResult().size());
        TableOrders order = open.getResult().getDocuments().get(0).toObject(TableOrders.class);
        assertEquals("t1", order.getTable().getoId());
        // The cart was cleared before New sale, so the order's total is 0, compared within 0.001.
        assertEquals(0, ((Number) open.getResult().getDocuments().get(0).get("total")).doubleValue(), 0.001);
        // The cart lists it at once, and its row opens the order in the captain screen.
        RecyclerView shown = list(cart.getView(), TableOrdersAdapter.class);
        assertNotNull("the cart lists the table order", shown);
        shown.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click asks to start an activity. Its intent is taken from the home's shadow and
        // used to build the captain screen.
        CapitanTablesActivity captain = Robolectric.buildActivity(CapitanTablesActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(order.getId(), captain.tableOrderId);
        assertEquals("t1", captain.selectedTable.getoId());
        // Its grid shows T1 taken and T2 free.
        assertEquals("T1", grid(captain, IdResources.tablesList).get(0).getName());
        assertEquals(1, grid(captain, IdResources.tablesList).size());
        assertEquals("T2", grid(captain, IdResources.secondTablesList).get(0).getName());
        assertEquals(1, grid(captain, IdResources.secondTablesList).size());
    }

    /**
     * Reads visibleTables from the adapter of the list with the given id; a different adapter type
     * there would fail the cast.
     */
    static List<Table> grid(CapitanTablesActivity captain, int id) {
        return ((TableGridAdapter) ((RecyclerView) captain.findViewById(id)).getAdapter()).visibleTables;
    }

    @Test
    public void aCaptainsOrderOfTwoItemsIsStoredForTheTable() {
        openTables().finish();
        seedDrinks();
        seedMenu("i1", "Tea");
        seedMenu("i2", "Coffee");
        seedTable("t1", "T1", 4);
        // The home loads the menu the captain orders from.
        Robolectric.buildActivity(HomeBaseActivity.class).setup();
        idle();

        CapitanTablesActivity captain = Robolectric.buildActivity(CapitanTablesActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CapitanTablesActivity.class)).setup().get();
        idle();
        // The table grid is found by adapter type in the whole window, and its first row is
        // tapped.
        RecyclerView tables = list(captain.getWindow().getDecorView(), TableGridAdapter.class);
        assertNotNull("the captain sees the tables", tables);
        tables.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // Advances the main looper's clock by one second and runs what falls due, so delayed posts
        // after the table tap also run.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        RecyclerView menu = list(captain.getWindow().getDecorView(), CartItemAdapter.class);
        assertNotNull("the first category lists its items", menu);
        assertEquals(2, menu.getAdapter().getItemCount());
        // The first item is tapped once and the second twice, so three units in all are ordered.
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();

        // Review, then send.
        captain.findViewById(IdResources.orderActionButton).performClick();
        idle();
        captain.findViewById(IdResources.orderActionButton).performClick();
        idle();
        Task<QuerySnapshot> orders = Reff.getTableOrdersV2("b1").get();
        idle();
        assertEquals(1, orders.getResult().size());
        DocumentSnapshot order = orders.getResult().getDocuments().get(0);
        assertEquals("open", order.get("status"));
        assertEquals("T1", ((Map<?, ?>) order.get("table")).get("name"));
        Map<?, ?> events = (Map<?, ?>) order.get("posEvents");
        // Two events, one entry per ordered item, as the test expects for two distinct items.
        assertEquals(2, events.size());
        // Stored numbers may come back as any Number subtype, so each one is read with longValue.
        // The three taps are expected to sum to 3000.
        long total = 0;
        for (Object event : events.values()) {
            total += ((Number) ((Map<?, ?>) event).get("qtyMillis")).longValue();
        }
        assertEquals(3000, total);
    }

    /** The captain screen, over the home that loads its menu, with the first item ordered at the first free table. */
    static CapitanTablesActivity orderAtTheFirstTable() {
        // This builds the home as the captain's menu source, taps the first grid row, lets one
        // second of delayed work run, then taps the first menu item once.
        Robolectric.buildActivity(HomeBaseActivity.class).setup();
        idle();
        CapitanTablesActivity captain = Robolectric.buildActivity(CapitanTablesActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CapitanTablesActivity.class)).setup().get();
        idle();
        list(captain.getWindow().getDecorView(), TableGridAdapter.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        list(captain.getWindow().getDecorView(), CartItemAdapter.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        return captain;
    }

    @Test
    public void aNewOrderAddedToTheCartGoesToTheSaleAsANewOrderForItsTable() {
        openTables().finish();
        seedDrinks();
        seedMenu("i1", "Tea");
        seedTable("t2", "T2", 2);
        CapitanTablesActivity captain = orderAtTheFirstTable();

        // Adding to the cart must close the captain screen. It hands the sale the table and the
        // item through AppState, and leaves currentBusinessId null.
        captain.findViewById(IdResources.addToCartButton).performClick();
        idle();
        assertTrue(captain.isFinishing());
        // T2 is the only table seeded in this test, so it is the one the helper picked.
        assertEquals("T2", AppState.selectedTable.getName());
        assertNull("no stored order is reopened", AppState.currentBusinessId);
        assertTrue(AppState.nestedCache.containsKey("i1"));
    }

    @Test
    public void aNewOrderMovedToAnotherTableIsStoredThereWithItsCustomer() {
        openTables().finish();
        seedDrinks();
        seedMenu("i1", "Tea");
        seedTable("t1", "T1", 4);
        seedTable("t2", "T2", 2);
        CapitanTablesActivity captain = orderAtTheFirstTable();
        // Whichever of the two tables the helper did not pick; this holds whichever one the grid
        // showed first.
        String other = captain.selectedTable.getName().equals("T1") ? "T2" : "T1";
        // The customer as the customer picker leaves it.
        AppState.tagFilter = "asha@example.com";
        AppState.filterText = "Asha";
        AppState.sortKey = "+91";
        AppState.groupKey = "9876543210";

        // The order, not yet sent, moves to the other table; then review and send.
        captain.findViewById(IdResources.changeTableButton).performClick();
        idle();
        RecyclerView picker = list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TablePickerAdapter.class);
        // Rows are matched by their shown name, and the first one equal to other is clicked. If no
        // row matches, nothing is clicked and the table-name assertion below fails.
        for (int i = 0; i < picker.getAdapter().getItemCount(); i++) {
            TablePickerAdapter.PickerViewHolder row = (TablePickerAdapter.PickerViewHolder) picker.findViewHolderForAdapterPosition(i);
            if (other.contentEquals(row.nameText.getText())) {
                row.itemView.performClick();
                break;
            }
        }
        idle();
        captain.findViewById(IdResources.orderActionButton).performClick();
        idle();
        captain.findViewById(IdResources.orderActionButton).performClick();
        idle();
        // These are static fields, so they are emptied right after sending, so no other test
        // starts with this customer.
        AppState.tagFilter = AppState.filterText = AppState.sortKey = AppState.groupKey = "";

        Task<QuerySnapshot> orders = Reff.getTableOrdersV2("b1").get();
        idle();
        assertEquals(1, orders.getResult().size());
        DocumentSnapshot order = orders.getResult().getDocuments().get(0);
        assertEquals(other, ((Map<?, ?>) order.get("table")).get("name"));
        assertEquals("asha@example.com", order.get("customerEmail"));
        assertEquals("Asha", order.get("customerName"));
        // The stored number is sortKey followed by groupKey, joined with no separator.
        assertEquals("+919876543210", order.get("customerNumber"));
    }
}

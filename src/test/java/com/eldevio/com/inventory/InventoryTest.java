/*
 * Tests the inventory screens against local Firebase as the admin of business b1: items with price
 * units, categories and their order, barcodes, modifiers, unit ingredients, bulk price edits,
 * web-searched images and variant recipes. Before each test, the language, selected business and
 * admin rights are saved and AppState.items is emptied. After each test, the Firebase instances
 * are dropped. The helpers start activities, find fragments by class, and read business documents
 * through result, which drains the main looper and requires the task to be complete. Most tests
 * click through a screen and then read the stored Firestore document, or the shared item lists the
 * screens are fed from. storedItem writes an item and registers it in AppState.items and in
 * StateValue's list and map, so any screen reading those sees it.
 */
package com.eldevio.com.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.com.inventory.activity.AddItemsActivity;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.com.inventory.additem.PricePerUnitSheet;
import com.eldevio.com.inventory.activity.AddCategoryActivity;
import com.eldevio.com.inventory.activity.BarCodeReaderActivity;
import com.eldevio.com.inventory.activity.CategoryReorderActivity;
import com.eldevio.com.inventory.additem.CategoryListFragment;
import com.eldevio.pos.app.AppState;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.firestore.QuerySnapshot;
import me.rishabhkhanna.recyclerswipedrag.RecyclerHelper;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.Ingredient;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.functions.FirebaseFunctions;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;

import com.eldevio.com.inventory.activity.BulkEditActivity;
import com.eldevio.com.inventory.dialog.EditItemIngredientDialog;
import com.eldevio.com.inventory.dialog.ManageVariantRecipeDialog;
import com.eldevio.com.inventory.fragment.VariantEditFragment;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.com.inventory.additem.AddItemImagesFragment;
import com.eldevio.pos.common.activity.WeSearchImagesActivity;
import com.eldevio.pos.common.singleton.StateValue;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Items, categories, modifiers and ingredients of the selected business, as the owner. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {
    /**
     * The Robolectric application context, shared by the LocalSave calls, the intents built here
     * and the file written for the crop result.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void owner() {
        LocalSave.saveLangCode(context, "en");
        LocalSave.saveSelectedBusinessId(context, "b1");
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        // AppState.items is a static list that the free-plan test fills to the item limit.
        // Clearing it here starts each test with no items in it. StateValue's lists are not reset
        // here.
        AppState.items.clear();
    }

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup drives the activity to resumed and visible. The idle after it lets work posted during
     * startup run before the test looks at the screen.
     */
    static <A extends Activity> A start(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Returns the first fragment of the given class among the fragments of the activity's own
     * manager, or null when none matches. Child fragments of those fragments are not searched.
     */
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Drains the looper and then requires completion, because getResult on an unfinished Task
     * throws instead of giving a plain assertion failure.
     */
    static <T> T result(Task<T> task) {
        idle();
        assertTrue(task.isComplete());
        return task.getResult();
    }

    static DocumentSnapshot doc(String path) {
        // The path is collection/document, so "items/abc" reads document abc of b1's items
        // collection. Anything after a second slash is ignored.
        return result(Reff.business.document("b1").collection(path.split("/")[0])
                .document(path.split("/")[1]).get());
    }

    /** The add button of the items tab opens the item form, as the inventory starts it. */
    private AddItemsActivity openNewItemForm() {
        InventoryMainActivity inventory = start(InventoryMainActivity.class, null);
        // The form is not started directly. The intent the inventory starts is captured and
        // replayed, so the form gets the same extras the inventory puts in.
        inventory.findViewById(R.id.addButton).performClick();
        Intent next = shadowOf(inventory).getNextStartedActivity();
        assertNotNull("the item form is opened", next);
        return start(AddItemsActivity.class, next);
    }

    /** Fills the open unit sheet with a unit name and price and adds it. */
    private static void addUnit(AddItemsActivity form, String unit, String price) {
        // The sheet must already be open, and the assertion fails with a readable message when it
        // is not.
        PricePerUnitSheet sheet = fragment(form, PricePerUnitSheet.class);
        assertNotNull("the unit sheet is open", sheet);
        View root = sheet.getView();
        ((EditText) root.findViewById(IdRes.unitInput)).setText(unit);
        ((EditText) root.findViewById(IdRes.priceInput)).setText(price);
        root.findViewById(IdRes.addButton).performClick();
        idle();
    }

    private static Category category(String id, String name) {
        // Writes the category document under b1 and returns a Category carrying only its id and
        // name, for handing straight to the form.
        Map<String, Object> c = new HashMap<>();
        c.put("oId", id);
        c.put("name", name);
        c.put("colour", "blue");
        Reff.getBusinessCategory("b1").document(id).set(c);
        idle();
        Category category = new Category();
        category.setoId(id);
        category.setName(name);
        return category;
    }

    @Test
    public void anItemWithTwoPriceUnitsAndACategoryIsStored() {
        AddItemsActivity form = openNewItemForm();
        // The new item's id exists before saving, so the stored document can be read at that id
        // afterwards.
        String id = form.item.getoId();
        ((EditText) form.findViewById(IdRes.itemNameInput)).setText("green tea");
        form.setCategory(category("c1", "Drinks"), false);

        // No unit yet: saving opens the unit sheet instead.
        form.findViewById(IdRes.saveButton).performClick();
        // The save pressed with no unit opened the unit sheet, so the first unit, cup, goes into
        // that sheet.
        idle();
        addUnit(form, "cup", "40");
        // The add-unit button opens the sheet again for the second unit, pot.
        form.findViewById(IdRes.addUnitButton).performClick();
        idle();
        addUnit(form, "pot", "120");
        form.findViewById(IdRes.saveButton).performClick();
        idle();
        // Finishing the form is the sign that the save went through.
        assertTrue(form.isFinishing());

        Items stored = doc("items/" + id).toObject(Items.class);
        // The stored name is title-cased, so "green tea" becomes "Green Tea".
        assertEquals("Green Tea", stored.getName());
        assertEquals("c1", stored.getCatId());
        assertEquals(2, stored.getPrice_unit().size());
        // The second unit, pot, keeps its price of 120. The list keeps the order in which the
        // units were added.
        assertEquals(120.0, stored.getPrice_unit().get(1).getPrice(), 0.001);
        // One stock entry is stored per unit, so two units give two entries.
        assertEquals(2, stored.getStocks().size());
    }

    @Test
    public void anItemWithoutANameIsNotSaved() {
        AddItemsActivity form = openNewItemForm();
        form.setCategory(category("c1", "Drinks"), false);
        form.findViewById(IdRes.saveButton).performClick();
        idle();
        // With no name, saving neither finishes the form nor opens the unit sheet, and no document
        // is written at the item's id.
        assertFalse(form.isFinishing());
        assertNull(fragment(form, PricePerUnitSheet.class));
        assertFalse(doc("items/" + form.item.getoId()).exists());
    }

    @Test
    public void theFreePlanRefusesAnItemPastItsLimit() {
        // The plan data comes from calling getBusinessInitInfoV2, and it is saved through
        // Subscribe before the item limit is read.
        Object plan = result(FirebaseFunctions.getInstance().getHttpsCallable("getBusinessInitInfoV2")
                .call(new HashMap<String, Object>())).getData();
        Subscribe.saveBusinessInitInfoV2(plan, context);
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        // AppState.items is filled to exactly the item limit, each item with one unit. With a
        // limit of 3, for example, items u0 to u2 are added.
        for (int i = 0; i < Subscribe.getLimits(context, Subscribe.ITEM); i++) {
            Items item = new Items();
            item.setPrice_unit(new java.util.ArrayList<>(java.util.Collections.singletonList(new PricePerUnit("u" + i))));
            AppState.items.add(item);
        }
        InventoryMainActivity inventory = start(InventoryMainActivity.class, null);
        inventory.findViewById(R.id.addButton).performClick();
        idle();
        // At the limit, the add button starts no activity.
        assertNull(shadowOf(inventory).getNextStartedActivity());

        // One item below the limit, the same button starts the item form.
        AppState.items.remove(0);
        inventory.findViewById(R.id.addButton).performClick();
        assertEquals(AddItemsActivity.class.getName(),
                shadowOf(inventory).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewCategoryIsStoredAfterTheOthers() {
        category("c1", "Drinks");
        InventoryMainActivity inventory = start(CategoryReorderActivity.class, null);
        // The add button on the reorder screen starts the new-category screen, which is then
        // started from that intent.
        inventory.findViewById(R.id.addButton).performClick();
        Intent next = shadowOf(inventory).getNextStartedActivity();
        assertEquals(AddCategoryActivity.class.getName(), next.getComponent().getClassName());
        AddCategoryActivity add = start(AddCategoryActivity.class, next);
        ((EditText) add.findViewById(R.id.nameInput)).setText("snacks");
        add.findViewById(R.id.saveButton).performClick();
        idle();
        assertTrue(add.isFinishing());

        // "snacks" is stored title-cased, so the query looks for "Snacks".
        QuerySnapshot all = result(Reff.getBusinessCategory("b1").whereEqualTo("name", "Snacks").get());
        assertEquals(1, all.size());
        // c1 was written without a position, and the new category gets position 1, after it.
        assertEquals(1L, all.getDocuments().get(0).getLong("position").longValue());
    }

    @Test
    public void draggingACategoryStoresEveryPosition() throws Exception {
        String[] ids = {"c1", "c2", "c3"};
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> c = new HashMap<>();
            c.put("oId", ids[i]);
            c.put("name", "Category " + i);
            // Positions start as c1=0, c2=1 and c3=2.
            c.put("position", i);
            Reff.getBusinessCategory("b1").document(ids[i]).set(c);
        }
        idle();
        CategoryReorderActivity reorder = start(CategoryReorderActivity.class, null);
        CategoryListFragment list = fragment(reorder, CategoryListFragment.class);
        RecyclerView recycler = list.getView().findViewById(IdRes.recyclerView);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        // The drag helper is a private field, so it is read by reflection and its onMove is called
        // as a drag from row 0 to row 2 would call it.
        java.lang.reflect.Field helper = CategoryListFragment.class.getDeclaredField("reorderHelper");
        helper.setAccessible(true);
        ((RecyclerHelper<?>) helper.get(list)).onMove(recycler,
                recycler.findViewHolderForAdapterPosition(0), recycler.findViewHolderForAdapterPosition(2));
        idle();

        // Moving the first row to the last shifts the others up: c1 goes from 0 to 2, c2 from 1 to
        // 0 and c3 from 2 to 1, and each position is written back.
        assertEquals(2L, doc("category/c1").getLong("position").longValue());
        assertEquals(0L, doc("category/c2").getLong("position").longValue());
        assertEquals(1L, doc("category/c3").getLong("position").longValue());
    }

    @Test
    public void aScannedBarcodeFillsTheOpenUnit() {
        InventoryMainActivity inventory = start(InventoryMainActivity.class, null);
        inventory.findViewById(R.id.addButton).performClick();
        // The controller is kept so the form can be paused and resumed once the reader finishes,
        // as happens when returning from another activity.
        ActivityController<AddItemsActivity> controller = Robolectric.buildActivity(AddItemsActivity.class,
                shadowOf(inventory).getNextStartedActivity()).setup();
        AddItemsActivity form = controller.get();
        form.findViewById(IdRes.addUnitButton).performClick();
        idle();
        View sheet = fragment(form, PricePerUnitSheet.class).getView();
        // The scan button of the open unit sheet starts the barcode reader.
        sheet.findViewById(IdRes.scanBarcodeButton).performClick();
        Intent scan = shadowOf(form).getNextStartedActivity();
        assertEquals(BarCodeReaderActivity.class.getName(), scan.getComponent().getClassName());

        BarCodeReaderActivity reader = start(BarCodeReaderActivity.class, scan);
        ((EditText) reader.findViewById(R.id.barcodeInput)).setText("8901234567890");
        reader.findViewById(R.id.saveButton).performClick();
        assertTrue(reader.isFinishing());
        // The form goes through pause and resume as it would on return from the reader. By then
        // the code must be in the open sheet's barcode input.
        controller.pause().resume();
        idle();

        assertEquals("8901234567890",
                ((EditText) sheet.findViewById(IdRes.barcodeInput)).getText().toString());
    }

    @Test
    public void theUnitSheetRebuiltAfterTheProcessEndedCloses() throws Exception {
        InventoryMainActivity inventory = start(InventoryMainActivity.class, null);
        inventory.findViewById(R.id.addButton).performClick();
        Intent next = shadowOf(inventory).getNextStartedActivity();
        ActivityController<AddItemsActivity> controller = Robolectric.buildActivity(AddItemsActivity.class, next).setup();
        controller.get().findViewById(IdRes.addUnitButton).performClick();
        idle();
        android.os.Bundle saved = new android.os.Bundle();
        // The form's state is saved while the unit sheet is open, as before the process is ended.
        controller.saveInstanceState(saved);
        // The sheet's unit and item live only as long as the process.
        for (String name : new String[]{"pricePerUnit", "items"}) {
            java.lang.reflect.Field field = PricePerUnitSheet.class.getDeclaredField(name);
            field.setAccessible(true);
            // set(null, null) works only on static fields, so these two are statics of the sheet.
            // Clearing them gives what a new process would start with.
            field.set(null, null);
        }
        // The activity is rebuilt from the saved bundle. The sheet must not come back, because its
        // unit and item are gone.
        AddItemsActivity restored = Robolectric.buildActivity(AddItemsActivity.class, next).setup(saved).get();
        idle();
        assertNull(fragment(restored, PricePerUnitSheet.class));
    }

    @Test
    public void anItemPickedFromTheListIsEditedInPlace() {
        Items tea = new Items();
        // The no-argument setoId gives the item an id, which getoId reads back for the document
        // and the intent.
        tea.setoId();
        tea.setName("Tea");
        tea.setCatId("c1");
        tea.setCatName("Drinks");
        PricePerUnit cup = new PricePerUnit("u1");
        cup.setPrice(40);
        tea.setPrice_unit(new java.util.ArrayList<>(java.util.Collections.singletonList(cup)));
        Map<String, Object> stocks = new HashMap<>();
        stocks.put("u1", 6L);
        tea.setStocks(stocks);
        category("c1", "Drinks");
        // The document body is the item's child map. The item also goes into AppState.items, which
        // the list screen shows.
        Reff.getBusinessItems("b1").document(tea.getoId()).set(tea.child);
        AppState.items.add(tea);
        idle();

        InventoryMainActivity inventory = start(InventoryMainActivity.class, null);
        // The item list sits inside the view pager, so the RecyclerView is looked up under it.
        RecyclerView rows = inventory.findViewById(IdRes.viewPager).findViewById(IdRes.recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        Intent edit = shadowOf(inventory).getNextStartedActivity();
        // Tapping the row starts the form with the item's id under the extra "id".
        assertEquals(tea.getoId(), edit.getStringExtra("id"));
        AddItemsActivity form = start(AddItemsActivity.class, edit);
        EditText name = form.findViewById(IdRes.itemNameInput);
        assertEquals("Tea", name.getText().toString());
        name.setText("masala tea");
        form.findViewById(IdRes.saveButton).performClick();
        idle();

        Items stored = doc("items/" + tea.getoId()).toObject(Items.class);
        // The new name is title-cased, and the unit and its stock of 6 survive the edit.
        assertEquals("Masala Tea", stored.getName());
        assertEquals(1, stored.getPrice_unit().size());
        assertEquals(6L, ((Number) stored.getStocks().get("u1")).longValue());
    }

    @Test
    public void aModifierIsSavedWithItsNamedOptionsOnly() {
        InventoryMainActivity inventory = start(InventoryMainActivity.class, null);
        ((androidx.viewpager.widget.ViewPager) inventory.findViewById(IdRes.viewPager)).setCurrentItem(3);
        idle();
        inventory.findViewById(R.id.addButton).performClick();
        idle();
        View form = fragment(inventory, com.eldevio.com.inventory.fragment.AddModifierFragment.class).getView();
        ((EditText) form.findViewById(R.id.modifier_name)).setText("Size");
        form.findViewById(R.id.add_option_button).performClick();
        // Two options are added, but only the first is named below.
        form.findViewById(R.id.add_option_button).performClick();
        idle();
        RecyclerView options = form.findViewById(R.id.recycler_view);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 1920);
        ((EditText) options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).setText("Large");
        form.findViewById(R.id.save_button).performClick();
        idle();

        QuerySnapshot saved = result(Reff.getBusinessModifiers("b1").get());
        assertEquals(1, saved.size());
        assertEquals("Size", saved.getDocuments().get(0).getString("name"));
        // The unnamed second option is dropped, so the stored list has one entry.
        assertEquals(1, ((List<?>) saved.getDocuments().get(0).get("list")).size());
    }

    /** A stored item with one priced unit, known to the rest of the app as the item list is. */
    private static Items storedItem(String name, String unitId, double price) {
        Items item = new Items();
        item.setoId();
        item.setName(name);
        item.setCatId("c1");
        PricePerUnit unit = new PricePerUnit(unitId);
        unit.setUnitString("cup");
        unit.setPrice(price);
        item.setPrice_unit(new java.util.ArrayList<>(java.util.Collections.singletonList(unit)));
        Reff.getBusinessItems("b1").document(item.getoId()).set(item.child);
        // The item is registered in all three shared collections, so screens reading any of them
        // can find it by list or by id.
        AppState.items.add(item);
        StateValue.allItemsList.add(item);
        StateValue.allItemsMap.put(item.getoId(), item);
        idle();
        return item;
    }

    /** A stored item "Bread" whose unit "u1" uses 0.5 of the ingredient Flour, opened at that unit. */
    private AddItemsActivity openBreadWithFlour() {
        Items bread = storedItem("Bread", "u1", 30);
        PricePerUnit loaf = bread.getPrice_unit().get(0);
        loaf.setTrackIngredient(true);
        // Keys join the ingredient id and name with two underscores, as in i1__Flour, and the
        // value is the quantity per unit.
        loaf.setIngredientHaspMap(new HashMap<>(java.util.Collections.singletonMap("i1__Flour", 0.5)));
        // The unit list is set again after the unit changed, before bread.child is written again.
        bread.setPrice_unit(bread.getPrice_unit());
        Reff.getBusinessItems("b1").document(bread.getoId()).set(bread.child);
        category("c1", "Drinks");
        // With oid u1, the form opens at that unit, so the unit sheet is already showing when
        // savedIngredients presses its add button.
        return start(AddItemsActivity.class, new Intent(context, AddItemsActivity.class)
                .putExtra("id", bread.getoId()).putExtra("oid", "u1"));
    }

    /** Adds the open unit, saves the item as "bread" and reads the first stored unit's ingredients. */
    private static Map<?, ?> savedIngredients(AddItemsActivity form) {
        String id = form.getIntent().getStringExtra("id");
        // The sheet's add button puts the open unit back on the item before the item is saved.
        fragment(form, PricePerUnitSheet.class).getView().findViewById(IdRes.addButton).performClick();
        idle();
        ((EditText) form.findViewById(IdRes.itemNameInput)).setText("bread");
        form.findViewById(IdRes.saveButton).performClick();
        idle();
        assertTrue(form.isFinishing());
        // Units are stored as a list of maps, so the first unit's ingredientHaspMap is read as a
        // raw map.
        List<Map<String, Object>> units = (List<Map<String, Object>>) doc("items/" + id).get("price_unit");
        return (Map<?, ?>) units.get(0).get("ingredientHaspMap");
    }

    @Test
    public void aUnitsIngredientsStayWhenItIsUpdatedWithoutPickingThemAgain() {
        AddItemsActivity form = openBreadWithFlour();
        // The 0.5 of Flour comes back unchanged after opening and saving without using the picker.
        assertEquals(0.5, savedIngredients(form).get("i1__Flour"));
    }

    @Test
    public void anIngredientSteppedDownToZeroInThePickerIsDroppedFromTheUnit() {
        AddItemsActivity form = openBreadWithFlour();
        PricePerUnitSheet sheet = fragment(form, PricePerUnitSheet.class);
        // The picker hands back the rows changed in it: Flour stepped down to 0 and Salt added.
        ArrayList<Ingredient> picked = new ArrayList<>();
        for (String[] row : new String[][]{{"i1", "Flour", "0"}, {"i2", "Salt", "1"}}) {
            Ingredient ingredient = new Ingredient();
            ingredient.setId(row[0]);
            ingredient.setName(row[1]);
            ingredient.setQuantity(Double.parseDouble(row[2]));
            picked.add(ingredient);
        }
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("SelectedIngredients", picked);
        // The picker's answer is delivered by calling onActivityResult directly, with request code
        // 300 and the SelectedIngredients list.
        sheet.onActivityResult(300, Activity.RESULT_OK, new Intent().putExtras(extras));
        idle();
        sheet.getView().findViewById(IdRes.selectIngredientsButton).performClick();
        idle();
        // Opening the picker again preselects only Salt, because Flour at 0 was removed from the
        // unit.
        List<Ingredient> preselected = shadowOf(form).getNextStartedActivity().getParcelableArrayListExtra("SelectedIngredients");
        assertEquals(1, preselected.size());
        assertEquals("Salt", preselected.get(0).getName());

        // Only i2__Salt at 1.0 is stored. Flour stepped down to 0 is not kept as a zero entry.
        assertEquals(java.util.Collections.singletonMap("i2__Salt", 1.0), savedIngredients(form));
    }

    /** Opens the bulk price editor, gives every item the price 55 and presses update. */
    private BulkEditActivity updateAllPricesTo55() {
        BulkEditActivity bulk = start(BulkEditActivity.class,
                new Intent(context, BulkEditActivity.class).putExtra("type", "price"));
        ((CheckBox) bulk.findViewById(R.id.select_all)).setChecked(true);
        ((EditText) bulk.findViewById(R.id.mass_edit_price_et)).setText("55");
        // Update does not write the prices itself. It opens a dialog whose save button does.
        bulk.findViewById(R.id.udpate).performClick();
        idle();
        return bulk;
    }

    @Test
    public void bulkEditChangesThePriceOfTwoItemsAndStoresBoth() {
        // StateValue.allItemsList is not reset before each test, so it is cleared here to hold
        // only the items stored below.
        StateValue.allItemsList.clear();
        Items tea = storedItem("Tea", "u1", 40);
        Items coffee = storedItem("Coffee", "u2", 60);

        BulkEditActivity bulk = updateAllPricesTo55();
        // The save button in the confirmation dialog writes the new prices.
        ShadowDialog.getLatestDialog().findViewById(R.id.save_bulk).performClick();
        idle();

        assertTrue(bulk.isFinishing());
        // Both items, first at 40 and 60, are stored at 55.
        assertEquals(55, doc("items/" + tea.getoId()).toObject(Items.class).getPrice_unit().get(0).getPrice(), 0);
        assertEquals(55, doc("items/" + coffee.getoId()).toObject(Items.class).getPrice_unit().get(0).getPrice(), 0);
    }

    @Test
    public void bulkEditLeftWithoutSavingKeepsTheItemsPrice() {
        StateValue.allItemsList.clear();
        Items tea = storedItem("Tea", "u1", 40);

        BulkEditActivity bulk = updateAllPricesTo55();
        ShadowDialog.getLatestDialog().dismiss();
        idle();

        // Closing the dialog without saving leaves the in-memory item at its old price of 40.
        assertEquals(40, StateValue.allItemsMap.get(tea.getoId()).getPrice_unit().get(0).getPrice(), 0);
    }

    @Test
    public void anImagePickedFromTheEditorsWebSearchIsStoredOnItsUnit() throws Exception {
        Items tea = storedItem("Tea", "u1", 40);
        AddItemsActivity form = start(AddItemsActivity.class,
                new Intent(context, AddItemsActivity.class).putExtra("id", tea.getoId()));
        // The image fragment is shown through the form's own method instead of a click.
        form.showImageFragment();
        idle();
        fragment(form, AddItemImagesFragment.class).getView().findViewById(IdRes.web_search_images).performClick();
        Intent search = shadowOf(form).getNextStartedActivity();
        // The web search is started for the item's first unit, u1, under the extra "vid".
        assertEquals("u1", search.getStringExtra("vid"));

        // Storage permissions are granted before the search screen starts, and the screen must
        // stay open after starting.
        shadowOf((android.app.Application) context).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WeSearchImagesActivity images = start(WeSearchImagesActivity.class, search);
        assertFalse(images.isFinishing());
        // The crop screen that a picked image opens writes its output and answers.
        File cropped = new File(context.getFilesDir(), "crop.png");
        // A 4 by 4 PNG is written as the crop output, so the result carries a real file.
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop result is delivered directly as the answer to the crop request, with the output
        // URI in the UCrop extra.
        images.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        idle();

        PricePerUnit unit = doc("items/" + tea.getoId()).toObject(Items.class).getPrice_unit().get(0);
        // One image is stored on the unit, and the search screen finishes afterwards.
        assertEquals(1, unit.getImages().size());
        assertTrue(images.isFinishing());
    }

    /** Shows the item's unit "u1" as the variant screen does, and opens its recipe from there. */
    private static void openRecipe(HomeBaseActivity home, Items item) {
        VariantEditFragment variant = new VariantEditFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("itemId", item.getoId());
        args.putString("variantId", "u1");
        variant.setArguments(args);
        // The variant screen is shown as a dialog fragment in the home activity, with the item's
        // id and unit u1 as arguments.
        variant.show(home.getSupportFragmentManager(), "VariantEditFragment");
        idle();
        // The recipe button opens ManageVariantRecipeDialog in the same fragment manager.
        variant.getView().findViewById(R.id.manage_recipe_button).performClick();
        idle();
    }

    @Test
    public void theRecipeOpenOnRotationClosesRatherThanSaveNowhere() {
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "google.com");
        // The business document gets a name before the home screen opens.
        Reff.business.document("b1").set(java.util.Collections.singletonMap("name", "Corner Cafe"));
        Items bread = storedItem("Bread", "u1", 30);
        ActivityController<HomeBaseActivity> home = Robolectric.buildActivity(HomeBaseActivity.class, new Intent()).setup();
        idle();
        openRecipe(home.get(), bread);
        assertNotNull(fragment(home.get(), ManageVariantRecipeDialog.class));
        home.recreate();
        idle();
        // After the activity is rebuilt, the recipe dialog is not restored, so nothing can be
        // saved from it.
        assertNull(fragment(home.get(), ManageVariantRecipeDialog.class));
    }

    @Test
    public void aVariantRecipeWithTwoIngredientsIsSavedOnTheVariant() {
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "google.com");
        Reff.business.document("b1").set(java.util.Collections.singletonMap("name", "Corner Cafe"));
        Map<String, Object> flour = new HashMap<>();
        flour.put("id", "i1");
        flour.put("name", "Flour");
        // Flour is stored as an ingredient of b1. After Sugar is added, the recipe lists two rows,
        // Flour first and Sugar second.
        Reff.getIngredient("b1").document("i1").set(flour);
        Items bread = storedItem("Bread", "u1", 30);
        HomeBaseActivity home = start(HomeBaseActivity.class, new Intent());
        openRecipe(home, bread);
        View recipe = fragment(home, ManageVariantRecipeDialog.class).getDialog().getWindow().getDecorView();
        // A second ingredient, made from the recipe.
        recipe.findViewById(R.id.add_ingredient_button).performClick();
        idle();
        View form = fragment(home, EditItemIngredientDialog.class).getView();
        ((EditText) form.findViewById(com.eldevio.pos.ingredient.IngredientViewIds.priceInput)).setText("Sugar");
        form.findViewById(com.eldevio.pos.ingredient.IngredientViewIds.saveButton).performClick();
        idle();
        RecyclerView rows = recipe.findViewById(R.id.recycler_view);
        // The recipe rows are laid out so that both view holders exist before their quantities are
        // typed.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getAdapter().getItemCount());
        ((EditText) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.quantity_input)).setText("0.5");
        ((EditText) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.quantity_input)).setText("0.1");
        recipe.findViewById(R.id.save_button).performClick();
        idle();

        List<Map<String, Object>> units = (List<Map<String, Object>>) doc("items/" + bread.getoId()).get("price_unit");
        List<Map<String, Object>> stored = (List<Map<String, Object>>) units.get(0).get("recipe");
        assertEquals(2, stored.size());
        assertEquals("Flour", stored.get(0).get("ingredientName"));
        // Each stored recipe entry keeps the row's order, the ingredient's name and the typed
        // quantity: Flour 0.5, then Sugar 0.1.
        assertEquals(0.5, ((Number) stored.get(0).get("qty")).doubleValue(), 0);
        assertEquals("Sugar", stored.get(1).get("ingredientName"));
        assertEquals(0.1, ((Number) stored.get(1).get("qty")).doubleValue(), 0);
    }
}

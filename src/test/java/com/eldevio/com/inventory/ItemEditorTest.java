/*
 * Drives the item editor under Robolectric against the Firestore store and checks what it writes
 * to business b1's items and what its sheets and rows show. Before each test, setup saves the
 * language, selects b1 with admin permission, empties the shared AppState caches and stores one
 * category, c1. After each test, Firebase instances are cleared. Helpers open the editor and pick
 * the category from its sheet, fill and save the variant sheet, or delete the first variant. Every
 * user action is followed by draining the main looper so that posted work and store callbacks run
 * before anything is asserted.
 */
package com.eldevio.com.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.com.inventory.activity.ItemEditorActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.ItemActivity;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The item editor that the sell counter and reports open: an item with its variants. */
@RunWith(RobolectricTestRunner.class)
public class ItemEditorTest {
    /**
     * The application context, used both for LocalSave and as the package context of each editor
     * Intent.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * AppState's collections are reached statically, so they are emptied here to keep items and
     * categories from an earlier test out of this one.
     */
    @Before
    public void owner() {
        LocalSave.saveLangCode(context, "en");
        LocalSave.saveSelectedBusinessId(context, "b1");
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        AppState.items.clear();
        AppState.categoriesById.clear();
        Map<String, Object> drinks = new HashMap<>();
        drinks.put("oId", "c1");
        drinks.put("name", "Drinks");
        // This is the only category stored, so pickCategory's click on position 0 picks c1, which
        // the tests then expect as the stored catId.
        Reff.getBusinessCategory("b1").document("c1").set(drinks);
        idle();
    }

    @After
    public void forgetFirebase() {
        // Drops the FirebaseApp instances so that the next test's app sets Firebase up again
        // instead of reusing this test's state.
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * Runs every task already queued on the main looper, so that click handlers' posted work and
     * callbacks delivered there finish before the next step.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so the task's completion can be delivered, then asserts completion instead of
     * blocking; getResult throws if the task failed, which fails the test.
     */
    static <T> T result(Task<T> task) {
        idle();
        assertTrue(task.isComplete());
        return task.getResult();
    }

    /**
     * RecyclerView creates and binds view holders only after measure and layout, so without this,
     * findViewHolderForAdapterPosition returns null; the exact 1080x1920 size gives the rows room
     * to be bound.
     */
    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** A new item as the sell counter opens it, named, with its category picked from the sheet. */
    private ItemEditorActivity newItem(String name) {
        // An Intent with no extras opens the editor for a new item.
        ItemEditorActivity form = pickCategory(new Intent(context, ItemEditorActivity.class));
        ((EditText) form.findViewById(R.id.item_name_edit)).setText(name);
        return form;
    }

    private ItemEditorActivity pickCategory(Intent intent) {
        ItemEditorActivity form = Robolectric.buildActivity(ItemEditorActivity.class, intent).setup().get();
        idle();
        // Tapping the category card opens the category sheet, which becomes the latest dialog.
        form.findViewById(R.id.card_container).performClick();
        idle();
        RecyclerView categories = ShadowDialog.getLatestDialog().findViewById(R.id.list_recycler);
        layOut(categories);
        // Position 0 is c1, the only category stored in setup.
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        return form;
    }

    /** Deletes the list's first variant through its sheet and lays the list out again. */
    private static void deleteFirstVariant(RecyclerView variants) {
        // Tapping a row opens that variant's sheet, and its delete button removes the variant; the
        // list is laid out again so holders match the shifted positions.
        variants.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_variant_button).performClick();
        idle();
        layOut(variants);
    }

    /** Fills the open variant sheet and saves it. */
    private static void saveVariant(String name, String price) {
        // Assumes the latest dialog is the variant sheet; with an empty price the sheet stays
        // open, as the second test shows.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.variant_name_edit)).setText(name);
        ((EditText) sheet.findViewById(R.id.price_edit)).setText(price);
        sheet.findViewById(R.id.save_variant_button).performClick();
        idle();
    }

    @Test
    public void aVariantAddedToAnItemIsStoredWithIt() {
        ItemEditorActivity form = newItem("Lemon tea");
        // The primary button opens the add-variant sheet beside the blank first variant that a new
        // item starts with.
        form.findViewById(R.id.primary_button).performClick();
        idle();
        saveVariant("Large", "45");
        // The footer button saves the item and finishes the editor.
        form.findViewById(R.id.footer_button).performClick();
        idle();
        assertTrue(form.isFinishing());

        QuerySnapshot items = result(Reff.getBusinessItems("b1").get());
        assertEquals(1, items.size());
        Items stored = items.getDocuments().get(0).toObject(Items.class);
        assertEquals("Lemon tea", stored.getName());
        assertEquals("c1", stored.getCatId());
        // The blank first variant has no price, so only the one added is kept.
        assertEquals(1, stored.getPrice_unit().size());
        PricePerUnit large = stored.getPrice_unit().get(0);
        assertEquals("Large", large.getUnitString());
        assertEquals(45.0, large.getPrice(), 0.001);
        // The variant config and the stocks map are both keyed by the kept unit's id, and its
        // stock starts at 0.
        assertEquals(1, stored.getVariantConfig().size());
        assertTrue(stored.getVariantConfig().containsKey(large.getId()));
        assertEquals(0L, ((Number) stored.getStocks().get(large.getId())).longValue());
    }

    @Test
    public void anItemWithoutAPricedVariantOpensTheVariantSheetInsteadOfSaving() {
        ItemEditorActivity form = newItem("Lemon tea");
        // With only the blank, unpriced variant, saving is refused and the variant sheet opens
        // instead.
        form.findViewById(R.id.footer_button).performClick();
        idle();
        assertFalse(form.isFinishing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // A variant without a price is not taken either.
        saveVariant("Small", "");
        assertTrue(sheet.isShowing());
        // getLatestDialog still returns the same open sheet, so this second fill replaces the
        // empty price with 30.
        saveVariant("Small", "30");
        form.findViewById(R.id.footer_button).performClick();
        idle();
        assertTrue(form.isFinishing());
        Items stored = result(Reff.getBusinessItems("b1").get()).getDocuments().get(0).toObject(Items.class);
        assertEquals(30.0, stored.getPrice_unit().get(0).getPrice(), 0.001);
    }

    @Test
    public void anItemWhoseVariantsWereAllDeletedOpensTheAddSheetOnSave() {
        ItemEditorActivity form = newItem("Lemon tea");
        RecyclerView variants = form.findViewById(R.id.items_recycler);
        layOut(variants);
        // Removing the blank first variant leaves the item with no variants at all.
        deleteFirstVariant(variants);
        form.findViewById(R.id.footer_button).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet that opens is in add mode, which the save button's label shows by matching
        // variant_dialog_pos_add.
        assertEquals(form.getString(R.string.variant_dialog_pos_add), ((TextView) sheet.findViewById(R.id.save_variant_button)).getText().toString());
        saveVariant("Small", "30");
        form.findViewById(R.id.footer_button).performClick();
        idle();
        assertTrue(form.isFinishing());
        assertEquals(1, result(Reff.getBusinessItems("b1").get()).size());
    }

    @Test
    public void theBlankVariantMovedBelowADeletedOneShowsBlank() {
        ItemEditorActivity form = newItem("Lemon tea");
        form.findViewById(R.id.primary_button).performClick();
        idle();
        saveVariant("Large", "45");
        RecyclerView variants = form.findViewById(R.id.items_recycler);
        layOut(variants);
        // The list is blank then Large; moving the blank down gives Large then blank, and deleting
        // the first row removes Large, so the blank row now at 0 must not keep Large's text.
        variants.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_move_down_variation_item).performClick();
        layOut(variants);
        deleteFirstVariant(variants);
        View blank = variants.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("", ((TextView) blank.findViewById(R.id.tv_name_variation_item)).getText().toString());
        assertEquals("", ((TextView) blank.findViewById(R.id.tv_price_variation_item)).getText().toString());
    }

    @Test
    public void leavingAnEditedItemWithoutSavingClosesTheEditor() {
        ItemEditorActivity form = newItem("Lemon tea");
        // Backing out of an edited item opens a dialog, and choosing to exit without saving closes
        // the editor with nothing stored.
        form.onBackPressed();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_without_saving_button).performClick();
        idle();
        assertTrue(form.isFinishing());
        assertEquals(0, result(Reff.getBusinessItems("b1").get()).size());
    }

    /** Opens the editor, then its first variant's history, and reads the first row's time line. */
    private static String firstHistoryTime(Intent edit) {
        // Reopens the editor from the same Intent, so the history is read from what was stored
        // rather than from the first editor's memory.
        ItemEditorActivity form = Robolectric.buildActivity(ItemEditorActivity.class, edit).setup().get();
        idle();
        RecyclerView variants = form.findViewById(R.id.items_recycler);
        layOut(variants);
        // The row's action view opens the variant's history sheet, whose list is the latest
        // dialog's list_recycler.
        variants.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ab_action_variation_item).performClick();
        idle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.list_recycler);
        layOut(rows);
        // A second idle after layout lets work queued while the rows were bound run before the
        // time text is read.
        idle();
        return ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.time)).getText().toString();
    }

    /** A stored item with one tracked unit "u1" holding 5, as the home's sync knows it. */
    private static Items seedTea() {
        Items tea = new Items();
        // After this call, tea has an id, which is used as its document key below and as the "id"
        // extra that opens it.
        tea.setoId();
        tea.setName("Tea");
        tea.setCatId("c1");
        PricePerUnit cup = new PricePerUnit("u1");
        cup.setPrice(40);
        cup.setUnitString("Cup");
        // Marks the unit as tracked; its own stock and the stocks map below both hold 5.
        cup.setU(true);
        cup.setS(5);
        tea.setPrice_unit(new ArrayList<>(Collections.singletonList(cup)));
        Map<String, Object> stocks = new HashMap<>();
        stocks.put("u1", 5L);
        tea.setStocks(stocks);
        Reff.getBusinessItems("b1").document(tea.getoId()).set(tea.child);
        idle();
        // The home's sync keeps the categories by id; the editor finds the item's category there.
        Category drinks = new Category();
        drinks.setoId("c1");
        drinks.setName("Drinks");
        // The editor is expected to find the category in this map rather than in the store.
        AppState.categoriesById.put("c1", drinks);
        return tea;
    }

    @Test
    public void stockAddedToATrackedVariantIsStoredWithWhoAddedIt() {
        // The uid of this signed-in user is what the history entry's by field must hold.
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        Items tea = seedTea();
        Intent edit = new Intent(context, ItemEditorActivity.class).putExtra("id", tea.getoId());
        ItemEditorActivity form = Robolectric.buildActivity(ItemEditorActivity.class, edit).setup().get();
        idle();
        RecyclerView variants = form.findViewById(R.id.items_recycler);
        layOut(variants);
        // The row's edit panel opens the stock dialog for a tracked unit.
        variants.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_edit_panel_variation_item).performClick();
        idle();
        Dialog stock = ShadowDialog.getLatestDialog();
        ((EditText) stock.findViewById(R.id.stock_quantity_edit)).setText("3");
        stock.findViewById(R.id.update_stock_button).performClick();
        idle();
        form.findViewById(R.id.footer_button).performClick();
        idle();

        Items stored = result(Reff.getBusinessItems("b1").document(tea.getoId()).get()).toObject(Items.class);
        assertEquals(8L, ((Number) stored.getStocks().get("u1")).longValue());
        QuerySnapshot history = result(Reff.getBusinessItems("b1").document(tea.getoId()).collection("activity").get());
        assertEquals(1, history.size());
        ItemActivity added = history.getDocuments().get(0).toObject(ItemActivity.class);
        assertTrue(added.getA());
        // Ou and nu hold the stock before and after the change, 5 and 8, and a marks the change as
        // an addition.
        assertEquals(5, added.getOu());
        assertEquals(8, added.getNu());
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), added.getBy());

        // The variant's history, opened again from the editor, names who added the stock.
        String time = firstHistoryTime(edit);
        assertTrue(time, time.contains("By : Owner"));
    }

    @Test
    public void anUntrackedVariantLeftAfterDeletingATrackedOneShowsNoStock() {
        Items tea = seedTea();
        // Pot is never marked tracked and gets no stock entry.
        PricePerUnit pot = new PricePerUnit("u2");
        pot.setPrice(120);
        pot.setUnitString("Pot");
        tea.getPrice_unit().add(pot);
        // The list is set back on tea before tea.child is written again, so the stored item
        // carries both Cup and Pot.
        tea.setPrice_unit(tea.getPrice_unit());
        Reff.getBusinessItems("b1").document(tea.getoId()).set(tea.child);
        idle();
        ItemEditorActivity form = Robolectric.buildActivity(ItemEditorActivity.class,
                new Intent(context, ItemEditorActivity.class).putExtra("id", tea.getoId())).setup().get();
        idle();
        RecyclerView variants = form.findViewById(R.id.items_recycler);
        layOut(variants);
        // Deleting Cup, the tracked unit, moves Pot to position 0 in the row that showed Cup.
        deleteFirstVariant(variants);
        View row = variants.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("", ((TextView) row.findViewById(R.id.tv_stock_variation_item)).getText().toString());
        // Nor does its edit panel open the stock dialog of the variant the row showed before.
        row.findViewById(R.id.rl_edit_panel_variation_item).performClick();
        idle();
        // Tapping the panel must open no dialog, so the latest one is not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aStaffNameWithACommaShowsInTheHistoryEachTimeItOpens() {
        FirebaseAuth.getInstance().signInLocalAccount("jane@example.com", "Doe, Jane", "password");
        Items tea = seedTea();
        Map<String, Object> added = new HashMap<>();
        added.put("oId", "u1");
        added.put("a", true);
        // The history entry is written straight to the activity collection, with the signed-in uid
        // as its author, so only the name lookup is under test.
        added.put("d", Timestamp.now());
        added.put("by", FirebaseAuth.getInstance().getCurrentUser().getUid());
        Reff.getBusinessItems("b1").document(tea.getoId()).collection("activity").document("h1").set(added);
        idle();
        Intent edit = new Intent(context, ItemEditorActivity.class).putExtra("id", tea.getoId());
        // The first time the name is looked up; then it comes from what the device kept.
        for (int opened = 0; opened < 2; opened++) {
            String time = firstHistoryTime(edit);
            assertTrue(time, time.contains("By : Doe, Jane"));
        }
    }

    @Test
    public void theSellCountersQuickAddFillsTheNewItem() {
        // Quick-add extras give the name, price and barcode, so the first save needs no variant
        // sheet.
        Intent quick = new Intent(context, ItemEditorActivity.class)
                .putExtra("QUICK_ITEM_NAME", "Green Tea")
                .putExtra("QUICK_ITEM_SELLING_PRICE", 25.0)
                .putExtra("QUICK_ITEM_BARCODE", "8901234567890");
        ItemEditorActivity form = pickCategory(quick);
        form.findViewById(R.id.footer_button).performClick();
        idle();
        assertTrue(form.isFinishing());

        Items stored = result(Reff.getBusinessItems("b1").get()).getDocuments().get(0).toObject(Items.class);
        assertEquals("Green Tea", stored.getName());
        PricePerUnit unit = stored.getPrice_unit().get(0);
        assertEquals(25.0, unit.getPrice(), 0.001);
        assertEquals("8901234567890", unit.getBarcode());
        // The barcode is stored on the single unit, and that unit gets an entry in the stocks map.
        assertTrue(stored.getStocks().containsKey(unit.getId()));
    }

    @Test
    public void aVariantSheetGivesItsOptionsListAnAdapterOfItsOwn() {
        Items tea = seedTea();
        // The oid and add extras open the variant sheet for unit u1 as soon as the editor starts.
        Robolectric.buildActivity(ItemEditorActivity.class, new Intent(context, ItemEditorActivity.class)
                .putExtra("id", tea.getoId()).putExtra("oid", "u1").putExtra("add", true)).setup();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView options = sheet.findViewById(R.id.options_recycler);
        assertNotNull(options.getAdapter());
        // The options list and the modifier list must not share one adapter instance.
        assertNotSame(((RecyclerView) sheet.findViewById(R.id.modifier_recycler)).getAdapter(), options.getAdapter());
    }

    @Test
    public void aVariantsModifierIsSavedOnceAfterItsSheetIsOpened() {
        Map<String, Object> milk = new HashMap<>();
        milk.put("id", "m1");
        milk.put("name", "Milk");
        // Stores modifier m1 so that the unit's reference to it has a document to resolve to.
        Reff.getBusinessModifiers("b1").document("m1").set(milk);
        Items tea = seedTea();
        tea.getPrice_unit().get(0).setModifiers(new ArrayList<>(Collections.singletonList("m1")));
        tea.setPrice_unit(tea.getPrice_unit());
        Reff.getBusinessItems("b1").document(tea.getoId()).set(tea.child);
        idle();
        ItemEditorActivity form = Robolectric.buildActivity(ItemEditorActivity.class, new Intent(context, ItemEditorActivity.class)
                .putExtra("id", tea.getoId()).putExtra("oid", "u1").putExtra("add", true)).setup().get();
        idle();
        saveVariant("Cup", "40");
        form.findViewById(R.id.footer_button).performClick();
        idle();

        Items stored = result(Reff.getBusinessItems("b1").document(tea.getoId()).get()).toObject(Items.class);
        // Equality with a one-element list checks that m1 is stored exactly once after the sheet
        // is opened and saved.
        assertEquals(Collections.singletonList("m1"), stored.getPrice_unit().get(0).getModifiers());
    }

    @Test
    public void aReportsLinkToOneUnitOpensThatVariant() {
        Items tea = seedTea();
        // The same extras a report link carries open the sheet for unit u1, which shows its name,
        // Cup.
        Intent link = new Intent(context, ItemEditorActivity.class)
                .putExtra("id", tea.getoId()).putExtra("oid", "u1").putExtra("add", true);
        Robolectric.buildActivity(ItemEditorActivity.class, link).setup();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Cup", ((EditText) sheet.findViewById(R.id.variant_name_edit)).getText().toString());
    }
}

/*
 * Tests the ingredient screen against local Firebase as the admin of business b1. Before each
 * test, the language, the selected business and admin rights are saved, and an ingredient Flour
 * with 5 in stock is written. openFirstIngredient lays out the list and taps its first card to
 * open that ingredient's form. One test adds stock through the quantity dialog and reads back the
 * stored stock and its delta record. The other rebuilds the activity and checks that the restored
 * form still saves onto the same document. idle drains the main looper after each step so posted
 * work has run before anything is checked.
 */
package com.eldevio.com.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Ingredient;
import com.eldevio.pos.ingredient.IngredientManagementActivity;
import com.eldevio.pos.ingredient.IngredientStockDialog;
import com.eldevio.pos.ingredient.IngredientViewIds;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Ingredients and their stock, as the owner of the selected business. */
@RunWith(RobolectricTestRunner.class)
public class IngredientTest {

    /**
     * Runs every task queued on the main looper, so work posted by clicks and writes has finished
     * before the next check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the looper first, then requires completion, because getResult on an unfinished Task
     * throws instead of giving a clear assertion failure.
     */
    static <T> T result(Task<T> task) {
        idle();
        assertTrue(task.isComplete());
        return task.getResult();
    }

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    @Before
    public void flour() {
        Context context = ApplicationProvider.getApplicationContext();
        // These values are saved before any screen opens, so the screens see business b1 with
        // admin rights and English text.
        LocalSave.saveLangCode(context, "en");
        LocalSave.saveSelectedBusinessId(context, "b1");
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        Map<String, Object> flour = new HashMap<>();
        flour.put("id", "i1");
        flour.put("name", "Flour");
        // Flour starts with 5 in stock. The stock-in test adds 3 and expects 8.
        flour.put("stock_remaining", 5d);
        Reff.getIngredient("b1").document("i1").set(flour);
        idle();
    }

    /** Opens the ingredient list and taps the first row, which opens its form. */
    private static ActivityController<IngredientManagementActivity> openFirstIngredient() {
        ActivityController<IngredientManagementActivity> controller = Robolectric.buildActivity(IngredientManagementActivity.class).setup();
        idle();
        RecyclerView rows = controller.get().findViewById(IngredientViewIds.recyclerView);
        // Without an explicit measure and layout the RecyclerView has bound no rows, and
        // findViewHolderForAdapterPosition would return null. A 1080 by 1920 area leaves room for
        // the first row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(IngredientViewIds.card).performClick();
        idle();
        return controller;
    }

    @Test
    public void stockInOfAnIngredientRaisesItsStockAndKeepsADelta() {
        IngredientManagementActivity ingredients = openFirstIngredient().get();
        // The form opened by the tap is taken as the first fragment the manager lists.
        View form = ingredients.getSupportFragmentManager().getFragments().get(0).getView();
        form.findViewById(IngredientViewIds.editStock).performClick();
        idle();
        // The quantity dialog is a separate window, so its inputs are looked up in the latest
        // dialog's decor view, not in the form.
        View quantity = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) quantity.findViewById(IngredientViewIds.quantityInput)).setText("3");
        quantity.findViewById(IngredientViewIds.addButton).performClick();
        idle();
        form.findViewById(IngredientViewIds.saveButton).performClick();
        idle();

        Ingredient stored = result(Reff.getIngredient("b1").document("i1").get()).toObject(Ingredient.class);
        // The 5 stored plus the 3 added gives 8. The tolerance absorbs double rounding.
        assertEquals(8d, stored.getStock_remaining(), 0.001);
        QuerySnapshot deltas = result(Reff.getIngredient("b1").document("i1").collection("delta").get());
        // One stock-in writes exactly one delta document, and its type is add.
        assertEquals(1, deltas.size());
        assertEquals("add", deltas.getDocuments().get(0).getString("type"));
    }

    @Test
    public void anIngredientsFormStillEditsItAfterTheScreenRotates() {
        ActivityController<IngredientManagementActivity> controller = openFirstIngredient();
        // recreate destroys and rebuilds the activity as a rotation does, so the form must be
        // looked up again among the restored fragments. The old view is gone.
        controller.recreate();
        idle();
        View form = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IngredientStockDialog) {
                form = fragment.getView();
            }
        }
        ((EditText) form.findViewById(IngredientViewIds.priceInput)).setText("Rye flour");
        form.findViewById(IngredientViewIds.saveButton).performClick();
        idle();

        QuerySnapshot stored = result(Reff.getIngredient("b1").get());
        // There is still one document, so saving from the restored form updated i1 instead of
        // adding a second ingredient.
        assertEquals(1, stored.size());
        assertEquals("Rye flour", stored.getDocuments().get(0).getString("name"));
    }
}

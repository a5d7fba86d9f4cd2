/*
 * Exercises the income and expense screens under Robolectric. seedBusiness signs in locally and
 * selects the business "b1"; addEntry walks the add screen's pager to a category and saves an
 * amount; the tests then read the day's Firestore document, keyed by today's date as yyyyMMdd, and
 * the totals shown on the list screen. The list helper searches a view tree depth-first for a
 * RecyclerView with a given adapter type and lays it out so row holders can be fetched. idle
 * drains the main looper after each action, and Firebase instances are cleared after each test.
 */
package com.eldevio.pos.expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.ui.CurrencyEditText;
import com.eldevio.pos.expense.activity.AddEntryActivity;
import com.eldevio.pos.expense.activity.ExpenseIncomeActivity;
import com.eldevio.pos.expense.adapter.ExpenseDateAdapter;
import com.eldevio.pos.expense.adapter.ExpenseEntryAdapter;
import com.eldevio.pos.expense.fragment.ExpenseTransactionFragment;
import com.eldevio.pos.resources.ViewIds;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Income and expense entries of a day, their totals, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseTest {

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * Must run before any activity is started: it saves the language, signs in, selects "b1" with
     * admin permission, and writes and awaits the business document.
     */
    static void seedBusiness() {
        LocalSave.saveLangCode(context(), "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        LocalSave.saveSelectedBusinessId(context(), "b1");
        LocalSave.saveBusinessPermissionV2Admin(context(), "b1");
        Map<String, Object> business = new HashMap<>();
        business.put("name", "Corner Cafe");
        Reff.business.document("b1").set(business);
        idle();
    }

    /**
     * Depth-first from root: returns the first RecyclerView whose adapter is an instance of the
     * given class, visiting children in index order, or null when no view in the tree matches.
     */
    static RecyclerView list(View root, Class<?> adapter) {
        if (root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter())) {
            RecyclerView list = (RecyclerView) root;
            // A matching list is measured and laid out at 1080x1920 so
            // findViewHolderForAdapterPosition finds holders for its visible rows instead of
            // returning null.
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

    /** Opens the entry form as the add screen does: page 0 expense, page 1 income, its first category. */
    static Fragment openForm(AddEntryActivity screen, int page) {
        ViewPager pager = screen.findViewById(ViewIds.viewPager);
        // Passing false switches pages without smooth scrolling, so no animation has to run before
        // the page's fragment exists.
        pager.setCurrentItem(page, false);
        idle();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which is
        // how the categories fragment of the chosen page is found.
        Fragment categories = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + ViewIds.viewPager + ":" + page);
        RecyclerView grid = list(categories.getView(), com.eldevio.pos.expense.adapter.ExpenseCategoryAdapter.class);
        // Tapping the first category opens the entry form, which is then looked up by its tag.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Fragment form = screen.getSupportFragmentManager().findFragmentByTag("ExpenseTransactionFragment");
        assertNotNull("a category opens the entry form", form);
        return form;
    }

    static AddEntryActivity startAdding() {
        AddEntryActivity screen = Robolectric.buildActivity(AddEntryActivity.class,
                new Intent(context(), AddEntryActivity.class)).setup().get();
        idle();
        return screen;
    }

    /**
     * Returns the add screen so the caller can check whether saving finished it; with an empty
     * amount it stays open.
     */
    static AddEntryActivity addEntry(int page, String amount) {
        AddEntryActivity screen = startAdding();
        Fragment form = openForm(screen, page);
        ((EditText) form.getView().findViewById(ViewIds.amountInput)).setText(amount);
        form.getView().findViewById(ViewIds.save).performClick();
        idle();
        return screen;
    }

    static String text(ExpenseIncomeActivity screen, int id) {
        // Tests compare this text with endsWith, which ignores anything shown before the number.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void anExpenseAndAnIncomeOfADayGiveItsTotalsAndDeletingOneUpdatesThem() {
        seedBusiness();
        // A successful save finishes the add screen, for the expense on page 0 and for the income
        // on page 1.
        assertTrue(addEntry(0, "250").isFinishing());
        assertTrue(addEntry(1, "400").isFinishing());

        // Locale.US keeps the day key in ASCII digits whatever the default locale is.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        Task<DocumentSnapshot> day = Reff.getBusinessExpense("b1").document(today).get();
        idle();
        // Two entries give three fields in the day document, the same shape as the date plus two
        // entries seeded by the home test.
        assertEquals(3, day.getResult().getData().size());

        ExpenseIncomeActivity screen = Robolectric.buildActivity(ExpenseIncomeActivity.class,
                new Intent(context(), ExpenseIncomeActivity.class)).setup().get();
        idle();
        assertTrue(text(screen, ViewIds.incomeText).endsWith("400"));
        assertTrue(text(screen, ViewIds.expenseText).endsWith("250"));
        // The balance is income less expense: 400 - 250 = 150.
        assertTrue(text(screen, ViewIds.balanceText).endsWith("150"));

        // The day's group lists both entries; deleting the expense leaves the income.
        RecyclerView days = list(screen.getWindow().getDecorView(), ExpenseDateAdapter.class);
        // Both entries fall on today, so there is a single date group.
        assertEquals(1, days.getAdapter().getItemCount());
        // The entries list is searched inside the first group's row.
        RecyclerView entries = list(days.findViewHolderForAdapterPosition(0).itemView, ExpenseEntryAdapter.class);
        assertEquals(2, entries.getAdapter().getItemCount());
        // Row order is not assumed: the loop picks the row whose type text contains "expense" in
        // any case, and falls back to row 0 if none does.
        int expense = -1;
        for (int i = 0; i < 2; i++) {
            View row = entries.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(ViewIds.entryType)).getText().toString().toLowerCase().contains("expense")) {
                expense = i;
            }
        }
        entries.findViewHolderForAdapterPosition(expense < 0 ? 0 : expense).itemView.findViewById(ViewIds.deleteEntry).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // After the deletion the expense total ends in 0 and the income stays at 400.
        assertTrue(text(screen, ViewIds.expenseText).endsWith("0"));
        assertTrue(text(screen, ViewIds.incomeText).endsWith("400"));
    }

    @Test
    public void anEmptyAmountIsNotSaved() {
        seedBusiness();
        AddEntryActivity screen = addEntry(0, "");
        // An empty amount keeps the add screen open, and no day document is created at all.
        assertFalse(screen.isFinishing());
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        Task<DocumentSnapshot> day = Reff.getBusinessExpense("b1").document(today).get();
        idle();
        assertFalse(day.getResult().exists());
    }

    @Test
    public void theCalculatorPutsTheValueOfTheTypedSumInTheAmount() {
        seedBusiness();
        Fragment form = openForm(startAdding(), 0);
        form.getView().findViewById(ViewIds.calculator).performClick();
        idle();
        MaterialDialog calculator = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The keys 1, 2, +, 3, ×, 2, = must give 18, so multiplication comes before addition: 12 +
        // (3 × 2) = 18, not (12 + 3) × 2 = 30.
        for (int key : new int[]{ViewIds.digitOne, ViewIds.digitTwo, ViewIds.plus, ViewIds.digitThree,
                ViewIds.multiply, ViewIds.digitTwo, ViewIds.equals}) {
            calculator.getCustomView().findViewById(key).performClick();
        }
        // The positive button copies the result into the amount field, read back through
        // getNumericValue.
        calculator.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(18.0, ((CurrencyEditText) form.getView().findViewById(ViewIds.amountInput)).getNumericValue(), 0.001);
    }

    @Test
    public void theTransactionFormSavesAnExpenseWhoseAmountComesFromItsCalculator() {
        seedBusiness();
        AddEntryActivity screen = startAdding();
        // The form is added directly with the category "Rent", skipping the pager and category
        // grid.
        screen.getSupportFragmentManager().beginTransaction()
                .add(ViewIds.fragmentContainer, ExpenseTransactionFragment.newInstance("expense", "Rent"), "ExpenseTransactionFragment")
                .commit();
        idle();
        View form = screen.getSupportFragmentManager().findFragmentByTag("ExpenseTransactionFragment").getView();
        // The category is shown in upper case, while the stored entry keeps "Rent".
        assertEquals("RENT", ((TextView) form.findViewById(R.id.category_name)).getText().toString());

        form.findViewById(R.id.calculator).performClick();
        idle();
        MaterialDialog calculator = (MaterialDialog) ShadowDialog.getLatestDialog();
        // 12 + 3 gives 15.
        for (int key : new int[]{R.id.one, R.id.two, R.id.plus, R.id.three, R.id.equal}) {
            calculator.getCustomView().findViewById(key).performClick();
        }
        calculator.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(15.0, ((CurrencyEditText) form.findViewById(R.id.amount_input)).getNumericValue(), 0.001);

        ((EditText) form.findViewById(R.id.notes)).setText("June");
        form.findViewById(R.id.save).performClick();
        idle();
        assertTrue(screen.isFinishing());
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        Task<DocumentSnapshot> day = Reff.getBusinessExpense("b1").document(today).get();
        idle();
        // Only Map values in the day are entries, so other fields are skipped; with one entry
        // saved, the last Map found is it.
        Map<?, ?> entry = null;
        for (Object value : day.getResult().getData().values()) {
            if (value instanceof Map) {
                entry = (Map<?, ?>) value;
            }
        }
        // An expense of 15 is stored with a negative sign, as -15.
        assertEquals(-15.0, ((Number) entry.get("a")).doubleValue(), 0.001);
        assertEquals("Rent", entry.get("c"));
        assertEquals("June", entry.get("n"));
    }
}

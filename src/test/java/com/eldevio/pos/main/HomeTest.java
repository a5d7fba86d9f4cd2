/*
 * Drives the home screen and business setup under Robolectric. Each test signs a local account in,
 * seeds Firestore and the saved selection, and starts activities through start, which builds, sets
 * up and idles. openHome passes through the splash and starts the home intent the splash fires,
 * while newOwnersHome creates a business through the form and follows the intent that form starts.
 * Results are checked in Firestore through read and await, in LocalSave, in the shared StateValue
 * and AppState statics, and in the views. Covered are tab switching, clearing the business,
 * creating and editing businesses, tax and delivery charges, the more and reports tabs, the free
 * plan's item limit and the store front's web name.
 */
package com.eldevio.pos.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.activity.SplashScreenActivity;
import com.eldevio.pos.business.activity.CreateBusinessActivity;
import com.eldevio.pos.business.activity.SettingsActivity;
import com.eldevio.pos.business.activity.Subv2Activity;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.resource.ViewIds;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import com.eldevio.com.inventory.activity.InventoryMainActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.PushToReports;
import com.eldevio.pos.main.fragment.MoreBaseFragment;
import com.eldevio.pos.report.fragment.ReportsBaseFragment;
import com.eldevio.pos.storefront.StoreFrontHomeActivity;
import com.eldevio.pos.storefront.databinding.OrderSummaryBinding;
import com.google.firebase.firestore.SetOptions;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The home screen of a picked business, business creation and the charge settings it opens; what the
 * home starts for a new owner: the owner's rights, the plan, the reports, a current business.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * JUnit 4 makes a new instance per test method, so the day key is fixed when each test begins;
     * Locale.US keeps its digits ASCII.
     */
    private final String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    private String uid;

    /**
     * Runs before each test; the uid is kept so the user's own business collection can be read.
     */
    @Before
    public void signIn() {
        LocalSave.saveLangCode(context, "en");
        uid = FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "google.com").getUid();
    }

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The intent may be null, as for the splash; setup() then idle return an activity that is
     * resumed with its posted work done.
     */
    private static <A extends Activity> A start(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The business document is written and awaited before its id is saved as selected, so both are
     * in place before any screen starts.
     */
    private void pickBusiness(String id, String name) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", name);
        Reff.business.document(id).set(doc);
        idle();
        LocalSave.saveSelectedBusinessId(context, id);
    }

    /**
     * getResult throws on an unfinished Task, so the main looper is drained first.
     */
    private static <T> T await(Task<T> task) {
        idle();
        return task.getResult();
    }

    private static DocumentSnapshot read(DocumentReference ref) {
        return await(ref.get());
    }

    /**
     * idleFor moves the main looper's clock two seconds forward and runs what falls due, enough
     * for the splash to start its next screen; the recorded intent must target HomeBaseActivity
     * and is then used to start it, extras included.
     */
    private HomeBaseActivity openHome() {
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeBaseActivity.class.getName(), next.getComponent().getClassName());
        return start(HomeBaseActivity.class, next);
    }

    @Test
    public void aPickedBusinessOpensTheHomeWhoseTabsSwitch() {
        pickBusiness("b1", "Corner Cafe");
        HomeBaseActivity home = openHome();

        // The title is the picked business's stored name.
        assertEquals("Corner Cafe", home.getTitle().toString());
        // The home registers itself as the shared home listener, which the clearing test calls
        // through.
        assertSame(home, StateValue.stateHomeBaseListener);

        // Choosing the items tab starts the inventory activity, and the bottom bar's selection
        // stays on the sell tab.
        home.binding.bottomNavigation.setSelectedItemId(R.id.tabItems);
        idle();
        assertEquals(InventoryMainActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.tabSell, home.binding.bottomNavigation.getSelectedItemId());
    }

    @Test
    public void clearingTheBusinessThroughTheHomeListenerStartsAgainFromTheSplash() {
        pickBusiness("b1", "Corner Cafe");
        HomeBaseActivity home = openHome();

        // Called through the static listener, as other screens would, rather than on the home
        // directly.
        StateValue.stateHomeBaseListener.onBusinessCleared();
        idle();

        // Clearing removes the saved id, finishes the home and starts the splash again.
        assertNull(LocalSave.getSelectedBusinessId(home));
        assertTrue(home.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creatingABusinessStoresItSelectsItAndOpensTheHome() {
        // An intent with no "id" extra makes the screen create a new business.
        CreateBusinessActivity create = start(CreateBusinessActivity.class, new Intent());
        ((EditText) create.findViewById(com.eldevio.pos.business.R.id.businessNameInput)).setText("Book Shop");
        create.findViewById(com.eldevio.pos.business.R.id.createBusinessButton).performClick();
        idle();

        String id = LocalSave.getSelectedBusinessId(create);
        assertNotNull(id);
        assertEquals("Book Shop", read(Reff.business.document(id)).getString("name"));
        // Creation also writes a document for the business under the user's own business
        // collection.
        assertTrue(read(Reff.users.document(uid).collection("business").document(id)).exists());
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(HomeBaseActivity.class.getName(), next.getComponent().getClassName());
        // The home is told it serves a new user through the is_new_user extra.
        assertTrue(next.getBooleanExtra("is_new_user", false));
    }

    @Test
    public void editingAnotherBusinessKeepsTheSelectedBusinessesName() {
        // pickBusiness also selects what it writes, so after seeding b2 the selection is set back
        // to b1 and b2 is not current.
        pickBusiness("b1", "Corner Cafe");
        LocalSave.saveSelectedName(context, "Corner Cafe");
        pickBusiness("b2", "Book Shop");
        LocalSave.saveSelectedBusinessId(context, "b1");
        // The "id" extra opens the form on b2 for editing.
        CreateBusinessActivity edit = start(CreateBusinessActivity.class, new Intent().putExtra("id", "b2"));
        ((EditText) edit.findViewById(com.eldevio.pos.business.R.id.businessNameInput)).setText("Book Corner");
        edit.findViewById(com.eldevio.pos.business.R.id.createBusinessButton).performClick();
        idle();

        assertEquals("Book Corner", read(Reff.business.document("b2")).getString("name"));
        // Editing a business that is not selected must change neither the selected id nor the
        // saved name.
        assertEquals("b1", LocalSave.getSelectedBusinessId(context));
        assertEquals("Corner Cafe", LocalSave.getSelectedName(context));
    }

    @Test
    public void anEmptyBusinessNameIsRefused() {
        CreateBusinessActivity create = start(CreateBusinessActivity.class, new Intent());
        EditText name = create.findViewById(com.eldevio.pos.business.R.id.businessNameInput);
        // A name of spaces only counts as empty.
        name.setText("   ");
        create.findViewById(com.eldevio.pos.business.R.id.createBusinessButton).performClick();
        idle();

        // A refused name sets an error on the field, selects nothing, starts nothing and writes
        // nothing to the user's business collection.
        assertNotNull(name.getError());
        assertNull(LocalSave.getSelectedBusinessId(create));
        assertNull(shadowOf(create).getNextStartedActivity());
        assertTrue(await(Reff.users.document(uid).collection("business").get()).isEmpty());
    }

    @Test
    public void theHomeOpensTheTaxSettingsWhereAChargeIsSaved() {
        pickBusiness("b1", "Corner Cafe");
        HomeBaseActivity home = openHome();

        // "Tax Charge" starts the settings screen with the type extra "tax".
        home.openChargeSettings("Tax Charge");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tax", next.getStringExtra("type"));
        SettingsActivity settings = start(SettingsActivity.class, next);
        settings.findViewById(ViewIds.addButton).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.nameInput)).setText("GST");
        ((EditText) dialog.findViewById(ViewIds.valueInput)).setText("5");
        dialog.findViewById(ViewIds.doneButton).performClick();
        idle();

        // Charges are kept as a map under tax_setting keyed by an id, so one save gives exactly
        // one entry.
        Map<String, Object> taxes = (Map<String, Object>) read(Reff.business.document("b1")).get("tax_setting");
        assertEquals(1, taxes.size());
        Map<String, Object> tax = (Map<String, Object>) taxes.values().iterator().next();
        assertEquals("GST", tax.get("name"));
        assertEquals(5.0, ((Number) tax.get("value")).doubleValue(), 0);
        // The checkbox is never ticked, yet the saved tax is a percentage.
        assertEquals(true, tax.get("percentage"));
        assertFalse(dialog.isShowing());
        // The list shows it at once, from the business the home keeps current.
        assertEquals(View.GONE, settings.findViewById(ViewIds.emptyView).getVisibility());
    }

    @Test
    public void anEditedPercentageDeliveryChargeStaysAPercentage() {
        Map<String, Object> charge = new HashMap<>();
        charge.put("name", "Doorstep");
        charge.put("value", 5.0);
        charge.put("percentage", true);
        charge.put("auto", false);
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", "Corner Cafe");
        // The seeded charge map is copied into a HashMap, so the stored map is mutable rather than
        // the immutable one from Map.of.
        doc.put("delivery_setting", new HashMap<>(Map.of("d1", charge)));
        Reff.business.document("b1").set(doc);
        idle();
        LocalSave.saveSelectedBusinessId(context, "b1");
        HomeBaseActivity home = openHome();

        home.openChargeSettings("Delivery Charge");
        SettingsActivity settings = start(SettingsActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = settings.findViewById(ViewIds.recyclerView);
        // Height AT_MOST 1920 lets the list measure to its content, and it is then laid out at
        // that measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The edit dialog opens with percentage ticked from the stored charge.
        assertTrue(((CheckBox) dialog.findViewById(ViewIds.percentageCheck)).isChecked());
        ((EditText) dialog.findViewById(ViewIds.valueInput)).setText("8");
        dialog.findViewById(ViewIds.doneButton).performClick();
        idle();

        Map<String, Object> saved = (Map<String, Object>) ((Map<String, Object>) read(Reff.business.document("b1")).get("delivery_setting")).get("d1");
        assertEquals(8.0, ((Number) saved.get("value")).doubleValue(), 0);
        // After the value is changed to 8, the charge is still saved as a percentage.
        assertEquals(true, saved.get("percentage"));
    }

    @Test
    public void tickingPercentageOverAValueNotYetANumberKeepsTheChargeDialogOpen() {
        pickBusiness("b1", "Corner Cafe");
        HomeBaseActivity home = openHome();

        home.openChargeSettings("Delivery Charge");
        SettingsActivity settings = start(SettingsActivity.class, shadowOf(home).getNextStartedActivity());
        settings.findViewById(ViewIds.addButton).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.valueInput)).setText(".");
        ((CheckBox) dialog.findViewById(ViewIds.percentageCheck)).setChecked(true);
        // A value of "." with percentage ticked must neither close the dialog nor rewrite the
        // typed text.
        idle();

        assertTrue(dialog.isShowing());
        assertEquals(".", ((EditText) dialog.findViewById(ViewIds.valueInput)).getText().toString());
    }

    /** A new owner creates "Corner Cafe" and lands on its home. */
    private HomeBaseActivity newOwnersHome() {
        CreateBusinessActivity create = start(CreateBusinessActivity.class, new Intent());
        ((EditText) create.findViewById(com.eldevio.pos.business.R.id.businessNameInput)).setText("Corner Cafe");
        create.findViewById(com.eldevio.pos.business.R.id.createBusinessButton).performClick();
        idle();
        // The home is started from the intent the create screen fired, which carries its extras
        // such as is_new_user.
        return start(HomeBaseActivity.class, shadowOf(create).getNextStartedActivity());
    }

    /**
     * Width is exactly 1080 and height UNSPECIFIED, so the grid measures to its full content and
     * every tile has a holder; each tile becomes one "label = value" line.
     */
    private static String tileTitles(MoreBaseFragment more) {
        RecyclerView grid = more.getView().findViewById(R.id.recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            titles.append(((TextView) tile.findViewById(R.id.label_text)).getText()).append(" = ")
                    .append(((TextView) tile.findViewById(R.id.value_text)).getText()).append('\n');
        }
        return titles.toString();
    }

    @Test
    public void aNewOwnersHomeShowsTheMoreEntriesTheMonthsIncomeAndTheCountersReport() {
        HomeBaseActivity home = newOwnersHome();
        // The business id is the one creation generated and selected.
        String bid = LocalSave.getSelectedBusinessId(home);
        // This month's income of 400 less an expense of 150, as the entry screen stores them.
        Map<String, Object> day = new HashMap<>();
        // The date field is the numeric form of the same yyyyMMdd key.
        day.put("date", Long.parseLong(today));
        day.put("e1", new HashMap<>(Map.of("a", 400.0)));
        day.put("e2", new HashMap<>(Map.of("a", -150.0)));
        Reff.getBusinessExpense(bid).document(today).set(day);
        idle();

        home.binding.bottomNavigation.setSelectedItemId(R.id.tabMore);
        idle();
        MoreBaseFragment more = (MoreBaseFragment) home.getSupportFragmentManager().findFragmentByTag("MoreBaseFragment");
        String titles = tileTitles(more);
        // The more tab shows at least eight tiles, one line each.
        assertTrue(titles, titles.split("\n").length >= 8);
        // The month's income and expense add up as 400 + (-150) = 250, shown after the saved
        // currency.
        assertTrue(titles, titles.contains("Income - Expense (this month) = " + LocalSave.getcurrency(home) + "250"));

        // A cash sale of today, as the sale sync pushes it to the reports.
        Map<String, Object> a1 = new HashMap<>();
        a1.put("tl", 12.5);
        a1.put("r", "r1");
        a1.put("m", "Cash");
        // PushToReports builds the report data from the sale map, and SetOptions.merge keeps any
        // other fields of the day document.
        Reff.getBusinessA1(bid).document(today).set(new PushToReports(a1, new HashMap<>(), today, "r1").getA1(), SetOptions.merge());
        idle();
        home.binding.bottomNavigation.setSelectedItemId(R.id.tabReports);
        idle();
        ReportsBaseFragment reports = (ReportsBaseFragment) home.getSupportFragmentManager().findFragmentByTag("ReportsBaseFragment");
        // The hidden no-permission view shows that the new owner may see reports.
        assertEquals(View.GONE, reports.getView().findViewById(R.id.dontHavePermission).getVisibility());
        // The one sale pushed for today is counted as 1.
        assertEquals("1", ((TextView) reports.getView().findViewById(R.id.saleCount_value)).getText().toString());
    }

    @Test
    public void theFreePlanRefusesTheItemOverItsLimitFromAFreshStart() {
        HomeBaseActivity first = newOwnersHome();
        String bid = LocalSave.getSelectedBusinessId(first);
        // Fifty items, each with one price unit, are written straight to Firestore.
        for (int i = 0; i < 50; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("name", "Item " + i);
            item.put("price_unit", java.util.Collections.singletonList(new HashMap<>(Map.of("id", "u1", "price", 1.0))));
            Reff.getBusinessItems(bid).document("i" + i).set(item);
        }
        idle();

        // A fresh start is a new process, which asks for the plan again.
        Subscribe.calledSaved = false;
        // Going through the splash again starts from the business newOwnersHome selected.
        HomeBaseActivity home = openHome();
        home.binding.bottomNavigation.setSelectedItemId(R.id.tabItems);
        // The inventory screen is started from the intent the items tab fired.
        InventoryMainActivity inventory = start(InventoryMainActivity.class, shadowOf(home).getNextStartedActivity());
        inventory.findViewById(com.eldevio.com.inventory.R.id.addButton).performClick();
        idle();

        // With 50 items the add button starts no item form and shows a dialog, so the limit
        // refuses the 51st.
        assertNull("no item form past the plan's 50 items", shadowOf(inventory).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aStoreFrontMadeFromTheHomeGetsAWebNameAndTheHomeKeepsItsId() throws ReflectiveOperationException {
        HomeBaseActivity home = newOwnersHome();
        StoreFrontHomeActivity store = start(StoreFrontHomeActivity.class, new Intent(home, StoreFrontHomeActivity.class));
        androidx.fragment.app.Fragment host = store.getSupportFragmentManager().findFragmentById(com.eldevio.pos.storefront.R.id.nav_host_fragment);
        androidx.fragment.app.Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The shown fragment is the nav host's primary navigation fragment, and its binding field
        // is read by reflection.
        java.lang.reflect.Field binding = shown.getClass().getDeclaredField("binding");
        binding.setAccessible(true);
        OrderSummaryBinding tab = (OrderSummaryBinding) binding.get(shown);
        // The business name is typed into the field the binding calls searchInput and confirmed
        // with checkoutButton.
        tab.searchInput.setText("Corner Cafe");
        tab.checkoutButton.performClick();
        idle();

        // The web name lowercases "Corner Cafe" and turns the space into a hyphen: "corner-cafe".
        assertEquals("https://corner-cafe.shop.example", tab.errorText.getText().toString());
        // The home's business keeps the lower-case name, space included, as its store front id,
        // while the store name holds no spaces.
        assertEquals("corner cafe", AppState.business.getSfId());
        assertFalse(AppState.storeFront.getStoreName().contains(" "));
    }
}

/*
 * Drives the customer screens under Robolectric against a locally signed-in account and the
 * business "b1", then checks the stored Firestore documents and the visible lists. openCustomers
 * seeds the language, account, selected business, admin permission and business document before it
 * builds the manager activity. openForm, enter and pick simulate taps, and customers reads back
 * the business's customer collection. Each action whose effects are posted is followed by idle,
 * which drains the main looper so writes, callbacks and fragment transactions have run before an
 * assertion reads them.
 */
package com.eldevio.pos.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.customer.binding.AbstractFormBinding;
import com.eldevio.pos.customer.binding.CustomerSearchBinding;
import com.eldevio.pos.customer.customerprofile.CustomerProfileActivity;
import com.eldevio.pos.customer.binding.FormBaseBinding;
import com.eldevio.pos.customer.addcustomer.AddCustomerFragment;
import com.eldevio.pos.customer.customerlist.CustomersListFragment;
import com.eldevio.pos.customer.customermanager.CustomerManagerActivity;
import com.eldevio.pos.customer.searchcustomer.SearchCustomersFragment;
import com.eldevio.pos.app.AppState;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.Timestamp;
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

import java.util.HashMap;
import java.util.Map;

/** Customers: added through their form and found again by the search. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

    @After
    public void forgetFirebase() {
        // Clearing the FirebaseApp instances after every test makes the next test initialize
        // Firebase anew instead of reusing this test's instance.
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * Runs every task queued on the main looper so far; without it, Task callbacks, fragment
     * transactions and dialogs posted by a click would not yet have happened when the next line
     * looks at them.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Order matters: language, signed-in account, selected id and admin permission are saved, and
     * the business document written and awaited, before the activity is built, because setup()
     * runs its creation and resume callbacks at once.
     */
    static CustomerManagerActivity openCustomers() {
        Context context = ApplicationProvider.getApplicationContext();
        LocalSave.saveLangCode(context, "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        LocalSave.saveSelectedBusinessId(context, "b1");
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        Map<String, Object> business = new HashMap<>();
        business.put("name", "Corner Cafe");
        Reff.business.document("b1").set(business);
        idle();
        CustomerManagerActivity screen = Robolectric.buildActivity(CustomerManagerActivity.class,
                new Intent(context, CustomerManagerActivity.class)).setup().get();
        idle();
        return screen;
    }

    /**
     * Taps add and returns the data binding of whatever fragment then fills the container; the
     * assertNotNull fails with a readable message instead of a NullPointerException at getView
     * when nothing was shown.
     */
    public static FormBaseBinding openForm(CustomerManagerActivity screen) {
        screen.findViewById(CustomerIds.addButton).performClick();
        idle();
        Fragment form = screen.getSupportFragmentManager().findFragmentById(CustomerIds.containerId);
        assertNotNull("the add button opens the customer form", form);
        return DataBindingUtil.getBinding(form.getView());
    }

    /**
     * getResult throws IllegalStateException on an unfinished Task, so the looper is drained
     * between starting the read and taking its result.
     */
    static QuerySnapshot customers() {
        Task<QuerySnapshot> task = Reff.getBusinessCustomers("b1").get();
        idle();
        return task.getResult();
    }

    @Test
    public void aCustomerAddedWithAPhoneNumberIsFoundBySearch() {
        CustomerManagerActivity screen = openCustomers();
        FormBaseBinding form = openForm(screen);
        form.nameInput.setText("John Smith");
        form.phoneCodeInput.setText("+1");
        form.numberInput.setText("555 0100");
        form.getRoot().findViewById(CustomerIds.SAVE_BUTTON).performClick();
        idle();

        DocumentSnapshot stored = customers().getDocuments().get(0);
        // The document id joins the phone code to the number with its space removed: "+1" and "555
        // 0100" give "+15550100".
        assertEquals("+15550100", stored.getId());
        assertEquals("John Smith", stored.get("name"));
        // Saving also writes a link document under that number's business collection, keyed by the
        // business id.
        Task<DocumentSnapshot> link = Reff.getCustomerBusiness("+15550100").document("b1").get();
        idle();
        assertEquals("b1", link.getResult().get("oId"));

        // The search finds the customer by the start of a name, of its last word, or of the number.
        shadowOf(screen).clickMenuItem(CustomerIds.searchButton);
        idle();
        Fragment search = screen.getSupportFragmentManager().findFragmentById(CustomerIds.containerId);
        CustomerSearchBinding binding = DataBindingUtil.getBinding(search.getView());
        // "smi" is lower case against "Smith", so matching must ignore case; each of the three
        // queries must give exactly the one stored customer.
        for (String typed : new String[]{"Jo", "smi", "5550"}) {
            binding.searchInput.setText(typed);
            // Passing IME_ACTION_SEARCH to onEditorAction simulates the keyboard's search key.
            binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            idle();
            // The typed text is the failure message, so a failing run names the query that missed.
            assertEquals(typed, 1, binding.customerList.getAdapter().getItemCount());
        }
        // "mary" matches neither the name nor the number, so the list must empty instead of
        // keeping the last results.
        binding.searchInput.setText("mary");
        binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(0, binding.customerList.getAdapter().getItemCount());
    }

    @Test
    public void aCustomerWithoutANumberIsNotSaved() {
        CustomerManagerActivity screen = openCustomers();
        FormBaseBinding form = openForm(screen);
        form.nameInput.setText("John Smith");
        form.getRoot().findViewById(CustomerIds.SAVE_BUTTON).performClick();
        idle();
        // Nothing is stored and the form fragment is still added, so a missing number leaves the
        // user on the form.
        assertEquals(0, customers().size());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(CustomerIds.containerId).isAdded());
    }

    @Test
    public void anEditedCustomerKeepsItsFavouriteAndLosesAClearedEmail() {
        CustomerManagerActivity screen = openCustomers();
        // The customer is written straight to Firestore with email and fav set, so editing is
        // tested on a record the form did not create.
        Map<String, Object> ann = new HashMap<>();
        ann.put("name", "Ann Lee");
        ann.put("number", "5550101");
        ann.put("phoneCode", "+1");
        ann.put("oId", "+15550101");
        ann.put("email", "ann@example.com");
        ann.put("fav", true);
        Reff.getBusinessCustomers("b1").document("+15550101").set(ann);
        idle();

        // Passing the id opens the form filled from that document, as the email assertion checks.
        screen.showAddCustomer("+15550101");
        idle();
        Fragment form = screen.getSupportFragmentManager().findFragmentById(CustomerIds.containerId);
        FormBaseBinding binding = DataBindingUtil.getBinding(form.getView());
        assertEquals("ann@example.com", binding.emailInput.getText().toString());
        binding.emailInput.setText("");
        binding.getRoot().findViewById(CustomerIds.SAVE_BUTTON).performClick();
        idle();

        DocumentSnapshot stored = customers().getDocuments().get(0);
        // A cleared email is saved as an empty string rather than keeping the old value, while
        // fav, untouched by the test, must survive the save.
        assertEquals("", stored.get("email"));
        assertEquals(true, stored.get("fav"));
    }

    /** Enters an amount in the profile's sheet opened by the given button, and saves it. */
    static void enter(CustomerProfileActivity profile, int button, String amount) {
        // The button opens a dialog sheet, so its binding is found from a view inside the latest
        // dialog, not from the activity; the amount goes into the field the binding calls
        // nameInput.
        profile.findViewById(button).performClick();
        idle();
        AbstractFormBinding sheet = DataBindingUtil.findBinding(
                ShadowDialog.getLatestDialog().findViewById(CustomerIds.saveButton));
        sheet.nameInput.setText(amount);
        sheet.saveButton.performClick();
        idle();
    }

    @Test
    public void aPaymentRecordedOnTheProfileLowersTheCustomersDue() {
        CustomerManagerActivity screen = openCustomers();
        FormBaseBinding form = openForm(screen);
        form.nameInput.setText("John Smith");
        form.phoneCodeInput.setText("+1");
        form.numberInput.setText("5550100");
        form.getRoot().findViewById(CustomerIds.SAVE_BUTTON).performClick();
        idle();

        // The profile is opened for the saved customer by passing its id as the "id" extra.
        CustomerProfileActivity profile = Robolectric.buildActivity(CustomerProfileActivity.class,
                new Intent(screen, CustomerProfileActivity.class).putExtra("id", "+15550100")).setup().get();
        idle();
        // A sale of 100 on credit, then a payment of 40.
        enter(profile, CustomerIds.primaryButton, "100");
        // Due is stored as a balance owed in negative: the credit sale of 100 gives -100, and the
        // payment of 40 then brings it to -100 + 40 = -60.
        assertEquals(-100.0, ((Number) customers().getDocuments().get(0).get("due")).doubleValue(), 0.001);
        enter(profile, CustomerIds.addDueButton, "40");
        assertEquals(-60.0, ((Number) customers().getDocuments().get(0).get("due")).doubleValue(), 0.001);
    }

    @Test
    public void theFullCustomerFormSavesANameAndNumberAndRefusesAnEmptyNumber() {
        CustomerManagerActivity screen = openCustomers();
        // newInstance(null, null) is used here for a customer not yet stored.
        AddCustomerFragment form = AddCustomerFragment.newInstance(null, null);
        screen.getSupportFragmentManager().beginTransaction()
                .replace(CustomerIds.containerId, form, "AddCustomerFragment").addToBackStack(null).commit();
        idle();
        form.binding.customerName.setText("Ann Lee");
        form.binding.saveButton.performClick();
        idle();
        // A name without a number must store nothing.
        assertEquals("no number: nothing is saved", 0, customers().size());

        // The same fragment is used for the second try, so a refused save must leave the form
        // usable.
        form.binding.phoneCode.setText("+1");
        form.binding.phoneNumber.setText("555 0101");
        form.binding.saveButton.performClick();
        idle();
        DocumentSnapshot stored = customers().getDocuments().get(0);
        assertEquals("+15550101", stored.getId());
        assertEquals("Ann Lee", stored.get("name"));
        // The stored number drops the space while the id also carries the code: "555 0101" gives
        // "5550101" and id "+15550101".
        assertEquals("5550101", stored.get("number"));
    }

    /**
     * Lays the list out at a fixed 1080x1920 because findViewHolderForAdapterPosition returns null
     * for a position with no laid-out holder, then taps the first row and confirms the
     * MaterialDialog that tap opens with its positive button.
     */
    static void pick(CustomerManagerActivity screen, RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    @Test
    public void theCustomerListAndSearchShowAStoredCustomerAndPickItForTheSale() {
        CustomerManagerActivity screen = openCustomers();
        Map<String, Object> ann = new HashMap<>();
        ann.put("name", "Ann Lee");
        ann.put("number", "5550101");
        ann.put("phoneCode", "+1");
        ann.put("visit", Timestamp.now());
        Reff.getBusinessCustomers("b1").document("+15550101").set(ann);
        idle();
        // AppState.filterText is static, so it is cleared first; the later assertion then sees
        // only what the pick writes.
        AppState.filterText = "";

        CustomersListFragment list = CustomersListFragment.newInstance(0, "", false);
        screen.getSupportFragmentManager().beginTransaction()
                .replace(CustomerIds.containerId, list, "CustomersListFragment").addToBackStack(null).commit();
        idle();
        assertEquals(1, list.binding.recyclerView.getAdapter().getItemCount());
        // The manager holds the loaded customers in its customers field, which is later handed to
        // a second manager.
        assertEquals(1, screen.customers.size());
        pick(screen, list.binding.recyclerView);
        // Picking writes the name to AppState.filterText and the number, without its code, to
        // AppState.groupKey, then finishes the manager.
        assertEquals("Ann Lee", AppState.filterText);
        assertEquals("5550101", AppState.groupKey);
        assertTrue("a picked customer returns to the sale", screen.isFinishing());

        // The search starts from the list the manager holds, and finds the customer by name.
        CustomerManagerActivity again = openCustomers();
        // setCustomerList gives the new manager the first one's list instead of loading its own.
        again.setCustomerList(screen.customers);
        AppState.filterText = "";
        SearchCustomersFragment search = SearchCustomersFragment.newInstance("", "", false, true);
        again.getSupportFragmentManager().beginTransaction()
                .replace(CustomerIds.containerId, search, "SearchCustomersFragment").addToBackStack(null).commit();
        idle();
        // With an empty query the search shows the whole held list of one customer.
        assertEquals(1, search.customerAdapter.getItemCount());
        search.binding.searchInput.setText("ann");
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // "ann" in lower case still matches "Ann Lee".
        assertEquals(1, search.customerAdapter.getItemCount());
        pick(again, search.binding.customersRecycler);
        assertEquals("Ann Lee", AppState.filterText);
        // After a pick the search still answers queries; "mary" must leave it empty.
        search.binding.searchInput.setText("mary");
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(0, search.customerAdapter.getItemCount());
    }
}

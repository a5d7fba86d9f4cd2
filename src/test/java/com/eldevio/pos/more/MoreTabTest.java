/*
 * Robolectric tests of the home's More tab, a grid of shortcut tiles, each opening its screen.
 * moreTab() signs in the owner, writes business b1, selects it, grants the owner's permissions,
 * builds the home and switches to the More tab. It sets controller and home, so every test calls
 * it first. row() lays out the whole grid before a tile is clicked, and read() waits for a
 * Firestore get by idling. Started screens are checked through getNextStartedActivity, or built
 * from that intent to go on through them.
 */
package com.eldevio.pos.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.R;
import com.eldevio.pos.common.activity.PaymentActivity;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Transaction;
import com.eldevio.pos.customer.CustomerIds;
import com.eldevio.pos.customer.CustomerTest;
import com.eldevio.pos.customer.binding.FormBaseBinding;
import com.eldevio.pos.customer.customerprofile.CustomerProfileActivity;
import com.eldevio.pos.customer.customermanager.CustomerManagerActivity;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.main.fragment.MoreBaseFragment;
import com.eldevio.pos.staff.activity.AttendanceManagerActivity;
import com.eldevio.pos.staff.activity.PaymentHistoryActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The home's More tab: a grid of the owner's shortcuts, attendance first, each opening its screen;
 * the SMS top-up goes to the payment screen, which ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    /**
     * Application context used for LocalSave and for intents to the customer profile.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void forgetFirebase() {
        // Runs after each test, so the account and the b1 document do not carry over.
        FirebaseApp.clearInstancesForTest();
    }

    private static void idle() {
        // Runs the main looper's due tasks, including fragment commits and finished Firestore
        // tasks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DocumentSnapshot read(DocumentReference doc) {
        // get() returns a Task; the idle lets it complete before getResult, which throws if it has
        // not.
        Task<DocumentSnapshot> task = doc.get();
        idle();
        return task.getResult();
    }

    /** The grid's row at position, with every row laid out. */
    private static View row(RecyclerView grid, int position) {
        // Width is exactly 1080 and height unspecified, so the grid measures to its full content
        // height; laying it out at that height binds every row, not only those that fit a screen,
        // and findViewHolderForAdapterPosition finds any tile.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Both are set by moreTab; the customer test pauses and resumes the home through the
     * controller.
     */
    private ActivityController<HomeBaseActivity> controller;
    private HomeBaseActivity home;

    /** The owner of Corner Cafe on the home's More tab. */
    private MoreBaseFragment moreTab() {
        LocalSave.saveLangCode(context, "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "google.com");
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", "Corner Cafe");
        // The write is not waited on here; the idle after the home is built runs the queued work.
        Reff.business.document("b1").set(doc);
        // Selecting b1 ties the home, and the transactions read later, to this document.
        LocalSave.saveSelectedBusinessId(context, "b1");
        // What the business sync grants the business's owner.
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        controller = Robolectric.buildActivity(HomeBaseActivity.class, new Intent()).setup();
        home = controller.get();
        idle();

        // The tab is switched through the navigation view, then idled so the fragment is committed
        // before it is looked up by tag.
        home.binding.bottomNavigation.setSelectedItemId(R.id.tabMore);
        idle();
        // Returns null if no fragment has this tag, which would end the test with a
        // NullPointerException.
        return (MoreBaseFragment) home.getSupportFragmentManager().findFragmentByTag("MoreBaseFragment");
    }

    @Test
    public void theOwnersMoreTabOpensAttendanceAndPayroll() {
        MoreBaseFragment more = moreTab();
        RecyclerView grid = more.getView().findViewById(R.id.recycler_view);
        // indexOf gives -1 for a missing key, so this checks both that attendance is present and
        // that it is first.
        assertEquals(0, more.menuItems.indexOf("attendance"));

        row(grid, more.menuItems.indexOf("attendance")).performClick();
        assertEquals(AttendanceManagerActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        row(grid, more.menuItems.indexOf("payroll")).performClick();
        assertEquals(PaymentHistoryActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMoreTabOpensTheCustomersAndTheDueList() {
        MoreBaseFragment more = moreTab();
        RecyclerView grid = more.getView().findViewById(R.id.recycler_view);

        row(grid, more.menuItems.indexOf("customers")).performClick();
        assertEquals(CustomerManagerActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The due tile opens the same customer manager, told apart only by the due extra.
        row(grid, more.menuItems.indexOf("due")).performClick();
        Intent due = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomerManagerActivity.class.getName(), due.getComponent().getClassName());
        assertTrue(due.getBooleanExtra("due", false));
    }

    @Test
    public void theCustomersTileCountsTheCustomersAddedAndDeleted() {
        MoreBaseFragment more = moreTab();
        RecyclerView grid = more.getView().findViewById(R.id.recycler_view);
        // The tile's position is kept, since the same row is read after each change.
        int tile = more.menuItems.indexOf("customers");
        row(grid, tile).performClick();
        // The home is paused while the customer screens run and resumed after, as on return from
        // them; the tile is read only after the resume.
        controller.pause();
        // The intent the tile started is replayed into a real activity, so customers are added
        // through its form.
        CustomerManagerActivity customers = Robolectric.buildActivity(CustomerManagerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        for (String number : new String[]{"5550100", "5550101"}) {
            FormBaseBinding form = CustomerTest.openForm(customers);
            form.nameInput.setText("Guest " + number);
            // Code +1 with number 5550100 gives the id +15550100, which opens that customer's
            // profile below.
            form.phoneCodeInput.setText("+1");
            form.numberInput.setText(number);
            form.getRoot().findViewById(CustomerIds.SAVE_BUTTON).performClick();
            idle();
        }
        controller.resume();
        idle();
        // The row is laid out again so that the tile's current value text is read.
        assertEquals("2", ((TextView) row(grid, tile).findViewById(R.id.value_text)).getText().toString());

        // One is deleted from its profile's editor.
        controller.pause();
        CustomerProfileActivity profile = Robolectric.buildActivity(CustomerProfileActivity.class,
                new Intent(context, CustomerProfileActivity.class).putExtra("id", "+15550100")).setup().get();
        idle();
        // Delete is reached through the profile's editor and then confirmed in a MaterialDialog.
        profile.findViewById(CustomerIds.editButton).performClick();
        idle();
        profile.findViewById(CustomerIds.DELETE_BUTTON).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        controller.resume();
        idle();
        // After the delete and the resume, the count drops from 2 to 1.
        assertEquals("1", ((TextView) row(grid, tile).findViewById(R.id.value_text)).getText().toString());
    }

    @Test
    public void aFailedFreeSmsClaimClosesItsWaitDialogAndSaysSo() {
        // The country is saved before the home is built, ahead of opening the SMS sheet.
        LocalSave.saveCountryAndCode(context, "India", "IN");
        MoreBaseFragment more = moreTab();
        RecyclerView grid = more.getView().findViewById(R.id.recycler_view);
        row(grid, more.menuItems.indexOf("sms")).performClick();
        // The claim opens a wait dialog; it is captured before idling so that its closing can be
        // checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.claim_free_button).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        idle();

        // The claim is not answered here, so it fails.
        assertFalse(wait.isShowing());
        // The failure is reported as a toast with the claim-failed string.
        assertEquals(home.getString(R.string.sms_claim_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anSmsTopUpIsPaidOnThePaymentScreenAndEndsUnpaid() {
        LocalSave.saveCountryAndCode(context, "India", "IN");
        MoreBaseFragment more = moreTab();
        RecyclerView grid = more.getView().findViewById(R.id.recycler_view);
        row(grid, more.menuItems.indexOf("sms")).performClick();
        // The latest dialog is the SMS plan sheet opened by the tile.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioGroup) sheet.findViewById(R.id.plan_group)).check(R.id.plan_200);
        sheet.findViewById(R.id.buy_button).performClick();
        idle();

        // The chosen plan waits as a pending transaction, which the payment screen is given.
        Intent pay = shadowOf(home).getNextStartedActivity();
        // The payment screen's intent carries type sms and the id of the pending transaction.
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("sms", pay.getStringExtra("type"));
        // The id extra is the transaction's document id under b1's transactions.
        Transaction pending = read(Reff.getBusinessTransactions("b1").document(pay.getStringExtra("id"))).toObject(Transaction.class);
        assertEquals("pending", pending.getStatus());
        // The 200 plan costs 60; the tolerance 0.001 allows for comparing doubles.
        assertEquals(60.0, pending.getAmount(), 0.001);

        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        idle();
        assertEquals("200 SMS for \u20B960", ((TextView) payment.findViewById(R.id.paymentPlanText)).getText().toString());
        payment.findViewById(R.id.paymentPayButton).performClick();
        idle();

        // No payment can be taken here: the transaction fails, nothing is credited, Pay is offered again.
        assertEquals("failed", read(Reff.getBusinessTransactions("b1").document(pay.getStringExtra("id"))).getString("status"));
        assertEquals(payment.getString(R.string.home_payment_failed), ((TextView) payment.findViewById(R.id.paymentStatusText)).getText().toString());
        // Pay stays enabled and the screen stays open, so the payment can be tried again.
        assertTrue(payment.findViewById(R.id.paymentPayButton).isEnabled());
        assertTrue(!payment.isFinishing());
        // No sms field is written to b1, so nothing has been credited.
        assertTrue(read(Reff.business.document("b1")).get("sms") == null);
    }
}

/*
 * Tests the staff management screens under Robolectric, signed in as the owner of business b1 with
 * a user limit saved through Subscribe. The first test fills the full AddStaffFragment form. It
 * checks the stored staff document, the invite in the top-level invites collection, the add
 * button's dialog once the plan is full, and the payroll total for a day present. Other tests
 * check that editing keeps receipt creation off, that a nameless staff member is not saved, and
 * that the short StaffEditFragment saves a role. The idle and all helpers run the main looper
 * before results are read.
 */
package com.eldevio.pos.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.helper.Utils;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.resources2.StaffFormIds;
import com.eldevio.pos.staff.activity.PayRollManagementActivity;
import com.eldevio.pos.staff.activity.PaymentHistoryActivity;
import com.eldevio.pos.staff.activity.StaffManagerActivity;
import com.eldevio.pos.staff.form.StaffEditFragment;
import com.eldevio.pos.staff.fragment.AddStaffFragment;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Staff: added with a role, salary and permissions, invited by email, within the plan's user
 * limit, and paid from the salary the form stored.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the query, idles once and returns the snapshot. getResult throws if the query hasn't
     * finished after that one idle.
     */
    static QuerySnapshot all(com.google.firebase.firestore.Query query) {
        Task<QuerySnapshot> task = query.get();
        idle();
        return task.getResult();
    }

    /**
     * Every test calls this first, before any screen is built. It saves the language, signs in the
     * owner, selects b1 and grants admin permission on it.
     */
    private static void owner(Context context) {
        LocalSave.saveLangCode(context, "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        LocalSave.saveSelectedBusinessId(context, "b1");
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        // The plan is the test's own: the screens don't ask the plan server for it again.
        Subscribe.calledSaved = true;
    }

    /**
     * Builds the manager screen and clicks the add button. Whether that opens the form or a dialog
     * depends on the saved user limit, so the callers that use it save the limit first.
     */
    private static StaffManagerActivity openForm(Context context) {
        StaffManagerActivity screen = Robolectric.buildActivity(StaffManagerActivity.class,
                new Intent(context, StaffManagerActivity.class)).setup().get();
        idle();
        screen.findViewById(StaffFormIds.addStaff).performClick();
        idle();
        return screen;
    }

    @Test
    public void aDailyPaidManagerIsStoredWithSalaryAndPermissionsInvitedAndPaidForADayPresent() {
        Context context = ApplicationProvider.getApplicationContext();
        owner(context);
        Map<String, Object> business = new HashMap<>();
        business.put("name", "Corner Cafe");
        Reff.business.document("b1").set(business);
        Map<String, Object> cook = new HashMap<>();
        cook.put("name", "Cook");
        cook.put("type", "helper");
        // An existing helper, st0, already counts against the plan. With the owner and Ann, the
        // three-user limit is reached once the form saves.
        Reff.getBusinessStaff("b1").document("st0").set(cook);
        idle();
        Task<DocumentSnapshot> stored = Reff.business.document("b1").get();
        idle();
        // The stored business is placed in AppState.business. The invite checked below carries its
        // name, Corner Cafe.
        AppState.business = stored.getResult().toObject(Business.class);
        // A plan of three users, the owner among them.
        Subscribe.saveLimits(context, 3, Subscribe.USER);

        StaffManagerActivity screen = openForm(context);
        Fragment form = screen.getSupportFragmentManager().findFragmentByTag("AddStaffFragment");
        assertTrue("the add button opens the full staff form", form instanceof AddStaffFragment);
        View root = form.getView();
        ((EditText) root.findViewById(R.id.staff_name)).setText("Ann");
        ((EditText) root.findViewById(R.id.staff_email)).setText("Ann@Example.com");
        // The clicks turn on attendance tracking and permissions, pick the daily salary of 500,
        // and pick the manager role.
        root.findViewById(R.id.track_attendance_layout).performClick();
        root.findViewById(R.id.track_permissions_layout).performClick();
        root.findViewById(R.id.card_daily).performClick();
        ((EditText) root.findViewById(R.id.salary_amount)).setText("500");
        root.findViewById(R.id.card_manager).performClick();
        root.findViewById(R.id.save).performClick();
        idle();

        // Checks the stored fields: type manager, lower-cased email, a Daily salary of 500,
        // tracking on, and report, rpProfits and att_manager granted while payroll is not.
        QuerySnapshot staff = all(Reff.getBusinessStaff("b1").whereEqualTo("name", "Ann"));
        assertEquals(1, staff.size());
        DocumentSnapshot ann = staff.getDocuments().get(0);
        assertEquals("manager", ann.get("type"));
        assertEquals("ann@example.com", ann.get("email"));
        assertEquals("Daily", ann.get("salaryType"));
        assertEquals(500.0, ann.get("salaryAmount", Double.class), 0.001);
        assertEquals(Boolean.TRUE, ann.get("trackAttendance"));
        assertEquals(Boolean.TRUE, ann.get("report"));
        assertEquals(Boolean.TRUE, ann.get("rpProfits"));
        assertEquals(Boolean.TRUE, ann.get("att_manager"));
        assertEquals(Boolean.FALSE, ann.get("payroll"));
        // The invite goes to the top-level invites collection, outside business b1.
        QuerySnapshot invites = all(FirebaseFirestore.getInstance().collection("invites"));
        assertEquals(1, invites.size());
        assertEquals("ann@example.com", invites.getDocuments().get(0).get("email"));
        assertEquals("Corner Cafe", invites.getDocuments().get(0).get("bname"));

        // Two staff and the owner fill the plan: the add button now offers the upgrade instead.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("AddStaffFragment"));
        screen.findViewById(StaffFormIds.addStaff).performClick();
        idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("AddStaffFragment"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A day present is paid the daily salary the form stored.
        Map<String, Object> present = new HashMap<>();
        present.put("present", true);
        Map<String, Object> days = new HashMap<>();
        // Today's entry goes under the year document, keyed yyyyMMdd, as the attendance screens
        // store it.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().getTime());
        days.put(today, present);
        Reff.getBusinessStaff("b1").document(ann.getId()).collection("staffAttendance")
                .document(today.substring(0, 4)).set(days);
        idle();
        PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class,
                new Intent(context, PaymentHistoryActivity.class)).setup().get();
        idle();
        history.findViewById(R.id.ownerButton).performClick();
        idle();
        ViewGroup sheet = (ViewGroup) history.getSupportFragmentManager().findFragmentByTag("UsersBottomSheet").getView();
        // Each direct child of the users sheet is cast to TextView. Clicking Ann's row starts the
        // payroll activity, which is recorded on the shadow.
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if ("Ann".equals(((TextView) sheet.getChildAt(i)).getText().toString())) sheet.getChildAt(i).performClick();
        }
        idle();
        PayRollManagementActivity payroll = Robolectric.buildActivity(PayRollManagementActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        idle();
        // One present day at the daily rate gives exactly the stored 500, in the app's price
        // format.
        assertEquals(Utils.getPriceDisplayFormat(context, 500.0),
                ((TextView) payroll.findViewById(R.id.payroll_total_amount)).getText().toString());
    }

    @Test
    public void editingAStaffMemberWithoutReceiptCreationKeepsItOff() {
        Context context = ApplicationProvider.getApplicationContext();
        owner(context);
        AppState.business = new Business();
        Subscribe.saveLimits(context, 3, Subscribe.USER);
        Map<String, Object> ann = new HashMap<>();
        ann.put("id", "st1");
        ann.put("name", "Ann");
        ann.put("email", "ann@example.com");
        ann.put("type", "helper");
        // Ann is stored with invoiceCreate false and invoiceEdit true. Opening her through the
        // list and saving without changes must leave both values as they were.
        ann.put("invoiceCreate", false);
        ann.put("invoiceEdit", true);
        Reff.getBusinessStaff("b1").document("st1").set(ann);
        idle();

        StaffManagerActivity screen = Robolectric.buildActivity(StaffManagerActivity.class,
                new Intent(context, StaffManagerActivity.class)).setup().get();
        idle();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(StaffFormIds.staffRecyclerView);
        // The layout creates the holder for row 0, Ann. Clicking it opens AddStaffFragment for
        // her.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        View root = screen.getSupportFragmentManager().findFragmentByTag("AddStaffFragment").getView();
        root.findViewById(R.id.save).performClick();
        idle();

        // Only one staff document exists, so the first document is Ann's.
        DocumentSnapshot stored = all(Reff.getBusinessStaff("b1")).getDocuments().get(0);
        assertEquals(Boolean.FALSE, stored.get("invoiceCreate"));
        assertEquals(Boolean.TRUE, stored.get("invoiceEdit"));
    }

    @Test
    public void aStaffMemberWithoutANameIsNotSaved() {
        Context context = ApplicationProvider.getApplicationContext();
        owner(context);
        Subscribe.saveLimits(context, 3, Subscribe.USER);
        StaffManagerActivity screen = openForm(context);
        Fragment form = screen.getSupportFragmentManager().findFragmentByTag("AddStaffFragment");
        ((EditText) form.getView().findViewById(R.id.staff_email)).setText("ann@example.com");
        form.getView().findViewById(R.id.save).performClick();
        idle();
        assertEquals(0, all(Reff.getBusinessStaff("b1")).size());
        assertFalse(form.isRemoving());
    }

    @Test
    public void theShortStaffFormOpensAndSavesARole() {
        Context context = ApplicationProvider.getApplicationContext();
        owner(context);
        // No user limit is saved in this test. The short form is added directly through a
        // back-stack transaction rather than through the add button.
        AppState.business = new Business();
        StaffManagerActivity screen = Robolectric.buildActivity(StaffManagerActivity.class,
                new Intent(context, StaffManagerActivity.class)).setup().get();
        idle();
        screen.getSupportFragmentManager().beginTransaction()
                .add(StaffFormIds.fragmentContainer, StaffEditFragment.newInstance(null, ""), "StaffEditFragment")
                .addToBackStack("StaffEditFragment").commit();
        idle();
        View root = screen.getSupportFragmentManager().findFragmentByTag("StaffEditFragment").getView();
        ((EditText) root.findViewById(StaffFormIds.staffName)).setText("Bo");
        ((EditText) root.findViewById(StaffFormIds.staffEmail)).setText("bo@example.com");
        // Picking the manager radio stores type manager. The only document in the collection is
        // the new one.
        root.findViewById(StaffFormIds.managerRadio).performClick();
        root.findViewById(StaffFormIds.saveButton).performClick();
        idle();
        QuerySnapshot staff = all(Reff.getBusinessStaff("b1"));
        assertEquals(1, staff.size());
        assertEquals("manager", staff.getDocuments().get(0).get("type"));
    }
}

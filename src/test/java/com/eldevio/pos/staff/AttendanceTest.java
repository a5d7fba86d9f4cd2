/*
 * Tests the staff attendance and payroll screens under Robolectric against in-process Firebase.
 * Helpers seed business b1 and staff documents, sign in the cook or the owner, and read back the
 * year document under staffAttendance, where each day is a map keyed by yyyyMMdd. The tests punch
 * in and out through the self-attendance sheet and mark today present or a holiday from the
 * preview reached through the attendance manager. They then check the settlement screen, the
 * stored salary payment and payment history, and the daily and hourly pay computed for seeded
 * days.
 */
package com.eldevio.pos.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.Utils;
import com.eldevio.pos.common.model.StaffAccount;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.staff.activity.AttendanceManagerActivity;
import com.eldevio.pos.staff.activity.AttendancePreviewActivity;
import com.eldevio.pos.staff.activity.PayRollManagementActivity;
import com.eldevio.pos.staff.activity.PaymentHistoryActivity;
import com.eldevio.pos.staff.fragment.SelfAttendanceBottomSheet;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Attendance: punching in and out for the day, marking a day present, and the pay it earns. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Today's key in yyyyMMdd form. The US locale keeps the digits ASCII whatever the device
     * locale is. The first four characters give the id of the year document.
     */
    private final String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().getTime());
    private final String year = today.substring(0, 4);

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper once and returns the result. getResult throws if the task is still
     * incomplete, so this only suits tasks that finish within a single idle.
     */
    private static <T> T await(Task<T> task) {
        idle();
        return task.getResult();
    }

    /** A staff member of business b1, stored as the staff form stores one. */
    private void staff(String email, Map<String, Object> extra) {
        staff("st1", "Cook", email, extra);
    }

    /**
     * Seeds the language, selected business and business document before the staff document, then
     * idles so all writes settle. extra is copied first, and the fixed fields are put afterwards,
     * so they override any same keys in it. trackAttendance is therefore always true.
     */
    private void staff(String id, String name, String email, Map<String, Object> extra) {
        LocalSave.saveLangCode(context, "en");
        LocalSave.saveSelectedBusinessId(context, "b1");
        Map<String, Object> business = new HashMap<>();
        business.put("name", "Corner Cafe");
        Reff.business.document("b1").set(business);
        Map<String, Object> cook = new HashMap<>(extra);
        cook.put("id", id);
        cook.put("name", name);
        cook.put("email", email);
        cook.put("type", "helper");
        cook.put("trackAttendance", true);
        Reff.getBusinessStaff("b1").document(id).set(cook);
        idle();
    }

    /**
     * Returns today's entry from st1's year document, or null if the document has no field for
     * today.
     */
    private Map<String, Object> todayEntry() {
        DocumentSnapshot doc = await(Reff.getBusinessStaff("b1").document("st1")
                .collection("staffAttendance").document(year).get());
        return (Map<String, Object>) doc.get(today);
    }

    /**
     * Each call shows a new sheet, so its buttons reflect the state stored when it opens. label is
     * the view whose text is checked afterwards for the punch status.
     */
    private SelfAttendanceBottomSheet openSheet(HomeBaseActivity home, TextView label) {
        SelfAttendanceBottomSheet sheet = new SelfAttendanceBottomSheet();
        sheet.setLabelView(label);
        sheet.show(home.getSupportFragmentManager(), "SelfAttendanceBottomSheet");
        idle();
        return sheet;
    }

    @Test
    public void aStaffMemberPunchesInThenOutAndCannotPunchAgainThatDay() {
        Map<String, Object> extra = new HashMap<>();
        // Turns on self attendance in punch in and out mode for the cook.
        extra.put("self_attendance", true);
        extra.put("selfAttendanceAs", "punch_in_out");
        staff("cook@example.com", extra);
        FirebaseAuth.getInstance().signInLocalAccount("cook@example.com", "Cook", "password");
        // The permissions are saved from the stored staff document, so the home screen runs as the
        // cook rather than as the owner.
        StaffAccount account = await(Reff.getBusinessStaff("b1").document("st1").get()).toObject(StaffAccount.class);
        LocalSave.saveBusinessPermissionV2(context, account, "b1");

        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();
        TextView label = new TextView(home);
        SelfAttendanceBottomSheet sheet = openSheet(home, label);
        // The same punchOut view serves both punches. The first tap stores present with a
        // startTime and no endTime.
        sheet.getView().findViewById(R.id.punchOut).performClick();
        idle();
        Map<String, Object> entry = todayEntry();
        assertEquals(Boolean.TRUE, entry.get("present"));
        Timestamp in = (Timestamp) entry.get("startTime");
        assertNotNull("the first tap punches in", in);
        assertNull(entry.get("endTime"));

        // A reopened sheet still shows the button. The second tap adds endTime and leaves
        // startTime identical.
        sheet = openSheet(home, label);
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.punchOut).getVisibility());
        sheet.getView().findViewById(R.id.punchOut).performClick();
        idle();
        entry = todayEntry();
        assertEquals("punching out keeps the punch in", in, entry.get("startTime"));
        assertNotNull(entry.get("endTime"));

        // Once both times exist, the button is gone. The label's text before the first colon is
        // the punch-out string.
        sheet = openSheet(home, label);
        assertEquals("after the punch out no punch is offered",
                View.GONE, sheet.getView().findViewById(R.id.punchOut).getVisibility());
        assertEquals(context.getString(R.string.staff_punch_out), label.getText().toString().split(":")[0]);
    }

    @Test
    public void aDayMarkedPresentIsPaidItsShareOfTheMonthlySalaryAndListedInThePaymentHistory() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("salaryType", "Monthly");
        extra.put("salaryAmount", 3100.0);
        extra.put("shiftHours", 8.0);
        AttendancePreviewActivity days = daysOf("cook@example.com", extra);

        // Today is the last of the thirty days: mark it present.
        RecyclerView list = days.findViewById(R.id.recyclerView);
        // The preview lists thirty days ending today, so the last position, 29, is today.
        int last = list.getAdapter().getItemCount() - 1;
        assertEquals(29, last);
        // Scrolling alone binds nothing; the layout that follows creates the holder for position
        // 29.
        list.scrollToPosition(last);
        layout(list);
        list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.attendance_present).performClick();
        idle();
        assertEquals(Boolean.TRUE, todayEntry().get("present"));
        assertEquals("1", ((TextView) days.findViewById(R.id.presentCountText)).getText().toString());
        // Laid out again so the holder is rebound after the change and its status text can be
        // read.
        layout(list);
        assertEquals("the row reads present at once", context.getString(R.string.staff_present), ((TextView) list
                .findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.attendance_status)).getText().toString());

        days.findViewById(R.id.settlementButton).performClick();
        idle();
        // Robolectric records started activities instead of launching them. The intent is taken
        // from the shadow, and the payroll screen is built from it.
        Intent settle = shadowOf(days).getNextStartedActivity();
        assertEquals(PayRollManagementActivity.class.getName(), settle.getComponent().getClassName());
        PayRollManagementActivity payroll = Robolectric.buildActivity(PayRollManagementActivity.class, settle).setup().get();
        idle();
        Calendar now = Calendar.getInstance();
        // One present day earns the salary divided by the days in the current month: 3100 / 31 =
        // 100 in a 31-day month, or about 103.33 in a 30-day month.
        double share = 3100.0 / now.getActualMaximum(Calendar.DAY_OF_MONTH);
        assertEquals("1", ((TextView) payroll.findViewById(R.id.payroll_present_days)).getText().toString());
        assertEquals(Utils.getPriceDisplayFormat(payroll, share),
                ((TextView) payroll.findViewById(R.id.payroll_total_amount)).getText().toString());
        payroll.findViewById(R.id.payroll_pay).performClick();
        idle();

        // Paying writes a single document to staffSalaryPayment, with totalAmount equal to that
        // share within 0.001.
        QuerySnapshot paid = await(Reff.business.document("b1").collection("staffSalaryPayment").get());
        assertEquals(1, paid.size());
        assertEquals(share, paid.getDocuments().get(0).get("totalAmount", Double.class), 0.001);
        PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class,
                new Intent(context, PaymentHistoryActivity.class)).setup().get();
        idle();
        RecyclerView payments = history.findViewById(R.id.recyclerView);
        assertEquals(1, payments.getAdapter().getItemCount());
        layout(payments);
        // getChildCount counts rows actually laid out. A count of 1 shows the payment bound as a
        // visible row, not just counted by the adapter.
        assertEquals("the payment shows as a row", 1, payments.getChildCount());
    }

    @Test
    public void aDayNotYetMarkedCanBeMarkedAHoliday() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("salaryType", "Monthly");
        extra.put("salaryAmount", 3100.0);
        AttendancePreviewActivity days = daysOf("cook@example.com", extra);

        RecyclerView list = days.findViewById(R.id.recyclerView);
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        layout(list);
        // The notes view of today's row opens NotesBottomSheetFragment. Choosing the holiday
        // option and saving stores holiday true in today's entry.
        list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.attendance_notes).performClick();
        idle();
        View sheet = days.getSupportFragmentManager().findFragmentByTag("NotesBottomSheetFragment").getView();
        sheet.findViewById(R.id.holidayLayout).performClick();
        sheet.findViewById(R.id.save).performClick();
        idle();
        assertEquals(Boolean.TRUE, todayEntry().get("holiday"));
    }

    /** The days of a new staff member, opened by the signed-in owner from the attendance manager. */
    private AttendancePreviewActivity daysOf(String email, Map<String, Object> extra) {
        // The owner signs in after the staff member is seeded. The manager screen's first row
        // click records an intent, and the preview activity is built from it.
        staff(email, extra);
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");

        AttendanceManagerActivity manager = Robolectric.buildActivity(AttendanceManagerActivity.class,
                new Intent(context, AttendanceManagerActivity.class)).setup().get();
        idle();
        RecyclerView staffList = manager.findViewById(StaffLayoutIds.staffList);
        layout(staffList);
        // Position 0 is st1, the only staff member staff() seeds.
        staffList.findViewHolderForAdapterPosition(0).itemView.performClick();
        AttendancePreviewActivity days = Robolectric.buildActivity(AttendancePreviewActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        idle();
        return days;
    }

    /** Today's attendance of a staff member, as the attendance screens store it. */
    private void attend(String staffId, Map<String, Object> day) {
        // set without merge overwrites the whole year document, so it holds only today's entry
        // afterwards.
        Map<String, Object> days = new HashMap<>();
        days.put(today, day);
        Reff.getBusinessStaff("b1").document(staffId).collection("staffAttendance").document(year).set(days);
        idle();
    }

    /**
     * Opens payment history, opens the UsersBottomSheet through ownerButton, clicks the row whose
     * text equals name, then builds the payroll screen from the recorded intent and returns the
     * total it shows. The cast requires every direct child of the sheet's view to be a TextView.
     */
    private String payFromHistory(String name) {
        PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class,
                new Intent(context, PaymentHistoryActivity.class)).setup().get();
        idle();
        history.findViewById(R.id.ownerButton).performClick();
        idle();
        android.view.ViewGroup sheet = (android.view.ViewGroup) history.getSupportFragmentManager()
                .findFragmentByTag("UsersBottomSheet").getView();
        for (int i = 0; i < sheet.getChildCount(); i++) {
            View row = sheet.getChildAt(i);
            if (name.equals(((TextView) row).getText().toString())) row.performClick();
        }
        idle();
        Intent settle = shadowOf(history).getNextStartedActivity();
        PayRollManagementActivity payroll = Robolectric.buildActivity(PayRollManagementActivity.class, settle).setup().get();
        idle();
        return ((TextView) payroll.findViewById(R.id.payroll_total_amount)).getText().toString();
    }

    @Test
    public void payTakesOffUnderTimeAddsOverTimeAndPaysHourlyWorkByItsHours() {
        // The waiter and cook are seeded before the owner signs in and is given admin permission,
        // so the owner sees both.
        Map<String, Object> daily = new HashMap<>();
        daily.put("salaryType", "Daily");
        daily.put("salaryAmount", 500.0);
        staff("st1", "Cook", "cook@example.com", daily);
        Map<String, Object> hourly = new HashMap<>();
        hourly.put("salaryType", "Hourly");
        hourly.put("salaryAmount", 20.0);
        staff("st2", "Waiter", "waiter@example.com", hourly);
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "password");
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        // Cook, paid 500 a day, for one present day: 500 - 100 under time + 50 over time = 450.
        Map<String, Object> cookDay = new HashMap<>();
        cookDay.put("present", true);
        cookDay.put("underTimeAmount", 100.0);
        cookDay.put("overTimeAmount", 50.0);
        attend("st1", cookDay);
        // Waiter, paid 20 an hour, for 3 hours worked: 20 × 3 = 60.
        Map<String, Object> waiterDay = new HashMap<>();
        waiterDay.put("present", true);
        waiterDay.put("totalHrs", 3.0);
        attend("st2", waiterDay);

        // Both totals are compared in the app's own price format, not as numbers.
        assertEquals(Utils.getPriceDisplayFormat(context, 450.0), payFromHistory("Cook"));
        assertEquals(Utils.getPriceDisplayFormat(context, 60.0), payFromHistory("Waiter"));
    }

    /**
     * Lays the list out 480 wide and 4000 tall so that its rows get view holders. The tall height
     * keeps many rows bound at once.
     */
    private static void layout(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }
}

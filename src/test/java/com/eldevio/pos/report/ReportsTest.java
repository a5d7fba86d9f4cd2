/*
 * Exercises the home's reports screens under Robolectric on report documents written through
 * PushToReports. sale() and lines() build one receipt's a1 or a2 entry, merge it into the day
 * document keyed yyyyMMdd, and run the looper so the write lands before a screen opens. Tests then
 * open the reports tab, the summary fragment or a single report fragment, and read figures from
 * text views and laid-out lists. The rotation tests rebuild the home once with recreate() and once
 * from a saved Bundle, to see which report screens come back. Each test sets its own permission,
 * since the setup only signs in and selects the business.
 */
package com.eldevio.pos.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.R;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportSource;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportType;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.PushToReports;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.model.A1;
import com.eldevio.pos.common.model.A2;
import com.eldevio.pos.common.model.A2Category;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.StaffAccount;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.report.adapters.ReportController;
import com.eldevio.pos.report.detail.SummaryFragment;
import com.eldevio.pos.report.fragment.CategoryItemListFragment;
import com.eldevio.pos.report.fragment.ReportListFragment;
import com.eldevio.pos.report.fragment.ReportsBaseFragment;
import com.eldevio.pos.report.fragment.RevenueFragment;
import com.eldevio.pos.report.fragment.TopTableFragment;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.functions.FirebaseFunctions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The reports tab of the home, on sales written the way the sale sync writes them. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void signInAndPickBusiness() {
        // Fixes the language to English before any screen reads it, so the labels compared below
        // are stable.
        LocalSave.saveLangCode(context, "en");
        FirebaseAuth.getInstance().signInLocalAccount("owner@example.com", "Owner", "google.com");
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", "Corner Cafe");
        // Stores the business document and runs the looper before the business is selected, so
        // screens that load it find it.
        Reff.business.document("b1").set(doc);
        idle();
        LocalSave.saveSelectedBusinessId(context, "b1");
    }

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the current time moved back by whole days with the time of day kept, so daysAgo(0)
     * is now.
     */
    private static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day;
    }

    /** One receipt's a1 entry, pushed under its day as the sale sync pushes it. */
    private static void sale(Calendar day, String id, double total, double tax, double profit, double discount) {
        sale(day, id, total, tax, profit, discount, "owner");
    }

    /** The same, rung up by the given cashier. */
    private static void sale(Calendar day, String id, double total, double tax, double profit, double discount, String by) {
        Map<String, Object> a1 = new HashMap<>();
        // The entry's keys are the ones PushToReports takes: total under "tl", profit "p",
        // discount "d", tax "t", receipt id "r", mode "m", user "b" and time "h".
        a1.put("tl", total);
        a1.put("p", profit);
        a1.put("d", discount);
        a1.put("t", tax);
        a1.put("r", id);
        a1.put("m", "Cash");
        a1.put("b", by);
        a1.put("h", new com.google.firebase.Timestamp(day.getTime()));
        // The day key is the sale's own date, so a sale from daysAgo(1) lands in yesterday's
        // document.
        String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
        PushToReports push = new PushToReports(a1, new HashMap<>(), date, id);
        // The merge keeps the entries of sales already written to the same day's document.
        Reff.getBusinessA1("b1").document(date).set(push.getA1(), SetOptions.merge());
        idle();
    }

    /** Three receipts: one yesterday, two today (one with a discount). */
    private static void threeReceipts() {
        // Yesterday's r1 is counted only once a range reaches back to it.
        sale(daysAgo(1), "r1", 100, 10, 30, 0);
        sale(daysAgo(0), "r2", 50, 5, 20, 4);
        sale(daysAgo(0), "r3", 25, 2.5, 5, 0);
    }

    /** The home, opened with the extras that ask for today's POS reports. */
    private ReportsBaseFragment openReportsTab() {
        Intent intent = new Intent(context, HomeBaseActivity.class);
        intent.putExtra("reports", true);
        intent.putExtra("is_pos", true);
        intent.putExtra("is_today", true);
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class, intent).setup().get();
        idle();
        // The reports tab is found by its tag; assertNotNull fails the test at once if the extras
        // did not open it.
        ReportsBaseFragment reports = (ReportsBaseFragment) home.getSupportFragmentManager()
                .findFragmentByTag("ReportsBaseFragment");
        assertNotNull(reports);
        return reports;
    }

    private static String text(ReportsBaseFragment reports, int id) {
        return ((TextView) reports.getView().findViewById(id)).getText().toString();
    }

    private static String amounts(ReportsBaseFragment reports) {
        // Joins count, sales, tax, net profit and discount with single spaces, the order the
        // expected strings use.
        return text(reports, R.id.saleCount_value) + " " + text(reports, R.id.totalSales_value)
                + " " + text(reports, R.id.totalTax_value) + " " + text(reports, R.id.netProfit_value)
                + " " + text(reports, R.id.totalDiscount_value);
    }

    @Test
    public void theDashboardSumsTodaysReceiptsAndThoseOfARange() {
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        threeReceipts();
        // The saved currency symbol replaces each "$" in the expected strings.
        String currency = LocalSave.getcurrency(context);

        // Today's two receipts give 50 + 25 = 75 in sales, 5 + 2.5 = 7.5 in tax, 20 + 5 − 4 = 21
        // in net profit and a discount of 4.
        ReportsBaseFragment reports = openReportsTab();
        // Net profit is the profits less the discounts.
        assertEquals(("2 $75 $7.5 $21 $4").replace("$", currency), amounts(reports));

        // Yesterday through today adds r1: 3 sales, 175 in sales, 17.5 in tax, 21 + 30 = 51 in
        // profit, and the discount stays at 4.
        reports.applyDateRange(daysAgo(1), daysAgo(0), AnalyticsReportType.RANGE);
        idle();
        assertEquals(("3 $175 $17.5 $51 $4").replace("$", currency), amounts(reports));
    }

    @Test
    public void aRangeIsKeptToTheDaysItNames() {
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        threeReceipts();
        // r0 sits three days back with figures ten times larger, so letting it into a range would
        // show at once.
        sale(daysAgo(3), "r0", 1000, 100, 300, 0);
        ReportsBaseFragment reports = openReportsTab();

        // Two days back through one day back holds only r1; r0 and today's receipts fall outside,
        // so the count is 1.
        reports.applyDateRange(daysAgo(2), daysAgo(1), AnalyticsReportType.RANGE);
        idle();
        assertEquals("1", text(reports, R.id.saleCount_value));
        // A one-day range on day three holds r0 alone.
        reports.applyDateRange(daysAgo(3), daysAgo(3), AnalyticsReportType.RANGE);
        idle();
        assertEquals("1", text(reports, R.id.saleCount_value));
    }

    @Test
    public void theFreePlanRefusesARangePastItsReportDays() {
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        // Calls the getBusinessInitInfoV2 function and saves its data as the plan, from which
        // Subscribe then reads the number of report days.
        Task<?> plan = FirebaseFunctions.getInstance().getHttpsCallable("getBusinessInitInfoV2")
                .call(new HashMap<String, Object>());
        idle();
        Subscribe.saveBusinessInitInfoV2(((com.google.firebase.functions.HttpsCallableResult) plan.getResult()).getData(), context);
        int days = Subscribe.getLimits(context, Subscribe.REPORT);
        threeReceipts();
        // r4 falls on the plan's last allowed day and r5 one day before that.
        sale(daysAgo(days), "r4", 10, 1, 2, 0);
        sale(daysAgo(days + 1), "r5", 10, 1, 2, 0);
        ReportsBaseFragment reports = openReportsTab();

        // A range that starts past the plan's days is refused: the figures are cleared and the
        // report stays on today, with nothing of the refused range loaded.
        String today = text(reports, R.id.todayDate);
        reports.applyDateRange(daysAgo(days + 1), daysAgo(0), AnalyticsReportType.RANGE);
        idle();
        assertEquals("", text(reports, R.id.saleCount_value));
        assertEquals(today, text(reports, R.id.todayDate));
        // One that starts on its last day is shown.
        reports.applyDateRange(daysAgo(days), daysAgo(0), AnalyticsReportType.RANGE);
        // r4, r1, r2 and r3 are counted, while r5 stays outside the range.
        idle();
        assertEquals("4", text(reports, R.id.saleCount_value));
    }

    @Test
    public void thePaymentModePieListsCashWithTheSumOfItsSales() {
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        sale(daysAgo(0), "r2", 50, 5, 20, 4);
        sale(daysAgo(0), "r3", 25, 2.5, 5, 0);
        ReportsBaseFragment reports = openReportsTab();
        // The payment card opens the RevenueFragment on the same fragment manager as the reports
        // tab.
        reports.getView().findViewById(R.id.paymentCard).performClick();
        idle();
        View pie = reports.getParentFragmentManager().findFragmentByTag("RevenueFragment").getView();
        RecyclerView list = pie.findViewById(com.eldevio.pos.report.ReportIds.recyclerViewId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View cash = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Cash", ((TextView) cash.findViewById(R.id.F1)).getText().toString());
        // The Cash row's amount ends with 75, which is 50 + 25 since both sales were paid in cash.
        assertTrue(((TextView) cash.findViewById(R.id.o2)).getText().toString().endsWith("75"));
    }

    /** A table list of one table with one bill. */
    private static List<Map.Entry<String, List<A1>>> table(String name) {
        // One table keyed by name, holding a single empty A1 bill.
        return new ArrayList<>(Collections.singletonList(
                new AbstractMap.SimpleEntry<String, List<A1>>(name, Collections.singletonList(new A1()))));
    }

    /** The home with the given report screen opened over it, then turned. */
    private static ActivityController<HomeBaseActivity> turnedWith(Fragment screen, String tag) {
        ActivityController<HomeBaseActivity> home = Robolectric.buildActivity(HomeBaseActivity.class).setup();
        idle();
        // The screen goes onto the back stack in R.id.mainContent under its tag, so the tests can
        // find it again by that tag.
        home.get().getSupportFragmentManager().beginTransaction().addToBackStack(tag)
                .add(R.id.mainContent, screen, tag).commit();
        idle();
        // recreate() destroys and rebuilds the home the way a rotation does, within the same
        // process.
        home.recreate();
        idle();
        return home;
    }

    /** The home brought back from its saved state, as after its process ended. */
    private static HomeBaseActivity restored(ActivityController<HomeBaseActivity> home) {
        Bundle saved = new Bundle();
        // Only the Bundle carries over into a newly built home, as after the process ended;
        // nothing kept in memory survives.
        home.saveInstanceState(saved);
        HomeBaseActivity restored = Robolectric.buildActivity(HomeBaseActivity.class).setup(saved).get();
        idle();
        return restored;
    }

    @Test
    public void aTableListKeepsItsOwnTablesAcrossARotationAndLeavesOnceTheProcessEnded() {
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        TopTableFragment first = TopTableFragment.newInstance(table("T1"), "", AnalyticsReportType.TODAY, AnalyticsReportSource.POS, 0, 0);
        // A second instance built with T2 and never added; the shown screen still has to list T1,
        // not the data of the latest newInstance call.
        TopTableFragment.newInstance(table("T2"), "", AnalyticsReportType.TODAY, AnalyticsReportSource.POS, 0, 0);
        ActivityController<HomeBaseActivity> home = turnedWith(first, "TopTableFragment");
        TopTableFragment shown = (TopTableFragment) home.get().getSupportFragmentManager().findFragmentByTag("TopTableFragment");
        assertEquals("T1", ((Map.Entry<?, ?>) shown.tableAdapter.categories.get(0)).getKey());

        // Once the home has been rebuilt from the Bundle alone, the table screen is not restored.
        assertNull(restored(home).getSupportFragmentManager().findFragmentByTag("TopTableFragment"));
    }

    @Test
    public void aRevenueReportKeepsItsOwnBillsAcrossARotationAndLeavesOnceTheProcessEnded() {
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        Map<String, Object> bills = new HashMap<>();
        // The map is kept so that assertSame can check the shown screen holds this exact object.
        RevenueFragment first = RevenueFragment.newInstance(bills, "", "revenue", 0, "", AnalyticsReportType.TODAY, AnalyticsReportSource.POS, 0, 0);
        // A second instance with its own empty map, never shown, must not replace the first one's
        // data.
        RevenueFragment.newInstance(new HashMap<>(), "", "revenue", 0, "", AnalyticsReportType.TODAY, AnalyticsReportSource.POS, 0, 0);
        ActivityController<HomeBaseActivity> home = turnedWith(first, "RevenueFragment");
        RevenueFragment shown = (RevenueFragment) home.get().getSupportFragmentManager().findFragmentByTag("RevenueFragment");
        assertSame(bills, shown.dataMap);

        assertNull(restored(home).getSupportFragmentManager().findFragmentByTag("RevenueFragment"));
    }

    @Test
    public void aCategorysItemListKeepsItsCategoryAcrossARotationAndLeavesOnceTheProcessEnded() {
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        CategoryItemListFragment list = new CategoryItemListFragment();
        // The category is set straight on the field, and after the rotation the adapter has to
        // hold the same object.
        list.category = new A2Category();
        ActivityController<HomeBaseActivity> home = turnedWith(list, "CategoryItemListFragment");
        CategoryItemListFragment shown = (CategoryItemListFragment) home.get().getSupportFragmentManager()
                .findFragmentByTag("CategoryItemListFragment");
        assertSame(list.category, shown.itemAdapter.category);

        // As with the other screens, the category list is gone after a restore from the Bundle.
        assertNull(restored(home).getSupportFragmentManager().findFragmentByTag("CategoryItemListFragment"));
    }

    @Test
    public void aCashiersLaterSaleJoinsTheRowShownUnderTheirName() {
        // Saves a name and email for user id cashier2 in the string form LocalSave takes; the
        // cashier row shows these.
        LocalSave.saveByUserID(context, "{name=Olive, email=olive@example.com}", "cashier2");
        RecyclerView cashiers = new RecyclerView(context);
        // The first list is the one the cashier rows go into; the second is a separate fresh list.
        ReportController controller = new ReportController(context, cashiers, new RecyclerView(context), 0);
        A1 sale = new A1();
        sale.setTotal(50);
        sale.setcAt(new com.google.firebase.Timestamp(new Date()));
        // The same sale is added twice, with a refresh after each, so the second add has to join
        // the row the first refresh made.
        controller.addSale("cashier2", true, sale);
        controller.refresh(0, true);
        controller.addSale("cashier2", true, sale);
        controller.refresh(0, true);

        assertEquals(1, cashiers.getAdapter().getItemCount());
        // The row shows the saved name and email on two lines.
        assertEquals("Olive\nolive@example.com", row(laidOut(cashiers), 0, ViewIds.nameText));
    }

    @Test
    public void theTopStocksListHoldsTheQuantitiesSoldThatDay() {
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        threeReceipts();
        Map<String, Object> line = new HashMap<>();
        // Four units under the key i1__u1, an item id and a unit id joined by a double underscore.
        line.put("i1__u1", 4);
        Map<String, Object> a2 = new HashMap<>();
        a2.put("f", new ArrayList<>(Collections.singletonList(line)));
        a2.put("u", new ArrayList<>());
        String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        Reff.getBusinessA2("b1").document(date)
                .set(new PushToReports(new HashMap<>(), a2, date, "r2").getA2(), SetOptions.merge());
        idle();

        ReportsBaseFragment reports = openReportsTab();
        // Opens the top stocks list, which is added to the reports tab's fragment manager as
        // ReportListFragment.
        reports.openTopStockList();
        idle();
        ReportListFragment list = (ReportListFragment) reports.getParentFragmentManager()
                .findFragmentByTag("ReportListFragment");
        List<A2> rows = list.topStocksAdapter.items;
        assertEquals(1, rows.size());
        // The single row carries the quantity of 4 that was pushed.
        assertEquals(4.0, rows.get(0).getQty(), 0);
    }

    @Test
    public void anotherDayCountsOnlyItsOwnCashiers() {
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        // Yesterday's only sale is rung up by cashier2, and today's by the owner.
        sale(daysAgo(1), "r1", 100, 10, 30, 0, "cashier2");
        sale(daysAgo(0), "r2", 50, 5, 20, 4);
        ReportsBaseFragment reports = openReportsTab();

        reports.applyDateRange(daysAgo(1), daysAgo(1), AnalyticsReportType.RANGE);
        idle();
        // With the range on yesterday only, the byText label has to read the only_you string.
        assertEquals(context.getString(R.string.only_you), text(reports, R.id.byText));
    }

    @Test
    public void aStaffMemberWithoutReportPermissionSeesNoFigures() {
        StaffAccount cashier = new StaffAccount();
        cashier.setReport(false);
        // A staff account whose report flag is false is saved as the user's permission for b1.
        LocalSave.saveBusinessPermissionV2(context, cashier, "b1");
        threeReceipts();

        ReportsBaseFragment reports = openReportsTab();
        View view = reports.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.dontHavePermission).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.reportContent).getVisibility());
        // The figures stay empty instead of showing the receipts that were pushed.
        assertEquals("", text(reports, R.id.totalSales_value));
    }

    /** An item of the Drinks category, sold by the cup. */
    private static void drink(String id, String name, double price) {
        // The unit id is "u" plus the item id, so Tea i1 gets ui1, the unit that lines() keys as
        // i1__ui1.
        PricePerUnit cup = new PricePerUnit();
        cup.setId("u" + id);
        cup.setUnitString("cup");
        cup.setPrice(price);
        Items item = new Items();
        item.setName(name);
        // Both drinks are put in category c1, the Drinks category of the detail test.
        item.setCatId("c1");
        item.setPrice_unit(new ArrayList<>(Collections.singletonList(cup)));
        Reff.getBusinessItems("b1").document(id).set(item);
        idle();
    }

    /** The item lines of one receipt (its a2 entry), pushed under today as the sale sync pushes them. */
    private static void lines(String receipt, String key, int qty) {
        Map<String, Object> line = new HashMap<>();
        line.put(key, qty);
        Map<String, Object> a2 = new HashMap<>();
        a2.put("f", new ArrayList<>(Collections.singletonList(line)));
        a2.put("u", new ArrayList<>());
        String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        Reff.getBusinessA2("b1").document(date)
                .set(new PushToReports(new HashMap<>(), a2, date, receipt).getA2(), SetOptions.merge());
        idle();
    }

    /** The older summary report over an activity, in the container the home opens its report screens in. */
    private static <T extends FragmentActivity> T openSummary(T host) {
        // Adds the summary into R.id.mainContent, so the host must have a view with that id.
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.mainContent, SummaryFragment.newInstance(null, null, true, true), "SummaryFragment")
                .commit();
        idle();
        return host;
    }

    private static HomeBaseActivity openSummary() {
        // The home's layout already has R.id.mainContent, so the summary can be added straight
        // over it.
        HomeBaseActivity home = Robolectric.buildActivity(HomeBaseActivity.class).setup().get();
        idle();
        return openSummary(home);
    }

    /** Two of today's sales, then the summary's hourly list after a tap on the given card. */
    private RecyclerView hoursOfTwoSalesOn(int card) {
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        // Both sales share this one Calendar and so the same time, which puts them in a single
        // hour row.
        Calendar now = daysAgo(0);
        sale(now, "r2", 50, 5, 20, 4);
        sale(now, "r3", 25, 2.5, 5, 0);
        HomeBaseActivity home = openSummary();
        home.findViewById(card).performClick();
        idle();
        // The list is laid out before it is returned, so callers can read its rows directly.
        return laidOut(home.findViewById(ViewIds.summaryList));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measures and lays out at a fixed 1080 by 1920, so rows near the top get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String row(RecyclerView list, int position, int id) {
        // Throws if the position has no holder, which happens for a row that was not laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theSummaryShowsTheTotalOfTwoStoredReceipts() {
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        sale(daysAgo(0), "r2", 50, 5, 20, 4);
        sale(daysAgo(0), "r3", 25, 2.5, 5, 0);
        // r1 is from yesterday and today's summary leaves it out: 75 is 50 + 25, and the count is
        // 2.
        sale(daysAgo(1), "r1", 100, 10, 30, 0);

        View summary = openSummary().findViewById(ViewIds.reportLayout);
        String currency = LocalSave.getcurrency(context);
        assertEquals(currency + "75", ((TextView) summary.findViewById(ViewIds.saleValue)).getText().toString());
        assertEquals("2", ((TextView) summary.findViewById(ViewIds.saleCountValue)).getText().toString());
        assertEquals("Cash : " + currency + "75", ((TextView) summary.findViewById(ViewIds.paymentValue)).getText().toString());
    }

    @Test
    public void aCategorysDetailListsItsItemsWithTheirSums() {
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        Category drinks = new Category();
        drinks.setoId("c1");
        drinks.setName("Drinks");
        Reff.getBusinessCategory("b1").document("c1").set(drinks);
        drink("i1", "Tea", 2.5);
        drink("i2", "Coffee", 3);
        // Tea sells 2 cups at 2.5 = 5, and Coffee 3 cups at 3 = 9.
        sale(daysAgo(0), "r1", 5, 0, 1, 0);
        lines("r1", "i1__ui1", 2);
        sale(daysAgo(0), "r2", 9, 0, 2, 0);
        lines("r2", "i2__ui2", 3);

        HomeBaseActivity home = openSummary();
        // The top category card opens the category list in R.id.mainContent; clicking its row then
        // replaces it with the item list.
        home.findViewById(ViewIds.topCategoryCard).performClick();
        idle();
        RecyclerView categories = laidOut(home.getSupportFragmentManager()
                .findFragmentById(R.id.mainContent).getView().findViewById(ViewIds.recyclerView));
        assertEquals("Drinks", row(categories, 0, ViewIds.nameText));
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        RecyclerView items = laidOut(home.getSupportFragmentManager()
                .findFragmentById(R.id.mainContent).getView().findViewById(ViewIds.recyclerView));
        String currency = LocalSave.getcurrency(context);
        assertEquals(2, items.getAdapter().getItemCount());
        // Coffee's 9 is listed before Tea's 5, each shown with its cup unit.
        assertEquals("Coffee cup " + currency + "9", row(items, 0, ViewIds.titleText) + " " + row(items, 0, ViewIds.amountText));
        assertEquals("Tea cup " + currency + "5", row(items, 1, ViewIds.titleText) + " " + row(items, 1, ViewIds.amountText));
    }

    @Test
    public void theSummarysPaymentPieListsCashWithTheSumOfItsSales() {
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        sale(daysAgo(0), "r2", 50, 5, 20, 4);
        sale(daysAgo(0), "r3", 25, 2.5, 5, 0);
        // The pie sets its own toolbar as the action bar, which the home, with the window's action
        // bar, refuses: the summary opens over an activity without one.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before create(), so the window is built without an action bar.
        host.get().setTheme(R.style.AppTheme_NoActionBar);
        FrameLayout content = new FrameLayout(host.create().get());
        // The container gets R.id.mainContent so that openSummary can add the summary into it.
        content.setId(R.id.mainContent);
        host.get().setContentView(content);
        // The host is started, resumed and made visible before the summary is added and its
        // payment card is clicked.
        openSummary(host.start().resume().visible().get()).findViewById(ViewIds.paymentCard).performClick();
        idle();

        RecyclerView groups = laidOut(host.get().getSupportFragmentManager().findFragmentByTag("RevenueFragment")
                .getView().findViewById(ViewIds.summaryList));
        // Both sales are Cash, so the pie has a single group.
        assertEquals(1, groups.getAdapter().getItemCount());
        assertEquals("Cash " + LocalSave.getcurrency(context) + " 75",
                row(groups, 0, ViewIds.nameText) + " " + row(groups, 0, ViewIds.amountText));
    }

    @Test
    public void theSummarysAverageSaleTabsAverageTheDaysSalesByHour() {
        RecyclerView hours = hoursOfTwoSalesOn(ViewIds.avgTicketCard);
        assertEquals(1, hours.getAdapter().getItemCount());
        // Two sales in the same hour average (50 + 25) / 2 = 37.5.
        assertEquals(LocalSave.getcurrency(context) + " 37.5", row(hours, 0, ViewIds.valueText));
    }

    @Test
    public void theSummaryOfAnEarlierDayTakesThatDaysExpenses() {
        LocalSave.saveBusinessPermissionV2Admin(context, "b1");
        sale(daysAgo(1), "r1", 100, 10, 30, 0);
        String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.US).format(daysAgo(1).getTime());
        Map<String, Object> day = new HashMap<>();
        // The expense day document holds its date as a number and one expense, e1, with an amount
        // of −20.
        day.put("date", Long.parseLong(yesterday));
        day.put("e1", new HashMap<>(Collections.singletonMap("a", -20.0)));
        Reff.getBusinessExpense("b1").document(yesterday).set(day);
        idle();

        HomeBaseActivity home = openSummary();
        // Steps the summary back from today to yesterday, the day of the sale and the expense.
        home.findViewById(ViewIds.previousDay).performClick();
        idle();
        View summary = home.findViewById(ViewIds.reportLayout);
        // 80 is yesterday's 100 in sales with the −20 expense added.
        assertEquals(LocalSave.getcurrency(context) + "80",
                ((TextView) summary.findViewById(ViewIds.profitExpenseValue)).getText().toString());
    }

    @Test
    public void theSummarysRevenueTabsSumTheDaysSalesByHour() {
        RecyclerView hours = hoursOfTwoSalesOn(ViewIds.revenueCard);
        assertEquals(1, hours.getAdapter().getItemCount());
        // 75 = 50 + 25, both sales in the same hour row.
        assertEquals(LocalSave.getcurrency(context) + " 75", row(hours, 0, ViewIds.valueText));
    }
}

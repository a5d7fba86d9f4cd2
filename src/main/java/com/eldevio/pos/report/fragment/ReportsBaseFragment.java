/*
 * Drives a sales report dashboard. It picks a day or a date range, queries Firestore documents for
 * the selected business by a numeric yyyyMMdd date field, and fills cards for sales, tax,
 * discount, profit, expenses, top items, categories, tables, customers, payment modes and
 * cashiers. A date change runs through updateDateLabel into applyDateFilter, which uses isPos to
 * choose the POS or SF collections. computeSummary fills bills before aggregateItems reads it, so
 * item rows can be matched to their bills. Stock cards read lists held in StateValue, and tapping
 * a card adds a detail fragment over mainContent with the current filter, dayCount and dayOffset.
 */
package com.eldevio.pos.report.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportSource;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportType;
import com.eldevio.pos.common.analytics.enums.TriggeredAt;
import com.eldevio.pos.common.analytics.usecase.AmplitudeTrackingUseCase;
import com.eldevio.pos.common.analytics.usecase.AnalyticsTrackActionUseCase;
import com.eldevio.pos.common.extensions.DateFilterMapper;
import com.eldevio.pos.common.extensions.DateUtils;
import com.eldevio.pos.common.extensions.FragmentUtils;
import com.eldevio.pos.common.fragment.DateSelectorFragment;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.FirestoreTypeConverter;
import com.eldevio.pos.common.helper.FontCache;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.model.A1;
import com.eldevio.pos.common.model.A2;
import com.eldevio.pos.common.model.A2Category;
import com.eldevio.pos.common.model.ExpenseEntry;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.ReportShare;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.expense.activity.ExpenseIncomeActivity;
import com.eldevio.pos.report.R;
import com.eldevio.pos.report.ReportShareActivity;
import com.eldevio.pos.report.viewmodel.ReportViewModel;
import com.eldevio.pos.report.viewmodel.factory.ReportViewModelFactory;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Also serves as the DateSelectorFragment listener, so a date picked in the selector comes back
 * through onDateSelected. Nearly every method writes straight into rootView, so none of them may
 * run before onCreateView has inflated it.
 */
public class ReportsBaseFragment extends Fragment implements DateSelectorFragment.DateSelectionListener {

    /**
     * Holds the fragment most recently built by newInstance.
     */
    public static ReportsBaseFragment instance;
    /**
     * Category oId to A2Category totals, rebuilt by updateTopItems and handed to
     * ReportListFragment. Because the field is static, every instance of this fragment shares one
     * map. It is cleared at the start of aggregateItems and before a pending item refresh.
     */
    public static Map categorySales = new HashMap();

    /**
     * Intent extra names that shareReport uses to pass the report source, date filter, day count
     * and day offset to ReportShareActivity.
     */
    public static String SALES_TYPE_KEY = "Sales_Type";
    public static String RANGE_VALUE_KEY = "Range_Value";
    public static String DATE_FILTER_KEY = "Date_Filter";
    public static String ABSOLUTE_VALUE_KEY = "Absolute_Value";
    /**
     * Shows how far the report is scrolled, from 0 to 100. setupViews assigns it, and only the
     * scroll listener uses it.
     */
    public ProgressBar progressBar;
    /**
     * True while the screen shows a single day. updateDateLabel sets it, and applyDateFilter and
     * getDateOffsetType read it to choose between one-day and range queries.
     */
    public boolean singleDate;
    public ReportViewModel viewModel;
    public ImageView todayBadge;
    public FragmentManager fragmentManager;
    public boolean singleDateFlag;
    /**
     * Raw yyyyMMdd strings read from the arguments in onCreate and parsed once by
     * applyInitialDateRange.
     */
    public String startDateArg;
    public String endDateArg;
    public View rootView;
    /**
     * These calendars define the loaded range and are formatted as yyyyMMdd numbers for every
     * query. setSingleDate and applyDateRange replace these objects with the Calendars passed to
     * them instead of copying values into them.
     */
    public Calendar startCalendar = Calendar.getInstance();
    public Calendar endCalendar = Calendar.getInstance();
    /**
     * Captured when the fragment is created. updateDateLabel compares it with endCalendar to label
     * the shown day as today or yesterday.
     */
    public Calendar nowCalendar = Calendar.getInstance();
    /**
     * The Date form of the range. The forward and backward calendar methods step from it, and
     * updateTodayBadge checks endDate.
     */
    public Date startDate = Calendar.getInstance().getTime();
    public Date endDate = Calendar.getInstance().getTime();
    public boolean isReportReady = false;
    /**
     * Payment mode mapped to the running sum of its bill totals, rebuilt on every computeSummary.
     */
    public Map paymentModeTotals = new HashMap();
    /**
     * Table name mapped to the list of A1 entries recorded for it, rebuilt by computeSummary and
     * ranked by sortTablesBySize.
     */
    public Map tableOrders = new HashMap();
    /**
     * Key and quantity of the StateValue.lowStock entry with the smallest quantity, chosen in
     * updateLowStock. A quantity of 0 there means no entry has been chosen yet.
     */
    public String lowStockKey = "";
    public float lowStockQty = 0;
    public boolean isToday = true;
    /**
     * Detail report to open as soon as its data is present. openPendingReport sets it to null once
     * that report is opened.
     */
    public String reportType = "";
    /**
     * Entry id mapped to a parsed A1. computeSummary replaces the map on every run, and
     * aggregateItems looks A1 entries up here by the same id.
     */
    public Map bills = new HashMap();
    /**
     * Item key mapped to an A2 holding quantities merged by aggregateItems. It is final, so it is
     * cleared and refilled rather than reassigned.
     */
    public final Map<String, A2> itemSales = new HashMap<>();
    public final Map itemSalesCache = new HashMap();
    public boolean rangeLabelShown = false;
    public boolean sfEnabled = false;
    /**
     * Chooses the data source. True loads the A1/A2 collections; false loads the SF report
     * collections.
     */
    public boolean isPos = true;
    /**
     * The filter kind. It sets how far the forward and backward calendar methods step, and
     * getDateFilter reports it for analytics.
     */
    public AnalyticsReportType dateFilter = AnalyticsReportType.TODAY;
    /**
     * dayCount is what DateUtils.daysBetween returns for the range. dayOffset is how far the shown
     * single day is from today: 0 for today, -1 for yesterday. Both go to analytics and to every
     * detail fragment.
     */
    public int dayCount = 1;
    public int dayOffset = 0;
    /**
     * Last scroll percentage, reported by trackScreenExit in onDestroy.
     */
    public int scrollProgress = 0;
    /**
     * Set when updateTopItems cannot name the top item. refreshReportData then re-links the items,
     * and until that happens openPendingReport holds back the top stocks report.
     */
    public boolean pendingItemUpdate = false;

    /**
     * The arguments go into a Bundle so they survive re-creation. onCreate reads them back under
     * the same keys.
     */
    public static ReportsBaseFragment newInstance(String startDate, String endDate, boolean isPos, boolean isToday, String reportType) {
        instance = new ReportsBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("start_date", startDate);
        bundle.putString("end_date", endDate);
        bundle.putBoolean("is_pos", isPos);
        bundle.putBoolean("is_today", isToday);
        bundle.putString("report_type", reportType);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Wires each dashboard card to its detail report and runs the first stock card updates.
     * setupBusiness runs early because applyInitialDateRange, which it calls, starts the first
     * date load.
     */
    public final void setupViews() {
        rootView.findViewById(R.id.dontHavePermission).setVisibility(View.GONE);
        rootView.findViewById(R.id.reportContent).setVisibility(View.VISIBLE);

        setupBusiness();
        updateLowStock();
        updateExpiredStock();
        updateRemainingStock();
        updateExpiredIngredients();

        // This listener is replaced further down, where openDateSelector is attached to the same
        // button.
        rootView.findViewById(R.id.dateSelectorButton).setOnClickListener(view -> {
        });

        // The previous button steps back one period through onDateRangeClicked, which first checks
        // the subscription limit. The next button steps forward through moveToNextPeriod, which
        // makes no such check.
        rootView.findViewById(R.id.previousButton).setOnClickListener(view -> onDateRangeClicked());

        rootView.findViewById(R.id.nextButton).setOnClickListener(view -> moveToNextPeriod());
        updateTodayBadge();

        // Every sales tile opens RevenueFragment with the same bills map and the current date
        // label. Only the type string passed along differs from tile to tile.
        rootView.findViewById(R.id.totalSaleCard).setOnClickListener(view -> {
            viewModel.trackRevenueClicked();
            openRevenueReport(bills, ((TextView) getActivity().findViewById(R.id.todayDate)).getText().toString(),"revenue");
        });

        rootView.findViewById(R.id.saleCount).setOnClickListener(view -> {
            openRevenueReport(bills, ((TextView) getActivity().findViewById(R.id.todayDate)).getText().toString(),"salesCount");
        });

        updateSalesVisibility();

        rootView.findViewById(R.id.avgTile).setOnClickListener(v -> {
            openRevenueReport(bills, ((TextView) getActivity().findViewById(R.id.todayDate)).getText().toString(),"avgSales");
        });

        rootView.findViewById(R.id.taxTile).setOnClickListener(view -> {
            openRevenueReport(bills, ((TextView) getActivity().findViewById(R.id.todayDate)).getText().toString(),"tax");
        });

        rootView.findViewById(R.id.discountTile).setOnClickListener(view -> {
            openRevenueReport(bills, ((TextView) getActivity().findViewById(R.id.todayDate)).getText().toString(),"discount");
        });

        rootView.findViewById(R.id.netProfitCard).setOnClickListener(view -> {
            openRevenueReport(bills, ((TextView) getActivity().findViewById(R.id.todayDate)).getText().toString(),"profit");
        });

        // Passes the range to ExpenseIncomeActivity as millisecond extras c1 and c2, together with
        // the single-date flag.
        rootView.findViewById(R.id.expenseProfitCard).setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ExpenseIncomeActivity.class);
            intent.putExtra("c1", startCalendar.getTimeInMillis());
            intent.putExtra("c2", endCalendar.getTimeInMillis());
            intent.putExtra("singleDate", singleDate);
            startActivity(intent);
            logCategoryClick("profits_expense");
            viewModel.trackReportOpened("profits_expense", dayCount, dayOffset, getDateFilter());
        });

        updateProfitVisibility();

        // Opens the category list only when categorySales has entries; otherwise it shows a List
        // Empty toast.
        rootView.findViewById(R.id.categoryCard).setOnClickListener(view -> {
            if (categorySales.size() > 0)
                openReportList("Top Category", ((TextView) rootView.findViewById(R.id.todayDate)).getText());
            else
                Toast.makeText(getActivity(), "List Empty", Toast.LENGTH_LONG).show();
        });

        // The table list opens only after computeSummary has recorded at least one table name.
        rootView.findViewById(R.id.tableOrderCard).setOnClickListener(view -> {

            if (tableOrders.size() > 0)
                openTopTables();
            else
                Toast.makeText(getActivity(), "List Empty", Toast.LENGTH_LONG).show();
        });

        rootView.findViewById(R.id.lowStockDiv).setOnClickListener(view -> {
            openLowStockList();
        });
        rootView.findViewById(R.id.expiredStockDiv).setOnClickListener(view -> {
            openExpiredStockList();
        });

        updateTopCustomersVisibility();
        rootView.findViewById(R.id.topCustomersCard).setOnClickListener(view -> {
            if (getActivity() != null) {
                if (StateValue.customersList.size() > 0)
                    openFilteredList("customer", ((TextView) rootView.findViewById(R.id.todayDate)).getText());
                else
                    Toast.makeText(getActivity(), "List Empty", Toast.LENGTH_LONG).show();
            }
        });

        rootView.findViewById(R.id.topStocksDiv).setOnClickListener(view -> {
            openTopStockList();
        });

        rootView.findViewById(R.id.remainingStockDiv).setOnClickListener(view -> {
            openRemainingStockList();
        });

        // Opens the ingredient list only when StateValue.expiredIngredient is not empty.
        rootView.findViewById(R.id.ingredientDiv).setOnClickListener(view -> {
            if (getActivity() != null) {
                int totalCount = StateValue.expiredIngredient.size();
                if (StateValue.expiredIngredient.size() + totalCount > 0)
                    openFilteredList("Low Ingredient", ((TextView) rootView.findViewById(R.id.todayDate)).getText());
                else
                    Toast.makeText(getActivity(), "List Empty", Toast.LENGTH_LONG).show();
            }
        });

        rootView.findViewById(R.id.dateSelectorButton).setOnClickListener(view -> openDateSelector("", ""));
        rootView.findViewById(R.id.paymentModeContainer).setVisibility(View.GONE);
        rootView.findViewById(R.id.closeImg).setOnClickListener(view -> {
            rootView.findViewById(R.id.paymentModeContainer).setVisibility(View.GONE);
        });

        // Assigned here rather than in onCreateView, so the static getProgressBar accessor returns
        // null until setupViews has run.
        progressBar = (ProgressBar) rootView.findViewById(R.id.determinateBar);

        // View.setOnScrollChangeListener needs API 23, so older devices get no scroll progress
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // scrollRange is how far the content can move. When the content fits inside
                    // the view, the range is 0 or less and the bar is left alone. Example: content
                    // 2200px tall in a 1000px view gives 1200, and scrollY 300 gives (300 / 1200)
                    // * 100 = 25.
                    int scrollRange = scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
                    if (scrollRange > 0) {

                        int progress = (int) ((float) scrollY / scrollRange * 100.0F);
                        setScrollProgress(ReportsBaseFragment.this, progress);
                        getProgressBar(ReportsBaseFragment.this).setVisibility(View.VISIBLE);

                        // The animated setProgress overload exists only from API 24 onward.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            getProgressBar(ReportsBaseFragment.this).setProgress(progress, true);
                        } else {
                            getProgressBar(ReportsBaseFragment.this).setProgress(progress);
                        }

                        // Hides the bar again once the user is back at the top.
                        if (getScrollProgress(ReportsBaseFragment.this) == 0)
                            getProgressBar(ReportsBaseFragment.this).setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Hides the five sales tiles when both StaffHelper.checkReport and checkReportSales return
     * true for this activity, and shows them otherwise. The profit, payment, sold-by and top
     * customer visibility methods below follow the same pattern.
     */
    public final void updateSalesVisibility() {
        if (StaffHelper.checkReport(getActivity(), false) && StaffHelper.checkReportSales(getActivity(), false)) {
            rootView.findViewById(R.id.totalSaleCard).setVisibility(View.GONE);
            rootView.findViewById(R.id.saleCount).setVisibility(View.GONE);
            rootView.findViewById(R.id.taxTile).setVisibility(View.GONE);
            rootView.findViewById(R.id.discountTile).setVisibility(View.GONE);
            rootView.findViewById(R.id.avgTile).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.totalSaleCard).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.saleCount).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.taxTile).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.discountTile).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.avgTile).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs bills rather than itemSales to be non-empty. openFilteredList then hands itemSales to
     * the list for the topStocks title.
     */
    public final void openTopStockList(){
        if (getActivity()!=null){
            if (bills.size()>0)
                openFilteredList("topStocks", ((TextView)rootView.findViewById(R.id.todayDate)).getText());
            else
                Toast.makeText(getActivity(),"List Empty",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Skips when the fragment has no activity, since the transaction uses the activity's fragment
     * manager.
     */
    public final void openRemainingStockList() {
        if (getActivity() != null) {
            openRemainingStocks();
        }
    }

    /**
     * Adds RemainingStocksReportFragment over mainContent and onto the back stack, so Back returns
     * to this screen. The new fragment receives the current filter, dayCount and dayOffset.
     */
    public void openRemainingStocks() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.addToBackStack("RemainingStocksReportFragment");

        RemainingStocksReportFragment srf = RemainingStocksReportFragment.newInstance("Remaining Stocks", getDateFilter(), dayCount, dayOffset);
        ft.add(R.id.mainContent, srf, "RemainingStocksReportFragment");
        ft.commit();
        logCategoryClick("remainingStocks");
        viewModel.trackReportOpened(
                "Remaining Stocks",
                dayCount,
                dayOffset,
                getDateFilter()
        );
    }

    /**
     * Opens the expired stock list only when StateValue.expiredStock has entries; otherwise it
     * shows a List Empty toast.
     */
    public final void openExpiredStockList() {
        if (getActivity() != null) {
            if (StateValue.expiredStock.size() > 0)
                openFilteredList("Expired Stock", ((TextView) rootView.findViewById(R.id.todayDate)).getText());
            else
                Toast.makeText(getActivity(), "List Empty", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * These static accessors let the anonymous scroll and Firestore listeners reach fields through
     * an explicit fragment instance.
     */
    public static int getScrollProgress(ReportsBaseFragment obj) {
        return obj.scrollProgress;
    }

    public static int setScrollProgress(ReportsBaseFragment obj, int progress) {
        obj.scrollProgress = progress;
        return progress;
    }

    public static ProgressBar getProgressBar(ReportsBaseFragment obj) {
        return obj.progressBar;
    }

    public static View getRootView(ReportsBaseFragment obj) {
        return obj.rootView;
    }

    /**
     * Blanks the summary texts so figures from an earlier range don't stay on screen while a new
     * query runs or after it comes back empty.
     */
    public final void clearSummaryViews() {
        ((TextView) rootView.findViewById(R.id.totalSales_value)).setText("");
        ((TextView) rootView.findViewById(R.id.totalTax_value)).setText("");
        ((TextView) rootView.findViewById(R.id.netProfit_value)).setText("");
        ((TextView) rootView.findViewById(R.id.avgTicket_value)).setText("");
        ((TextView) rootView.findViewById(R.id.saleCount_value)).setText("");
        ((TextView) rootView.findViewById(R.id.totalDiscount_value)).setText("");
        ((TextView) rootView.findViewById(R.id.customer_name)).setText("");
        ((TextView) rootView.findViewById(R.id.paymentMode)).setText("");
        ((TextView) rootView.findViewById(R.id.newcustomer)).setText("");
        ((TextView) rootView.findViewById(R.id.totalTax_type)).setText("");
        ((TextView) rootView.findViewById(R.id.netProfit_type)).setText("");
        ((TextView) rootView.findViewById(R.id.totalDiscount_type)).setText("");
        ((TextView) rootView.findViewById(R.id.tableCount)).setText("");
    }

    // Steps back by one period of the current filter.
    public final void onDateRangeClicked() {
        // The candidate range is computed first, so Subscribe.checkReportLimit can judge it before
        // any field changes. If the check fails, the screen keeps its current range and nothing
        // reloads.
        Date sd = getBackwardStartCalendar().getTime();
        Date ed = getBackwardEndCalendar().getTime();
        if (Subscribe.checkReportLimit(
                null,
                getBackwardStartCalendar(),
                getActivity(),
                TriggeredAt.REPORT_DATE_SELECT,
                getDateFilter(),
                (int) DateUtils.daysBetween(sd, ed),
                dayOffset
        )) {
            // The backward calendars are built fresh from startDate and endDate, so each click
            // moves exactly one period from the range now shown.
            startDate = getBackwardStartCalendar().getTime();
            endDate = getBackwardEndCalendar().getTime();
            startCalendar.setTime(startDate);
            endCalendar.setTime(endDate);
            // dayCount is recomputed from the new dates so analytics and detail fragments get the
            // span of the stepped range.
            dayCount = (int) DateUtils.daysBetween(startDate, endDate);
            // Only TODAY and YESTERDAY count as single-day filters here. updateDateLabel then
            // starts the reload, because it ends by calling applyDateFilter.
            boolean singleDate = dateFilter == AnalyticsReportType.TODAY ||
                    dateFilter == AnalyticsReportType.YESTERDAY;
            updateDateLabel(singleDate);
            updateTodayBadge();
            if (singleDate) {
                // Example: if daysBetween(startDate, now) returns 1, dayOffset is (1 - 1) * -1 =
                // 0; if it returns 2, dayOffset is -1. getDateFilter maps those two offsets to
                // TODAY and YESTERDAY.
                dayOffset = (((int) DateUtils.daysBetween(
                        startDate,
                        new Date()
                )) - 1) * -1;
            }
        }
    }

    // Steps forward by one period of the current filter.
    public final void moveToNextPeriod() {
        // Adopts the forward range directly. No Subscribe.checkReportLimit call is made on this
        // path.
        startDate = getForwardStartCalendar().getTime();
        endDate = getForwardEndCalendar().getTime();
        startCalendar.setTime(startDate);
        endCalendar.setTime(endDate);
        // As in the backward step, dayCount follows the new dates, and dayOffset changes only for
        // single-day filters.
        dayCount = (int) DateUtils.daysBetween(startDate, endDate);
        boolean singleDate = dateFilter == AnalyticsReportType.TODAY ||
                dateFilter == AnalyticsReportType.YESTERDAY;
        updateDateLabel(singleDate);
        updateTodayBadge();
        if (singleDate) {
            dayOffset = (((int) DateUtils.daysBetween(
                    startDate,
                    new Date()
            )) - 1) * -1;
        }
    }

    /**
     * todayBadge is the next button. It turns INVISIBLE, keeping its layout space so the header
     * doesn't shift, when the range ends today, and VISIBLE for any other end day.
     */
    public final void updateTodayBadge() {
        if (todayBadge != null && endDate != null) {
            if (DateUtils.isToday(endDate)) {
                todayBadge.setVisibility(View.INVISIBLE);
            } else {
                todayBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns the calendars into yyyyMMdd longs, starts the load, stores the shown range in
     * LocalSave and logs a reports_date_filter event. isPos is stored first because
     * loadReportForDate and loadReportForRange read the field rather than a parameter.
     */
    public final void applyDateFilter(boolean isPos) {
        this.isPos = isPos;
        // Formatting as yyyyMMdd and parsing to a long makes later days larger numbers. Range
        // queries with >= and <= therefore select whole days in calendar order, with both ends
        // included.
        DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Single-day mode queries the day in endCalendar. The date field is matched exactly.
        if (singleDate) {
            // single date
            Long date = Long.parseLong(df.format(endCalendar.getTime()));
            loadReportForDate(singleDate, date);
            LocalSave.setLastDisplayedReportStartTimestamp(getContext(), startCalendar.getTime().getTime());
            LocalSave.setLastDisplayedReportEndTimestamp(getContext(), startCalendar.getTime().getTime());
            Bundle params = new Bundle();
            params.putString("from_date", startCalendar.getTime().toString());
            params.putString("to_date", startCalendar.getTime().toString());
            Common.addEvent(getContext(), "reports_date_filter", params, true);
        } else {
            //start date and end date
            Long startDate = Long.parseLong(df.format(startCalendar.getTime()));
            Long endDate = Long.parseLong(df.format(endCalendar.getTime()));
            // Range mode passes both ends; the loaders include both end days.
            loadReportForRange(singleDate, startDate, endDate);
            LocalSave.setLastDisplayedReportStartTimestamp(getContext(), startCalendar.getTime().getTime());
            LocalSave.setLastDisplayedReportEndTimestamp(getContext(), endCalendar.getTime().getTime());
            Bundle params = new Bundle();
            params.putString("from_date", startCalendar.getTime().toString());
            params.putString("to_date", endCalendar.getTime().toString());
            Common.addEvent(getContext(), "reports_date_filter", params, true);
        }
        // Tracks which source was chosen each time a load is started.
        viewModel.trackSalesTypeSelected(isPos);
    }

    /**
     * Records the mode passed in and shows or hides the cutoff notice for a single day before
     * choosing the POS or SF loader.
     */
    public final void loadReportForDate(boolean singleDate, Long date) {
        this.singleDateFlag = singleDate;
        updateCutoffVisibility(true);
        if (isPos) {
            loadSalesForDate(singleDate, date);
        } else {
            loadSfReportsForDate(singleDate, date);
        }
    }

    /**
     * Doesn't set the cutoff notice itself. loadSalesRange and loadSfReportsRange each call
     * updateCutoffVisibility(false).
     */
    public final void loadReportForRange(boolean singleDate, Long sd, Long ed) {
        this.singleDateFlag = singleDate;
        if (isPos) {
            loadSalesRange(singleDate, sd, ed);
        } else {
            loadSfReportsRange(singleDate, sd, ed);
        }
    }


    /**
     * Returns without loading when the activity isn't a valid context. When checkReport returns
     * true, a refresh also needs hasAllPermissions; when it returns false, the refresh always
     * runs.
     */
    public void loadReports() {
        if (!Common.isValidContext(getActivity())) return;
        if (hasReportPermission()) {
            if (hasAllPermissions()) {
                refreshReportData();
            }
        } else {
            refreshReportData();
        }
    }

    /**
     * StaffHelper.checkReport is called with false as its second argument, the same way as in
     * every other check in this class.
     */
    public final boolean hasReportPermission() {
        return StaffHelper.checkReport(getActivity(), false);
    }

    /**
     * Returns true as soon as any one of the seven StaffHelper checks returns false, and returns
     * false only when all seven return true. The checks run in order and stop at the first false.
     */
    public final boolean hasAllPermissions() {
        if (!StaffHelper.checkReportLowStock(getActivity(), false)) return true;
        if (!StaffHelper.checkReportExpStock(getActivity(), false)) return true;
        if (!StaffHelper.checkReportProfits(getActivity(), false)) return true;
        if (!StaffHelper.checkReportSales(getActivity(), false)) return true;
        if (!StaffHelper.checkReportPaymentModes(getActivity(), false)) return true;
        if (!StaffHelper.checkReportSoldby(getActivity(), false)) return true;
        return !StaffHelper.checkReportTopCustomers(getActivity(), false);
    }

    /**
     * Works only while StateValue.isReportItemsUpdated is false and sets it to true at the end, so
     * repeated calls do nothing until other code resets the flag.
     */
    public final void refreshReportData() {
        if (!StateValue.isReportItemsUpdated) {
            updateLowStock();
            updateExpiredStock();
            updateRemainingStock();
            updateExpiredIngredients();

            // When updateTopItems could not name the top item, each A2 is re-linked by its key
            // through setItemAndCategory. The category totals are then rebuilt from scratch, since
            // categorySales was built from the unlinked items.
            if (pendingItemUpdate && !itemSales.isEmpty()) {
                for (Map.Entry<String, A2> entry : itemSales.entrySet()) {
                    String firestoreId = entry.getKey();
                    entry.getValue().setItemAndCategory(firestoreId);
                }
                pendingItemUpdate = false;
                categorySales.clear();
                updateTopItems();
            }
            // Runs before the flag is set, so a report requested through reportType can open with
            // the stock lists refreshed just above.
            openPendingReport();
            StateValue.isReportItemsUpdated = true;
        }
    }

    /**
     * Does nothing when FragmentUtils.isStateLost reports true for this fragment, so no report
     * fragment is added in that state. Each case opens its report only once its data is present,
     * and only then clears reportType. A request made before the data arrives is retried by the
     * later calls from onCreateView, refreshReportData and updateTopItems. Report types not listed
     * here are left in place.
     */
    public final void openPendingReport() {
        if (FragmentUtils.isStateLost(ReportsBaseFragment.this)) {
            return;
        }
        if (reportType != null && !reportType.isEmpty()) {
            switch (reportType) {
                case "low_stocks":
                    if (!StateValue.lowStock.isEmpty()) {
                        openLowStockList();
                        reportType = null;
                    }
                    break;
                case "remaining_stocks":
                    if (!StateValue.allItemsList.isEmpty()) {
                        openRemainingStockList();
                        reportType = null;
                    }
                    break;
                case "top_stocks":
                    // top_stocks also waits for pendingItemUpdate to clear, so the list opens with
                    // linked item names.
                    if (!itemSales.isEmpty() && !pendingItemUpdate) {
                        openTopStockList();
                        reportType = null;
                    }
                    break;
                case "expired_stocks":
                    if (!StateValue.expiredStock.isEmpty()) {
                        openExpiredStockList();
                        reportType = null;
                    }
                    break;
            }
        }
    }

    /**
     * Loads the same sad mascot image into both empty-state image views.
     */
    private void loadMascotImages() {
        Constant.loadImage(getActivity(), Constant.MASCOT_SAD,
                (ImageView) rootView.findViewById(R.id.smileyImg));
        Constant.loadImage(getActivity(), Constant.MASCOT_SAD,
                (ImageView) rootView.findViewById(R.id.smileyImg2));
    }

    /**
     * Records the mode, shows the loading state, writes the date label and then calls
     * applyDateFilter, so every call both relabels and reloads. Returns before changing anything
     * when the fragment has no activity.
     */
    private void updateDateLabel(boolean singleDate) {
        //report view
        if (getActivity() == null)
            return;
        // Stored before applyDateFilter runs, because applyDateFilter branches on this field.
        this.singleDate = singleDate;
        rootView.findViewById(R.id.progress_bar_container).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.reportEmpty).setVisibility(View.GONE);
        rootView.findViewById(R.id.reportContainer).setVisibility(View.GONE);

        // Shows the today label when endCalendar has the same year, month and day as nowCalendar.
        // Shows the yesterday label when the day of month is one lower within the same year and
        // month. Any other day gets the full dd MMM yyyy form.
        if (singleDate) {
            //single date
            if (nowCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
                    && nowCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)
                    && nowCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH)) {
                ((TextView) rootView.findViewById(R.id.todayDate)).setText(getString(R.string.today) + " : " + new SimpleDateFormat("dd MMM", Locale.US).format(endCalendar.getTime()));
            } else if (nowCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
                    && nowCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)
                    && nowCalendar.get(Calendar.DAY_OF_MONTH) - 1 == endCalendar.get(Calendar.DAY_OF_MONTH)) {
                ((TextView) rootView.findViewById(R.id.todayDate)).setText(getString(R.string.yesterday) + " : " + new SimpleDateFormat("dd MMM", Locale.US).format(endCalendar.getTime()));
            } else {
                ((TextView) rootView.findViewById(R.id.todayDate)).setText(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(endCalendar.getTime()));
            }
        } else {
            //range
            ((TextView) rootView.findViewById(R.id.todayDate)).setText(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(startCalendar.getTime()) + " - " + new SimpleDateFormat("dd MMM yyyy", Common.getNumericLocale()).format(endCalendar.getTime()));
            DateFormat dfs = new SimpleDateFormat("yyyyMMdd", Locale.US);
            rangeLabelShown = true;
        }
        // Every label change ends in a load for the current isPos source.
        applyDateFilter(isPos);
    }

    /**
     * For single-day filters the reported type comes from dayOffset: 0 gives TODAY, -1 gives
     * YESTERDAY and any other offset gives DATE_SELECT. For example, stepping back three days from
     * TODAY reports DATE_SELECT. Range filters are returned unchanged.
     */
    public AnalyticsReportType getDateFilter() {
        if (dateFilter == AnalyticsReportType.TODAY || dateFilter == AnalyticsReportType.YESTERDAY) {
            if (dayOffset == 0) {
                return AnalyticsReportType.TODAY;
            } else if (dayOffset == -1) {
                return AnalyticsReportType.YESTERDAY;
            } else {
                return AnalyticsReportType.DATE_SELECT;
            }
        }
        return dateFilter;
    }


    /**
     * Registers this fragment as the listener before adding the selector, so the choice arrives in
     * onDateSelected. The selector goes on the back stack over mainContent.
     */
    public void openDateSelector(String sd, String ed) {
        DateSelectorFragment dialog = DateSelectorFragment.newInstance(sd, ed);
        dialog.setDateSelectedListener(this);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.addToBackStack("DateSelectorFragment");
        ft.add(R.id.mainContent, dialog, "DateSelectorFragment");
        ft.commit();
    }

    /**
     * Queries the A1 documents whose date equals the given yyyyMMdd number. When documents come
     * back, it fills the summary and then loads the item documents for the same day, so bills is
     * filled before aggregateItems reads it. With no documents it shows the empty state. The
     * failure listener is empty, so a failed query leaves the loading container showing. The top
     * item texts are blanked as soon as the query starts.
     */
    public final void loadSalesForDate(boolean singleDate, long date) {
        rootView.findViewById(R.id.progress_bar_container).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.reportEmpty).setVisibility(View.GONE);
        rootView.findViewById(R.id.reportContainer).setVisibility(View.GONE);

        Reff.getBusinessA1(LocalSave.getSelectedBusinessId(getActivity())).whereEqualTo("date", date).
                get().addOnSuccessListener(queryDocumentSnapshots -> {

                    // Both the null check and the size check have to pass before the summary is
                    // computed.
                    if (queryDocumentSnapshots != null && queryDocumentSnapshots.size() > 0) {
                        rootView.findViewById(R.id.reportEmpty).setVisibility(View.GONE);
                        rootView.findViewById(R.id.reportContainer).setVisibility(View.VISIBLE);
                        computeSummary(queryDocumentSnapshots.getDocuments(), singleDate);
                        loadItemsForDate(date);

                    } else {
                        rootView.findViewById(R.id.reportContainer).setVisibility(View.GONE);
                        rootView.findViewById(R.id.reportEmpty).setVisibility(View.VISIBLE);
                    }
                    // Hidden on success whether or not data was found.
                    rootView.findViewById(R.id.progress_bar_container).setVisibility(View.GONE);
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                });

        ((TextView) rootView.findViewById(R.id.newcategory)).setText("");
        ((TextView) rootView.findViewById(R.id.categoryname)).setText("");
    }

    /**
     * Same flow as loadSalesForDate over an inclusive yyyyMMdd range, with two differences: the
     * item documents load even when the summary query found nothing, and no failure listener is
     * attached.
     */
    public final void loadSalesRange(boolean singleDate, long sd, long ed) {
        rootView.findViewById(R.id.progress_bar_container).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.reportEmpty).setVisibility(View.GONE);
        rootView.findViewById(R.id.reportContainer).setVisibility(View.GONE);

        updateCutoffVisibility(false);

        Reff.getBusinessA1(LocalSave.getSelectedBusinessId(getActivity())).whereGreaterThanOrEqualTo("date", sd).whereLessThanOrEqualTo("date", ed).get().addOnSuccessListener(queryDocumentSnapshots -> {

            if (queryDocumentSnapshots != null && queryDocumentSnapshots.size() > 0) {
                rootView.findViewById(R.id.reportEmpty).setVisibility(View.GONE);
                rootView.findViewById(R.id.reportContainer).setVisibility(View.VISIBLE);
                computeSummary(queryDocumentSnapshots.getDocuments(), singleDate);
            } else {
                rootView.findViewById(R.id.reportContainer).setVisibility(View.GONE);
                rootView.findViewById(R.id.reportEmpty).setVisibility(View.VISIBLE);
            }
            rootView.findViewById(R.id.progress_bar_container).setVisibility(View.GONE);
            // Runs inside the success callback, after computeSummary, so bills is already filled
            // for aggregateItems.
            loadItemsForRange(sd, ed);
        });
        ((TextView) rootView.findViewById(R.id.newcategory)).setText("");
        ((TextView) rootView.findViewById(R.id.categoryname)).setText("");
    }

    // Shows the notice for dates before the reporting cutoff.
    public final void updateCutoffVisibility(boolean singleDate) {
        // The cutoff comes from the current Calendar with a fixed date and time set in code.
        // Milliseconds keep whatever value the current instant had.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2019, Calendar.JUNE, 21, 12, 0, 0);

        // A single day shows the datePrevious notice when it ends at or before the cutoff. A range
        // shows it unless both its start and its end fall after the cutoff.
        if (singleDate) {
            if (endCalendar.getTime().getTime() <= calendar.getTime().getTime())
                rootView.findViewById(R.id.datePrevious).setVisibility(View.VISIBLE);
            else
                rootView.findViewById(R.id.datePrevious).setVisibility(View.GONE);
        } else {
            if (startCalendar.getTime().getTime() > calendar.getTime().getTime() && endCalendar.getTime().getTime() > calendar.getTime().getTime())
                rootView.findViewById(R.id.datePrevious).setVisibility(View.GONE);
            else
                rootView.findViewById(R.id.datePrevious).setVisibility(View.VISIBLE);
        }
    }

    /**
     * When StateValue.businessValue is null, sfEnabled and the tab row are left as they are.
     * applyInitialDateRange runs before setupTabs, so the first load starts before the tab
     * listeners exist.
     */
    public final void setupBusiness() {
        if (StateValue.businessValue != null) {
            // The SF tabs need both a non-null SF id on the business and the sf_enabled string
            // resource equal to enabled.
            if (StateValue.businessValue.getSfId() != null && getString(R.string.sf_enabled).equals("enabled")) {
                sfEnabled = true;
                rootView.findViewById(R.id.sfTabs).setVisibility(View.VISIBLE);
            } else {
                sfEnabled = false;
                rootView.findViewById(R.id.sfTabs).setVisibility(View.GONE);
            }
        }
        applyInitialDateRange();
        setupTabs();
    }

    /**
     * The offline tab reloads with isPos true and the online tab with isPos false, and
     * StateValue.onlineTab records the choice in shared state. updateTabColors runs after
     * applyDateFilter because it reads the isPos that applyDateFilter has just set.
     */
    public final void setupTabs() {
        updateTabColors();

        rootView.findViewById(R.id.offlineTab).setOnClickListener(v -> {
            StateValue.onlineTab = false;
            applyDateFilter(true);
            updateTabColors();
        });

        rootView.findViewById(R.id.onlineTab).setOnClickListener(v -> {
            StateValue.onlineTab = true;
            applyDateFilter(false);
            updateTabColors();
        });
    }

    /**
     * The selected tab gets the selected background and text colour, and the other tab's text
     * takes the selected background colour.
     */
    public void updateTabColors() {
        if (isPos) {
            rootView.findViewById(R.id.offlineTab).setBackgroundResource(R.color.tab_selected);
            rootView.findViewById(R.id.onlineTab).setBackgroundResource(R.color.tab_unselected);
            ((TextView) rootView.findViewById(R.id.offlineText)).setTextColor(Constant.getColor(getActivity(), R.color.tab_selected_text));
            ((TextView) rootView.findViewById(R.id.onlineText)).setTextColor(Constant.getColor(getActivity(), R.color.tab_selected));
        } else {
            rootView.findViewById(R.id.onlineTab).setBackgroundResource(R.color.tab_selected);
            rootView.findViewById(R.id.offlineTab).setBackgroundResource(R.color.tab_unselected);
            ((TextView) rootView.findViewById(R.id.onlineText)).setTextColor(Constant.getColor(getActivity(), R.color.tab_selected_text));
            ((TextView) rootView.findViewById(R.id.offlineText)).setTextColor(Constant.getColor(getActivity(), R.color.tab_selected));
        }
    }

    /**
     * Returns early when there is no activity or no selected business. Only a non-empty result
     * reaches aggregateItems, and a failed query shows a something_wrong toast.
     */
    public final void loadItemsForDate(long date) {
        if (getActivity() == null) return;
        if (LocalSave.getSelectedBusinessId(getActivity()) == null) return;

        Reff.getBusinessA2(LocalSave.getSelectedBusinessId(getActivity())).whereEqualTo("date", date).get().addOnSuccessListener(queryDocumentSnapshots -> {

            if (queryDocumentSnapshots != null && queryDocumentSnapshots.size() > 0) {
                aggregateItems(queryDocumentSnapshots.getDocuments());
            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(getContext(), R.string.something_wrong, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Range form of loadItemsForDate over the same inclusive yyyyMMdd bounds as the summary query.
     */
    public final void loadItemsForRange(long sd, long ed) {
        if (getActivity() == null) return;
        if (LocalSave.getSelectedBusinessId(getActivity()) == null) return;

        Reff.getBusinessA2(LocalSave.getSelectedBusinessId(getActivity())).whereGreaterThanOrEqualTo("date", sd).whereLessThanOrEqualTo("date", ed).get().addOnSuccessListener(queryDocumentSnapshots -> {

            if (queryDocumentSnapshots != null && queryDocumentSnapshots.size() > 0) {
                aggregateItems(queryDocumentSnapshots.getDocuments());
            }

        }).addOnFailureListener(e -> {
            Toast.makeText(getContext(), R.string.something_wrong, Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Parse a bill from document data.
     *
     * @param data The document data from Firestore
     * @param docId The document ID
     * @return Parsed bill or null if data is null
     */
    @Nullable
    public final A1 parseBill(@Nullable Object data, @Nullable String docId) {
        // Each short key is copied only when present, so absent numbers keep A1's defaults.
        // Numbers go through toString and Double.parseDouble, which takes Long and Double
        // Firestore values alike; a non-numeric string throws NumberFormatException. The h value
        // is cast to Timestamp, so any other type throws ClassCastException.
        if (data != null) {
            A1 bill = new A1();
            Map<String, Object> map = (Map<String, Object>) data;
            if (map.containsKey("b"))
                bill.setBy(map.get("b").toString());
            if (map.containsKey("r"))
                bill.setBillNumber(map.get("r").toString());
            if (map.containsKey("h"))
                bill.setcAt((Timestamp) map.get("h"));
            if (map.containsKey("m"))
                bill.setMode(map.get("m").toString());
            if (map.containsKey("c"))
                bill.setCustomerId(map.get("c").toString());
            if (map.containsKey("tn"))
                bill.setTableId(map.get("tn").toString());
            // The entry key, not any field inside the map, becomes the receipt id.
            if (docId != null)
                bill.setReceiptId(docId);
            if (map.containsKey("tl"))
                bill.setTotal(Double.parseDouble(map.get("tl").toString()));
            if (map.containsKey("p"))
                bill.setProfit(Double.parseDouble(map.get("p").toString()));
            if (map.containsKey("d"))
                bill.setDiscount(Double.parseDouble(map.get("d").toString()));
            if (map.containsKey("t"))
                bill.setTax(Double.parseDouble(map.get("t").toString()));
            // The same tn value is copied into both setTableId and setTableName. When tn is absent
            // the table name is set to null, which computeSummary treats as no table.
            if (map.containsKey("tn"))
                bill.setTableName(map.get("tn").toString());
            else
                bill.setTableName(null);
            return bill;
        }
        return null;
    }

    /**
     * Walks every entry of every document except the date field. Each entry becomes an A1 in
     * bills, and totals, per-field maxima and counts by table, customer, cashier and payment mode
     * are all gathered in one pass before the cards are written. Expenses load after the loop
     * because their card combines them with totalSales. Ties in the maxima go to the later bill,
     * since the comparisons use >=.
     */
    public final void computeSummary(List documents, boolean singleDate) {
        if (getActivity() == null)
            return;

        // Clears earlier figures first, so a card left unset below stays blank instead of showing
        // the last range.
        clearSummaryViews();
        int totalrecords = 0;

        double totalSales = 0;
        double maxSales = 0;
        double maxTax = 0;
        double maxNetProfit = 0;
        double totalTax = 0;
        double totalDiscount = 0;
        double totalNetProfit = 0;
        double maxDiscount = 0;
        float maxCustomer = 0;
        float maxBy = 0;
        double highestPaymentModeAmount = 0;
        // The shared StateValue customer and cashier maps are cleared here, so after this call
        // they hold counts for this range only.
        StateValue.customersList.clear();
        StateValue.by.clear();
        paymentModeTotals.clear();
        tableOrders.clear();
        String highestCustomerId = null;
        String highestById = null;
        String highestPaymentMode = null;
        // A new map is assigned rather than cleared, so a map already handed to a RevenueFragment
        // or PieChartFragment keeps its own entries.
        bills = new HashMap();
        bills.clear();

        for (Object documentSnapshot : documents) {
            for (Map.Entry<String, Object> entry : ((DocumentSnapshot) documentSnapshot).getData().entrySet()) {

                // Each document is a map from entry id to entry data, plus a date field that is
                // skipped.
                String docId = entry.getKey();
                //skip if is date
                if (docId.equalsIgnoreCase("date")) {
                    continue;
                }

                // Ensure 'id' field exists for downstream consumers
                ((Map<String, Object>) entry.getValue()).put("id", entry.getKey());

                //add bill
                A1 bill = parseBill(entry.getValue(), docId);

                // The A1 is stored before any figures are added, so the item aggregation can find
                // it even if accumulation below throws.
                bills.put(docId, bill);

                //section 1
                totalrecords = (totalrecords + 1);

                // An exception inside one bill's accumulation is logged to Crashlytics and the
                // loop continues. totalrecords has already counted that bill, even if only some of
                // its figures were added.
                try {
                    totalSales += bill.getTotal();
                    if (bill.getTotal() >= maxSales)
                        maxSales = bill.getTotal();

                    totalNetProfit += bill.getProfit();
                    if (bill.getProfit() >= maxNetProfit)
                        maxNetProfit = bill.getProfit();

                    totalTax += bill.getTax();
                    if (bill.getTax() >= maxTax)
                        maxTax = bill.getTax();

                    totalDiscount += bill.getDiscount();
                    if (bill.getDiscount() >= maxDiscount)
                        maxDiscount = bill.getDiscount();

                    //table order
                    if (bill.getTableName() != null && !bill.getTableName().isEmpty()) {
                        // Appends to the stored list for the table, or starts a new list when none
                        // exists or the stored one is empty.
                        if (tableOrders.containsKey(bill.getTableName()) && ((List) tableOrders.get(bill.getTableName())).size() > 0) {
                            List<A1> billArray = (List<A1>) tableOrders.get(bill.getTableName());
                            billArray.add(bill);
                            tableOrders.put(bill.getTableName(), billArray);
                        } else {
                            List<A1> billArray = new ArrayList();
                            billArray.add(bill);
                            tableOrders.put(bill.getTableName(), billArray);
                        }
                    }
                    //customer
                    if (bill.getCustomerId() != null) {
                        // Counts bills per customer. A repeat customer becomes the top one when
                        // their count reaches the current maximum. A first-seen customer becomes
                        // top only while no maximum exists yet. Example with bills for X, Y, X: X
                        // sets the maximum to 1, Y leaves X on top because the maximum is no
                        // longer 0, and the second X raises it to 2.
                        if (StateValue.customersList.containsKey(bill.getCustomerId())) {
                            StateValue.customersList.put(bill.getCustomerId(), StateValue.customersList.get(bill.getCustomerId()) + 1);
                            if (maxCustomer <= StateValue.customersList.get(bill.getCustomerId())) {
                                maxCustomer = StateValue.customersList.get(bill.getCustomerId());
                                highestCustomerId = bill.getCustomerId();
                            }
                        } else {
                            StateValue.customersList.put(bill.getCustomerId(), 1F);
                            if (maxCustomer == 0) {
                                maxCustomer = 1;
                                highestCustomerId = bill.getCustomerId();
                            }
                        }
                    }

                    //by
                    if (bill.getBy() != null) {
                        // Counts bills per cashier with the same rules as the customer counts, so
                        // ties again go to the cashier who reached the maximum last.
                        if (StateValue.by.containsKey(bill.getBy())) {
                            StateValue.by.put(bill.getBy(), StateValue.by.get(bill.getBy()) + 1);
                            if (maxBy <= StateValue.by.get(bill.getBy())) {
                                maxBy = StateValue.by.get(bill.getBy());
                                highestById = bill.getBy();
                            }
                        } else {
                            StateValue.by.put(bill.getBy(), 1F);
                            if (maxBy == 0) {
                                maxBy = 1;
                                highestById = bill.getBy();
                            }
                        }
                    }

                    //payment mode
                    if (bill.getMode() != null) {
                        // Sums bill totals per payment mode and follows the mode with the largest
                        // running sum. Example: cash 50, then card 80, then cash 40 — cash leads
                        // at 50, card takes over at 80, and cash leads again at 90.
                        if (paymentModeTotals.containsKey(bill.getMode())) {
                            paymentModeTotals.put(bill.getMode(), (Double) paymentModeTotals.get(bill.getMode()) + bill.getTotal());
                            if (highestPaymentModeAmount <= (Double) paymentModeTotals.get(bill.getMode())) {
                                highestPaymentModeAmount = (Double) paymentModeTotals.get(bill.getMode());
                                highestPaymentMode = bill.getMode();
                            }
                        } else {
                            paymentModeTotals.put(bill.getMode(), bill.getTotal());
                            if (highestPaymentModeAmount <= bill.getTotal()) {
                                highestPaymentModeAmount = bill.getTotal();
                                highestPaymentMode = bill.getMode();
                            }
                        }
                    }
                } catch (Exception e) {
                    CrashlyticsReff.logException(e);
                }
            }
        }
        // Updated before the empty check, so the table card reflects this range even when it holds
        // no bills.
        updateTableCard();

        // A document holding only its date field yields no bills, so the empty state can appear
        // even though the query returned documents.
        if (bills.size() == 0) {
            rootView.findViewById(R.id.reportContainer).setVisibility(View.GONE);
            rootView.findViewById(R.id.reportEmpty).setVisibility(View.VISIBLE);
        }

        //expenses
        if (singleDate)
            loadExpensesForDate(totalSales);
        else
            loadExpensesForRange(totalSales);

        //section 1
        ((TextView) rootView.findViewById(R.id.totalSales_value)).setText(LocalSave.getcurrency(getActivity()) + new DecimalFormat(LocalSave.getNumberSystem(getActivity()), Common.getDecimalFormatSymbols()).format(totalSales));

        // The highest line is written only when the maximum is positive.
        if (maxSales > 0)
            ((TextView) rootView.findViewById(R.id.totalSales_type)).setText(LocalSave.getcurrency(getActivity()) + new DecimalFormat(LocalSave.getNumberSystem(getActivity()), Common.getDecimalFormatSymbols()).format(maxSales) + " " + getString(R.string.highest));
        // section 2
        ((TextView) rootView.findViewById(R.id.totalTax_value)).setText(LocalSave.getcurrency(getActivity()) + new DecimalFormat(LocalSave.getNumberSystem(getActivity()), Common.getDecimalFormatSymbols()).format(totalTax));


        if (maxTax > 0)
            ((TextView) rootView.findViewById(R.id.totalTax_type)).setText(LocalSave.getcurrency(getActivity()) + new DecimalFormat(LocalSave.getNumberSystem(getActivity()), Common.getDecimalFormatSymbols()).format(maxTax) + " " + getString(R.string.highest));


        // section 3
        ((TextView) rootView.findViewById(R.id.netProfit_value)).setText(LocalSave.getcurrency(getActivity()) + new DecimalFormat(LocalSave.getNumberSystem(getActivity()), Common.getDecimalFormatSymbols()).format(totalNetProfit - totalDiscount));

        // The net profit value above is the summed profit minus the summed discount. For example,
        // profit 300 and discount 20 show 280. The highest line shows the largest single profit.
        if (maxNetProfit > 0)
            ((TextView) rootView.findViewById(R.id.netProfit_type)).setText(LocalSave.getcurrency(getActivity()) + new DecimalFormat(LocalSave.getNumberSystem(getActivity()), Common.getDecimalFormatSymbols()).format(maxNetProfit) + " " + getString(R.string.highest));

        //section 4
        ((TextView) rootView.findViewById(R.id.avgTicket_value)).setText(LocalSave.getcurrency(getActivity()) + new DecimalFormat(LocalSave.getNumberSystem(getActivity()), Common.getDecimalFormatSymbols()).format(totalSales / totalrecords));


        //section 5
        ((TextView) rootView.findViewById(R.id.saleCount_value)).setText("" + totalrecords);

        //discount
        ((TextView) rootView.findViewById(R.id.totalDiscount_value)).setText(LocalSave.getcurrency(getActivity()) + new DecimalFormat(LocalSave.getNumberSystem(getActivity()), Common.getDecimalFormatSymbols()).format(totalDiscount));

        if (maxDiscount > 0)
            ((TextView) rootView.findViewById(R.id.totalDiscount_type)).setText(LocalSave.getcurrency(getActivity()) + new DecimalFormat(LocalSave.getNumberSystem(getActivity()), Common.getDecimalFormatSymbols()).format(maxDiscount) + " " + getString(R.string.highest));

        //payment mode
        if (paymentModeTotals.containsKey(highestPaymentMode))
            ((TextView) rootView.findViewById(R.id.paymentMode)).setText(highestPaymentMode + " : " + LocalSave.getcurrency(getActivity()) + new DecimalFormat(LocalSave.getNumberSystem(getActivity()), Common.getDecimalFormatSymbols()).format(paymentModeTotals.get(highestPaymentMode)));

        // Counts the modes other than the top one; for example, three modes show 2 followed by the
        // other string.
        if (paymentModeTotals.size() > 1) {
            ((TextView) rootView.findViewById(R.id.paymentModeOther)).setText((paymentModeTotals.size() - 1) + " " + getString(R.string.other));
        } else {
            ((TextView) rootView.findViewById(R.id.paymentModeOther)).setText("");
        }

        // Only a non-blank top customer id starts the name lookup. Slashes are stripped from the
        // id before it is used as a document id, because Firestore reads a slash as a path
        // separator.
        if (highestCustomerId != null && !highestCustomerId.trim().isEmpty()) {
            //top customer payment
            if (StateValue.customersList.size() > 1) {
                ((TextView) rootView.findViewById(R.id.newcustomer)).setText((StateValue.customersList.size() - 1) + " " + getString(R.string.new_cust));
            } else {
                ((TextView) rootView.findViewById(R.id.newcustomer)).setText(R.string.regular);
            }

            //top customer name
            Reff.getBusinessCustomers(LocalSave.getSelectedBusinessId(getActivity())).document(highestCustomerId.replace("/", "")).get().addOnSuccessListener(documentSnapshot -> {
                // The label falls back in order: the name, then phone code plus number (or the
                // number alone), then the document id. The document id is also shown when the
                // customer document doesn't exist.
                if (documentSnapshot.exists()) {
                    if (documentSnapshot.getString("name") != null && !documentSnapshot.getString("name").isEmpty()){
                        ((TextView) rootView.findViewById(R.id.customer_name)).setText(documentSnapshot.getString("name"));
                    }else if (documentSnapshot.getString("number") != null) {
                        String phoneNumber = "";
                        if (documentSnapshot.getString("phoneCode") != null) {
                            phoneNumber = documentSnapshot.getString("phoneCode") + documentSnapshot.getString("number");
                        } else
                            phoneNumber = documentSnapshot.getString("number");
                        ((TextView) rootView.findViewById(R.id.customer_name)).setText(phoneNumber);
                    }else {
                        ((TextView) rootView.findViewById(R.id.customer_name)).setText(documentSnapshot.getId());
                    }
                }else {
                    ((TextView) rootView.findViewById(R.id.customer_name)).setText(documentSnapshot.getId());
                }
            });


        } else {
            ((TextView) rootView.findViewById(R.id.newcustomer)).setText(R.string.no_records);
            ((TextView) rootView.findViewById(R.id.customer_name)).setText("");
        }

        //top cashier
        if (highestById != null) {
            // With a single cashier the line reads only_you; otherwise it counts the other
            // cashiers, for example 3 cashiers give 2 and the others string.
            if (StateValue.by.size() > 1) {
                ((TextView) rootView.findViewById(R.id.byText)).setText((StateValue.by.size() - 1) + " " + getString(R.string.others));
            } else {
                ((TextView) rootView.findViewById(R.id.byText)).setText(R.string.only_you);
            }

            //top cashier name
            if (LocalSave.getsaveByUserID(getActivity(), highestById) != null) {
                // The cached value is the toString form of a map saved by this class, such as
                // {name=N, email=E}. The braces are cut off, the pairs split on commas and each
                // key split from its value on =. Keys and values are trimmed, and a pair without =
                // maps its key to an empty string.
                String userData = LocalSave.getsaveByUserID(getActivity(), highestById);
                String tUserData = userData.substring(1, userData.length() - 1);
                String[] pairs = tUserData.split(",");
                HashMap<String, String> map = new HashMap<>();
                for (String pair : pairs) {
                    String[] keyValue = pair.split("=");
                    String value = (keyValue.length > 1) ? keyValue[1].trim() : "";
                    map.put(keyValue[0].trim(), value);
                }
                if (map.get("name") != null) {
                    ((TextView) rootView.findViewById(R.id.byName)).setText(map.get("name"));
                }
            } else {
                // When nothing is cached, the getUserName callable is asked about the cashier. A
                // reply with code 200 and data is cached under the cashier id, and its email, if
                // present, is shown. continueWith without an executor runs on the main thread, so
                // the TextView can be set there.
                HashMap<String, Object> requestData = new HashMap<String, Object>();
                requestData.put("id", highestById);
                String finalHighestById = highestById;
                Task<String> mFunction = FirebaseFunctions.getInstance()
                        .getHttpsCallable("getUserName").call(requestData).continueWith(new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                                Map code = (Map) task.getResult().getData();
                                if (code.get("code").toString().equalsIgnoreCase("200")) {
                                    if (code.get("data")!=null){
                                        Map userdata = (Map) code.get("data");
                                        LocalSave.saveByUserID(getActivity(), userdata.toString(), finalHighestById);
                                        if (userdata.get("email") != null) {
                                            ((TextView) rootView.findViewById(R.id.byName)).setText(userdata.get("email").toString());
                                        }
                                    }
                                }
                                return task.getResult().getData().toString();
                            }
                        });
            }

            // Caches the other cashiers in this range for later screens. Ids already cached are
            // skipped inside loadUserNames.
            loadUserNames(StateValue.by);
        } else {
            ((TextView) rootView.findViewById(R.id.byText)).setText(R.string.no_records);
            ((TextView) rootView.findViewById(R.id.byName)).setText("");
        }
    }


    /**
     * Day filters move one day, week filters seven days, month filters to the first day of the
     * next month, and year filters to the first day of the next January. Any other filter returns
     * startDate as it is.
     */
    public final Calendar getForwardStartCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        if (dateFilter == AnalyticsReportType.TODAY || dateFilter == AnalyticsReportType.YESTERDAY) {
            calendar.add(Calendar.DATE, 1);
        } else if (dateFilter == AnalyticsReportType.THIS_WEEK || dateFilter == AnalyticsReportType.LAST_WEEK) {
            calendar.add(Calendar.DATE, 7);
        } else if (dateFilter == AnalyticsReportType.THIS_MONTH || dateFilter == AnalyticsReportType.LAST_MONTH) {
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.DATE, 1);
        } else if (dateFilter == AnalyticsReportType.THIS_YEAR || dateFilter == AnalyticsReportType.LAST_YEAR) {
            calendar.add(Calendar.YEAR, 1);
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.DATE, 1);
        }

        return calendar;
    }

    /**
     * Month filters move one month and then to the last day of that month, so an end on the 31st
     * still lands on the final day of a shorter month. Month and year ends that fall after now are
     * pulled back to the current time. RANGE moves one day, and any other filter keeps endDate.
     */
    public final Calendar getForwardEndCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        if (dateFilter == AnalyticsReportType.TODAY || dateFilter == AnalyticsReportType.YESTERDAY) {
            calendar.add(Calendar.DATE, 1);
        } else if (dateFilter == AnalyticsReportType.THIS_WEEK || dateFilter == AnalyticsReportType.LAST_WEEK) {
            calendar.add(Calendar.DATE, 7);
        } else if (dateFilter == AnalyticsReportType.THIS_MONTH || dateFilter == AnalyticsReportType.LAST_MONTH) {
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

            // Stops a forward step into the current period from ending in the future.
            if (calendar.after(Calendar.getInstance())) {
                calendar.setTime(Calendar.getInstance().getTime());
            }
        } else if (dateFilter == AnalyticsReportType.THIS_YEAR || dateFilter == AnalyticsReportType.LAST_YEAR) {
            calendar.add(Calendar.YEAR, 1);

            calendar.set(Calendar.MONTH, Calendar.DECEMBER);
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

            if (calendar.after(Calendar.getInstance())) {
                calendar.setTime(Calendar.getInstance().getTime());
            }
        } else if (dateFilter == AnalyticsReportType.RANGE) {
            calendar.add(Calendar.DATE, 1);
        }
        return calendar;
    }

    /**
     * Mirror of getForwardStartCalendar going back. RANGE moves back one day, and any other filter
     * keeps startDate.
     */
    public final Calendar getBackwardStartCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        if (dateFilter == AnalyticsReportType.TODAY || dateFilter == AnalyticsReportType.YESTERDAY) {
            calendar.add(Calendar.DATE, -1);
        } else if (dateFilter == AnalyticsReportType.THIS_WEEK || dateFilter == AnalyticsReportType.LAST_WEEK) {
            calendar.add(Calendar.DATE, -7);
        } else if (dateFilter == AnalyticsReportType.THIS_MONTH || dateFilter == AnalyticsReportType.LAST_MONTH) {
            calendar.add(Calendar.MONTH, -1);
            calendar.set(Calendar.DATE, 1);
        } else if (dateFilter == AnalyticsReportType.THIS_YEAR || dateFilter == AnalyticsReportType.LAST_YEAR) {
            calendar.add(Calendar.YEAR, -1);
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.DATE, 1);
        } else if (dateFilter == AnalyticsReportType.RANGE) {
            calendar.add(Calendar.DATE, -1);
        }
        return calendar;
    }

    /**
     * Month filters go to the last day of the previous month and year filters to the last day of
     * the previous December. Any other filter keeps endDate.
     */
    public final Calendar getBackwardEndCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        if (dateFilter == AnalyticsReportType.TODAY || dateFilter == AnalyticsReportType.YESTERDAY) {
            calendar.add(Calendar.DATE, -1);
        } else if (dateFilter == AnalyticsReportType.THIS_WEEK || dateFilter == AnalyticsReportType.LAST_WEEK) {
            calendar.add(Calendar.DATE, -7);
        } else if (dateFilter == AnalyticsReportType.THIS_MONTH || dateFilter == AnalyticsReportType.LAST_MONTH) {
            calendar.add(Calendar.MONTH, -1);
            // The maximum is read after the month has changed, so it is the length of the target
            // month.
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else if (dateFilter == AnalyticsReportType.THIS_YEAR || dateFilter == AnalyticsReportType.LAST_YEAR) {
            calendar.add(Calendar.YEAR, -1);
            calendar.set(Calendar.MONTH, Calendar.DECEMBER);
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        return calendar;
    }

    /**
     * Returns the entries, not just the values, ordered by qty from highest to lowest; the input
     * map itself isn't reordered. Example: quantities 2, 5 and 1 come back as 5, 2, 1.
     */
    public static List sortItemsByQty(Map<String, A2> lowSales) {
        List<Map.Entry<String, A2>> list = new ArrayList<>(lowSales.entrySet());
        Collections.sort(list, (o1, o2) -> Double.compare(o2.getValue().getQty(), o1.getValue().getQty()));
        return list;
    }

    /**
     * Orders tables by number of recorded entries, largest first. Subtracting two non-negative
     * list sizes cannot overflow.
     */
    public List sortTablesBySize(Map<String, List> map) {
        List<Map.Entry<String, List>> list = new ArrayList<>(map.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<String, List>>() {
            @Override
            public int compare(Map.Entry<String, List> o1, Map.Entry<String, List> o2) {
                return o2.getValue().size() - o1.getValue().size(); // Sort in descending order
            }
        });

        return list;
    }

    /**
     * Orders categories by getTotalValue, highest first, using Double.compare so fractional
     * differences keep their sign.
     */
    public final List sortCategoriesByValue(Map<String, A2Category> map) {
        List<Map.Entry<String, A2Category>> list = new ArrayList<>(map.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<String, A2Category>>() {
            @Override
            public int compare(Map.Entry<String, A2Category> o1, Map.Entry<String, A2Category> o2) {
                return Double.compare(o2.getValue().getTotalValue(), o1.getValue().getTotalValue()); // Sort in descending order
            }
        });
        return list;
    }

    /**
     * Rebuilds itemSales and categorySales from the item documents, then refreshes the top item
     * and top category cards. It looks up A1 entries in bills under the same entry ids, so it
     * expects computeSummary to have already run for the same range; every load path in this class
     * calls it afterwards.
     */
    public final void aggregateItems(List documents) {
        if (getActivity() == null)
            return;

        // Both maps are cleared first so totals from an earlier range don't add up with this one.
        itemSales.clear();
        categorySales.clear();

        for (Object documentSnapshot : documents) {
            for (Map.Entry<String, Object> entry : ((DocumentSnapshot) documentSnapshot).getData().entrySet()) {
                // Entry keys are the same kind of ids that computeSummary stored in bills.
                String docId = entry.getKey();
                //skip if is date
                if (docId.equalsIgnoreCase("date")) {
                    continue;
                }


                Map<String, Object> data = (Map<String, Object>) entry.getValue();

                //add all items
                List items = (List) data.get("f");
                // The f list holds maps from item key to quantity. Each quantity is parsed from
                // its string form, so a Long 3 becomes 3.0. A key already seen is merged with
                // updateKeu; a new key starts an A2 through setKey. Both calls receive the A1 from
                // bills for this entry, or null when bills has none for it.
                for (Object obj : items) {
                    for (Map.Entry<String, Object> entryItem : ((Map<String, Object>) obj).entrySet()) {
                        A2 itemSale = new A2();
                        if (itemSales.containsKey(entryItem.getKey())){
                            itemSales.get(entryItem.getKey()).updateKeu(Double.parseDouble(entryItem.getValue() + ""), (A1) bills.get(entry.getKey()));
                        }else {
                            itemSale.setKey(entryItem.getKey(), Double.parseDouble(entryItem.getValue() + ""), (A1) bills.get(entry.getKey()));
                            itemSales.put(entryItem.getKey(), itemSale);
                        }
                    }
                }
                //add scale items
                List sitems = (List) data.get("u");
                // The u list is merged into the same itemSales map by the same rules, so one key
                // found in both lists ends up as a single A2.
                for (Object obj : sitems) {
                    for (Map.Entry<String, Object> entryItem : ((Map<String, Object>) obj).entrySet()) {
                        A2 itemSale = new A2();
                        if (itemSales.containsKey(entryItem.getKey())){
                            itemSales.get(entryItem.getKey()).updateKeu(Double.parseDouble(entryItem.getValue() + ""), (A1) bills.get(entry.getKey()));
                        }else {
                            itemSale.setKey(entryItem.getKey(), Double.parseDouble(entryItem.getValue() + ""), (A1) bills.get(entry.getKey()));
                            itemSales.put(entryItem.getKey(), itemSale);
                        }
                    }
                }
            }
        }
        // Called once all documents are merged, so the top item is ranked over the whole range.
        updateTopItems();
    }

    /**
     * Ranks itemSales by quantity, names the top item on its card, then groups the items by
     * category into categorySales and shows the top category. Whenever there is at least one item,
     * it also retries a pending report request.
     */
    public final void updateTopItems() {
        List topItems = sortItemsByQty(itemSales);
        if (topItems.size() > 0) {
            // With one item the header reads only_category; otherwise it counts the rest, for
            // example 4 items give 3 plus the products string.
            if (topItems.size() == 1) {
                ((TextView) rootView.findViewById(R.id.newcategory)).setText(R.string.only_category);
            } else {
                ((TextView) rootView.findViewById(R.id.newcategory)).setText((topItems.size() - 1) + " " + getString(R.string.products));
            }

            // Naming order: item name plus variant name (a null variant name becomes empty), then
            // a non-empty non-item title, then unidentified_item. Quantities use the 0.## pattern,
            // so 2.50 shows 2.5 and 3.0 shows 3.
            if(((Map.Entry<String, A2>) topItems.get(0)).getValue().getItemVariant()!=null){
                if(((Map.Entry<String, A2>) topItems.get(0)).getValue().getItemVariant().getvName()==null){
                    ((Map.Entry<String, A2>) topItems.get(0)).getValue().getItemVariant().setvName("");
                }
                ((TextView) rootView.findViewById(R.id.categoryname)).setText(((Map.Entry<String, A2>) topItems.get(0)).getValue().getItemVariant().getItemName()+" "+((Map.Entry<String, A2>) topItems.get(0)).getValue().getItemVariant().getvName() + " : " + new DecimalFormat("0.##", Common.getDecimalFormatSymbols()).format(((Map.Entry<String, A2>) topItems.get(0)).getValue().getQty()));
            }else if (((Map.Entry<String, A2>) topItems.get(0)).getValue().getNonItemTitle() != null
                    && !((Map.Entry<String, A2>) topItems.get(0)).getValue().getNonItemTitle().isEmpty()){
                ((TextView) rootView.findViewById(R.id.categoryname)).setText(((Map.Entry<String, A2>) topItems.get(0)).getValue().getNonItemTitle()+ " : " + new DecimalFormat("0.##", Common.getDecimalFormatSymbols()).format(((Map.Entry<String, A2>) topItems.get(0)).getValue().getQty()));
            } else {
                // Marks that the items still need linking, which refreshReportData handles through
                // setItemAndCategory.
                pendingItemUpdate = true;
                ((TextView) rootView.findViewById(R.id.categoryname)).setText(getString(R.string.unidentified_item) + " : " + new DecimalFormat("0.##", Common.getDecimalFormatSymbols()).format(((Map.Entry<String, A2>) topItems.get(0)).getValue().getQty()));
            }

            // Runs after pendingItemUpdate has been decided, so a top_stocks request opens only
            // once the top item has a name.
            openPendingReport();

        } else {
            ((TextView) rootView.findViewById(R.id.categoryname)).setText(R.string.no_data);
            ((TextView) rootView.findViewById(R.id.newcategory)).setText(R.string.top_product_selling);
        }

        // Walks the items in quantity order. Items whose category is null are left out of
        // categorySales.
        Iterator<Map.Entry<String, A2>> itemList = topItems.iterator();
        while (itemList.hasNext()) {
            Map.Entry<String, A2> itemSales = itemList.next();
            itemSales.getKey().equalsIgnoreCase("ToReEKATelRNtcucQr3M__X46I1K4FggtbwXJcCCoc");
            // Categories are keyed by the category's oId. A repeat oId adds the item with
            // updateItem; a new one starts an A2Category with addItem.
            if (itemSales.getValue().getCategory() != null) {
                if (categorySales.containsKey(itemSales.getValue().getCategory().getoId())) {
                    A2Category c = (A2Category) categorySales.get(itemSales.getValue().getCategory().getoId());
                    c.updateItem(itemSales.getValue(), itemSales.getValue().getQty());
                    categorySales.put(c.getCategory().getoId(), c);
                } else {
                    A2Category c = new A2Category();
                    c.setCategory(itemSales.getValue().getCategory());
                    c.addItem(itemSales.getValue(), itemSales.getValue().getQty());
                    categorySales.put(c.getCategory().getoId(), c);
                }
            }
        }
        // The top category is the one with the highest getTotalValue, not the one with the most
        // items.
        if (categorySales.size() > 0) {
            List categories = sortCategoriesByValue(categorySales);
            setTopCategoryText(categorySales.size(), (A2Category) ((Map.Entry) categories.get(0)).getValue());
        }
    }


    /**
     * The category line shows the name and the item count formatted with 0.##, so 4.0 shows 4 and
     * 2.5 shows 2.5.
     */
    public void setTopCategoryText(int size, A2Category c) {
        if (size == 1)
            ((TextView) rootView.findViewById(R.id.newcategory)).setText(R.string.only_category);
        else
            ((TextView) rootView.findViewById(R.id.tab_1)).setText((size - 1) + " " + getString(R.string.products));
        ((TextView) rootView.findViewById(R.id.category2)).setText(c.getCategory().getName() + " : " + new DecimalFormat("0.##", Common.getDecimalFormatSymbols()).format(c.getItemCount()));
    }



    /**
     * Falls back to the POS source when there is no view model. categorySales is handed to the
     * list before the transaction commits.
     */
    public void openReportList(String title, CharSequence range) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.addToBackStack("ReportListFragment");

        AnalyticsReportSource analyticsReportSource = AnalyticsReportSource.POS;
        if (this.viewModel != null) {
            analyticsReportSource = this.viewModel.getReportSource();
        }
        ReportListFragment brf = ReportListFragment.newInstanceWithArgs(title, range.toString(), getDateFilter(), analyticsReportSource, dayCount, dayOffset, null);
        // The map is passed by reference, so it is the same static categorySales map that
        // updateTopItems fills.
        brf.setCategoryMap(categorySales);

        ft.add(R.id.mainContent, brf, "ReportListFragment");
        ft.commit();
        logCategoryClick(title);
        viewModel.trackReportOpened(
                title, dayCount, dayOffset, getDateFilter()
        );
    }

    /**
     * Gets the date label as its title and the 1, 2 or 3 value from getDateOffsetType, along with
     * the filter and the day values.
     */
    public void openRevenueReport(Map bills, String range, String type) {
        String title = ((TextView) rootView.findViewById(R.id.todayDate)).getText().toString();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.addToBackStack("RevenueFragment");

        AnalyticsReportSource analyticsReportSource = AnalyticsReportSource.POS;
        if (this.viewModel != null) {
            analyticsReportSource = this.viewModel.getReportSource();
        }

        RevenueFragment brf = RevenueFragment.newInstance(bills, range, type, getDateOffsetType(), title, getDateFilter(), analyticsReportSource, dayCount, dayOffset);

        ft.add(R.id.mainContent, brf, "RevenueFragment");
        ft.commit();
        logCategoryClick(type);
        viewModel.trackReportOpened(
                type,
                dayCount,
                dayOffset,
                getDateFilter()
        );
    }

    /**
     * Used by the payment and cashier cards wired in setupClickListeners.
     */
    public void openPieChart(Map bills, String range, String type) {
        String title = ((TextView) rootView.findViewById(R.id.todayDate)).getText().toString();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.addToBackStack("PieChartFragment");

        AnalyticsReportSource analyticsReportSource = AnalyticsReportSource.POS;
        if (this.viewModel != null) {
            analyticsReportSource = this.viewModel.getReportSource();
        }

        PieChartFragment brf = PieChartFragment.newInstance(bills, range, type, title, getDateFilter(), analyticsReportSource, dayCount, dayOffset);

        ft.add(R.id.mainContent, brf, "RevenueFragment");
        ft.commit();
        logCategoryClick(type);
        viewModel.trackReportOpened(type, dayCount, dayOffset, getDateFilter());
    }

    /**
     * Every filtered list goes to ReportListFragment with the current filter and day values.
     */
    public void openFilteredList(String title, CharSequence range) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.addToBackStack("ReportListFragment");

        AnalyticsReportSource analyticsReportSource = AnalyticsReportSource.POS;
        if (this.viewModel != null) {
            analyticsReportSource = this.viewModel.getReportSource();
        }
        ReportListFragment brf = ReportListFragment.newInstanceWithArgs(title, range.toString(), getDateFilter(), analyticsReportSource, dayCount, dayOffset, null);
        // Only the topStocks title, compared ignoring case, receives itemSales; other titles get
        // no map here.
        if (title.equalsIgnoreCase("topStocks")) {
            brf.setItemMap(itemSales);
        }
        ft.add(R.id.mainContent, brf, "ReportListFragment");
        ft.commit();
        logCategoryClick(title);
        viewModel.trackReportOpened(
                title,
                dayCount,
                dayOffset,
                getDateFilter()
        );
    }

    /**
     * Opens the low stock list only when StateValue.lowStock has entries; otherwise it shows a
     * List Empty toast.
     */
    public final void openLowStockList(){
        if (getActivity()!=null){
            if (StateValue.lowStock.size()>0)
                openFilteredList("Low Stock", ((TextView)rootView.findViewById(R.id.todayDate)).getText());
            else
                Toast.makeText(getActivity(),"List Empty",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Logs a reports_category_clicked event carrying the card's title or type.
     */
    public final void logCategoryClick(String category) {
        Bundle params = new Bundle();
        params.putString("report_category", category);
        Common.addEvent(getContext(), "reports_category_clicked", params, true);
    }

    /**
     * Tables reach the fragment already sorted by entry count. Unlike the other open methods,
     * tracking is skipped when the view model is null.
     */
    public void openTopTables() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.addToBackStack("TopTableFragment");

        AnalyticsReportSource analyticsReportSource = AnalyticsReportSource.POS;
        if (this.viewModel != null) {
            analyticsReportSource = this.viewModel.getReportSource();
        }

        TopTableFragment topTableReport = TopTableFragment.newInstance(
                sortTablesBySize(tableOrders), "", getDateFilter(), analyticsReportSource, dayCount, dayOffset);

        ft.add(R.id.mainContent, topTableReport, "TopTableFragment");
        ft.commit();
        if (viewModel != null) {
            viewModel.trackReportOpened(
                    "Table",
                    dayCount,
                    dayOffset,
                    getDateFilter()
            );
        }
    }

    /**
     * The card shows only when Common.isTable() returns true. The top line names the table with
     * the most entries and its count, for example T1 : 4, and the second line the number of
     * tables.
     */
    public final void updateTableCard() {
        if (Common.isTable()) {
            rootView.findViewById(R.id.tableOrderCard).setVisibility(View.VISIBLE);
            if (tableOrders.size() > 0) {
                List topTables = sortTablesBySize(tableOrders);
                ((TextView) rootView.findViewById(R.id.tableOrderText)).setText(((Map.Entry<String, List>) topTables.get(0)).getKey() + " : " + ((Map.Entry<String, List>) topTables.get(0)).getValue().size());
                ((TextView) rootView.findViewById(R.id.tableCount)).setText("Total Table : " + tableOrders.size());
            } else {
                ((TextView) rootView.findViewById(R.id.tableCount)).setText("No Tables");
            }
        } else {
            rootView.findViewById(R.id.tableOrderCard).setVisibility(View.GONE);
        }
    }

    /**
     * Clears the low stock texts and hides the card, then stops, when both StaffHelper checks
     * return true or the inventory health score is on. Otherwise it picks the lowStock entry with
     * the smallest quantity, titles the card with that item's name and counts the rest of the
     * entries.
     */
    public final void updateLowStock() {
        ((TextView) rootView.findViewById(R.id.reportTitle2)).setText("");
        ((TextView) rootView.findViewById(R.id.reportText2)).setText("");
        if ((StaffHelper.checkReport(getActivity(), false) && StaffHelper.checkReportLowStock(getActivity(), false)) || Common.isInventoryHealthScoreEnabled(getActivity())) {
            rootView.findViewById(R.id.lowStockDiv).setVisibility(View.GONE);
            return;
        } else {
            rootView.findViewById(R.id.lowStockDiv).setVisibility(View.VISIBLE);
        }

        // An empty or null lowStock map hides the card again.
        if (StateValue.lowStock == null || StateValue.lowStock.size() == 0) {
            rootView.findViewById(R.id.lowStockDiv).setVisibility(View.GONE);
        } else {
            if (StateValue.lowStock != null && StateValue.lowStock.size() > 0) {
                // Keeps the smallest quantity seen; ties go to the later entry because the
                // comparison uses >=.
                for (Map.Entry<String, Float> entry : StateValue.lowStock.entrySet()) {
                    if (lowStockQty == 0) {
                        lowStockQty = entry.getValue();
                        lowStockKey = entry.getKey();
                    } else {
                        if (lowStockQty >= entry.getValue()) {
                            lowStockQty = entry.getValue();
                            lowStockKey = entry.getKey();
                        }
                    }
                }
                // lowStock keys are split on a double underscore: the first part is the item
                // document id and the second is matched against price unit ids.
                String[] key = lowStockKey.split("__");
                // Reads only from the local Firestore cache, so an item that isn't cached leaves
                // the title blank.
                Task<DocumentSnapshot> task = Reff.getBusinessItems(LocalSave.getSelectedBusinessId(getActivity())).document(key[0]).get(Source.CACHE);
                task.addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot != null) {
                            Items item = documentSnapshot.toObject(Items.class);
                            if (item != null) {
                                for (PricePerUnit price : item.getPrice_unit()) {
                                    if (key[1].equalsIgnoreCase(price.getId())) {
                                        // The title uses the unit string when the matching price
                                        // has one; otherwise it shows the price in angle brackets,
                                        // followed by the quantity.
                                        if (price.getUnitString() != null) {
                                            ((TextView) getRootView(ReportsBaseFragment.this).findViewById(R.id.reportTitle2)).setText(item.getName() + " " + price.getUnitString() + " = " + lowStockQty);
                                        } else {
                                            ((TextView) getRootView(ReportsBaseFragment.this).findViewById(R.id.reportTitle2)).setText(item.getName() + " <" + price.getPrice() + ">" + lowStockQty);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                // The second line counts the other low stock entries, or shows
                // one_more_out_of_stock when there is only one.
                if (StateValue.lowStock.size() > 1) {
                    ((TextView) rootView.findViewById(R.id.reportText2)).setText((StateValue.lowStock.size() - 1) + " " + getString(R.string.product_sold));
                } else {
                    ((TextView) rootView.findViewById(R.id.reportText2)).setText(R.string.one_more_out_of_stock);
                }
            } else {
                ((TextView) rootView.findViewById(R.id.reportTitle2)).setText(R.string.no_data);
                ((TextView) rootView.findViewById(R.id.reportText2)).setText(R.string.we_Good);
            }

        }
    }

    /**
     * Clears the expired stock texts, then shows or hides the card from the same kind of
     * StaffHelper check and health score setting, without returning early. An empty or null
     * expiredStock map hides the card.
     */
    public final void updateExpiredStock() {
        ((TextView) rootView.findViewById(R.id.reportTitle)).setText("");
        ((TextView) rootView.findViewById(R.id.reportText)).setText("");
        if ((StaffHelper.checkReport(getActivity(), false) && StaffHelper.checkReportExpStock(getActivity(), false)) || Common.isInventoryHealthScoreEnabled(getActivity())) {
            rootView.findViewById(R.id.expiredStockDiv).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.expiredStockDiv).setVisibility(View.VISIBLE);
        }

        if (StateValue.expiredStock == null || StateValue.expiredStock.size() == 0) {
            rootView.findViewById(R.id.expiredStockDiv).setVisibility(View.GONE);
        } else {
            if (StateValue.expiredStock != null && StateValue.expiredStock.size() > 0) {
                // The title is the part before the first double underscore of the value stored
                // under the first key that the map's key set yields.
                String[] key = StateValue.expiredStock.get(StateValue.expiredStock.keySet().toArray()[0]).split("__");
                if (key.length != 0) {
                    ((TextView) rootView.findViewById(R.id.reportTitle)).setText(key[0]);
                }
                // Counts the remaining expired entries, or shows one_item_expired when there is
                // only one.
                if (StateValue.expiredStock.size() > 1) {
                    ((TextView) rootView.findViewById(R.id.reportText)).setText((StateValue.expiredStock.size() - 1) + " " + getString(R.string.item_expired));
                } else {
                    ((TextView) rootView.findViewById(R.id.reportText)).setText(R.string.one_item_expired);
                }
            } else {
                ((TextView) rootView.findViewById(R.id.reportTitle)).setText(R.string.no_data);
                ((TextView) rootView.findViewById(R.id.reportText)).setText(R.string.no_active_expiration);
            }

        }
    }

    /**
     * Ends with the card hidden when allItemsList is empty. Otherwise it takes the rows from
     * RemainingStocksReportFragment.StockAdapter, sorts them by quantity, largest first, and
     * titles the card with the first row's item name.
     */
    public final void updateRemainingStock() {
        ((TextView) rootView.findViewById(R.id.yesterdayText)).setText("");
        ((TextView) rootView.findViewById(R.id.yesterdayCount)).setText("");
        if (StateValue.allItemsList == null || StateValue.allItemsList.size() == 0) {
            rootView.findViewById(R.id.remainingStockDiv).setVisibility(View.GONE);
            return;
        }
        if (StateValue.allItemsList != null && StateValue.allItemsList.size() > 0) {
            List<RemainingStocksReportFragment.StockRow> rows = RemainingStocksReportFragment.StockAdapter.getDisplayItems();
            if(rows.size()!=0) {
                // The card stays hidden whenever the inventory health score is on.
                if (Common.isInventoryHealthScoreEnabled(getActivity()))
                    rootView.findViewById(R.id.remainingStockDiv).setVisibility(View.GONE);
                else
                    rootView.findViewById(R.id.remainingStockDiv).setVisibility(View.VISIBLE);
                // Sorts the list that getDisplayItems returned in place.
                Collections.sort(rows, (first, second) -> Double.compare(second.quantity, first.quantity));
                ((TextView) rootView.findViewById(R.id.yesterdayText)).setText(rows.get(0).item.getName());
            } else {
                rootView.findViewById(R.id.remainingStockDiv).setVisibility(View.GONE);
            }
            // The subtitle depends on allItemsList having more than one item, but its wording on
            // the row count: more than two rows read +(rows − 1), so 5 rows give +4; otherwise it
            // reads and one more item.
            if (StateValue.allItemsList.size() > 1) {
                String subtitle = (rows.size() > 2) ? "+" + (rows.size() - 1) + " other items with available stock" : "and one more item";
                ((TextView) rootView.findViewById(R.id.yesterdayCount)).setText(subtitle);
            } else {
                ((TextView) rootView.findViewById(R.id.yesterdayCount)).setText(R.string.one_more_item);
            }
        } else {
            ((TextView) rootView.findViewById(R.id.yesterdayText)).setText(R.string.no_data);
            ((TextView) rootView.findViewById(R.id.yesterdayCount)).setText("");
        }
    }

    /**
     * Titles the card with the first expired ingredient's name and counts the rest, or shows
     * one_ingredient_expired for a single entry. An empty or null list hides the card.
     */
    public final void updateExpiredIngredients() {
        ((TextView) rootView.findViewById(R.id.reportTitle3)).setText("");
        ((TextView) rootView.findViewById(R.id.reportText3)).setText("");
        if (StateValue.expiredIngredient == null || StateValue.expiredIngredient.size() == 0) {
            rootView.findViewById(R.id.ingredientDiv).setVisibility(View.GONE);
        } else {
            if (StateValue.expiredIngredient != null && StateValue.expiredIngredient.size() > 0) {
                ((TextView) rootView.findViewById(R.id.reportTitle3)).setText(StateValue.expiredIngredient.get(0).getName());
                if (StateValue.expiredIngredient.size() > 1) {
                    ((TextView) rootView.findViewById(R.id.reportText3)).setText((StateValue.expiredIngredient.size() - 1) + " " + getString(R.string.item_expired));
                } else {
                    ((TextView) rootView.findViewById(R.id.reportText3)).setText(R.string.one_ingredient_expired);
                }
            } else {
                ((TextView) rootView.findViewById(R.id.reportTitle3)).setText(R.string.no_data);
                ((TextView) rootView.findViewById(R.id.reportText3)).setText(R.string.stock_alert_off);
            }
        }

        rootView.findViewById(R.id.ingredientDiv).setOnClickListener(v -> {
        });
    }

    /**
     * Points both start and end at the same Calendar, sets dayCount to 1 and dayOffset to 0, then
     * reloads through updateDateLabel(true).
     */
    public void setSingleDate(Calendar c) {
        clearSummaryViews();
        this.endCalendar = c;
        this.startCalendar = c;
        startDate = c.getTime();
        endDate = endCalendar.getTime();
        dayCount = 1;
        dayOffset = 0;
        updateDateLabel(true);
        updateTodayBadge();
    }

    /**
     * Today and Yesterday go through setSingleDate with the start Calendar. Every other choice
     * goes through applyDateRange, which can refuse it. endDate can be null, and then null is what
     * gets tracked.
     */
    @Override
    public void onDateSelected(DateSelectorFragment.DateRange dateRange, Calendar startDate, Calendar endDate) {
        if (dateRange != DateSelectorFragment.DateRange.Today && dateRange != DateSelectorFragment.DateRange.Yesterday) {
            applyDateRange(startDate, endDate, DateFilterMapper.toDateFilter(dateRange));
        } else {
            setSingleDate(startDate);
            // Set after setSingleDate has started its load. That load reads the calendars rather
            // than dateFilter, but later steps and getDateFilter use this value.
            this.dateFilter = DateFilterMapper.toDateFilter(dateRange);
        }
        Date endTimeStamp;
        if(endDate != null)
            endTimeStamp = endDate.getTime();
        else
            endTimeStamp = null;
        viewModel.trackDateSelected(dateRange, startDate.getTime(),endTimeStamp);
    }

    /**
     * Blanks the summary first, then returns with the old range kept when there is no context or
     * Subscribe.checkReportLimit refuses the span. Once accepted, it adopts the given Calendars,
     * resets dayOffset to 0, stores the filter and reloads as a range.
     */
    public void applyDateRange(Calendar sd, Calendar ed, AnalyticsReportType filter) {
        clearSummaryViews();
        if (getContext() == null || !Subscribe.checkReportLimit(
                null,
                sd,
                getContext(),
                TriggeredAt.REPORT_DATE_FILTER,
                filter,
                (int) DateUtils.daysBetween(sd.getTime(), ed.getTime()),
                0
        )) return;
        this.startDate = sd.getTime();
        this.endDate = ed.getTime();
        this.startCalendar = sd;
        this.endCalendar = ed;
        this.dayCount = (int) DateUtils.daysBetween(this.startDate, this.endDate);
        // An explicit range is never offset from today, so the offset starts again at 0.
        this.dayOffset = 0;
        this.dateFilter = filter;
        this.endDate = this.endCalendar.getTime();
        updateDateLabel(false);
        updateTodayBadge();
    }

    /**
     * With neither date argument set, the screen opens on the day held in endCalendar, which is
     * the current day at creation. Otherwise both strings are parsed as yyyyMMdd and checked
     * against the subscription limit before they are adopted. A parse failure is only printed, so
     * nothing loads.
     */
    public void applyInitialDateRange() {
        if (TextUtils.isEmpty(startDateArg) && TextUtils.isEmpty(endDateArg)) {
            // No date provided, default to today
            updateDateLabel(true);
            return;
        }
        DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        try {
            Date parsedStart = df.parse(startDateArg);
            Date parsedEnd = df.parse(endDateArg);

            Calendar calendarStart = Calendar.getInstance();
            Calendar calendarEnd = Calendar.getInstance();
            calendarStart.setTime(parsedStart);
            calendarEnd.setTime(parsedEnd);
            // The limit is checked against the current dateFilter with an offset of 0. A refusal
            // falls back to a single-day load.
            if (getContext() != null && Subscribe.checkReportLimit(
                    null,
                    calendarStart,
                    getContext(),
                    TriggeredAt.REPORT_DATE_FILTER,
                    dateFilter,
                    (int) DateUtils.daysBetween(calendarStart.getTime(), calendarEnd.getTime()),
                    0
            )) {
                startCalendar.setTime(parsedStart);
                endCalendar.setTime(parsedEnd);
                this.singleDate = false;
                this.singleDateFlag = false;
                ((TextView) rootView.findViewById(R.id.todayDate))
                        .setText(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(
                                parsedStart.getTime()) + " - " + new SimpleDateFormat("dd MMM yyyy",
                                Common.getNumericLocale()).format(parsedEnd.getTime()));
                // Loads a single day from endCalendar when isToday is true, and the parsed range
                // otherwise. Either way this rewrites the label set just above.
                updateDateLabel(isToday);
            } else {
                updateDateLabel(true);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the currently shown figures to ReportShareActivity with the source, filter, day count
     * and offset under the key constants. It starts nothing when there is no context.
     */
    public void shareReport() {
        ReportShare reportShare = buildReportShare();

        Intent shareActivity = new Intent(getContext(), ReportShareActivity.class);
        shareActivity.putExtra("ReportShare", reportShare);

        if(this.viewModel != null) {
            shareActivity.putExtra(SALES_TYPE_KEY, viewModel.getReportSource());
        }

        shareActivity.putExtra(DATE_FILTER_KEY, getDateFilter());
        shareActivity.putExtra(RANGE_VALUE_KEY, dayCount);
        shareActivity.putExtra(ABSOLUTE_VALUE_KEY, dayOffset);

        if (getContext() != null)
            getContext().startActivity(shareActivity);
    }

    /**
     * Copies the texts currently on screen, so a share made before a load finishes carries blank
     * or earlier values.
     */
    public final ReportShare buildReportShare() {
        ReportShare reportShare = new ReportShare();
        String saleValue = ((TextView) rootView.findViewById(R.id.totalSales_value)).getText().toString();
        String saleMessage = ((TextView) rootView.findViewById(R.id.totalSales_type)).getText().toString();
        String profitValue = ((TextView) rootView.findViewById(R.id.netProfit_value)).getText().toString();
        String profitMessage = ((TextView) rootView.findViewById(R.id.netProfit_type)).getText().toString();
        String profitExpenseValue = ((TextView) rootView.findViewById(R.id.totalProfitValue)).getText().toString();
        String profitExpenseMessage = ((TextView) rootView.findViewById(R.id.totalProfitType)).getText().toString();
        String topStockValue = ((TextView) rootView.findViewById(R.id.categoryname)).getText().toString();
        String topStockMessage = ((TextView) rootView.findViewById(R.id.newcategory)).getText().toString();
        String saleCountValue = ((TextView) rootView.findViewById(R.id.saleCount_value)).getText().toString();
        String saleCountMessage = ((TextView) rootView.findViewById(R.id.saleCount_type)).getText().toString();
        String taxValue = ((TextView) rootView.findViewById(R.id.totalTax_value)).getText().toString();
        String taxMessage = ((TextView) rootView.findViewById(R.id.totalTax_type)).getText().toString();
        String discountValue = ((TextView) rootView.findViewById(R.id.totalDiscount_value)).getText().toString();
        String discountMessage = ((TextView) rootView.findViewById(R.id.totalDiscount_type)).getText().toString();
        String avgTicketValue = ((TextView) rootView.findViewById(R.id.avgTicket_value)).getText().toString();
        String avgTicketMessage = ((TextView) rootView.findViewById(R.id.avgTicket_type)).getText().toString();
        String topCustomerValue = ((TextView) rootView.findViewById(R.id.customer_name)).getText().toString();
        String topCustomerMessage = ((TextView) rootView.findViewById(R.id.newcustomer)).getText().toString();
        String paymentValue = ((TextView) rootView.findViewById(R.id.paymentMode)).getText().toString();
        String paymentMessage = ((TextView) rootView.findViewById(R.id.paymentModeOther)).getText().toString();
        String cashierValue = ((TextView) rootView.findViewById(R.id.byName)).getText().toString();
        String cashierMessage = ((TextView) rootView.findViewById(R.id.byText)).getText().toString();
        String lowStocksValue = ((TextView) rootView.findViewById(R.id.reportTitle2)).getText().toString();
        String lowStocksMessage = ((TextView) rootView.findViewById(R.id.reportText2)).getText().toString();
        String rangeValue = ((TextView) rootView.findViewById(R.id.todayDate)).getText().toString();
        reportShare.setSaleValue(saleValue);
        reportShare.setSaleMessage(saleMessage);
        reportShare.setProfitValue(profitValue);
        reportShare.setProfitMessage(profitMessage);
        reportShare.setProfitExpenseValue(profitExpenseValue);
        reportShare.setProfitExpenseMessage(profitExpenseMessage);
        reportShare.setTopStockValue(topStockValue);
        reportShare.setTopStockMessage(topStockMessage);
        reportShare.setSaleCountValue(saleCountValue);
        reportShare.setSaleCountMessage(saleCountMessage);
        reportShare.setTaxMessage(taxMessage);
        reportShare.setTaxValue(taxValue);
        reportShare.setDiscountMessage(discountMessage);
        reportShare.setDiscountValue(discountValue);
        reportShare.setAvgTicketValue(avgTicketValue);
        reportShare.setAvgTicketMessage(avgTicketMessage);
        reportShare.setTopCustomerValue(topCustomerValue);
        reportShare.setTopCustomerMessage(topCustomerMessage);
        reportShare.setPaymentValue(paymentValue);
        reportShare.setPaymentMessage(paymentMessage);
        reportShare.setCashierValue(cashierValue);
        reportShare.setCashierMessage(cashierMessage);
        reportShare.setLowStocksValue(lowStocksValue);
        reportShare.setLowStocksMessage(lowStocksMessage);
        reportShare.setDateRange(rangeValue);
        return reportShare;
    }

    /**
     * Mirrors loadSalesRange against the SF report collections and then loads the SF items for the
     * same inclusive range. A failed query leaves the loading state showing.
     */
    public final void loadSfReportsRange(boolean singleDate, long sd, long ed) {
        rootView.findViewById(R.id.progress_bar_container).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.reportEmpty).setVisibility(View.GONE);
        rootView.findViewById(R.id.reportContainer).setVisibility(View.GONE);

        updateCutoffVisibility(false);

        DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Reff.getBusinessSfReports(LocalSave.getSelectedBusinessId(getActivity())).whereGreaterThanOrEqualTo("date", sd).whereLessThanOrEqualTo("date", ed).get().addOnSuccessListener(queryDocumentSnapshots -> {

            if (queryDocumentSnapshots != null && queryDocumentSnapshots.size() > 0) {
                rootView.findViewById(R.id.reportEmpty).setVisibility(View.GONE);
                rootView.findViewById(R.id.reportContainer).setVisibility(View.VISIBLE);
                computeSummary(queryDocumentSnapshots.getDocuments(), singleDate);
            } else {
                rootView.findViewById(R.id.reportContainer).setVisibility(View.GONE);
                rootView.findViewById(R.id.reportEmpty).setVisibility(View.VISIBLE);
            }
            rootView.findViewById(R.id.progress_bar_container).setVisibility(View.GONE);
            // Runs after computeSummary in the same callback, so bills is filled before the SF
            // items are merged.
            loadSfItemsForRange(sd, ed);
        }).addOnFailureListener(e -> {
            e.getMessage();
        });
        ((TextView) rootView.findViewById(R.id.newcategory)).setText("");
        ((TextView) rootView.findViewById(R.id.categoryname)).setText("");
    }

    /**
     * Mirrors loadSalesForDate against the SF report collections. It checks isEmpty rather than
     * null and size, and loads SF items only when the day has documents.
     */
    public final void loadSfReportsForDate(boolean singleDate, long date) {
        rootView.findViewById(R.id.progress_bar_container).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.reportEmpty).setVisibility(View.GONE);
        rootView.findViewById(R.id.reportContainer).setVisibility(View.GONE);
        Reff.getBusinessSfReports(LocalSave.getSelectedBusinessId(getActivity())).whereEqualTo("date", date).get().addOnSuccessListener(queryDocumentSnapshots -> {

                    if (queryDocumentSnapshots.isEmpty()) {
                        rootView.findViewById(R.id.reportContainer).setVisibility(View.GONE);
                        rootView.findViewById(R.id.reportEmpty).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.reportEmpty).setVisibility(View.GONE);
                        rootView.findViewById(R.id.reportContainer).setVisibility(View.VISIBLE);
                        computeSummary(queryDocumentSnapshots.getDocuments(), singleDate);
                        loadSfItemsForDate(date);
                    }
                    rootView.findViewById(R.id.progress_bar_container).setVisibility(View.GONE);
                }
        ).addOnFailureListener(e -> {
        });
        ((TextView) rootView.findViewById(R.id.newcategory)).setText("");
        ((TextView) rootView.findViewById(R.id.categoryname)).setText("");
    }

    /**
     * Same checks and flow as loadItemsForRange, but against the SF report item collection.
     */
    public final void loadSfItemsForRange(long sd, long ed) {
        if (getActivity() == null) return;
        if (LocalSave.getSelectedBusinessId(getActivity()) == null) return;

        Reff.getBusinessSfReportItems(LocalSave.getSelectedBusinessId(getActivity())).whereGreaterThanOrEqualTo("date", sd).whereLessThanOrEqualTo("date", ed).get().addOnSuccessListener(queryDocumentSnapshots -> {

            if (queryDocumentSnapshots != null && queryDocumentSnapshots.size() > 0) {
                aggregateItems(queryDocumentSnapshots.getDocuments());
            }

        }).addOnFailureListener(e -> {
            Toast.makeText(getContext(), R.string.something_wrong, Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Same checks and flow as loadItemsForDate, but against the SF report item collection.
     */
    public final void loadSfItemsForDate(long date) {
        if (getActivity() == null) return;
        if (LocalSave.getSelectedBusinessId(getActivity()) == null) return;

        Reff.getBusinessSfReportItems(LocalSave.getSelectedBusinessId(getActivity())).whereEqualTo("date", date).get().addOnSuccessListener(queryDocumentSnapshots -> {

            if (queryDocumentSnapshots != null && queryDocumentSnapshots.size() > 0) {
                aggregateItems(queryDocumentSnapshots.getDocuments());
            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(getContext(), R.string.something_wrong, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Queries the expense documents for endCalendar's day. With no documents, the expense card
     * shows the add_expense prompt.
     */
    public final void loadExpensesForDate(double totalSales) {
        //expenses
        DateFormat dfs = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Long date = Long.parseLong(dfs.format(endCalendar.getTime()));
        Reff.getBusinessExpense(LocalSave.getSelectedBusinessId(getActivity())).whereEqualTo("date", date).get().addOnSuccessListener(queryDocumentSnapshots -> {

            if (!queryDocumentSnapshots.isEmpty()) {
                populateExpenses(queryDocumentSnapshots, totalSales);
            } else {
                // Any exception from setting the prompt is ignored, such as getString throwing
                // IllegalStateException after the fragment has detached.
                try {
                    ((TextView) rootView.findViewById(R.id.totalProfitValue)).setText(getString(R.string.add_expense));
                } catch (Exception ignored) {
                }
            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                System.out.println("kkk " + e.getLocalizedMessage());
            }
        });
    }

    /**
     * Only negative amounts are added to totalExpenses. The card then shows totalSales plus that
     * negative sum, and the expense line shows the sum with its minus sign removed. Example: sales
     * 500 with amounts -120 and -30 show 350 and Expense : 150. A sum of exactly zero falls back
     * to the add_expense prompt.
     */
    public final void populateExpenses(QuerySnapshot documents, double totalSales) {
        ((TextView) rootView.findViewById(R.id.totalProfitValue)).setText("");
        ((TextView) rootView.findViewById(R.id.totalProfitType)).setText("");
        double totalExpenses = 0;
        for (QueryDocumentSnapshot documentSnapshot : documents) {
            for (Map.Entry<String, Object> entry : documentSnapshot.getData().entrySet()) {
                String orderId = entry.getKey();
                // Skips the date field that every expense document carries alongside its entries.
                if (orderId.equalsIgnoreCase("date")) {
                    continue;
                }
                Map<String, Object> data = (Map<String, Object>) entry.getValue();

                ExpenseEntry expense = new ExpenseEntry();
                expense.setId(entry.getKey());
                if (data.get("d") != null)
                    expense.setD((Timestamp) data.get("d"));
                if (data.get("u") != null)
                    expense.setD((Timestamp) data.get("u"));
                if (data.get("a") != null) {
                    double totalAmt = FirestoreTypeConverter.toDouble(data.get("a"));
                    expense.setA(totalAmt);
                    if (totalAmt < 0)
                        totalExpenses = totalExpenses + totalAmt;
                }
                if (data.get("n") != null)
                    expense.setN((String) data.get("n"));
                if (data.get("c") != null)
                    expense.setC((String) data.get("c"));
                if (data.get("bId") != null)
                    expense.setbId((String) data.get("bId"));
                if (data.get("bN") != null)
                    expense.setbN((String) data.get("bN"));
                if (data.get("bE") != null)
                    expense.setbE((String) data.get("bE"));
            }
        }

        if (getActivity() != null) {
            // The texts are written only while an activity is attached, because the currency and
            // number system come from LocalSave through it.
            if (totalExpenses == 0) {
                ((TextView) rootView.findViewById(R.id.totalProfitValue)).setText(getString(R.string.add_expense));
                ((TextView) rootView.findViewById(R.id.totalProfitType)).setText("");
            } else {
                ((TextView) rootView.findViewById(R.id.totalProfitValue)).setText(LocalSave.getcurrency(getActivity()) + new DecimalFormat(LocalSave.getNumberSystem(getActivity()), Common.getDecimalFormatSymbols()).format(totalSales + totalExpenses));
                ((TextView) rootView.findViewById(R.id.totalProfitType)).setText(getString(R.string.expense) + " : " + new DecimalFormat(LocalSave.getNumberSystem(getActivity()), Common.getDecimalFormatSymbols()).format(totalExpenses).replace("-", ""));
            }
        }
    }


    /**
     * Range form of loadExpensesForDate over inclusive yyyyMMdd bounds taken from the calendars.
     * No failure listener is attached.
     */
    public final void loadExpensesForRange(double totalSales) {
        DateFormat dfs = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Long sDate = Long.parseLong(dfs.format(startCalendar.getTime()));
        Long eDate = Long.parseLong(dfs.format(endCalendar.getTime()));
        Reff.getBusinessExpense(LocalSave.getSelectedBusinessId(getActivity())).whereGreaterThanOrEqualTo("date", sDate).whereLessThanOrEqualTo("date", eDate).get().addOnSuccessListener(queryDocumentSnapshots -> {

            if (!queryDocumentSnapshots.isEmpty()) {
                populateExpenses(queryDocumentSnapshots, totalSales);
            } else {
                // Stops when the fragment has no context, because getString would need one.
                if (getContext() == null) return;
                ((TextView) rootView.findViewById(R.id.totalProfitValue)).setText(getString(R.string.add_expense));
            }

        });
    }

    /**
     * Months are compared by Calendar.MONTH alone.
     */
    public final int getDateOffsetType() {
        if (singleDate)
            return 1;// single day
        else if (startCalendar.get(Calendar.MONTH) != endCalendar.get(Calendar.MONTH))
            return 3;// range spans more than one month
        else
            return 2;// range within one month
    }

    /**
     * Hides both the net profit and the expense profit cards when both StaffHelper checks return
     * true, and shows them otherwise.
     */
    public final void updateProfitVisibility() {
        if (StaffHelper.checkReport(getActivity(), false) && StaffHelper.checkReportProfits(getActivity(), false)) {
            rootView.findViewById(R.id.netProfitCard).setVisibility(View.GONE);
            rootView.findViewById(R.id.expenseProfitCard).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.netProfitCard).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.expenseProfitCard).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The payment card is hidden when checkReport and checkReportPaymentModes both return true.
     */
    public final void updatePaymentVisibility() {
        if (StaffHelper.checkReport(getActivity(), false) && StaffHelper.checkReportPaymentModes(getActivity(), false)) {
            rootView.findViewById(R.id.paymentCard).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.paymentCard).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cashier card, R.id.account, is hidden when checkReport and checkReportSoldby both return
     * true.
     */
    public final void updateSoldByVisibility() {
        if (StaffHelper.checkReport(getActivity(), false) && StaffHelper.checkReportSoldby(getActivity(), false)) {
            rootView.findViewById(R.id.account).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.account).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The top customers card is hidden when checkReport and checkReportTopCustomers both return
     * true.
     */
    public final void updateTopCustomersVisibility() {
        if (StaffHelper.checkReport(getActivity(), false) && StaffHelper.checkReportTopCustomers(getActivity(), false)) {
            rootView.findViewById(R.id.topCustomersCard).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.topCustomersCard).setVisibility(View.VISIBLE);
        }
    }

    // Caches the names of all cashiers that are not stored locally yet.
    public final void loadUserNames(Map map) {
        // Each missing id gets its own getUserName call. A reply is stored only when its code is
        // 200 and it carries data, so a failed lookup is tried again the next time a summary is
        // computed.
        for (Map.Entry<String, String> entry : ((Map<String, String>) map).entrySet()) {
            if (LocalSave.getsaveByUserID(getActivity(), entry.getKey()) != null) {
                continue;
            }
            HashMap<String, Object> requestData = new HashMap<String, Object>();
            requestData.put("id", entry.getKey());
            String cashierId = entry.getKey();
            Task<String> mFunction = FirebaseFunctions.getInstance()
                    .getHttpsCallable("getUserName").call(requestData).continueWith(new Continuation<HttpsCallableResult, String>() {
                        @Override
                        public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                            Map code = (Map) task.getResult().getData();
                            if (code.get("code").toString().equalsIgnoreCase("200")) {
                                if (code.get("data")!=null){
                                    Map userdata = (Map) code.get("data");
                                    LocalSave.saveByUserID(getActivity(), userdata.toString(), cashierId);
                                }
                            }
                            return task.getResult().getData().toString();
                        }
                    });
        }
    }

    /**
     * Reads back the arguments stored by newInstance. A missing boolean reads as false, and a
     * missing string as null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            startDateArg = getArguments().getString("start_date");
            endDateArg = getArguments().getString("end_date");
            isPos = getArguments().getBoolean("is_pos");
            isToday = getArguments().getBoolean("is_today");
            reportType = getArguments().getString("report_type");
        }
    }

    /**
     * Builds the view model and the fonts, inflates the layout, then either sets up the dashboard
     * or shows the no-permission state. The setup follows the same permission rule as loadReports.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity's fragment manager, so every detail fragment lands in the activity's
        // mainContent container and on its back stack.
        fragmentManager = getActivity().getSupportFragmentManager();

        AmplitudeAnalytics analytics = AmplitudeAnalytics.INSTANCE;
        AmplitudeTrackingUseCase trackingUseCaseBase =
                new AmplitudeTrackingUseCase(analytics.getTracker());

        AnalyticsTrackActionUseCase trackActionUseCase =
                new AnalyticsTrackActionUseCase(analytics.getTracker(), trackingUseCaseBase);

        ReportViewModelFactory factory = new ReportViewModelFactory(trackActionUseCase);
        // The view model is scoped to this fragment through the factory, which supplies the
        // analytics tracking use case.
        viewModel = (ReportViewModel) new ViewModelProvider(this, factory).get(ReportViewModel.class);
        rootView = inflater.inflate(R.layout.report_layout, container, false);

        FontCache cache = FontCache.INSTANCE;
        Typeface boldTypeface = cache.getLatoBold(requireContext());
        Typeface mediumTypeface = cache.getLatoMedium(requireContext());

        // Applies the bold and medium fonts by id only when FontCache returns them, skipping any
        // id that this layout doesn't contain.
        if (boldTypeface != null) {
            int[] boldIds = {
                    R.id.reportTitle2,
                    R.id.reportTitle,
                    R.id.yesterdayText,
                    R.id.reportTitle3,
                    R.id.salesHeader,
                    R.id.totalSales_value,
                    R.id.netProfit_value,
                    R.id.totalProfitValue,
                    R.id.categoryname,
                    R.id.category2,
                    R.id.tableOrderText,
                    R.id.saleCount_value,
                    R.id.totalTax_value,
                    R.id.totalDiscount_value,
                    R.id.avgTicket_value,
                    R.id.customer_name,
                    R.id.paymentMode,
                    R.id.byName
            };
            for (int id : boldIds) {
                TextView tv = (TextView) rootView.findViewById(id);
                if (tv != null) tv.setTypeface(boldTypeface);
            }
        }
        if (mediumTypeface != null) {
            int[] mediumIds = {
                    R.id.totalSales_label,
                    R.id.lowStock_label,
                    R.id.expiredStock_label,
                    R.id.remainingStock_label,
                    R.id.ingredient_label,
                    R.id.netProfit_label,
                    R.id.totalProfit_label,
                    R.id.topStock_label,
                    R.id.category_label,
                    R.id.table_label,
                    R.id.saleCount_label,
                    R.id.totalTax_label,
                    R.id.totalDiscount_label,
                    R.id.avgTicket_label,
                    R.id.customer_label,
                    R.id.paymentMode_label,
                    R.id.byName_label
            };
            for (int id : mediumIds) {
                TextView tv = (TextView) rootView.findViewById(id);
                if (tv != null) tv.setTypeface(mediumTypeface);
            }
        }

        // The next button doubles as the today badge that updateTodayBadge shows and hides.
        todayBadge = (ImageView) rootView.findViewById(R.id.nextButton);
        rootView.findViewById(R.id.expiredStockDiv).setVisibility(View.VISIBLE);

        // White-label builds never show the POS/online tabs, even if setupBusiness would show
        // them.
        if (Common.isWhiteLabel(getContext()))
            rootView.findViewById(R.id.sfTabs).setVisibility(View.GONE);

        // When checkReport returns true but hasAllPermissions returns false, the content is
        // replaced by the no-permission message and no data loads.
        if (getActivity() != null) {
            if (hasReportPermission()) {
                if (hasAllPermissions()) {
                    setupViews();
                    // Opens a report requested through arguments right away if its data is already
                    // held in StateValue.
                    openPendingReport();
                } else {
                    StaffHelper.dontHavePermission(getActivity());
                    rootView.findViewById(R.id.reportContent).setVisibility(View.GONE);
                    rootView.findViewById(R.id.dontHavePermission).setVisibility(View.VISIBLE);
                }
            } else {
                setupViews();
                openPendingReport();
            }

            // These run regardless of the permission outcome whenever an activity is attached.
            setupClickListeners();
            loadMascotImages();
        }
        // The screen-opened event is tracked even when no activity was attached.
        viewModel.trackScreenOpened();
        return rootView;
    }

    /**
     * Reports scroll depth, span, filter and offset as the screen closes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.trackScreenExit(
                    scrollProgress,
                    dayCount,
                    getDateFilter(),
                    dayOffset
            );
        }
    }

    /**
     * Wires the payment and cashier cards to the pie chart report and applies their permission
     * visibility.
     */
    public final void setupClickListeners() {
        // Only the payment listener is posted through runOnUiThread; the cashier listener below is
        // set directly.
        getActivity().runOnUiThread(() -> {
            rootView.findViewById(R.id.paymentCard)
                    .setOnClickListener(view ->
                            openPieChart(
                                    bills,
                                    ((TextView) getActivity().findViewById(R.id.todayDate)).getText().toString(),"payment"
                            )
                    );
        });

        updatePaymentVisibility();

        rootView.findViewById(R.id.account)
                .setOnClickListener(view ->
                        openPieChart(
                                bills,
                                ((TextView) getActivity().findViewById(R.id.todayDate)).getText().toString(),"cashier"
                        )
                );

        updateSoldByVisibility();
    }

}

/*
 * Builds a sales summary for one day or a date range from the selected business's Firestore
 * records, totals it into cards, and opens detail fragments when a card is tapped. onCreateView
 * checks access, fills the stock cards from shared app state and calls refreshHeader.
 * refreshHeader's applySavedDates sets the calendars and calls updateDateLabel, which always ends
 * in reloadData. reloadData picks a day or range loader and, through isPos, one of two
 * collections; each loader's success callback runs populateReport and then an item query whose
 * result goes to aggregateItems and showTopItem. populateReport rebuilds the bills map that
 * aggregateItems, the chart cards and the share screen read later. It also starts the expense
 * query, whose callback writes the profit-after-expense card.
 */
package com.eldevio.pos.report.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.eldevio.pos.datefilter.DateRangeFragment;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.model.A1;
import com.eldevio.pos.common.model.A2;
import com.eldevio.pos.common.model.A2Category;
import com.eldevio.pos.common.model.ExpenseEntry;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.ReportShare;
import com.eldevio.pos.expense.activity.ExpenseIncomeActivity;
import com.eldevio.pos.report.ColorRes;
import com.eldevio.pos.report.LayoutRes;
import com.eldevio.pos.report.ReportShareActivity;
import com.eldevio.pos.report.StringRes;
import com.eldevio.pos.report.ViewIds;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the selected period in fromCalendar and toCalendar plus the singleDay and isPos flags.
 * Every loader reads these fields, so they must be set before updateDateLabel or reloadData runs.
 */
public class SummaryFragment extends Fragment implements DateRangeFragment.RangeListener {

    /**
     * Taken from the host activity in onCreateView. The date picker and every detail screen are
     * added through it onto ViewIds.container with a back-stack entry, so Back returns to this
     * summary.
     */
    FragmentManager fragmentManager;
    boolean includeExpenses;
    /**
     * Start and end of the shown period; in single-day mode only toCalendar is used. Both start at
     * the current time and can be replaced by the objects passed to setCustomRange or
     * setSingleDate.
     */
    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();
    /**
     * Set once when the fragment is created and never reassigned. It is used to label today and
     * yesterday and to keep the next-day arrow from moving past it.
     */
    Calendar todayCalendar = Calendar.getInstance();
    /**
     * Sum of getTotal per payment mode for the loaded entries, cleared and rebuilt by
     * populateReport. The mode with the largest sum becomes the payment card value, and the size
     * gives the count of other modes.
     */
    Map<String, Double> modeTotals = new HashMap<>();
    /**
     * Loaded A1 objects keyed by their entry id and replaced with a new map on each
     * populateReport. aggregateItems looks entries up here by the same id, and the chart cards
     * hand this map to the detail fragments.
     */
    private Map<String, A1> bills = new HashMap<>();
    /**
     * Item totals keyed by item key, rebuilt by aggregateItems, sorted by showTopItem and handed
     * to the top-stock list by openReportList.
     */
    private Map<String, A2> itemSales = new HashMap<>();
    /**
     * Set to the most recently created instance by newInstance.
     */
    private static SummaryFragment instance;
    /**
     * Key of the lowest-quantity entry found by showLowStock, written as item id, two underscores,
     * price unit id. These two fields are not reset between calls, so a later call starts from the
     * last result.
     */
    String topPriceKey = "";
    float topPriceValue = 0;
    private View rootView;
    /**
     * isPos picks which pair of collections the loaders query and which tab is highlighted.
     * isToday, from the arguments, picks single-day mode when saved dates are given.
     */
    private boolean isPos = true, isToday = true;
    /**
     * True when one day, toCalendar, is shown. Set by updateDateLabel and applySavedDates; read by
     * reloadData and getPeriodType.
     */
    private boolean singleDay;
    /**
     * Category totals built by showTopItem. The field is static, so all instances share it, and
     * openTopCategoryList reads it; aggregateItems clears it before each rebuild.
     */
    public static Map<String, A2Category> categories = new HashMap<>();

    /**
     * Eight-digit yyyyMMdd strings from the arguments. When both are empty, applySavedDates shows
     * a single day instead of parsing them.
     */
    private String startDate;
    private String endDate;

    /**
     * Shows the legacy-data notice when the period reaches back to or before a fixed cutoff
     * moment. For one day, the notice shows when toCalendar is at or before the cutoff. For a
     * range, it is hidden only when both ends are after the cutoff, so a range that starts before
     * it and ends after it still shows the notice.
     */
    private void updateBanner(boolean isSingle) {
        Calendar sepCal = Calendar.getInstance();
        // June 21, 2019, 12:00
        sepCal.set(2019, 5, 21, 12, 0, 0);
        if (isSingle) {
            if (toCalendar.getTime().getTime() <= sepCal.getTime().getTime()) {
                rootView.findViewById(ViewIds.legacyDataNotice).setVisibility(View.VISIBLE);
            } else
                rootView.findViewById(ViewIds.legacyDataNotice).setVisibility(View.GONE);
        } else {
            if (fromCalendar.getTime().getTime() > sepCal.getTime().getTime() && toCalendar.getTime().getTime() > sepCal.getTime().getTime()) {
                rootView.findViewById(ViewIds.legacyDataNotice).setVisibility(View.GONE);
            } else
                rootView.findViewById(ViewIds.legacyDataNotice).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the negation of StaffHelper.checkReport called with the flag true. onCreateView
     * hides the report content when this returns false.
     */
    private boolean hasReportPermission() {
        if (StaffHelper.checkReport(getActivity(), true)) {
            return false;
        }
        return true;
    }

    /**
     * Shows the switch between the two data sources only when the business in AppState has an sf
     * id; when AppState.business is null, the switch keeps its layout visibility. Then it loads
     * the period through applySavedDates and wires the tab buttons.
     */
    private void refreshHeader() {
        if (AppState.business != null) {
            if (AppState.business.getSfId() != null) {
                rootView.findViewById(ViewIds.sfSwitchLayout).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(ViewIds.sfSwitchLayout).setVisibility(View.GONE);
            }
        }

        applySavedDates();
        setupToggleButtons();
    }

    /**
     * Returns a new list of the map's entries sorted by getQty, largest first; the map itself is
     * not reordered. Collections.sort is stable, so equal quantities keep their map iteration
     * order. The type parameter V plays no part in the comparison.
     */
    static <K, V extends Comparable<? super V>> List<Map.Entry<K, A2>> sortByQty(Map<K, A2> map) {
        List<Map.Entry<K, A2>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<K, A2>>() {
            @Override
            public int compare(Map.Entry<K, A2> o1, Map.Entry<K, A2> o2) {
                // The arguments are swapped, o2 before o1, which gives descending order:
                // quantities 3, 7, 5 sort to 7, 5, 3.
                return Double.compare(o2.getValue().getQty(), o1.getValue().getQty());
            }
        });
        return list;
    }

    /**
     * Returns the code passed to the revenue chart: 1 for a single day, 2 when both calendars
     * share the same month field, and 3 otherwise. Only the month field is compared, so two dates
     * in the same month of different years also give 2.
     */
    private int getPeriodType() {
        if (singleDay)
            return 1;
        return fromCalendar.get(Calendar.MONTH) == toCalendar.get(Calendar.MONTH) ? 2 : 3;
    }

    /**
     * Copies the text currently on the summary cards and the date label into a ReportShare. The
     * shared report therefore holds whatever is displayed at that moment, including blank fields
     * for queries that have not finished.
     */
    private ReportShare buildShareData() {
        ReportShare sd = new ReportShare();
        String valueSale = ((TextView) rootView.findViewById(ViewIds.saleValue)).getText().toString();
        String messageSale = ((TextView) rootView.findViewById(ViewIds.saleMessage)).getText().toString();
        String valueProfit = ((TextView) rootView.findViewById(ViewIds.profitValue)).getText().toString();
        String messageProfit = ((TextView) rootView.findViewById(ViewIds.profitMessage)).getText().toString();
        String valueProfitE = ((TextView) rootView.findViewById(ViewIds.profitExpenseValue)).getText().toString();
        String messageProfitE = ((TextView) rootView.findViewById(ViewIds.profitExpenseMessage)).getText().toString();
        String valueTopStocks = ((TextView) rootView.findViewById(ViewIds.topStockValue)).getText().toString();
        String messageTopStocks = ((TextView) rootView.findViewById(ViewIds.topStockMessage)).getText().toString();
        String valueSaleCount = ((TextView) rootView.findViewById(ViewIds.saleCountValue)).getText().toString();
        String messageSaleCount = ((TextView) rootView.findViewById(ViewIds.saleCountMessage)).getText().toString();
        String valueTax = ((TextView) rootView.findViewById(ViewIds.taxValue)).getText().toString();
        String messageTax = ((TextView) rootView.findViewById(ViewIds.taxMessage)).getText().toString();
        String valueDiscount = ((TextView) rootView.findViewById(ViewIds.discountValue)).getText().toString();
        String messageDiscount = ((TextView) rootView.findViewById(ViewIds.discountMessage)).getText().toString();
        String valueAvgTicket = ((TextView) rootView.findViewById(ViewIds.avgTicketValue)).getText().toString();
        String messageAvgTicket = ((TextView) rootView.findViewById(ViewIds.avgTicketMessage)).getText().toString();
        String valueTopCustomer = ((TextView) rootView.findViewById(ViewIds.topCustomerValue)).getText().toString();
        String messageTopCustomer = ((TextView) rootView.findViewById(ViewIds.topCustomerMessage)).getText().toString();
        String valuePayment = ((TextView) rootView.findViewById(ViewIds.paymentValue)).getText().toString();
        String messagePayment = ((TextView) rootView.findViewById(ViewIds.paymentMessage)).getText().toString();
        String valuesCashier = ((TextView) rootView.findViewById(ViewIds.cashierValue)).getText().toString();
        String messageCashier = ((TextView) rootView.findViewById(ViewIds.cashierMessage)).getText().toString();
        String valuesLowStocks = ((TextView) rootView.findViewById(ViewIds.lowStockValue)).getText().toString();
        String messageLowStocks = ((TextView) rootView.findViewById(ViewIds.lowStockMessage)).getText().toString();
        String dateRange = ((TextView) rootView.findViewById(ViewIds.dateRange)).getText().toString();
        sd.setSaleValue(valueSale);
        sd.setSaleMessage(messageSale);
        sd.setProfitValue(valueProfit);
        sd.setProfitMessage(messageProfit);
        sd.setProfitExpenseValue(valueProfitE);
        sd.setProfitExpenseMessage(messageProfitE);
        sd.setTopStockValue(valueTopStocks);
        sd.setTopStockMessage(messageTopStocks);
        sd.setSaleCountValue(valueSaleCount);
        sd.setSaleCountMessage(messageSaleCount);
        sd.setTaxMessage(messageTax);
        sd.setTaxValue(valueTax);
        sd.setDiscountMessage(messageDiscount);
        sd.setDiscountValue(valueDiscount);
        sd.setAvgTicketValue(valueAvgTicket);
        sd.setAvgTicketMessage(messageAvgTicket);
        sd.setTopCustomerValue(valueTopCustomer);
        sd.setTopCustomerMessage(messageTopCustomer);
        sd.setPaymentValue(valuePayment);
        sd.setPaymentMessage(messagePayment);
        sd.setCashierValue(valuesCashier);
        sd.setCashierMessage(messageCashier);
        sd.setLowStocksValue(valuesLowStocks);
        sd.setLowStocksMessage(messageLowStocks);
        sd.setDateRange(dateRange);
        return sd;
    }

    /**
     * For each user id key with no locally cached record, calls the getUserName callable function.
     * When the reply code is 200 and data is present, it caches the string form of that data map
     * under the id. The calls are started without waiting for each other, so the cache fills in
     * later; ids already cached are skipped.
     */
    private void fetchUserNames(Map<String, Float> pricesByItem) {

        for (Map.Entry<String, Float> entry : pricesByItem.entrySet()) {
            if (LocalSave.getsaveByUserID(getActivity(), entry.getKey()) == null) {
                Map<String, Object> data = new HashMap<>();
                data.put("id", entry.getKey());
                // Copied into a final local so the continuation, which runs after the loop has
                // moved on, stores the record under the right id.
                final String id = entry.getKey();
                FirebaseFunctions.getInstance()
                        .getHttpsCallable("getUserName")
                        .call(data)
                        .continueWith(new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                // Task.getResult throws when the call failed, so a failed call
                                // ends the continuation with that exception and nothing is cached.
                                Map<String, Object> result = (Map<String, Object>) task.getResult().getData();
                                // The code is compared as a string, so both a numeric 200 and the
                                // text "200" pass.
                                if (result.get("code").toString().equalsIgnoreCase("200")) {
                                    if (result.get("data") != null) {
                                        Map<String, Object> res = (Map<String, Object>) result.get("data");
                                        LocalSave.saveByUserID(getActivity(), res.toString(), id);
                                    }
                                }
                                return task.getResult().getData().toString();
                            }
                        });

            }
        }
    }

    /**
     * Range entry point: records the flag and runs the loader for the current source. reloadData
     * calls this with false, which makes populateReport send the later expense query through
     * loadExpenses over the whole range.
     */
    private void loadRange(boolean includeExpenses, Long fromDate, Long toDate) {
        this.includeExpenses = includeExpenses;
        // isPos selects which collection is queried. includeExpenses is stored as well.
        if (isPos) {
            loadBills(includeExpenses, fromDate, toDate);
        } else {
            loadSfReports(includeExpenses, fromDate, toDate);
        }
    }

    /**
     * Queries expense documents whose date number lies between the range ends, both inclusive, and
     * writes the profit-after-expense card. The parameter is the sales total from populateReport,
     * which showExpenses adds to the negative expense sum.
     */
    private void loadExpenses(double bills) {
        // Formatting as yyyyMMdd and parsing to a long gives numbers that sort in the same order
        // as the days, so the greater-or-equal and less-or-equal filters select whole days.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Both ends come from the calendar fields, not from the numbers passed to loadRange, so
        // the expense range always matches the shown period.
        Long fromDate = Long.parseLong(sdf.format(fromCalendar.getTime()));
        Long toDate = Long.parseLong(sdf.format(toCalendar.getTime()));
        Reff.getBusinessExpense(LocalSave.getSelectedBusinessId(getActivity())).
                whereGreaterThanOrEqualTo("date", fromDate).
                whereLessThanOrEqualTo("date", toDate).
                get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot value) {
                // With no expense documents the card shows the no-expense text. The context check
                // skips this when the fragment is detached, because getString needs a context.
                if (value == null || value.size() <= 0) {
                    if(getContext()==null){return;}
                    ((TextView) rootView.findViewById(ViewIds.profitExpenseValue)).setText(getString(StringRes.noExpense));
                } else {
                    showExpenses(value, bills);
                }
            }
        });

    }

    /**
     * Stores the period and the mode in the argument bundle, which onCreate reads back. Because
     * the values live in the bundle, they survive when the system recreates the fragment.
     */
    public static SummaryFragment newInstance(String startDate, String endDate, boolean isPos, boolean isToday) {
        instance = new SummaryFragment();
        Bundle args = new Bundle();
        args.putString("start_date", startDate);
        args.putString("end_date", endDate);
        args.putBoolean("is_pos", isPos);
        args.putBoolean("is_today", isToday);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Both cards open the pie chart with the current bills map and the date label text read from
     * the activity's views. The type string names the card that was tapped.
     */
    private void setupClickListeners() {
        // Activity.runOnUiThread runs the block at once when called on the main thread and posts
        // it otherwise, so the payment listener may be attached after the cashier one.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootView.findViewById(ViewIds.paymentCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPieChart(bills, ((TextView) getActivity().findViewById(ViewIds.dateRange)).getText().toString(), "payment");
                    }
                });
            }
        });
        rootView.findViewById(ViewIds.cashierCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPieChart(bills, ((TextView) getActivity().findViewById(ViewIds.dateRange)).getText().toString(), "cashier");
            }
        });
    }

    /**
     * Range loader for the A1 collection. It shows the spinner, queries by the yyyyMMdd date
     * number with both ends inclusive, fills the cards through populateReport, and then queries
     * item data over the same range.
     */
    private void loadBills(boolean expenses, long fromDate, long toDate) {
        rootView.findViewById(ViewIds.progressBar).setVisibility(View.VISIBLE);
        rootView.findViewById(ViewIds.emptyLayout).setVisibility(View.GONE);
        rootView.findViewById(ViewIds.reportLayout).setVisibility(View.GONE);
        updateBanner(false);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // The query runs asynchronously. The lines after this call, which blank the top stock
        // labels, run before the success callback, so those labels stay empty until aggregateItems
        // fills them.
        Reff.getBusinessA1(LocalSave.getSelectedBusinessId(getActivity())).
                whereGreaterThanOrEqualTo("date", fromDate).
                whereLessThanOrEqualTo("date", toDate).
                get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot value) {
                // An empty result shows the empty layout and skips populateReport, so the cards
                // keep their previous text.
                if (value == null || value.size() <= 0) {
                    rootView.findViewById(ViewIds.reportLayout).setVisibility(View.GONE);
                    rootView.findViewById(ViewIds.emptyLayout).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(ViewIds.emptyLayout).setVisibility(View.GONE);
                    rootView.findViewById(ViewIds.reportLayout).setVisibility(View.VISIBLE);
                    populateReport(value.getDocuments(), expenses);
                }
                rootView.findViewById(ViewIds.progressBar).setVisibility(View.GONE);
                // Runs after populateReport, so aggregateItems finds this load's entries in bills
                // when it looks them up by id.
                loadA2ForRange(fromDate, toDate);
            }
        });
        ((TextView) rootView.findViewById(ViewIds.topStockMessage)).setText("");
        ((TextView) rootView.findViewById(ViewIds.topStockValue)).setText("");
    }

    /**
     * Same flow as loadBills, but it reads the sf report collection and then the sf report item
     * data through loadItemsRange. A failed query is written to the log.
     */
    private void loadSfReports(boolean expenses, long fromDate, long toDate) {
        rootView.findViewById(ViewIds.progressBar).setVisibility(View.VISIBLE);
        rootView.findViewById(ViewIds.emptyLayout).setVisibility(View.GONE);
        rootView.findViewById(ViewIds.reportLayout).setVisibility(View.GONE);
        updateBanner(false);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Uses the same date-number filters as the A1 range query, so both sources select the same
        // days.
        Reff.getBusinessSfReports(LocalSave.getSelectedBusinessId(getActivity())).
                whereGreaterThanOrEqualTo("date", fromDate).
                whereLessThanOrEqualTo("date", toDate).
                get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot value) {
                if (value == null || value.size() <= 0) {
                    rootView.findViewById(ViewIds.reportLayout).setVisibility(View.GONE);
                    rootView.findViewById(ViewIds.emptyLayout).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(ViewIds.emptyLayout).setVisibility(View.GONE);
                    rootView.findViewById(ViewIds.reportLayout).setVisibility(View.VISIBLE);
                    populateReport(value.getDocuments(), expenses);
                }
                rootView.findViewById(ViewIds.progressBar).setVisibility(View.GONE);
                loadItemsRange(fromDate, toDate);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("QWER", e.getMessage());
            }
        });
        ((TextView) rootView.findViewById(ViewIds.topStockMessage)).setText("");
        ((TextView) rootView.findViewById(ViewIds.topStockValue)).setText("");
    }

    /**
     * Stores the chosen source and reloads the current period. A single day is loaded with the
     * flag true and a range with false; populateReport later uses that flag to choose
     * loadExpensesForDay or loadExpenses.
     */
    private void reloadData(boolean isPos) {
        this.isPos = isPos;
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        if (singleDay) {
            // In single-day mode the day number comes from toCalendar alone; fromCalendar is not
            // read.
            Long day = Long.parseLong(sdf.format(toCalendar.getTime()));
            loadSingleDay(true, day);
        } else {
            Long fromDate = Long.parseLong(sdf.format(fromCalendar.getTime()));
            Long toDate = Long.parseLong(sdf.format(toCalendar.getTime()));
            loadRange(false, fromDate, toDate);
        }
    }

    /**
     * Single-day loader for the A1 collection; it matches the date number exactly. Unlike the
     * range loader, it requests item data only when entries were found. loadSingleDay sets the
     * legacy notice before this runs.
     */
    private void loadBillsForDay(boolean expenses, long day) {
        rootView.findViewById(ViewIds.progressBar).setVisibility(View.VISIBLE);
        rootView.findViewById(ViewIds.emptyLayout).setVisibility(View.GONE);
        rootView.findViewById(ViewIds.reportLayout).setVisibility(View.GONE);
        // whereEqualTo selects the one document set for that day number.
        Reff.getBusinessA1(LocalSave.getSelectedBusinessId(getActivity())).
                whereEqualTo("date", day).
                get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot value) {
                if (value == null || value.size() <= 0) {
                    rootView.findViewById(ViewIds.reportLayout).setVisibility(View.GONE);
                    rootView.findViewById(ViewIds.emptyLayout).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(ViewIds.emptyLayout).setVisibility(View.GONE);
                    rootView.findViewById(ViewIds.reportLayout).setVisibility(View.VISIBLE);
                    populateReport(value.getDocuments(), expenses);
                    // This call sits inside the non-empty branch, so an empty day leaves the top
                    // item and category cards as they were last written.
                    loadA2ForDay(day);
                }
                rootView.findViewById(ViewIds.progressBar).setVisibility(View.GONE);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
        ((TextView) rootView.findViewById(ViewIds.topStockMessage)).setText("");
        ((TextView) rootView.findViewById(ViewIds.topStockValue)).setText("");

    }

    /**
     * Same flow as loadBillsForDay for the sf report collection, with the item data coming from
     * loadSfItems.
     */
    private void loadSfReportsForDay(boolean expenses, long day) {
        rootView.findViewById(ViewIds.progressBar).setVisibility(View.VISIBLE);
        rootView.findViewById(ViewIds.emptyLayout).setVisibility(View.GONE);
        rootView.findViewById(ViewIds.reportLayout).setVisibility(View.GONE);
        // Matches one day number in the sf report collection. A failure is ignored and the spinner
        // stays as set above.
        Reff.getBusinessSfReports(LocalSave.getSelectedBusinessId(getActivity())).
                whereEqualTo("date", day).
                get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot value) {
                if (value == null || value.size() <= 0) {
                    rootView.findViewById(ViewIds.reportLayout).setVisibility(View.GONE);
                    rootView.findViewById(ViewIds.emptyLayout).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(ViewIds.emptyLayout).setVisibility(View.GONE);
                    rootView.findViewById(ViewIds.reportLayout).setVisibility(View.VISIBLE);
                    populateReport(value.getDocuments(), expenses);
                    loadSfItems(day);
                }
                rootView.findViewById(ViewIds.progressBar).setVisibility(View.GONE);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
        ((TextView) rootView.findViewById(ViewIds.topStockMessage)).setText("");
        ((TextView) rootView.findViewById(ViewIds.topStockValue)).setText("");
    }

    /**
     * Sets single-day mode, writes the date label and reloads. For one day, the label reads Today
     * or Yesterday with the day and month when toCalendar matches those days, and the full date
     * otherwise; the next-day arrow is tinted primary and switched to the disabled color only for
     * today. For a range, both dates are shown. The spinner shown here is hidden by the loader's
     * success callback.
     */
    private void updateDateLabel(boolean singleday) {
        singleDay = singleday;
        rootView.findViewById(ViewIds.progressBar).setVisibility(View.VISIBLE);
        rootView.findViewById(ViewIds.emptyLayout).setVisibility(View.GONE);
        rootView.findViewById(ViewIds.reportLayout).setVisibility(View.GONE);
        if (singleday) {
            ((ImageView) rootView.findViewById(ViewIds.nextDay)).setColorFilter(Constant.getColor(getActivity(), ColorRes.colorPrimary));
            // Today is matched by equal year, month and day-of-month fields. Yesterday is matched
            // as the same year and month with a day field one less, so on the first day of a month
            // the previous day goes to the full-date branch.
            if ((todayCalendar.get(Calendar.YEAR) == toCalendar.get(Calendar.YEAR)) &&
                    (todayCalendar.get(Calendar.MONTH) == toCalendar.get(Calendar.MONTH)) &&
                    (todayCalendar.get(Calendar.DATE) == toCalendar.get(Calendar.DATE))

            ) {
                ((TextView) rootView.findViewById(ViewIds.dateRange)).setText(getString(StringRes.today) + " : " + (new SimpleDateFormat("dd MMM")).format(toCalendar.getTime()));
                ((ImageView) rootView.findViewById(ViewIds.nextDay)).setColorFilter(Constant.getColor(getActivity(), ColorRes.colorDisabled));
            } else if ((todayCalendar.get(Calendar.YEAR) == toCalendar.get(Calendar.YEAR)) &&
                    (todayCalendar.get(Calendar.MONTH) == toCalendar.get(Calendar.MONTH)) &&
                    ((todayCalendar.get(Calendar.DATE) - 1) == toCalendar.get(Calendar.DATE))
            ) {
                ((TextView) rootView.findViewById(ViewIds.dateRange)).setText(getString(StringRes.yesterday) + " : " + (new SimpleDateFormat("dd MMM")).format(toCalendar.getTime()));

            } else {
                ((TextView) rootView.findViewById(ViewIds.dateRange)).setText((new SimpleDateFormat("dd MMM yyyy")).format(toCalendar.getTime()));
            }
        } else {
            ((TextView) rootView.findViewById(ViewIds.dateRange)).setText((new SimpleDateFormat("dd MMM yyyy")).format(fromCalendar.getTime()) + " - " +
                    (new SimpleDateFormat("dd MMM yyyy")).format(toCalendar.getTime()));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        }
        // Always reloads with the current source, so every date change made through this method
        // triggers a fresh query.
        reloadData(isPos);
    }

    /**
     * Each tab click sets AppState.isOffline and reloads through reloadData, which stores the new
     * isPos first. Only then does it recolor, so the colors match the new source.
     */
    private void setupToggleButtons() {
        updateToggleColors();
        rootView.findViewById(ViewIds.posTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.isOffline = false;
                reloadData(true);
                updateToggleColors();
            }
        });
        rootView.findViewById(ViewIds.sfTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.isOffline = true;
                reloadData(false);
                updateToggleColors();
            }
        });
    }

    /**
     * Rebuilds every sales card from the loaded documents. Each document field except "date" is
     * one entry map: it gets an "id" key equal to its field name, is turned into an A1 by toBill,
     * and is added to bills and to the running sums, maxima and count maps. Then the expense query
     * starts and the cards are written; customer and cashier names arrive through later
     * asynchronous calls. The method does nothing when the fragment has no activity.
     */
    private void populateReport(List<DocumentSnapshot> documents, boolean expenses) {
        if (getActivity() != null) {
            clearSummary();
            double saleTotal = 0;
            int saleCount = 0;
            double saleProfit = 0;
            double saleTax = 0;
            double saleDiscount = 0;
            double topSale = 0, topProfit = 0, topDiscount = 0, topTax = 0, topCash = 0;
            String topCustomer = null, topMode = null;
            String topPayment = null;
            float topCus = 0;
            float topPay = 0;
            // These shared maps are reused here as per-customer and per-getBy counts of entries,
            // and are cleared so that only this load's entries are counted. The customer card's
            // click handler tests discountsByItem's size.
            AppState.discountsByItem.clear();
            AppState.pricesByItem.clear();
            modeTotals.clear();
            // A new map replaces the old one, so a map handed earlier to a chart fragment is not
            // emptied by this rebuild.
            bills = new HashMap<>();
            bills.clear();
            for (DocumentSnapshot dds : documents) {
                // The "date" field holds the day number, not an entry, so it is skipped.
                for (Map.Entry<String, Object> k : dds.getData().entrySet()) {
                    if (k.getKey().equalsIgnoreCase("date")) {
                        continue;
                    }
                    Map<String, Object> billData = (Map<String, Object>) k.getValue();
                    // Writes the entry's field name into its own data map under "id" before
                    // conversion.
                    billData.put("id", k.getKey());
                    A1 bill = toBill(k.getValue(), k.getKey());
                    bills.put(k.getKey(), bill); //Adding to bills for breakdown summary
                    // Counted before the try block, so an entry that throws below still counts
                    // toward the sale count and stays in bills.
                    saleCount++;
                    try {
                        // Maxima start at 0 and use >=, so a value at or below zero never raises
                        // the maximum and the matching message stays blank. With totals of -5 and
                        // 0, topSale stays 0 and saleMessage is not set.
                        saleTotal += bill.getTotal();
                        if (bill.getTotal() >= topSale)
                            topSale = bill.getTotal();
                        saleProfit += bill.getProfit();
                        if (bill.getProfit() >= topProfit)
                            topProfit = bill.getProfit();
                        saleTax += bill.getTax();
                        if (bill.getTax() >= topTax)
                            topTax = bill.getTax();
                        saleDiscount += bill.getDiscount();
                        if (bill.getDiscount() >= topDiscount)
                            topDiscount = bill.getDiscount();

                        // Counts entries per customer id; the customer with the most entries
                        // becomes topCustomer, and <= lets a later customer win a tie. With
                        // entries for X, X, Y, Y, after the second Y the count 2 equals topCus 2,
                        // so Y is chosen.
                        if (bill.getCustomerId() != null) {
                            if (AppState.discountsByItem.containsKey(bill.getCustomerId())) {
                                AppState.discountsByItem.put(bill.getCustomerId(), AppState.discountsByItem.get(bill.getCustomerId()) + 1);

                                if (topCus <= AppState.discountsByItem.get(bill.getCustomerId())) {
                                    topCus = AppState.discountsByItem.get(bill.getCustomerId());
                                    topCustomer = bill.getCustomerId();
                                }
                            } else {
                                AppState.discountsByItem.put(bill.getCustomerId(), (float) 1);

                                // A new customer's first entry becomes the top only when nothing
                                // has been chosen yet, so a one-entry customer never displaces an
                                // existing leader.
                                if (topCus == 0) {
                                    topCus = 1;
                                    topCustomer = bill.getCustomerId();
                                    topCus = 1;
                                }
                            }
                        }

                        // Same counting per getBy value. It produces the cashier card's top id and
                        // the map that fetchUserNames walks.
                        if (bill.getBy() != null) {
                            if (AppState.pricesByItem.containsKey(bill.getBy())) {
                                AppState.pricesByItem.put(bill.getBy(), AppState.pricesByItem.get(bill.getBy()) + 1);
                                if (topPay <= AppState.pricesByItem.get(bill.getBy())) {
                                    topPay = AppState.pricesByItem.get(bill.getBy());
                                    topPayment = bill.getBy();
                                }
                            } else {
                                AppState.pricesByItem.put(bill.getBy(), (float) 1);
                                if (topPay == 0) {
                                    topPay = 1;
                                    topPayment = bill.getBy();
                                    topPay = 1;
                                }
                            }
                        }

                        // Sums getTotal per mode and keeps the mode with the largest sum. With
                        // cash 100, card 250 and cash 200, the sums go cash 100, then card 250,
                        // then cash 300, so cash ends as topMode with 300.
                        if (bill.getMode() != null) {
                            if (modeTotals.containsKey(bill.getMode())) {
                                modeTotals.put(bill.getMode(), modeTotals.get(bill.getMode()) + bill.getTotal());
                                if (topCash <= modeTotals.get(bill.getMode())) {
                                    topCash = modeTotals.get(bill.getMode());
                                    topMode = bill.getMode();
                                }
                            } else {
                                modeTotals.put(bill.getMode(), bill.getTotal());
                                if (topCash <= bill.getTotal()) {
                                    topCash = bill.getTotal();
                                    topMode = bill.getMode();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failing entry is logged and the loop moves on to the next one. Sums
                        // already added for that entry stay.
                        CrashlyticsReff.logException(e);
                    }
                }
            }

            // When every field was "date", the empty layout replaces the report even though the
            // query returned documents.
            if (bills.size() == 0) {
                rootView.findViewById(ViewIds.reportLayout).setVisibility(View.GONE);
                rootView.findViewById(ViewIds.emptyLayout).setVisibility(View.VISIBLE);
            }

            // The flag chooses the expense query: true, from the single-day path, queries
            // toCalendar's day; false queries the whole range. Both receive saleTotal for the
            // profit-after-expense card.
            if (expenses) {
                loadExpensesForDay(saleTotal);
            } else {
                loadExpenses(saleTotal);
            }
            ((TextView) rootView.findViewById(ViewIds.saleValue)).setText(LocalSave.getcurrency(getActivity()) + (new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(saleTotal)));
            // Amounts are prefixed with the saved currency and formatted with the saved
            // DecimalFormat pattern. The highest-value messages are set only when the maximum is
            // above zero.
            if (topSale > 0)
                ((TextView) rootView.findViewById(ViewIds.saleMessage)).setText(LocalSave.getcurrency(getActivity()) + (new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(topSale) + " " + getString(StringRes.highest)));
            ((TextView) rootView.findViewById(ViewIds.taxValue)).setText(LocalSave.getcurrency(getActivity()) + (new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(saleTax)));
            if (topTax > 0)
                ((TextView) rootView.findViewById(ViewIds.taxMessage)).setText(LocalSave.getcurrency(getActivity()) + (new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(topTax) + " " + getString(StringRes.highest)));
            ((TextView) rootView.findViewById(ViewIds.profitValue)).setText(LocalSave.getcurrency(getActivity()) + (new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(saleProfit - saleDiscount)));
            // The profit card shows profit minus discount, so profits summing to 300 with
            // discounts of 50 show 250. The average ticket below is saleTotal divided by
            // saleCount: 900 over 3 entries shows 300.
            if (topProfit > 0)
                ((TextView) rootView.findViewById(ViewIds.profitMessage)).setText(LocalSave.getcurrency(getActivity()) + (new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(topProfit) + " " + getString(StringRes.highest)));
            ((TextView) rootView.findViewById(ViewIds.avgTicketValue)).setText(LocalSave.getcurrency(getActivity()) + (new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format((saleTotal / (double) saleCount))));
            ((TextView) rootView.findViewById(ViewIds.saleCountValue)).setText(saleCount + "");
            ((TextView) rootView.findViewById(ViewIds.discountValue)).setText(LocalSave.getcurrency(getActivity()) + (new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format((saleDiscount))));
            if (topDiscount > 0)
                ((TextView) rootView.findViewById(ViewIds.discountMessage)).setText(LocalSave.getcurrency(getActivity()) + (new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(topDiscount) + " " + getString(StringRes.highest)));

            // The payment card shows the top mode and its sum. The message counts the other modes,
            // so three modes give "2" followed by the more-modes text.
            if (modeTotals.containsKey(topMode))
                ((TextView) rootView.findViewById(ViewIds.paymentValue))
                        .setText(topMode + " : " + LocalSave.getcurrency(getActivity()) + (new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(modeTotals.get(topMode))));
            if (modeTotals.size() > 1) {
                ((TextView) rootView.findViewById(ViewIds.paymentMessage)).setText((modeTotals.size() - 1) + " " + getString(StringRes.morePaymentModes));
            } else ((TextView) rootView.findViewById(ViewIds.paymentMessage)).setText("");
            // With a top customer, the message counts the other customers. The customer document
            // is then fetched to show its name, or its document id when the name is missing or
            // empty.
            if (topCustomer != null) {
                if (AppState.discountsByItem.size() > 1) {
                    ((TextView) rootView.findViewById(ViewIds.topCustomerMessage)).setText((AppState.discountsByItem.size() - 1) + " " + getString(StringRes.moreCustomers));
                } else
                    ((TextView) rootView.findViewById(ViewIds.topCustomerMessage)).setText(StringRes.oneCustomer);
                // This fetch completes after the cards above have been written.
                Reff.getBusinessCustomers(LocalSave.getSelectedBusinessId(getActivity()))
                        .document(topCustomer)
                        .get()
                        .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                            @Override
                            public void onSuccess(DocumentSnapshot value) {
                                if (value != null && value.getString("name") != null && !value.getString("name").isEmpty()) {
                                    ((TextView) rootView.findViewById(ViewIds.topCustomerValue)).setText(value.getString("name"));
                                } else {
                                    ((TextView) rootView.findViewById(ViewIds.topCustomerValue)).setText(value.getId());
                                }
                            }
                        });
            } else {
                ((TextView) rootView.findViewById(ViewIds.topCustomerMessage)).setText(StringRes.noData);
                ((TextView) rootView.findViewById(ViewIds.topCustomerValue)).setText("");
            }

            // The cashier card shows the email for the top getBy id. It comes from the local cache
            // when present, and otherwise from the getUserName callable, which also fills the
            // cache.
            if (topPayment != null) {
                if (AppState.pricesByItem.size() > 1) {
                    ((TextView) rootView.findViewById(ViewIds.cashierMessage)).setText((AppState.pricesByItem.size() - 1) + " " + getString(StringRes.moreCashiers));
                } else
                    ((TextView) rootView.findViewById(ViewIds.cashierMessage)).setText(StringRes.oneCashier);

                if (LocalSave.getsaveByUserID(getActivity(), topPayment) != null) {
                    String savedData = LocalSave.getsaveByUserID(getActivity(), topPayment);
                    // The cached user record is the string form of a map, such as "{email=x,
                    // name=y}", as stored by the getUserName handlers in this class. The braces
                    // are stripped, the rest is split on commas into pairs, and each pair is split
                    // on '='. A piece without '=' maps to an empty value.
                    savedData = savedData.substring(1, savedData.length() - 1);
                    String[] keyValuePairs = savedData.split(",");
                    Map<String, String> map = new HashMap<>();
                    // A pair "name=y" becomes key "name" with value "y". A value that contains a
                    // comma or '=' is cut at that character.
                    for (String pair : keyValuePairs) {
                        String[] entry = pair.split("=");
                        map.put(entry[0].trim(), entry.length > 1 ? entry[1].trim() : "");
                    }

                    // When the cached record has no email key, the cashier value is left
                    // unchanged.
                    if (map.get("email") != null) {
                        ((TextView) rootView.findViewById(ViewIds.cashierValue)).setText(map.get("email"));
                    }
                } else {
                    Map<String, Object> data = new HashMap<>();
                    data.put("id", topPayment);
                    final String id = topPayment;
                    // Continuations without an executor run on the main thread, so this one can
                    // set the view directly when the reply arrives.
                    FirebaseFunctions.getInstance()
                            .getHttpsCallable("getUserName")
                            .call(data)
                            .continueWith(new Continuation<HttpsCallableResult, String>() {
                                @Override
                                public String then(Task<HttpsCallableResult> task) throws Exception {
                                    Map<String, Object> result = (Map<String, Object>) task.getResult().getData();
                                    if (result.get("code").toString().equalsIgnoreCase("200")) {
                                        if (result.get("data") != null) {
                                            Map<String, Object> res = (Map<String, Object>) result.get("data");
                                            LocalSave.saveByUserID(getActivity(), res.toString(), id);
                                            if (res != null) {
                                                if (res.get("email") != null) {
                                                    ((TextView) rootView.findViewById(ViewIds.cashierValue)).setText(res.get("email").toString());
                                                }
                                            }
                                        }
                                    }
                                    return task.getResult().getData().toString();
                                }
                            });
                }
                // Then caches records for every other id in the count map, skipping ids that are
                // already cached.
                fetchUserNames(AppState.pricesByItem);
            } else {
                ((TextView) rootView.findViewById(ViewIds.cashierMessage)).setText(StringRes.noData);
                ((TextView) rootView.findViewById(ViewIds.cashierValue)).setText("");
            }
        }
    }

    /**
     * Fills the expired stock card from StateValue.expiredStock. The card is hidden when the map
     * is null or empty. Otherwise the value is the part before the first "__" of the first value
     * in the map's iteration order, and the message counts the other entries.
     */
    private void showExpiredStock() {
        ((TextView) rootView.findViewById(ViewIds.expiredStockValue)).setText("");
        ((TextView) rootView.findViewById(ViewIds.expiredStockMessage)).setText("");
        if (StateValue.expiredStock == null || StateValue.expiredStock.size() == 0) {
            rootView.findViewById(ViewIds.expiredStockCard).setVisibility(View.GONE);
        } else if (StateValue.expiredStock != null && StateValue.expiredStock.size() > 0) {
            // toArray()[0] takes whichever key the map yields first, so the shown product depends
            // on the map's ordering.
            String[] productName = StateValue.expiredStock.get(StateValue.expiredStock.keySet().toArray()[0]).split("__");

            if (productName.length != 0) {
                ((TextView) rootView.findViewById(ViewIds.expiredStockValue)).setText(productName[0]);
            }

            if (StateValue.expiredStock.size() > 1) {
                ((TextView) rootView.findViewById(ViewIds.expiredStockMessage)).setText((StateValue.expiredStock.size() - 1) + " " + getString(StringRes.moreExpiredItems));
            } else
                ((TextView) rootView.findViewById(ViewIds.expiredStockMessage)).setText(StringRes.oneExpiredItem);
        } else {
            ((TextView) rootView.findViewById(ViewIds.expiredStockValue)).setText(StringRes.none);
            ((TextView) rootView.findViewById(ViewIds.expiredStockMessage)).setText(StringRes.noExpiredStock);
        }
    }

    /**
     * Same pattern for AppState.ingredients: the card is hidden when the list is empty; otherwise
     * it shows the first ingredient's name and a count of the others.
     */
    private void showLowIngredients() {
        ((TextView) rootView.findViewById(ViewIds.lowIngredientValue)).setText("");
        ((TextView) rootView.findViewById(ViewIds.lowIngredientMessage)).setText("");
        if (AppState.ingredients == null || AppState.ingredients.size() == 0) {
            rootView.findViewById(ViewIds.lowIngredientCard).setVisibility(View.GONE);
        } else if (AppState.ingredients != null && AppState.ingredients.size() > 0) {
            ((TextView) rootView.findViewById(ViewIds.lowIngredientValue))
                    .setText(AppState.ingredients.get(0).getName());

            if (AppState.ingredients.size() > 1) {
                ((TextView) rootView.findViewById(ViewIds.lowIngredientMessage)).setText((AppState.ingredients.size() - 1) + " " + getString(StringRes.moreItems));
            } else
                ((TextView) rootView.findViewById(ViewIds.lowIngredientMessage)).setText(StringRes.oneIngredient);
        } else {
            ((TextView) rootView.findViewById(ViewIds.lowIngredientValue)).setText(StringRes.none);
            ((TextView) rootView.findViewById(ViewIds.lowIngredientMessage)).setText(StringRes.noLowIngredient);
        }

        rootView.findViewById(ViewIds.lowIngredientCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Fills the low stock card from AppState.quantitiesByItem. Its keys are an item id and a price
     * unit id joined by "__", and its values are quantities. The lowest quantity is chosen, its
     * item is read from the local Firestore cache, and the label is built from the item name and
     * the matching price unit.
     */
    private void showLowStock() {
        ((TextView) rootView.findViewById(ViewIds.lowStockValue)).setText("");
        ((TextView) rootView.findViewById(ViewIds.lowStockMessage)).setText("");
        if (AppState.quantitiesByItem == null || AppState.quantitiesByItem.size() == 0) {
            rootView.findViewById(ViewIds.lowStockCard).setVisibility(View.GONE);
        } else if (AppState.quantitiesByItem != null && AppState.quantitiesByItem.size() > 0) {
            // The loop keeps the lowest quantity seen, with later entries winning ties. An empty
            // key is treated as nothing chosen yet, so the next entry is taken.
            for (Map.Entry<String, Float> k : AppState.quantitiesByItem.entrySet()) {
                if (topPriceKey.isEmpty()) {
                    topPriceValue = k.getValue();
                    topPriceKey = k.getKey();
                } else if (topPriceValue >= k.getValue()) {
                    topPriceValue = k.getValue();
                    topPriceKey = k.getKey();
                }
            }
            // With entries "a__u1" = 5 and "b__u2" = 2, the loop ends on "b__u2" with 2, so item
            // document b is read and unit u2 is looked up.
            final String[] split = topPriceKey.split("__");
            // Source.CACHE reads only the local copy of the document and never goes to the server.
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(getActivity()))
                    .document(split[0])
                    .get(Source.CACHE)
                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot value) {
                            if (value != null) {
                                Items items = value.toObject(Items.class);
                                for (PricePerUnit p : items.getPrice_unit()) {
                                    if (split[1].equalsIgnoreCase(p.getId())) {
                                        // The unit text is shown when present; otherwise the unit
                                        // price appears in angle brackets. Either way it is
                                        // followed by the quantity.
                                        if(p.getUnitString() != null) {
                                            ((TextView) rootView.findViewById(ViewIds.lowStockValue)).setText(items.getName() + " " + p.getUnitString() + " = " + topPriceValue);
                                        } else {
                                            ((TextView) rootView.findViewById(ViewIds.lowStockValue)).setText(items.getName() + " <" + p.getPrice() + ">" + topPriceValue);
                                        }
                                    }
                                }
                            }
                        }
                    });

            // The message counts the low-stock entries other than the one shown.
            if (AppState.quantitiesByItem.size() > 1) {
                ((TextView) rootView.findViewById(ViewIds.lowStockMessage)).setText((AppState.quantitiesByItem.size() - 1) + " " + getString(StringRes.moreLowStock));
            } else
                ((TextView) rootView.findViewById(ViewIds.lowStockMessage)).setText(StringRes.oneLowStock);
        } else {
            ((TextView) rootView.findViewById(ViewIds.lowStockValue)).setText(StringRes.none);
            ((TextView) rootView.findViewById(ViewIds.lowStockMessage)).setText(StringRes.noLowStock);
        }
    }

    /**
     * Adds up the negative "a" amounts of all expense entries, skipping the "date" field, and
     * shows sales plus that sum. With sales of 500 and entries of -120 and 40, the sum is -120,
     * the card shows 380, and the message shows the expense as 120 once the minus sign is removed.
     * When the sum is 0, the card shows the no-expense text instead.
     */
    private void showExpenses(QuerySnapshot value, double bills) {
        ((TextView) rootView.findViewById(ViewIds.profitExpenseValue)).setText("");
        ((TextView) rootView.findViewById(ViewIds.profitExpenseMessage)).setText("");
        double expenses = 0;
        for (DocumentSnapshot qds : value) {
            for (Map.Entry<String, Object> k : qds.getData().entrySet()) {
                if (k.getKey().equalsIgnoreCase("date")) {
                    continue;
                }
                Map<String, Object> eData = (Map<String, Object>) k.getValue();
                ExpenseEntry expense = new ExpenseEntry();
                expense.setId(k.getKey());
                if (eData.get("d") != null)
                    expense.setD((Timestamp) eData.get("d"));
                if (eData.get("u") != null)
                    expense.setD((Timestamp) eData.get("u"));
                if (eData.get("a") != null)
                    expense.setA((Double) eData.get("a"));
                if (eData.get("n") != null)
                    expense.setN((String) eData.get("n"));
                if (eData.get("c") != null)
                    expense.setC((String) eData.get("c"));
                if (eData.get("bId") != null)
                    expense.setbId((String) eData.get("bId"));
                if (eData.get("bN") != null)
                    expense.setbN((String) eData.get("bN"));
                if (eData.get("bE") != null)
                    expense.setbE((String) eData.get("bE"));
                // Only negative amounts are summed; positive amounts leave the figure unchanged.
                if ((Double) eData.get("a") < 0)
                    expenses = expenses + ((Double) eData.get("a"));
            }
        }
        // Skipped once the fragment has left its activity, because the formatting reads saved
        // settings through it.
        if (getActivity() != null) {
            if (expenses == 0) {
                ((TextView) rootView.findViewById(ViewIds.profitExpenseValue)).setText(getString(StringRes.noExpense));
            } else
                ((TextView) rootView.findViewById(ViewIds.profitExpenseValue)).setText(LocalSave.getcurrency(getActivity()) + (new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format((bills + (expenses)))));
            ((TextView) rootView.findViewById(ViewIds.profitExpenseMessage)).setText(getString(StringRes.expense) + " : " + (new DecimalFormat(LocalSave.getNumberSystem(getActivity())).format(expenses).replace("-", "")));
        }
    }

    /**
     * Builds itemSales from item documents. Each field except "date" is an entry map with lists
     * under "f" and "u", and each list element maps item keys to quantities. Quantities for the
     * same key across entries merge into one A2 through updateKeu. Each call also receives the A1
     * stored in bills under the entry's field name, or null when no such entry was loaded. The
     * method ends by showing the top item and category.
     */
    private void aggregateItems(List<DocumentSnapshot> value) {
        if (getActivity() != null) {
            itemSales.clear();
            // categories is cleared here and rebuilt from itemSales in showTopItem.
            categories.clear();

            for (DocumentSnapshot qds : value) {
                for (Map.Entry<String, Object> k : qds.getData().entrySet()) {
                    if (k.getKey().equalsIgnoreCase("date")) {
                        continue;
                    }


                    Map<String, Object> billData = (Map<String, Object>) k.getValue();
                    // Both lists are read the same way. Each value is parsed from its string form,
                    // so a Long, a Double or a numeric string all yield a double, and anything
                    // else throws.
                    for (Map<String, Object> f : (List<Map<String, Object>>) billData.get("f")) {
                        for (Map.Entry<String, Object> entry : f.entrySet()) {
                            // A fresh A2 is made for every pair but stored only when the key is
                            // new.
                            A2 cartEntry = new A2();
                            if (itemSales.containsKey(entry.getKey())) {
                                itemSales.get(entry.getKey())
                                        .updateKeu(Double.parseDouble(entry.getValue() + ""), bills.get(k.getKey()));
                            } else {
                                cartEntry.setKey(entry.getKey(), Double.parseDouble(entry.getValue() + ""), bills.get(k.getKey()));
                                itemSales.put(entry.getKey(), cartEntry);
                            }
                        }
                    }
                    for (Map<String, Object> u : (List<Map<String, Object>>) billData.get("u")) {
                        for (Map.Entry<String, Object> entry : u.entrySet()) {
                            A2 cartEntry = new A2();
                            if (itemSales.containsKey(entry.getKey())) {
                                itemSales.get(entry.getKey())
                                        .updateKeu(Double.parseDouble(entry.getValue() + ""), bills.get(k.getKey()));
                            } else {
                                cartEntry.setKey(entry.getKey(), Double.parseDouble(entry.getValue() + ""), bills.get(k.getKey()));
                                itemSales.put(entry.getKey(), cartEntry);
                            }
                        }
                    }
                }
            }
            showTopItem();
        }
    }

    /**
     * Single-day item query for the sf source. An empty result leaves the top item and category
     * cards unchanged, and a failure shows a toast.
     */
    private void loadSfItems(long day) {
        if (getActivity() != null && LocalSave.getSelectedBusinessId(getActivity()) != null) {
            Reff.getBusinessSfReportItems(LocalSave.getSelectedBusinessId(getActivity())).
                    whereEqualTo("date", day).
                    get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot value) {
                    if (value == null || value.size() <= 0) {

                    } else {
                        aggregateItems(value.getDocuments());
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(getContext(), StringRes.loadFailed, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Range version of loadSfItems, with both ends inclusive.
     */
    private void loadItemsRange(long fromDate, long toDate) {
        if (getActivity() != null && LocalSave.getSelectedBusinessId(getActivity()) != null) {
            Reff.getBusinessSfReportItems(LocalSave
                    .getSelectedBusinessId(getActivity()))
                    .whereGreaterThanOrEqualTo("date", fromDate)
                    .whereLessThanOrEqualTo("date", toDate)
                    .get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot value) {
                    if (value == null || value.size() <= 0) {
                    } else {
                        aggregateItems(value.getDocuments());
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(getContext(), StringRes.loadFailed, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Single-day entry point: sets the legacy notice from toCalendar and runs the day loader for
     * the current source.
     */
    private void loadSingleDay(boolean expenses, Long day) {
        includeExpenses = expenses;
        updateBanner(true);
        if (isPos) {
            loadBillsForDay(expenses, day);
        } else {
            loadSfReportsForDay(expenses, day);
        }
    }

    /**
     * Queries the expenses for toCalendar's day and writes the profit-after-expense card. The
     * parameter is that day's sales total.
     */
    private void loadExpensesForDay(double total) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Long day = Long.parseLong(sdf.format(toCalendar.getTime()));
        Reff.getBusinessExpense(LocalSave.getSelectedBusinessId(getActivity())).
                whereEqualTo("date", day).
                get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot value) {
                if (value == null || value.size() <= 0) {
                    // getString throws when the fragment is detached; the exception is logged here
                    // so it does not escape the callback.
                    try {
                        ((TextView) rootView.findViewById(ViewIds.profitExpenseValue)).setText(getString(StringRes.noExpense));
                    } catch (Exception e) {
                        CrashlyticsReff.logException(e);
                    }
                } else {
                    showExpenses(value, total);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                System.out.println("kkk " + e.getLocalizedMessage());
            }
        });

    }

    /**
     * Converts one entry map into an A1. Each short key, when present, is copied to its matching
     * setter. Numeric keys are parsed from their string form, so stored Long and Double values
     * both work. Absent keys leave the A1's defaults, and a null data object returns null.
     */
    private A1 toBill(Object data, String id) {
        if (data != null) {
            A1 bill = new A1();
            Map<String, Object> billData = (Map<String, Object>) data;
            if (billData != null) {
                if (billData.containsKey("b"))
                    bill.setBy(billData.get("b").toString());
                if (billData.containsKey("r"))
                    bill.setBillNumber(billData.get("r").toString());
                if (billData.containsKey("h"))
                    bill.setcAt((Timestamp) billData.get("h"));
                if (billData.containsKey("m"))
                    bill.setMode(billData.get("m").toString());
                if (billData.containsKey("c"))
                    bill.setCustomerId(billData.get("c").toString());
                if (billData.containsKey("tn"))
                    bill.setTableId(billData.get("tn").toString());
                if (id != null)
                    bill.setReceiptId(id);
                if (billData.containsKey("tl"))
                    bill.setTotal(Double.parseDouble(billData.get("tl").toString()));
                if (billData.containsKey("p"))
                    bill.setProfit(Double.parseDouble(billData.get("p").toString()));
                if (billData.containsKey("d"))
                    bill.setDiscount(Double.parseDouble(billData.get("d").toString()));
                if (billData.containsKey("t"))
                    bill.setTax(Double.parseDouble(billData.get("t").toString()));
            }
            return bill;
        }
        return null;
    }

    /**
     * Shows the entry with the largest quantity on the top stock card and counts the rest. Then it
     * groups every entry that has a category into categories by getoId and shows the category with
     * the largest getTotalValue.
     */
    private void showTopItem() {
        List<Map.Entry<String, A2>> items = sortByQty(itemSales);
        // With no entries, both top stock labels are set to their empty-state texts.
        if (items.size() > 0) {
            if (items.size() == 1) {
                ((TextView) rootView.findViewById(ViewIds.topStockMessage)).setText(StringRes.oneItem);
            } else {
                ((TextView) rootView.findViewById(ViewIds.topStockMessage)).setText((items.size() - 1) + " " + getString(StringRes.moreItems));
            }

            // The label comes from the variant's item and variant names when a variant is set,
            // else from the non-item title, else from a not-found text. The quantity is formatted
            // with up to two decimals, so 2.5 shows "2.5" and 3.0 shows "3".
            if (items.get(0).getValue().getItemVariant() != null) {
                if (items.get(0).getValue().getItemVariant().getvName() == null) {
                    items.get(0).getValue().getItemVariant().setvName("");
                }
                ((TextView) rootView.findViewById(ViewIds.topStockValue))
                        .setText(items.get(0).getValue().getItemVariant().getItemName() + " " +
                                items.get(0).getValue().getItemVariant().getvName() + " : "
                                + new DecimalFormat("0.##").format(items.get(0).getValue().getQty()));
            } else if (items.get(0).getValue().getNonItemTitle() != null && !items.get(0).getValue().getNonItemTitle().isEmpty()) {
                ((TextView) rootView.findViewById(ViewIds.topStockValue)).setText(items.get(0).getValue().getNonItemTitle() + " : "
                        + new DecimalFormat("0.##").format(items.get(0).getValue().getQty()));
            } else {
                ((TextView) rootView.findViewById(ViewIds.topStockValue)).setText("Item not Found : "
                        + new DecimalFormat("0.##").format(items.get(0).getValue().getQty()));
            }
        } else {
            ((TextView) rootView.findViewById(ViewIds.topStockValue)).setText(StringRes.none);
            ((TextView) rootView.findViewById(ViewIds.topStockMessage)).setText(StringRes.noItems);
        }

        // Only entries with a category are grouped. The first item of a category creates its
        // A2Category; later items are added through updateItem with their quantity.
        for (Map.Entry<String, A2> cartEntry : items) {
            // Writes keys to standard output only; the cards do not depend on these prints.
            System.out.println("kkk k " + cartEntry.getKey());
            if (cartEntry.getKey().equalsIgnoreCase("ToReEKATelRNtcucQr3M__X46I1K4FggtbwXJcCCoc")) {
                System.out.println("kkk v " + cartEntry.getValue());
            }
            if (cartEntry.getValue().getCategory() != null) {
                if (categories.containsKey(cartEntry.getValue().getCategory().getoId())) {
                    A2Category data = categories.get(cartEntry.getValue().getCategory().getoId());
                    data.updateItem(cartEntry.getValue(), cartEntry.getValue().getQty());
                    categories.put(data.getCategory().getoId(), data);
                } else {
                    A2Category data = new A2Category();
                    data.setCategory(cartEntry.getValue().getCategory());
                    data.addItem(cartEntry.getValue(), cartEntry.getValue().getQty());
                    categories.put(data.getCategory().getoId(), data);
                }
            }
        }

        // Runs only when some category exists, so with none the category card keeps its earlier
        // text.
        if (categories.size() > 0) {
            showTopCategory(categories.size(), sortCategories(categories).get(0).getValue());
        }
    }

    /**
     * Single-day item query for the A1 source, read from the A2 collection. Results go to
     * aggregateItems, and a failure shows a toast.
     */
    private void loadA2ForDay(long day) {

        if (getActivity() != null && LocalSave.getSelectedBusinessId(getActivity()) != null) {
            Reff.getBusinessA2(LocalSave
                    .getSelectedBusinessId(getActivity()))
                    .whereEqualTo("date", day)
                    .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot value) {
                    if (value == null || value.size() <= 0) {
                    } else {
                        aggregateItems(value.getDocuments());
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(getContext(), StringRes.loadFailed, Toast.LENGTH_LONG).show();
                }
            });
        }

    }


    /**
     * Returns the category entries ordered by getTotalValue, largest first, so index 0 is the top
     * category.
     */
    private List<Map.Entry<String, A2Category>> sortCategories(Map<String, A2Category> map) {
        List<Map.Entry<String, A2Category>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, A2Category>>() {
            @Override
            public int compare(Map.Entry<String, A2Category> o1, Map.Entry<String, A2Category> o2) {
                return Double.compare(o2.getValue().getTotalValue(), o1.getValue().getTotalValue());
            }
        });
        return list;
    }

    /**
     * Range version of loadA2ForDay, with both ends inclusive.
     */
    private void loadA2ForRange(long fromDate, long toDate) {
        if (getActivity() != null && LocalSave.getSelectedBusinessId(getActivity()) != null) {
            Reff.getBusinessA2(LocalSave
                    .getSelectedBusinessId(getActivity()))
                    .whereGreaterThanOrEqualTo("date", fromDate)
                    .whereLessThanOrEqualTo("date", toDate)
                    .get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot value) {
                    if (value == null || value.size() <= 0) {

                    } else {
                        aggregateItems(value.getDocuments());
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(getContext(), StringRes.loadFailed, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Blanks the main sales values and the tax, profit, discount and top customer messages before
     * a new period loads. saleMessage, the payment message, and the cashier, expense and top stock
     * texts are not touched here.
     */
    private void clearSummary() {
        ((TextView) rootView.findViewById(ViewIds.saleValue)).setText("");
        ((TextView) rootView.findViewById(ViewIds.taxValue)).setText("");
        ((TextView) rootView.findViewById(ViewIds.profitValue)).setText("");
        ((TextView) rootView.findViewById(ViewIds.avgTicketValue)).setText("");
        ((TextView) rootView.findViewById(ViewIds.saleCountValue)).setText("");
        ((TextView) rootView.findViewById(ViewIds.discountValue)).setText("");
        ((TextView) rootView.findViewById(ViewIds.topCustomerValue)).setText("");
        ((TextView) rootView.findViewById(ViewIds.paymentValue)).setText("");
        ((TextView) rootView.findViewById(ViewIds.topCustomerMessage)).setText("");
        ((TextView) rootView.findViewById(ViewIds.taxMessage)).setText("");
        ((TextView) rootView.findViewById(ViewIds.profitMessage)).setText("");
        ((TextView) rootView.findViewById(ViewIds.discountMessage)).setText("");

    }

    /**
     * The picker gets this fragment as its listener, so a selection comes back through
     * onRangeSelected.
     */
    public void showDatePicker(String startDate, String endDate) {

        // The picker is added into ViewIds.container with a back-stack entry, so Back removes it
        // and returns to the summary.
        DateRangeFragment dialogFragment = DateRangeFragment.newInstance(startDate, endDate);
        dialogFragment.setRangeListener(this);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack("DateSelectorFragment");
        fragmentTransaction.add(ViewIds.container, dialogFragment, "DateSelectorFragment");
        fragmentTransaction.commit();

    }

    /**
     * Chooses the initial period. Without saved dates it shows one day, toCalendar, which starts
     * at the current time. Otherwise both yyyyMMdd strings are parsed into the calendars, and
     * isToday decides whether to load the range or only the end date as a single day. A parse
     * failure prints the stack trace and loads nothing.
     */
    private void applySavedDates() {
        if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            updateDateLabel(true);
        } else {
            Date date1 = null, date2 = null;
            SimpleDateFormat dates = new SimpleDateFormat("yyyyMMdd", Locale.US);
            try {
                date1 = dates.parse(startDate);
                fromCalendar.setTime(date1);
                date2 = dates.parse(endDate);
                toCalendar.setTime(date2);
                // Set before updateDateLabel, which then overwrites singleDay from its argument.
                singleDay = false;
                includeExpenses = false;
                ((TextView) rootView.findViewById(ViewIds.dateRange)).setText((new SimpleDateFormat("dd MMM yyyy")).format(Long.valueOf(date1.getTime())) + " - " +
                        (new SimpleDateFormat("dd MMM yyyy")).format(Long.valueOf(date2.getTime())));

                if (!isToday)
                    updateDateLabel(false);
                else
                    updateDateLabel(true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Today and Yesterday are handled as one day using the picker's start calendar. Every other
     * mode becomes a custom range that is checked against the report limit.
     */
    @Override
    public void onRangeSelected(DateRangeFragment.DateRange mode, Calendar fromCalendar, Calendar toCalendar) {

        if (mode == DateRangeFragment.DateRange.Today || mode == DateRangeFragment.DateRange.Yesterday) {
            setSingleDate(fromCalendar);
        } else {
            setCustomRange(fromCalendar, toCalendar);
        }
    }

    /**
     * Opens the detail list for the named report above this screen. Only "topStocks" also receives
     * itemSales.
     */
    public void openReportList(String report) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack("ReportListFragment");
        ReportDetailFragment fragment = ReportDetailFragment.newInstance(report, "");
        if (report.equalsIgnoreCase("topStocks")) {
            fragment.setProductStats(itemSales);
        }
        fragmentTransaction.add(ViewIds.container, fragment,
                "ReportListFragment");
        fragmentTransaction.commit();
    }

    /**
     * Clears the cards and takes the passed calendars as the new period. It loads that period only
     * when Subscribe.checkReportLimit allows the range; when the check refuses, the calendars have
     * already been replaced but nothing is reloaded.
     */
    public void setCustomRange(Calendar fromCalendar, Calendar toCalendar) {
        clearSummary();
        // The caller's Calendar objects are stored by reference, so later changes to them and to
        // these fields affect the same objects.
        this.fromCalendar = fromCalendar;
        this.toCalendar = toCalendar;
        if (Subscribe.checkReportLimit(fromCalendar, toCalendar, getActivity())) {
            updateDateLabel(false);
        }
    }

    /**
     * dateRange is the text the caller read, and text is read again from this fragment's own
     * label; both are passed to the pie fragment.
     */
    public void openPieChart(Map<String, A1> bills, String dateRange, String type) {
        String text = ((TextView) rootView.findViewById(ViewIds.dateRange)).getText().toString();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack("PieChartFragment");
        ReportPieFragment fragment = ReportPieFragment.newInstance(bills, dateRange, type, text);
        fragmentTransaction.add(ViewIds.container, fragment,
                "RevenueFragment");
        fragmentTransaction.commit();
    }

    /**
     * Like openPieChart, but it opens the tabbed chart and also passes getPeriodType.
     */
    public void openRevenueChart(Map<String, A1> bills, String dateRange, String type) {
        String text = ((TextView) rootView.findViewById(ViewIds.dateRange)).getText().toString();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack("RevenueFragment");
        ReportTabsFragment fragment = ReportTabsFragment.newInstance(bills, dateRange, type, getPeriodType(), text);
        fragmentTransaction.add(ViewIds.container, fragment,
                "RevenueFragment");
        fragmentTransaction.commit();
    }

    /**
     * Builds the share data from the visible cards and starts the share activity with that data as
     * an extra.
     */
    public void shareReport() {
        ReportShare sd = buildShareData();
        Intent intent = new Intent(getContext(), ReportShareActivity.class);
        intent.putExtra("ReportShare", sd);
        getContext().startActivity(intent);
    }

    /**
     * Gives the selected tab the primary background with on-primary text, and the other tab the
     * unselected background with primary text.
     */
    public void updateToggleColors() {
        if (isPos) {
            ((RelativeLayout) rootView.findViewById(ViewIds.posTab)).setBackgroundResource(ColorRes.colorPrimary);
            ((RelativeLayout) rootView.findViewById(ViewIds.sfTab)).setBackgroundResource(ColorRes.colorUnselected);
            ((TextView) rootView.findViewById(ViewIds.posTabText)).setTextColor(Constant.getColor(getActivity(), ColorRes.colorOnPrimary));
            ((TextView) rootView.findViewById(ViewIds.sfTabText)).setTextColor(Constant.getColor(getActivity(), ColorRes.colorPrimary));
        } else {
            ((RelativeLayout) rootView.findViewById(ViewIds.sfTab)).setBackgroundResource(ColorRes.colorPrimary);
            ((RelativeLayout) rootView.findViewById(ViewIds.posTab)).setBackgroundResource(ColorRes.colorUnselected);
            ((TextView) rootView.findViewById(ViewIds.sfTabText)).setTextColor(Constant.getColor(getActivity(), ColorRes.colorOnPrimary));
            ((TextView) rootView.findViewById(ViewIds.posTabText)).setTextColor(Constant.getColor(getActivity(), ColorRes.colorPrimary));

        }
    }

    /**
     * Writes the category card: the message counts the categories beyond the top one, and the
     * value is the top category's name with its getItemCount, formatted with up to two decimals.
     */
    public void showTopCategory(int size, A2Category category) {
        if (size == 1) {
            ((TextView) rootView.findViewById(ViewIds.topCategoryMessage)).setText(StringRes.oneItem);
        } else {
            ((TextView) rootView.findViewById(ViewIds.topCategoryMessage)).setText((size - 1) + " " + getString(StringRes.moreItems));
        }
        ((TextView) rootView.findViewById(ViewIds.topCategoryValue))
                .setText(
                        category.getCategory().getName() + " : "
                                + new DecimalFormat("0.##").format(category.getItemCount()));
    }


    /**
     * The passed calendar becomes toCalendar, the only day used in single-day mode; fromCalendar
     * is left unchanged. It is stored by reference, so the arrow buttons later change that same
     * object.
     */
    public void setSingleDate(Calendar fromCalendar) {
        clearSummary();
        this.toCalendar = fromCalendar;
        updateDateLabel(true);
    }

    /**
     * Restores the period and source from the arguments written by newInstance. Without arguments,
     * the field defaults apply.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            startDate = getArguments().getString("start_date");
            endDate = getArguments().getString("end_date");
            isPos = getArguments().getBoolean("is_pos");
            isToday = getArguments().getBoolean("is_today");
        }
    }

    /**
     * Inflates the layout. When report access is granted, it loads the period through
     * refreshHeader, fills the stock cards from shared state and wires the card listeners. Without
     * access, only the no-permission layout and a toast are shown. setupClickListeners runs in
     * both cases.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentManager = getActivity().getSupportFragmentManager();
        rootView = inflater.inflate(LayoutRes.fragmentSummary, container, false);
        rootView.findViewById(ViewIds.expiredStockCard).setVisibility(View.VISIBLE);

        if (getActivity() != null) {
            // hasReportPermission returns false when StaffHelper.checkReport returns true.
            if (!hasReportPermission()) {
                rootView.findViewById(ViewIds.reportContent).setVisibility(View.GONE);
                rootView.findViewById(ViewIds.noPermissionLayout).setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), getString(StringRes.noReportAccess), Toast.LENGTH_LONG).show();
            } else {
                rootView.findViewById(ViewIds.noPermissionLayout).setVisibility(View.GONE);
                rootView.findViewById(ViewIds.reportContent).setVisibility(View.VISIBLE);
                refreshHeader();
                showLowStock();
                showExpiredStock();
                showLowIngredients();
                rootView.findViewById(ViewIds.dateSelector).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                // Moves the shown day back by one, then reloads only when
                // Subscribe.checkReportLimit accepts the new day.
                rootView.findViewById(ViewIds.previousDay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toCalendar.add(Calendar.DAY_OF_MONTH, -1);
                        if (Subscribe.checkReportLimit(null, toCalendar, getActivity())) {
                            updateDateLabel(true);
                        }
                    }
                });
                rootView.findViewById(ViewIds.nextDay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Advances only while toCalendar is not today, so the view never moves
                        // past todayCalendar.
                        if (
                                (todayCalendar.get(Calendar.YEAR) != toCalendar.get(Calendar.YEAR))
                                        || (todayCalendar.get(Calendar.MONTH) != toCalendar.get(Calendar.MONTH))
                                        || (todayCalendar.get(Calendar.DATE) != toCalendar.get(Calendar.DATE))
                        ) {
                            toCalendar.add(Calendar.DAY_OF_MONTH, +1);
                            updateDateLabel(true);
                        }

                    }
                });
                // Each chart card passes the current bills map along with a type string naming the
                // card.
                rootView.findViewById(ViewIds.revenueCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRevenueChart(bills, ((TextView) getActivity().findViewById(ViewIds.dateRange)).getText().toString(), "revenue");
                    }
                });
                rootView.findViewById(ViewIds.saleCountCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRevenueChart(bills, ((TextView) getActivity().findViewById(ViewIds.dateRange)).getText().toString(), "salesCount");
                    }
                });
                rootView.findViewById(ViewIds.avgTicketCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRevenueChart(bills, ((TextView) getActivity().findViewById(ViewIds.dateRange)).getText().toString(), "avgSales");
                    }
                });
                rootView.findViewById(ViewIds.taxCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRevenueChart(bills, ((TextView) getActivity().findViewById(ViewIds.dateRange)).getText().toString(), "tax");
                    }
                });

                // Passes both calendars as epoch milliseconds under "c1" and "c2". In single-day
                // mode, fromCalendar may hold a different day from toCalendar.
                rootView.findViewById(ViewIds.profitExpenseCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ExpenseIncomeActivity.class);
                        intent.putExtra("c1", fromCalendar.getTimeInMillis());
                        intent.putExtra("c2", toCalendar.getTimeInMillis());
                        startActivity(intent);
                    }
                });
                rootView.findViewById(ViewIds.discountCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRevenueChart(bills, ((TextView) getActivity().findViewById(ViewIds.dateRange)).getText().toString(), "discount");
                    }
                });
                rootView.findViewById(ViewIds.profitCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRevenueChart(bills, ((TextView) getActivity().findViewById(ViewIds.dateRange)).getText().toString(), "profit");
                    }
                });
                // Opens the category list only when showTopItem has built categories; otherwise it
                // shows a toast.
                rootView.findViewById(ViewIds.topCategoryCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (categories.size() > 0) {
                            openTopCategoryList("Top Category");
                        } else {
                            Toast.makeText(getActivity(), "List Empty", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                rootView.findViewById(ViewIds.lowStockCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            if (AppState.quantitiesByItem.size() > 0) {
                                openReportList("Low Stock");
                            } else {
                                Toast.makeText(getActivity(), "List Empty", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
                rootView.findViewById(ViewIds.expiredStockCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            if (StateValue.expiredStock.size() > 0) {
                                openReportList("Expired Stock");
                            } else {
                                Toast.makeText(getActivity(), "List Empty", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
                rootView.findViewById(ViewIds.topCustomerCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            if (AppState.discountsByItem.size() > 0) {
                                openReportList("customer");
                            } else {
                                Toast.makeText(getActivity(), "List Empty", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
                // The check reads bills, while the list itself receives itemSales through
                // openReportList.
                rootView.findViewById(ViewIds.topStockCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            if (bills.size() > 0) {
                                openReportList("topStocks");
                            } else {
                                Toast.makeText(getActivity(), "List Empty", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
                // Replaces the empty listener that showLowIngredients set earlier in this method.
                rootView.findViewById(ViewIds.lowIngredientCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            if ((AppState.ingredients.size() + AppState.ingredients.size()) > 0) {
                                openReportList("Low Ingredient");
                            } else {
                                Toast.makeText(getActivity(), "List Empty", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
                // Replaces the empty dateSelector listener set above. The picker opens with no
                // preset dates.
                rootView.findViewById(ViewIds.dateSelector).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker("", "");
                    }
                });
                // The info banner starts hidden, and its close button hides it again.
                rootView.findViewById(ViewIds.infoBanner).setVisibility(View.GONE);
                rootView.findViewById(ViewIds.infoBannerClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rootView.findViewById(ViewIds.infoBanner).setVisibility(View.GONE);
                    }
                });
            }
            setupClickListeners();
        }
        return rootView;
    }

    /**
     * Opens the detail list with the shared categories map built by showTopItem.
     */
    public void openTopCategoryList(String category) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack("ReportListFragment");
        ReportDetailFragment fragment = ReportDetailFragment.newInstance(category, "");
        fragment.setCategoryStats(categories);
        fragmentTransaction.add(ViewIds.container, fragment,
                "ReportListFragment");
        fragmentTransaction.commit();
    }
}

/*
 * Groups sale records into period buckets (hour of day, day of week or month) and feeds both
 * RecyclerViews from one shared row list. addRecord files each record under a ReportCategory keyed
 * by its bucket number. rebuildRows then computes each group's total or average and its
 * whole-number percent, sorts the groups, and flattens them into rows, placing items after each
 * expanded group. showTab, refreshAll and the checkbox handler all rebuild rows before notifying
 * the adapters, and the two adapters differ only in mode.
 */
package com.eldevio.pos.report.adapters;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.model.A1;
import com.eldevio.pos.report.OnCategoryCheckedListener;
import com.eldevio.pos.report.ReportCategory;
import com.eldevio.pos.report.ReportItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SalesReportController implements OnCategoryCheckedListener {

    private SalesReportAdapter topAdapter;
    private SalesReportAdapter bottomAdapter;

    /**
     * Maps each bucket category to the sale items filed under it; rebuildRows sorts each item list
     * in place.
     */
    private LinkedHashMap<ReportCategory, ArrayList<ReportItem>> groups = new LinkedHashMap<>();
    /**
     * The same list object is passed to both adapters, so it is cleared and refilled in place
     * instead of being replaced.
     */
    private ArrayList<Object> rows = new ArrayList<>();
    private HashMap<String, ReportCategory> groupsByKey = new HashMap<>();
    /**
     * When true, a group's amount is the mean of its items rather than their sum; addRecord sets
     * it on every call.
     */
    private boolean averageGroups = false;

    RecyclerView topList;
    RecyclerView bottomList;

    public SalesReportController(final Context context, RecyclerView topListIn,
                                 RecyclerView bottomListIn, int type) {

        RecyclerView.LayoutManager topLayoutManager = new LinearLayoutManager(context);
        RecyclerView.LayoutManager bottomLayoutManager = new LinearLayoutManager(context);

        topListIn.setLayoutManager(topLayoutManager);
        bottomListIn.setLayoutManager(bottomLayoutManager);

        // Mode 0 makes group rows in the top list clickable; with mode 8, the bottom list's group
        // rows have no click handler.
        topAdapter = new SalesReportAdapter(context, rows, 0, this);
        bottomAdapter = new SalesReportAdapter(context, rows, 8, this);

        topListIn.setAdapter(topAdapter);
        bottomListIn.setAdapter(bottomAdapter);

        this.topList = topListIn;
        this.bottomList = bottomListIn;
    }

    /**
     * Adds up item amounts; an empty list gives 0.
     */
    private double sumSales(ArrayList<ReportItem> list) {
        double sales = 0;
        for (ReportItem item : list) {
            sales += item.getAmount();
        }

        return sales;
    }

    /**
     * Remembers the last sort choice so refreshAll and the checkbox handler rebuild rows in the
     * same order.
     */
    int selectedTab = 0;

    /**
     * Order matters here: amounts are needed for the total, and the total is needed for the
     * percents that sort choice 2 compares.
     */
    private void rebuildRows(int type) {
        rows.clear();

        LinkedHashMap<ReportCategory, ArrayList<ReportItem>> sortedGroups = new LinkedHashMap<>();

        // Calulate Total
        double total = 0;
        for (Map.Entry<ReportCategory, ArrayList<ReportItem>> entry :
                groups.entrySet()) {
            double groupSum = sumSales(entry.getValue());
            // Worked example: with averaging, items of 100 and 50 give 150 / 2 = 75; without it,
            // the amount is 150.
            entry.getKey().setAmount(averageGroups ? groupSum / entry.getValue().size() : groupSum);

            total += entry.getKey().getAmount();
            Collections.sort(entry.getValue());
        }

        for (Map.Entry<ReportCategory, ArrayList<ReportItem>> entry :
                groups.entrySet()) {
            // Shares are cut down to whole numbers: amounts 30 and 70 give 30 and 70, while 1 and
            // 2 give 33 and 66. If every amount is 0, 0/0 is NaN, which casts to 0.
            double per = (entry.getKey().getAmount() / total) * 100;
            entry.getKey().setCount((int) per);
        }

// Sort the groups by the selected order
        List<Map.Entry<ReportCategory, ArrayList<ReportItem>>> list = new ArrayList<>(groups.entrySet());
        // Choice 1 sorts by bucket number, highest first; choice 2 sorts by percent, highest
        // first; any other value sorts by bucket number, lowest first.
        if (type == 1) {
            Collections.sort(list, new Comparator<Map.Entry<ReportCategory, ArrayList<ReportItem>>>() {
                @Override
                public int compare(Map.Entry<ReportCategory, ArrayList<ReportItem>> o1,
                                   Map.Entry<ReportCategory, ArrayList<ReportItem>> o2) {
                    // Category names must parse as integers here, or parseInt throws
                    // NumberFormatException.
                    return Integer.compare(Integer.parseInt(o2.getKey().getName()), Integer.parseInt(o1.getKey().getName()));
                }
            });

        } else if (type == 2) {
            Collections.sort(list, new Comparator<Map.Entry<ReportCategory, ArrayList<ReportItem>>>() {
                @Override
                public int compare(Map.Entry<ReportCategory, ArrayList<ReportItem>> o1,
                                   Map.Entry<ReportCategory, ArrayList<ReportItem>> o2) {
                    return Integer.compare(o2.getKey().getCount(), o1.getKey().getCount());
                }
            });
        } else {
            Collections.sort(list, new Comparator<Map.Entry<ReportCategory, ArrayList<ReportItem>>>() {
                @Override
                public int compare(Map.Entry<ReportCategory, ArrayList<ReportItem>> o1,
                                   Map.Entry<ReportCategory, ArrayList<ReportItem>> o2) {
                    return Integer.compare(Integer.parseInt(o1.getKey().getName()), Integer.parseInt(o2.getKey().getName()));
                }
            });
        }

// Convert the sorted list back to a LinkedHashMap
        for (Map.Entry<ReportCategory, ArrayList<ReportItem>> entry : list) {
            // LinkedHashMap keeps the sorted insertion order for the loop that fills rows.
            sortedGroups.put(entry.getKey(), entry.getValue());
        }

        // Fill rows: each group, followed by its items when expanded
        for (Map.Entry<ReportCategory, ArrayList<ReportItem>> entry : sortedGroups.entrySet()) {
            rows.add(entry.getKey());
            if (entry.getKey().expanded) {
                ArrayList<ReportItem> chlds = entry.getValue();
                rows.addAll(chlds);
            }
        }
    }

    // Handlers
    @Override
    public void onCategoryChecked(ReportCategory category, boolean isChecked) {
        // This check drops calls that arrive while either list is laying out, such as the ones
        // made from onBindViewHolder.
        if (topList.isComputingLayout() || bottomList.isComputingLayout()) {
            return;
        }

        category.expanded = isChecked;
        // Both lists are notified here.
        showTab(selectedTab, true);
    }

    /**
     * A missing bill number becomes an empty note.
     */
    private String billNumberOf(A1 bh) {
        return bh.getBillNumber() != null ? bh.getBillNumber() : "";
    }

    public void addRecord(String salesReportInfoType, String type, A1 salesInfo) {
        ReportItem item = new ReportItem();
        // The averaging mode follows the most recent call, so every record should use the same
        // report type.
        averageGroups = salesReportInfoType.equalsIgnoreCase("avgSales");

        // A salesCount record counts as 1, so summing a group gives its number of sales; any other
        // report type leaves the item's default amount.
        if (salesReportInfoType.equalsIgnoreCase("revenue"))
            item.setAmount(salesInfo.getTotal());
        else if (salesReportInfoType.equalsIgnoreCase("salesCount"))
            item.setAmount(1);
        else if (salesReportInfoType.equalsIgnoreCase("avgSales"))
            item.setAmount(salesInfo.getTotal());
        else if (salesReportInfoType.equalsIgnoreCase("tax"))
            item.setAmount(salesInfo.getTax());
        else if (salesReportInfoType.equalsIgnoreCase("discount"))
            item.setAmount(salesInfo.getDiscount());
        else if (salesReportInfoType.equalsIgnoreCase("profit"))
            item.setAmount(salesInfo.getProfit());

        item.setNote(billNumberOf(salesInfo));
        // The bucket key is the calendar field as text, using Calendar's numbering (months start
        // at 0, and Sunday is day 1).
        if (salesInfo.getcAt() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(salesInfo.getcAt().toDate());

            if (type.equalsIgnoreCase("hourly"))
                item.setTitle(calendar.get(Calendar.HOUR_OF_DAY) + "");
            else if (type.equalsIgnoreCase("weekly"))
                item.setTitle(calendar.get(Calendar.DAY_OF_WEEK) + "");
            else if (type.equalsIgnoreCase("monthly"))
                item.setTitle(calendar.get(Calendar.MONTH) + "");
        } else {
            // A record with no date goes into bucket "0", which shows as the first hour or
            // January, and as an empty label in weekly mode.
            item.setTitle("0");
        }
        item.setSubtitle(salesInfo.getReceiptId());
        item.setDate(salesInfo.getcAt());
        item.setType(salesReportInfoType);
        item.setExtra(salesInfo.getMode());

        // Per label group, showing all turnover in the group
        // Label is Friday, Saturday, Sunday, January,...
        ReportCategory category = new ReportCategory(item.getTitle()); // period
        category.setLabel(type); // weekly or hourly, monthly
        category.setSubtitle(salesReportInfoType);

        if (groups.get(category) != null) {
            ArrayList<ReportItem> groupItems = groups.get(category);

            // Removing and then putting stores this new category object as the key and moves the
            // group to the end of the map; the order is not kept, since rebuildRows sorts.
            groups.remove(category);
            groupItems.add(item);
            groups.put(category, groupItems);
        } else {
            ReportCategory newCategory = new ReportCategory(item.getTitle()); // period
            newCategory.setLabel(type); // weekly or hourly, monthly
            newCategory.setSubtitle(salesReportInfoType);

            ArrayList<ReportItem> groupItems = new ArrayList<>();
            groupItems.add(item);
            groups.put(newCategory, groupItems);
        }
    }

    // public API
    public void clearAll() {
        // After clearing, refreshAll rebuilds from empty groups, so both lists show no rows.
        groupsByKey.clear();
        rows.clear();
        groups.clear();

        refreshAll(true);
    }


    /**
     * Sets the sort choice and rebuilds rows; the top adapter is always notified, the bottom one
     * only when notify is true.
     */
    public void showTab(int id, boolean notify) {
        selectedTab = id;
        rebuildRows(id);

        topAdapter.notifyDataSetChanged();
        if (notify) {
            bottomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds rows with the current sort choice, so amounts and percents reflect records added
     * since the last rebuild.
     */
    public void refreshAll(final boolean notify) {
        rebuildRows(selectedTab);

        topAdapter.notifyDataSetChanged();
        if (notify) {
            bottomAdapter.notifyDataSetChanged();
        }
    }
}

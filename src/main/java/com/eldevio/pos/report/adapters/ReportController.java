/*
 * Groups sales by customer, orders the groups and flattens them into the one row list that two
 * ReportAdapters share. addSale turns each A1 sale into a ReportItem and files it under a
 * ReportCategory in the groups map. refresh then runs sortRows, which sorts the groups and their
 * items, sums amounts, and rebuilds rows with each expanded group's items under its header.
 * sortRows also sets each group's share of all sales and, for selected groups, loads the
 * customer's name and email. Names come from a local cache or the getUserName callable function;
 * showName re-keys the group and records the name in dataUserId so later sales join it. Tapping a
 * customer row comes back through onCategoryChecked, which sets expanded and refreshes.
 */
package com.eldevio.pos.report.adapters;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.A1;
import com.eldevio.pos.report.OnCategoryCheckedListener;
import com.eldevio.pos.report.ReportCategory;
import com.eldevio.pos.report.ReportItem;
import com.eldevio.pos.report.StringRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportController implements OnCategoryCheckedListener {
    Context context;
    RecyclerView customerList;
    RecyclerView saleList;
    /**
     * Order used by sortRows: 1 is name descending, 2 is percentage descending, and any other
     * value is name ascending.
     */
    int sortMode;
    /**
     * Total number of sales across all groups, recomputed by each sortRows and used as the divisor
     * for each group's percentage.
     */
    public int totalCount;

    private ReportAdapter customerAdapter;
    private ReportAdapter saleAdapter;

    /**
     * Insertion-ordered map from a customer group to its sales. addSale looks groups up with a
     * fresh ReportCategory, so a match depends on how ReportCategory defines equality.
     */
    private LinkedHashMap<ReportCategory, ArrayList<ReportItem>> groups = new LinkedHashMap<>();
    /**
     * Shared by reference with both adapters, so it is cleared and refilled in place and never
     * replaced.
     */
    private ArrayList<Object> rows = new ArrayList<>();
    /**
     * The name shown for each customer id whose group has been renamed, so later sales of that id
     * find the renamed group.
     */
    private Map<String, String> dataUserId = new HashMap<String, String>();


    public ReportController(Context mContext, RecyclerView customerList, RecyclerView saleList, int sortMode) {
        this.sortMode = 0;
        this.totalCount = 0;

        LinearLayoutManager customerLayout = new LinearLayoutManager(mContext);
        LinearLayoutManager salesLayout = new LinearLayoutManager(mContext);

        customerList.setLayoutManager(customerLayout);
        saleList.setLayoutManager(salesLayout);

        // Both adapters show the same rows: mode 0 makes the customer adapter's headers tappable,
        // while mode 8 gives the sale adapter's headers no click handler.
        customerAdapter = new ReportAdapter(mContext, rows, 0, this);
        saleAdapter = new ReportAdapter(mContext, rows, 8, this);

        customerList.setAdapter(customerAdapter);
        saleList.setAdapter(saleAdapter);

        this.customerList = customerList;
        this.saleList = saleList;
        this.context = mContext;
    }

    private void sortRows(int sortBy) {

        totalCount = 0;
        rows.clear();

        //sort
        List<Map.Entry<ReportCategory, ArrayList<ReportItem>>> list =
                new ArrayList<Map.Entry<ReportCategory, ArrayList<ReportItem>>>(groups.entrySet());

        // Sort 2 compares getCount, which still holds the percentage from the previous call,
        // because the new value is set further down.
        if (sortBy == 1) {
            Collections.sort(list, new Comparator<Map.Entry<ReportCategory, ArrayList<ReportItem>>>() {
                public int compare(Map.Entry<ReportCategory, ArrayList<ReportItem>> o1,
                                   Map.Entry<ReportCategory, ArrayList<ReportItem>> o2) {
                    return o2.getKey().getName().compareTo(o1.getKey().getName());
                }
            });

        } else if (sortBy == 2) {
            Collections.sort(list, new Comparator<Map.Entry<ReportCategory, ArrayList<ReportItem>>>() {
                public int compare(Map.Entry<ReportCategory, ArrayList<ReportItem>> o1,
                                   Map.Entry<ReportCategory, ArrayList<ReportItem>> o2) {
                    return (Integer.compare(o2.getKey().getCount(), o1.getKey().getCount()));
                }
            });
        } else {
            Collections.sort(list, new Comparator<Map.Entry<ReportCategory, ArrayList<ReportItem>>>() {
                public int compare(Map.Entry<ReportCategory, ArrayList<ReportItem>> o1,
                                   Map.Entry<ReportCategory, ArrayList<ReportItem>> o2) {

                    return (o1.getKey().getName().compareTo(o2.getKey().getName()));
                }
            });

        }

        // LinkedHashMap keeps the chosen group order for the loops that follow.
        Map<ReportCategory, ArrayList<ReportItem>> result =
                new LinkedHashMap<ReportCategory, ArrayList<ReportItem>>();
        for (Map.Entry<ReportCategory, ArrayList<ReportItem>> entry : list) {

            entry.getKey().setAmount(sumAmounts(entry.getValue()));

            // Items are sorted by ReportItem's own natural order.
            Collections.sort((entry.getValue()));
            result.put(entry.getKey(), entry.getValue());
        }

        // Every group adds its header row; only an expanded group also adds its items, so a
        // collapsed group shows as a single row.
        for (Map.Entry<ReportCategory, ArrayList<ReportItem>> entry : result.entrySet()) {
            int count = entry.getValue().size();
            this.totalCount += count;
            this.rows.add(entry.getKey());

            if (entry.getKey().expanded) {
                this.rows.addAll(entry.getValue());
            }
        }

        for (Map.Entry<ReportCategory, ArrayList<ReportItem>> entry : result.entrySet()) {
            Collections.sort((entry.getValue()));
            entry.getKey().setAmount(sumAmounts(entry.getValue()));
            // The share is computed as a float and then truncated; for example, 3 of 8 sales is
            // 37.5 and becomes 37. Every group holds at least one sale, so totalCount is above
            // zero inside this loop.
            float percentCount = ((float) (((float) entry.getValue().size() / this.totalCount) * 100));
            entry.getKey().setCount((int) percentCount);
            ReportCategory category = entry.getKey();
            // For selected groups, a cached lookup renames the category at once, while a remote
            // lookup renames it later when the function replies.
            if (category.isSelected()) {
                loadCustomerInfo(entry.getKey(), context);
            }
        }

    }

    private String billNumberOf(A1 sale) {
        // A missing bill number becomes an empty string, so labels and notes never contain "null".
        return sale.getBillNumber() != null ? sale.getBillNumber() : "";
    }

    private String dateLabelOf(A1 sale) {
        // Without a creation time the label is the bill label resource followed by the bill
        // number; otherwise it is the date, formatted in the default locale, followed directly by
        // the bill number.
        if (sale.getcAt() == null) {
            return context.getString(StringRes.billLabel) + billNumberOf(sale);
        }
        return new SimpleDateFormat("dd MMM yyyy - h:mm a").format(sale.getcAt().toDate())
            + billNumberOf(sale);
    }

    private double sumAmounts(ArrayList<ReportItem> items) {
        double amount = 0;
        for (ReportItem item : items) {
            amount += item.getAmount();
        }
        return amount;
    }

    @Override
    public void onCategoryChecked(ReportCategory category, boolean isChecked) {
        // Skipped while either list is computing layout, because notifying its adapter then makes
        // RecyclerView throw. In that case expanded is left unchanged too.
        if (!customerList.isComputingLayout() && !saleList.isComputingLayout()) {
            category.expanded = isChecked;
            // The current sortMode is kept, and both lists are rebound because they show the same
            // rows.
            refresh(sortMode, true);
        }
    }

    /**
     * Only files the sale; nothing appears until refresh is called.
     */
    public void addSale(String customerName, boolean isSelected, A1 sale) {
        ReportItem item = new ReportItem();
        item.setAmount(sale.getTotal());
        item.setLabel(dateLabelOf(sale));
        item.setTitle(customerName);
        item.setSubtitle(sale.getReceiptId());
        item.setDate(sale.getcAt());
        item.setExtra(sale.getMode());
        item.setNote(billNumberOf(sale));
        // If this customer id was renamed earlier, the group is looked up by its shown name
        // instead of the id.
        ReportCategory category = new ReportCategory(dataUserId.containsKey(customerName) ? dataUserId.get(customerName) : customerName);
        category.setSelected(isSelected);

        // An existing group is removed and put back, which moves it to the end of the
        // LinkedHashMap order; the stored key becomes this new category, carrying this sale's
        // isSelected.
        if (groups.get(category) != null) {
            ArrayList<ReportItem> items = groups.get(category);
            groups.remove(category);
            items.add(item);
            groups.put(category, items);
        } else {
            // A new group is keyed by the raw customer name, not by any name mapped in dataUserId.
            category = new ReportCategory(customerName);
            category.setSelected(isSelected);
            ArrayList<ReportItem> items = new ArrayList<>();
            items.add(item);
            groups.put(category, items);
        }
    }

    /**
     * The cached value is the Map.toString form saved below, such as "{name=N, email=E}". A piece
     * without "=" maps to an empty value.
     */
    public void loadCustomerInfo(final ReportCategory category, Context context) {
        // The group's name doubles as the customer id for both the cache and the remote lookup.
        String id = category.getName();
        // A renamed group's name is no id: its lookup is already done.
        if (dataUserId.containsValue(id)) {
            return;
        }
        if (LocalSave.getsaveByUserID(context, id) != null) {
            String infoData = LocalSave.getsaveByUserID(context, id);

            // Drops the first and last characters (the braces), splits on commas, then splits each
            // piece only at its first "=", so a value may itself contain "=".
            String data = infoData.substring(1, infoData.length() - 1);           //remove curly brackets
            String[] keyValuePairs = data.split(",");              //split the string to creat key-value pairs

            Map<String, String> map = new HashMap<>();

            for (String pair : keyValuePairs)                        //iterate over the pairs
            {
                String[] entry = pair.split("=", 2);                   //split the pairs to get key and value
                map.put(entry[0].trim(), entry.length > 1 ? entry[1].trim() : "");
            }
            // Both name and email must be present; the shown name is the name, a newline, then the
            // email.
            if (map.get("email") != null && map.get("name") != null) {
                showName(category, id, map.get("name") + "\n" + map.get("email"));
            }
        } else {

            Map<String, String> params = new HashMap<String, String>();
            params.put("id", id);

            // The continuation runs later, by default on the main thread, so showName may re-key
            // the group after sortRows has returned; the new name shows at the next rebind.
            FirebaseFunctions.getInstance().getHttpsCallable("getUserName").call(params).continueWith(new Continuation<HttpsCallableResult, String>() {
                @Override
                public String then(Task<HttpsCallableResult> task) throws Exception {
                    Map<String, Object> dataMap = (Map<String, Object>) task.getResult().getData();
                    // Only a code of 200 with a data map is used. That map's toString form is
                    // cached under the id, which is the form the cached branch above parses.
                    if (dataMap.get("code").toString().equalsIgnoreCase("200")) {
                        if (dataMap.get("data") != null) {
                            Map<String, String> saveData = (Map<String, String>) dataMap.get("data");
                            LocalSave.saveByUserID(context, saveData.toString(), id);
                            if (saveData.get("email") != null && saveData.get("name") != null) {
                                showName(category, id, saveData.get("name") + "\n" + saveData.get("email"));
                            }
                        }
                    }
                    return task.getResult().getData().toString();
                }
            });
        }
    }

    /**
     * Renames the group's key by taking it out and putting it back, so lookups by the new name
     * find it. A category whose group is gone is only renamed.
     */
    private void showName(ReportCategory category, String id, String name) {
        ArrayList<ReportItem> items = groups.remove(category);
        category.setName(name);
        // Recording id to name lets addSale route later sales to the renamed group and lets the
        // check above skip the renamed name.
        dataUserId.put(id, name);
        if (items != null) {
            groups.put(category, items);
        }
    }

    /**
     * Stores the mode for later toggles, rebuilds rows, then notifies. With updateSale false, the
     * sale list is not notified of the rebuilt rows.
     */
    public void refresh(int sortMode, boolean updateSale) {
        this.sortMode = sortMode;
        sortRows(sortMode);
        customerAdapter.notifyDataSetChanged();
        if (updateSale) {
            saleAdapter.notifyDataSetChanged();
        }
    }
}

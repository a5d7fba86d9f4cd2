/*
 * Groups receipts into titled sections and flattens them into the list a RecyclerView shows, with
 * each section header followed by its receipt rows only while that section is expanded. addItem
 * fills sectionMap one receipt at a time. sortSections, reached directly or through setSortType,
 * orders the sections by summed total or by receipt count, sets each section's total and
 * percentage share, rebuilds visibleItems in place and refreshes the adapter. Expanding or
 * collapsing a section calls onSectionExpandedChanged, which re-runs the same sort. For visible
 * sections the sort also sets the section's name to a user's name and email, read from a locally
 * saved string or fetched from the getUserName callable function, which saves that string for
 * later runs.
 */
package com.eldevio.pos.report.adapter;

import android.content.Context;
import android.util.Pair;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.eldevio.pos.common.analytics.enums.MetricsType;
import com.eldevio.pos.common.analytics.enums.ReceiptPageViewedFrom;
import com.eldevio.pos.common.analytics.enums.SortType;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.A1;
import com.eldevio.pos.report.R;
import com.eldevio.pos.report.ReportItem;
import com.eldevio.pos.report.Section;
import com.eldevio.pos.report.SectionStateChangeListener;
import com.eldevio.pos.report.fragment.interfaces.OnSectionClickedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Passed to the adapter as its SectionStateChangeListener, so the adapter can report expand and
 * collapse changes through onSectionExpandedChanged.
 */
public class SectionedExpandableLayoutHelper implements SectionStateChangeListener {
    /**
     * Keyed by Section in insertion order. addItem removes and re-inserts a section when another
     * receipt joins it, so the most recently extended section moves to the end; that order is kept
     * when the sort type sorts by neither total nor count.
     */
    public LinkedHashMap<Section, ArrayList<ReportItem>> sectionMap = new LinkedHashMap<>();
    /**
     * The same list object the adapter holds, mixing Section headers and ReportItem rows, so it
     * must be cleared and refilled rather than reassigned.
     */
    public ArrayList<Object> visibleItems = new ArrayList<>();
    public HashMap<Integer, Section> sectionIndex = new HashMap<>();
    public RecyclerView recyclerView;
    public SectionedRevenueGridAdapter adapter;
    /**
     * Remembered so that expanding or collapsing a section re-sorts with the last chosen order.
     */
    public SortType sortType = SortType.SORT_TOTAL_HIGH_TO_LOW;
    public Context context;
    /**
     * Number of receipt rows across all sections, collapsed ones included, as of the last
     * sortSections run.
     */
    public int itemCount = 0;
    /**
     * Sections in sorted order paired with their rows, rebuilt by each sortSections run after user
     * names are resolved; a visible section appears here only if resolveSectionUsers returned it.
     */
    public ArrayList<Pair<Section, ArrayList<ReportItem>>> sectionPairs = new ArrayList<>();


    /**
     * Attaches a linear layout and the adapter to the given RecyclerView and keeps the context
     * that formatReceiptDate and resolveSectionUsers need, so addItem and sortSections work only
     * after construction.
     */
    public SectionedExpandableLayoutHelper(Context context, RecyclerView recyclerView, int
            columns, OnSectionClickedListener onSectionClickedListener, ReceiptPageViewedFrom receiptPageViewedFrom, MetricsType metricsType) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter lists the section headers and the open sections' rows: it is given the
        // visibleItems list itself, which sortSections clears and refills in place.
        adapter = new SectionedRevenueGridAdapter(context, visibleItems, 0, this, onSectionClickedListener, receiptPageViewedFrom, metricsType);
        recyclerView.setAdapter(adapter);
        this.recyclerView = recyclerView;
        this.context = context;
    }

    /**
     * Stores the new expanded state on the section and rebuilds the whole list with the current
     * sort, since visibleItems includes a section's rows only while selected is true.
     */
    @Override
    public void onSectionExpandedChanged(Section section, boolean expandedNow) {
        // When isComputingLayout() returns true, the expand or collapse is dropped rather than deferred, and the
        // section keeps its old selected state.
        if (!recyclerView.isComputingLayout()) {
            section.selected = expandedNow;
            setSortType(sortType, false);
        }

    }

    /**
     * Turns one receipt into a row under the section named title: the row's id is the formatted
     * getcAt time with the bill number appended, its code is the receipt id, its subcategory the
     * mode and its category the bill number or an empty string.
     */
    public void addItem(String title, boolean show, A1 receipt) {
        ReportItem reportItem = new ReportItem();
        reportItem.setTotal(receipt.getTotal());
        reportItem.setId(formatReceiptDate(receipt));
        reportItem.setName(title);
        reportItem.setCode(receipt.getReceiptId());
        reportItem.setDate(receipt.getcAt());
        reportItem.setSubcategory(receipt.getMode());
        reportItem.setCategory(safeBillNumber(receipt));
        Section section = new Section(title);
        section.setVisible(show);
        section.setSubtitle(title);
        // The lookup with a freshly built Section finds an existing entry only if Section equality
        // matches sections built from the same title. Remove-then-put stores the new Section
        // object as the key, so the latest show flag wins, and moves the entry to the end of the
        // insertion order.
        if (sectionMap.get(section) != null) {
            ArrayList<ReportItem> items = sectionMap.get(section);
            sectionMap.remove(section);
            items.add(reportItem);
            sectionMap.put(section, items);
        } else {
            // The first receipt for a title starts a new one-row list.
            ArrayList<ReportItem> items = new ArrayList<>();
            section = new Section(title);
            section.setSubtitle(title);
            section.setVisible(show);
            items.add(reportItem);
            sectionMap.put(section, items);
        }
    }

    // The returned map is filled only once the callable function completes.
    public final Map<Section, java.util.ArrayList<ReportItem>> fetchUserName(Section section, Context context, String userID, Map<Section, ArrayList<ReportItem>> map) {
        Map<String, Object> data = new HashMap();
        java.util.ArrayList<ReportItem> items = map.get(section);
        Map<Section, ArrayList<ReportItem>> userMap = new HashMap<>();
        data.put("id", userID);
        // The continuation edits the same Section object that sortSections placed in visibleItems,
        // so a name set there shows once the adapter next binds that header.
        FirebaseFunctions.getInstance().getHttpsCallable("getUserName")
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.

                        Map<String, Object> result = (Map) task.getResult().getData();
                        // Only a response whose code reads 200, compared case-insensitively, and
                        // whose data is non-null is used; otherwise userMap never receives this
                        // section.
                        if (result.get("code").toString().equalsIgnoreCase("200") && result.get("data") != null) {
                            Map<String, Object> user = (Map<String, Object>) result.get("data");
                            // The user map's toString() form is saved under userID;
                            // resolveSectionUsers parses exactly this form on later runs instead
                            // of calling the function again.
                            LocalSave.saveByUserID(context, user.toString(), userID);
                            // The name becomes two lines, name then email, only when both are
                            // present; either way the section is added with its rows.
                            if (user.get("email") != null && user.get("name") != null) {
                                section.setName(user.get("name") + "\n" + user.get("email"));
                                userMap.put(section, items);
                            } else {
                                userMap.put(section, items);
                            }
                        }
                        return task.getResult().getData().toString();
                    }
                });
        return userMap;


    }

    /**
     * Rebuilds all derived state from sectionMap: it sorts the entries, sets each section's total
     * and share, refills visibleItems and rebuilds sectionPairs. Sort types other than the four
     * total and count ones keep the sectionMap insertion order.
     */
    public final void sortSections(SortType sortType) {
        itemCount = 0;
        visibleItems.clear();
        List<Map.Entry<Section, ArrayList<ReportItem>>> list = new ArrayList<Map.Entry<Section,
                ArrayList<ReportItem>>>(sectionMap.entrySet());

        if (sortType == SortType.SORT_TOTAL_HIGH_TO_LOW ||
                sortType == SortType.SORT_TOTAL_LOW_TO_HIGH) {
            // Totals are keyed by subtitle, which addItem sets to the title, so the comparators
            // look sections up by that string; a section whose subtitle is missing from the map
            // compares as 0.
            Map<String, Double> totals = new HashMap<>();
            for (Map.Entry<Section, ArrayList<ReportItem>> entry : list) {
                totals.put(entry.getKey().getSubtitle(), sumTotal(entry.getValue()));
            }

            if (sortType == SortType.SORT_TOTAL_HIGH_TO_LOW) {
                // Collections.sort is stable, so sections with equal totals keep their sectionMap
                // order. Example: totals A 50, B 120, C 50 sort to B, A, C.
                Collections.sort(list, new Comparator<Map.Entry<Section,
                        ArrayList<ReportItem>>>() {
                    public int compare(Map.Entry<Section, ArrayList<ReportItem>> o1,
                                       Map.Entry<Section, ArrayList<ReportItem>> o2) {
                        Double value1 = 0.0;
                        Double value2 = 0.0;
                        if (o1.getKey() != null && o1.getKey().getSubtitle() != null)
                            if (totals.containsKey(o1.getKey().getSubtitle())) {
                                value1 = totals.get(o1.getKey().getSubtitle());
                                if (value1 == null) {
                                    value1 = 0.0;
                                }
                            }
                        if (o2.getKey() != null && o2.getKey().getSubtitle() != null)
                            if (totals.containsKey(o2.getKey().getSubtitle())) {
                                value2 = totals.get(o2.getKey().getSubtitle());
                                if (value2 == null) {
                                    value2 = 0.0;
                                }
                            }

                        // Swapped operands give descending order.
                        return value2.compareTo(value1);
                    }
                });
            } else {
                Collections.sort(list, new Comparator<Map.Entry<Section,
                        ArrayList<ReportItem>>>() {
                    public int compare(Map.Entry<Section, ArrayList<ReportItem>> o1,
                                       Map.Entry<Section, ArrayList<ReportItem>> o2) {
                        Double value1 = 0.0;
                        Double value2 = 0.0;
                        if (o1.getKey() != null && o1.getKey().getSubtitle() != null)
                            if (totals.containsKey(o1.getKey().getSubtitle())) {
                                value1 = totals.get(o1.getKey().getSubtitle());
                                if (value1 == null) {
                                    value1 = 0.0;
                                }
                            }
                        if (o2.getKey() != null && o2.getKey().getSubtitle() != null)
                            if (totals.containsKey(o2.getKey().getSubtitle())) {
                                value2 = totals.get(o2.getKey().getSubtitle());
                                if (value2 == null) {
                                    value2 = 0.0;
                                }
                            }

                        // Ascending: the same totals A 50, B 120, C 50 sort to A, C, B.
                        return value1.compareTo(value2);
                    }
                });
            }
        } else if (sortType == SortType.SORT_RECEIPT_COUNT_HIGH_TO_LOW ||
                sortType == SortType.SORT_RECEIPT_COUNT_LOW_TO_HIGH) {
            // A null row list counts as 0 receipts.
            Map<String, Integer> counts = new HashMap<>();
            for (Map.Entry<Section, ArrayList<ReportItem>> entry : list) {
                Integer size = 0;
                if (entry.getValue() != null) {
                    size = entry.getValue().size();
                }
                counts.put(entry.getKey().getSubtitle(), size);
            }

            if (sortType == SortType.SORT_RECEIPT_COUNT_HIGH_TO_LOW) {
                Collections.sort(list, new Comparator<Map.Entry<Section,
                        ArrayList<ReportItem>>>() {
                    public int compare(Map.Entry<Section, ArrayList<ReportItem>> o1,
                                       Map.Entry<Section, ArrayList<ReportItem>> o2) {
                        Integer value1 = 0;
                        Integer value2 = 0;
                        if (o1.getKey() != null && o1.getKey().getSubtitle() != null)
                            if (counts.containsKey(o1.getKey().getSubtitle())) {
                                value1 = counts.get(o1.getKey().getSubtitle());
                                if (value1 == null) {
                                    value1 = 0;
                                }
                            }
                        if (o2.getKey() != null && o2.getKey().getSubtitle() != null)
                            if (counts.containsKey(o2.getKey().getSubtitle())) {
                                value2 = counts.get(o2.getKey().getSubtitle());
                                if (value2 == null) {
                                    value2 = 0;
                                }
                            }

                        // Swapped operands put the most receipts first; ties keep their prior
                        // order.
                        return Integer.compare(value2, value1);
                    }
                });
            } else {
                Collections.sort(list, new Comparator<Map.Entry<Section,
                        ArrayList<ReportItem>>>() {
                    public int compare(Map.Entry<Section, ArrayList<ReportItem>> o1,
                                       Map.Entry<Section, ArrayList<ReportItem>> o2) {
                        Integer value1 = 0;
                        Integer value2 = 0;
                        if (o1.getKey() != null && o1.getKey().getSubtitle() != null)
                            if (counts.containsKey(o1.getKey().getSubtitle())) {
                                value1 = counts.get(o1.getKey().getSubtitle());
                                if (value1 == null) {
                                    value1 = 0;
                                }
                            }
                        if (o2.getKey() != null && o2.getKey().getSubtitle() != null)
                            if (counts.containsKey(o2.getKey().getSubtitle())) {
                                value2 = counts.get(o2.getKey().getSubtitle());
                                if (value2 == null) {
                                    value2 = 0;
                                }
                            }

                        // Fewest receipts first.
                        return Integer.compare(value1, value2);
                    }
                });
            }
        }

        Map<Section, java.util.ArrayList<ReportItem>> resultMap = new LinkedHashMap<>();
        for (Map.Entry<Section, java.util.ArrayList<ReportItem>> entry : list) {
            entry.getKey().setTotal(sumTotal(entry.getValue()));
            // Sorts each section's rows in place by ReportItem's natural ordering, so the lists
            // inside sectionMap are reordered too.
            Collections.sort(entry.getValue());
            resultMap.put(entry.getKey(), entry.getValue());
        }
        // visibleItems gets each header, then that section's rows only when it is selected, so a
        // collapsed section takes one position; itemCount counts every row regardless.
        double grandtotal = 0.0;
        for (Map.Entry<Section, java.util.ArrayList<ReportItem>> entry : resultMap.entrySet()) {
            itemCount += entry.getValue().size();
            grandtotal += sumTotal(entry.getValue());
            visibleItems.add(entry.getKey());
            if (entry.getKey().selected) {
                visibleItems.addAll(entry.getValue());
            }
        }
        LinkedHashMap<Section, ArrayList<ReportItem>> itemLinkedHashMap = new LinkedHashMap<>();
        for (Map.Entry<Section, java.util.ArrayList<ReportItem>> entry : resultMap.entrySet()) {
            Collections.sort(entry.getValue());
            double total = sumTotal(entry.getValue());
            entry.getKey().setTotal(total);
            // Share of the grand total, truncated by the int cast: totals 30 and 70 give 30 and
            // 70, and 1 out of 3 gives 33.33, then 33. When every total is 0 the division is 0/0,
            // which is NaN and casts to 0.
            float percent = (float) (total / grandtotal * 100.0);
            entry.getKey().setCount((int) percent);
            // Visible sections go through resolveSectionUsers, which may rename the section and
            // returns the entry to keep; hidden ones are copied unchanged.
            if(entry.getKey().isVisible()){
                Map<Section, ArrayList<ReportItem>> items = this.resolveSectionUsers(entry.getKey() , context, resultMap);
                itemLinkedHashMap.putAll(items);
            }else{
                itemLinkedHashMap.put(entry.getKey(), resultMap.get(entry.getKey()));
            }
        }

        // resultMap now holds only what the resolution step returned, still in sorted order, and
        // sectionPairs mirrors it; visibleItems was filled earlier from the full sorted list.
        resultMap.clear();
        resultMap.putAll(itemLinkedHashMap);
        sectionPairs.clear();
        for (Section key : resultMap.keySet()) {
            sectionPairs.add(new Pair<>(key, resultMap.get(key)));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Never returns null, so the bill number can be appended or stored without a check.
     */
    public final String safeBillNumber(A1 receipt) {
        return receipt.getBillNumber() != null ? receipt.getBillNumber() : "";
    }

    /**
     * Formats with Locale.US as day, abbreviated month, year, a dash, then 12-hour time with AM or
     * PM, and appends the bill number with no separator. A missing time falls back to the h0
     * string resource, which needs the context set by the constructor.
     */
    public final String formatReceiptDate(A1 receipt) {
        if (receipt.getcAt() != null) {
            return new SimpleDateFormat("dd MMM yyyy - h:mm a", Locale.US).format(receipt.getcAt().toDate()) + safeBillNumber(receipt);
        } else {
            return context.getString(R.string.h0) + safeBillNumber(receipt);
        }
    }

    /**
     * Adds item totals in list order; an empty list gives 0.0 and a null list throws
     * NullPointerException.
     */
    public final double sumTotal(ArrayList<ReportItem> value) {
        double total = 0.0;
        for (ReportItem item : value) {
            total += item.getTotal();
        }
        return total;
    }

    /**
     * Sets the section's name from the user whose id is the section's subtitle and returns a map
     * holding that section with its rows from map. A saved user string is used first; when none is
     * saved, or parsing it throws, the getUserName function is called instead.
     */
    public Map<Section, java.util.ArrayList<ReportItem>> resolveSectionUsers(Section section, Context context, Map<Section, ArrayList<ReportItem>> map) {
        String userID = section.getSubtitle();
        java.util.ArrayList<ReportItem> items = map.get(section);
        String savedUser;
        Map<Section, ArrayList<ReportItem>> userMap = new HashMap<>();
        if (LocalSave.getsaveByUserID(context, userID) != null) {
            savedUser = LocalSave.getsaveByUserID(context, userID);
            // The saved value is a Map's toString() form: {key=value, key=value}
            String[] strArr = savedUser.substring(1, savedUser.length() - 1).split(",");
            Map<String, String> user = new HashMap<>();
            try {
                // Each comma-separated piece splits at =, keeping the text before the first and
                // between the first and second =. Example: {name=N, email=E} gives name N and
                // email E. A value containing a comma leaves a piece with no =, which throws
                // ArrayIndexOutOfBoundsException and sends the lookup to fetchUserName.
                for (String str : strArr) {
                    String[] keyValuePair = str.split("=");
                    user.put(keyValuePair[0].trim(), keyValuePair[1].trim());
                }
                if (user.get("email") != null && user.get("name") != null) {
                    section.setName(user.get("name") + "\n" + user.get("email"));
                    userMap.put(section, items);
                } else {
                    userMap.put(section, items);
                }
            } catch (Exception e) {
                userMap.putAll(fetchUserName(section, context, userID, map));
            }

        } else {
            userMap.putAll(fetchUserName(section, context, userID, map));
        }
        return userMap;
    }

    /**
     * Records the order that onSectionExpandedChanged reuses, then rebuilds the list with it.
     */
    public void setSortType(SortType sortType, boolean isCountSort) {
        this.sortType = sortType;
        sortSections(sortType);
        adapter.notifyDataSetChanged();
    }
}

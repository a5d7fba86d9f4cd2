/*
 * Keeps each Section mapped to its ReportItems and works out every section's total and its
 * whole-number share of the grand total. It then orders the sections and flattens them into
 * visibleRows, where a section's items follow it only while it is selected. As the grid adapters'
 * SectionStateChangeListener, it stores a toggled state and calls refresh, which rebuilds the rows
 * in the last sort mode and then notifies the primary adapter.
 */
package com.eldevio.pos.report.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.report.ReportItem;
import com.eldevio.pos.report.Section;
import com.eldevio.pos.report.SectionStateChangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SectionedRevenueLayoutHelper implements SectionStateChangeListener {
    public RecyclerView primaryRecyclerView;
    public SectionedRevenueGridAdapter primaryAdapter;
    /**
     * Rebuilt in place each time, so an adapter holding this same list sees the new contents.
     */
    public ArrayList<Object> visibleRows;
    /**
     * Sorting never changes the insertion order here; only visibleRows reflects the chosen order.
     */
    public LinkedHashMap<Section, ArrayList<ReportItem>> sectionItems;
    public RecyclerView secondaryRecyclerView;
    public SectionedRevenueGridAdapter secondaryAdapter;
    public int sortMode;

    /**
     * An empty list sums to 0.
     */
    private double sumAmounts(ArrayList arrayList) {
        double sum = 0.0d;
        for (ReportItem reportItem : (ArrayList<ReportItem>) arrayList) {
            sum += reportItem.getTotal();
        }
        return sum;
    }

    @Override
    public void onSectionStateChanged(Section section, boolean isOpen) {
        // While either list's isComputingLayout() is true the toggle is dropped, and selected keeps its old
        // value.
        if (this.primaryRecyclerView.isComputingLayout() || this.secondaryRecyclerView.isComputingLayout()) {
            return;
        }
        section.selected = isOpen;
        // A toggle redraws only the primary list, and the stored sortMode keeps the current order.
        refresh(this.sortMode, false);
    }

    public final void rebuildRows(int mode) {
        // Cleared first so that repeated rebuilds do not append duplicate rows.
        this.visibleRows.clear();
        double grandTotal = 0.0d;
        LinkedHashMap<Section, ArrayList<ReportItem>> linkedHashMap = new LinkedHashMap<>();
        for (Map.Entry entry : this.sectionItems.entrySet()) {
            ((Section) entry.getKey()).setTotal(sumAmounts((ArrayList)entry.getValue()));
            grandTotal += ((Section) entry.getKey()).getTotal();
            // Each section's items are sorted in ReportItem's natural order.
            Collections.sort((List) entry.getValue());
        }
        // Shares are truncated toward zero, so totals of 1, 1 and 1 give 33 each and sum to 99. A
        // grand total of 0 makes the division NaN, which the int cast turns into 0.
        for (Map.Entry entry : this.sectionItems.entrySet()) {
            ((Section) entry.getKey()).setCount((int) ((((Section) entry.getKey()).getTotal() / grandTotal) * 100.0d));
        }
        List<Map.Entry<Section, ArrayList<ReportItem>>> arrayList = new ArrayList<>(this.sectionItems.entrySet());
        // Mode 1 orders sections by name read as an int, highest first; mode 2 by share, largest
        // first; any other mode by name, lowest first. The name orders need every name to parse as
        // an int, or parseInt throws. Ties keep map order because the sort is stable.
        if (mode == 1) {
            Collections.sort(arrayList, new Comparator<Map.Entry<Section, ArrayList<ReportItem>>>() {
                @Override
                public int compare(Map.Entry<Section, ArrayList<ReportItem>> entry, Map.Entry<Section, ArrayList<ReportItem>> entry2) {
                    return Integer.compare(Integer.parseInt(entry2.getKey().getName()), Integer.parseInt(entry.getKey().getName()));
                }
            });
        } else if (mode == 2) {
            Collections.sort(arrayList, new Comparator<Map.Entry<Section, ArrayList<ReportItem>>>() {
                @Override
                public int compare(Map.Entry<Section, ArrayList<ReportItem>> entry, Map.Entry<Section, ArrayList<ReportItem>> entry2) {
                    return Integer.compare(entry2.getKey().getCount(), entry.getKey().getCount());
                }
            });
        } else {
            Collections.sort(arrayList, new Comparator<Map.Entry<Section, ArrayList<ReportItem>>>() {
                @Override
                public int compare(Map.Entry<Section, ArrayList<ReportItem>> entry, Map.Entry<Section, ArrayList<ReportItem>> entry2) {
                    return Integer.compare(Integer.parseInt(entry.getKey().getName()), Integer.parseInt(entry2.getKey().getName()));
                }
            });
        }
        // Copied into a LinkedHashMap so the loop below follows the sorted order.
        for (Map.Entry<Section, ArrayList<ReportItem>> entry : arrayList) {
            linkedHashMap.put(entry.getKey(), entry.getValue());
        }
        for (Map.Entry entry : linkedHashMap.entrySet()) {
            this.visibleRows.add(entry.getKey());
            if (((Section) entry.getKey()).selected) {
                this.visibleRows.addAll((Collection) entry.getValue());
            }
        }
    }

    /**
     * Stores the mode so later toggles reuse it. The secondary adapter is notified only when notifySecondary is
     * true.
     */
    public void refresh(int mode, boolean notifySecondary) {
        this.sortMode = mode;
        rebuildRows(mode);
        // Rows are rebuilt before this notify, so the adapter reads the new list.
        this.primaryAdapter.notifyDataSetChanged();
        if (notifySecondary) {
            this.secondaryAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Groups sales receipts into time buckets (hour, weekday or month) for one metric at a time. Each
 * bucket becomes a percentage row in a RecyclerView and a bar in a chart, and tapping a row opens
 * a bottom sheet that lists that bucket's receipts. Callers feed receipts through addReportItem
 * into revenueBySection. rebuildSections then sums or averages each bucket, computes percentages
 * and sorts the result into sectionData, and updateSections filters that into adapterItems,
 * refreshes the rows and redraws the chart. setSortOptions and resetData both end in
 * rebuildSections, so a new sort key or direction recomputes everything from the receipts already
 * added. The nested list adapter renders one receipt per row and sends taps to the receipt opener
 * held in StateValue.
 */
package com.eldevio.pos.report.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.pos.common.analytics.enums.MetricsType;
import com.eldevio.pos.common.analytics.enums.ReceiptPageViewedFrom;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.A1;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.report.R;
import com.eldevio.pos.report.ReportItem;
import com.eldevio.pos.report.Section;
import com.eldevio.pos.report.fragment.interfaces.OnSectionClickedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * sortKey must be set before rebuildSections, onBindViewHolder or renderChart run, because each
 * calls equals on it; resetData sets it to sortByTotal. adapterItems stays null until
 * updateSections first runs, so getItemCount needs that call first.
 */
public class SectionedRevenueAdapter extends RecyclerView.Adapter<SectionedRevenueAdapter.ViewHolder> {

    /**
     * The chart is styled once in the constructor and gets new data from renderChart on every
     * updateSections.
     */
    public BarChart chart;
    public boolean isCompact;
    /**
     * Holds pairs of a Section and its ReportItem list, in sectionData order, but only for
     * sections whose integer percentage is above zero; row positions index into this list.
     */
    public ArrayList adapterItems;
    public final Context context;
    /**
     * Holds either sortByTotal or sortByCount and decides the comparator, and whether percentages,
     * row values and bars use summed totals or item counts.
     */
    public String sortKey;
    /**
     * A sorted copy of revenueBySection that every rebuildSections replaces; the chart draws every
     * entry here, including the zero-percent ones that adapterItems leaves out.
     */
    public Map sectionData;
    /**
     * When true, the ascending sort result is reversed, so the largest comes first.
     */
    public boolean reverseOrder = false;
    /**
     * Told about the tapped Section before the detail sheet opens; it may be null.
     */
    public OnSectionClickedListener sectionListener;
    public ReceiptPageViewedFrom viewedFrom;
    public MetricsType metricsType;

    public SectionedRevenueAdapter(Context context, BarChart chart, boolean isCompact, OnSectionClickedListener sectionListener, ReceiptPageViewedFrom viewedFrom, MetricsType metricsType) {

        this.context = context;
        this.chart = chart;
        this.isCompact = isCompact;
        this.sectionListener = sectionListener;
        this.viewedFrom = viewedFrom;
        this.metricsType = metricsType;
        // Chart styling is applied only here; renderChart swaps in new data and a new axis
        // formatter.
        configureChart();
    }

    /**
     * Holds the raw, unsorted ReportItem lists keyed by Section. It outlives setSortOptions and is
     * cleared only by resetData, so the sort can be rerun without adding the receipts again.
     */
    public final LinkedHashMap revenueBySection = new LinkedHashMap();

    public final HashMap sectionCache = new HashMap();


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView labelText;
        public TextView valueText;
        public ImageView iconView;

        public ProgressBar progressBar;
        public TextView percentText;


        /**
         * viewType is accepted, but every row type uses the same views.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            rootView = itemView;

            labelText = itemView.findViewById(R.id.F1);
            valueText = itemView.findViewById(R.id.o2);
            iconView = itemView.findViewById(R.id.W);

            progressBar = itemView.findViewById(R.id.R0);
            percentText = itemView.findViewById(R.id.x2);

        }
    }

    /**
     * Orders sections ascending by their computed total, so it must run after rebuildSections has
     * set the totals.
     */
    public static int compareByTotal(Map.Entry entry1, Map.Entry entry2) {
        return Double.compare(((Section) entry1.getKey()).getTotal(), ((Section) entry2.getKey()).getTotal());
    }

    /**
     * Orders sections ascending by how many ReportItems each holds; for example, a section with 2
     * comes before one with 5.
     */
    public static int compareByCount(Map.Entry entry1, Map.Entry entry2) {
        return Integer.compare(((ArrayList) entry1.getValue()).size(), ((ArrayList) entry2.getValue()).size());
    }

    /**
     * The listener gets the Section, and then the sheet opens with the item list from the same
     * adapterItems entry.
     */
    private void onSectionClicked(int position, View v) {
        if (sectionListener != null) {
            sectionListener.onSectionClicked((Section) ((Pair) adapterItems.get(position)).first);
        }
        showDetailSheet((ArrayList) ((Pair) adapterItems.get(position)).second);
    }

    /**
     * context is cast to Activity below, so this adapter must be built with an Activity context.
     */
    private void showDetailSheet(ArrayList sectionData) {

        ArrayList ref = new ArrayList<>();

        // Loop through the sectionData and exclude "Tax" or "Discount" items whose total is 0
        for (ReportItem item : (ArrayList<ReportItem>) sectionData) {
            if (!item.getLabel().equalsIgnoreCase("tax") && !item.getLabel().equalsIgnoreCase("discount")) {
                // Include item if label is not "Tax" or "Discount"
                ref.add(item);
            } else {
                // Include a "Tax" or "Discount" item only if its total is not 0
                if (item.getTotal() != 0) {
                    ref.add(item);
                }
            }
        }

        View view = ((Activity)context).getLayoutInflater().inflate(R.layout.h, null);
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        // In landscape the sheet opens fully expanded, and on screens wider than 450dp its window
        // is capped at 450dp. For example, density 2.0 gives (int)(900 + 0.5) = 900 pixels wide,
        // at full height.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration config = context.getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && config.screenWidthDp > 450) {
                float density = Resources.getSystem().getDisplayMetrics().density;
                int widthInPixels = (int) (450 * density + 0.5f);
                int heightInPixels = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setLayout(widthInPixels, heightInPixels);
            }
        }
        dialog.show();

        // The list in the sheet is filled from the filtered ref list, so tax or discount rows with
        // a zero total never appear.
        RecyclerView saleslist = dialog.findViewById(R.id.V0);

        SectionedRevenueListAdapter adapter = new SectionedRevenueListAdapter(ref);

        saleslist.setLayoutManager(new LinearLayoutManager(context));
        saleslist.setItemAnimator(new DefaultItemAnimator());
        saleslist.setAdapter(adapter);

        // The close control in the sheet's layout dismisses the dialog.
        view.findViewById(R.id.x).setOnClickListener(v -> {
            dialog.dismiss();
        });

    }

    /**
     * Stores the new options and recomputes totals, percentages and order from revenueBySection,
     * which in turn refreshes the rows and the chart.
     */
    public void setSortOptions(boolean reverseOrder, String sortKey) {
        this.reverseOrder = reverseOrder;
        this.sortKey = sortKey;
        rebuildSections();
    }

    @Override
    public void onBindViewHolder(SectionedRevenueAdapter.ViewHolder holder, int position) {

        Section section = (Section) ((Pair) adapterItems.get(position)).first;


        // The bar shows the section's integer share in percent, set by rebuildSections; a share
        // above 45 switches the percent text to the other color.
        holder.progressBar.setProgress(section.getCount());
        if(section.getCount() > 45){
            holder.percentText.setTextColor(context.getResources().getColor(R.color.r));
        }else{
            holder.percentText.setTextColor(context.getResources().getColor(R.color.b));
        }

        holder.percentText.setText(section.getCount() + "%");
        // Label text comes from the bucket number (name) and the period (code), the same way
        // renderChart labels the bars.
        holder.labelText.setText(getSectionLabel(section.getName(),section.getCode()));
        // In count mode the value is the number of receipts in the section. Otherwise the total is
        // truncated, so 1234.9 shows 1234, and it is prefixed with Count: for the salesCount
        // metric (kept in the Section's color field) or else with the saved currency.
        if(sortKey.equals("sortByCount")){
            holder.valueText.setText(String.valueOf(((ArrayList) ((Pair) adapterItems.get(position)).second).size()));
        }else{
            String total = String.valueOf((int) section.getTotal());
            if(section.getColor().equalsIgnoreCase("salesCount")){
                holder.valueText.setText("Count: "+ total);
            }else{
                holder.valueText.setText(LocalSave.getcurrency(context)+ " "+ total);
            }
        }
        // The section's selected flag picks between the two icon drawables.
        if (section.selected) {
            holder.iconView.setImageResource(R.drawable.b);
        } else {
            holder.iconView.setImageResource(R.drawable.a);
        }

        // The click keeps the position from this bind, and onSectionClicked reads adapterItems at
        // that index.
        holder.itemView.setOnClickListener(v -> onSectionClicked(position, v));
    }

    @Override
    public SectionedRevenueAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, attached later by the RecyclerView rather than here.
        View v = LayoutInflater.from(context).inflate(R.layout.I, parent, false);
        return new SectionedRevenueAdapter.ViewHolder(v, viewType);
    }

    /**
     * Builds one bar per sectionData entry, in map order, at x = 0, 1, 2 and so on, with the same
     * label text the rows use. Any sortKey other than the two known ones leaves the chart with an
     * empty data set.
     */
    public final void renderChart() {

        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        int i = 0;
        if (sortKey.equals("sortByCount")) {
            for (Map.Entry entry : ((Set<Map.Entry>) sectionData.entrySet())) {
                entries.add(new BarEntry(i, ((ArrayList) entry.getValue()).size()));
                Section section = (Section) entry.getKey();
                labels.add(getSectionLabel(section.getName(), section.getCode()));
                i++;
            }
        } else if (sortKey.equals("sortByTotal")) {
            for (Map.Entry entry : ((Set<Map.Entry>) sectionData.entrySet())) {
                entries.add(new BarEntry(i, (float) ((Section) entry.getKey()).getTotal()));
                Section section = (Section) entry.getKey();
                labels.add(getSectionLabel(section.getName(), section.getCode()));

                i++;
            }

        }

        // The data set label never shows, because configureChart disables the legend.
        BarDataSet set1 = new BarDataSet(entries, "DataSet");

        set1.setColor(Constant.getColor(context, R.color.c));
        set1.setDrawValues(true);


        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        chart.setData(data);
        chart.setFitBars(true);

        // IndexAxisValueFormatter maps each bar's x index to the label at that position in labels.
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));


        // Flips each set's value-drawing flag; set1 was just enabled, so the bar values end up
        // hidden.
        for (IDataSet<?> set : chart.getData().getDataSets()) {
            set.setDrawValues(!set.isDrawValuesEnabled());
        }

        // Redraws the chart with the new data and labels.
        chart.invalidate();
        // Selecting a bar logs the entry and shows its y value in a short toast.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.d("LOG", e.toString());
                Toast.makeText(
                        context,
                        String.valueOf(e.getY()),
                        Toast.LENGTH_SHORT
                ).show();

            }

            @Override
            public void onNothingSelected() {
                Log.d("LOG", "onNothingSelected");
            }
        });

    }

    /**
     * Replaces adapterItems entirely from the given map and keeps only sections whose percentage
     * count is above zero. For example, a section holding 1 of 300 receipts truncates to 0%, so it
     * gets no row but still gets a bar.
     */
    public void updateSections(Map sectionData, String sortKey) {

        this.sortKey = sortKey;

        adapterItems = new ArrayList<>();

        // Iteration follows the sorted order of sectionData, so row order matches bar order.
        for (Section entry : ((Set<Section>) sectionData.keySet())) {
            if (entry.getCount() > 0) {
                adapterItems.add(new Pair<>(entry, (ArrayList) sectionData.get(entry)));
            }
        }

        // A full refresh is used because the list was rebuilt from scratch rather than edited in
        // place.
        notifyDataSetChanged();

        renderChart();

    }

    @Override
    public int getItemCount() {
        return adapterItems.size();
    }


    /**
     * Turns one receipt into a ReportItem for the metric named by label and files it under the
     * bucket named by subLabel. Metric and period are both part of the Section key, so each pair
     * of them gets its own sections.
     */
    public void addReportItem(String label, String subLabel, A1 a1) {
        ReportItem reportItem = new ReportItem();
        // The metric decides the item's value: salesCount counts each receipt as 1, profit
        // subtracts the discount, and an unknown label leaves the total at ReportItem's default.
        if (label.equalsIgnoreCase("revenue")){
            reportItem.setTotal(a1.getTotal());
        }else if (label.equalsIgnoreCase("salesCount")){
            reportItem.setTotal(1);
        }else if (label.equalsIgnoreCase("avgSales")){
            reportItem.setTotal(a1.getTotal());
        }else if (label.equalsIgnoreCase("tax")){
            reportItem.setTotal(a1.getTax());
        }else if (label.equalsIgnoreCase("discount")){
            reportItem.setTotal(a1.getDiscount());
        }else if (label.equalsIgnoreCase("profit")){
            reportItem.setTotal(a1.getProfit() - a1.getDiscount());
        }
        reportItem.setCategory(getBillNumberOrEmpty(a1));
        // Bucket names come from Calendar fields: HOUR_OF_DAY runs 0 to 23, DAY_OF_WEEK runs 1 to
        // 7 starting on Sunday, and MONTH runs 0 to 11 starting in January, matching
        // getSectionLabel. For example, a 14:30 receipt lands in hourly bucket 14, and a receipt
        // with no date lands in bucket 0.
        if (a1.getcAt() != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(a1.getcAt().toDate());
            if (subLabel.equalsIgnoreCase("hourly")) {
                reportItem.setName("" + cal.get(Calendar.HOUR_OF_DAY));
            } else if (subLabel.equalsIgnoreCase("weekly")) {
                reportItem.setName("" + cal.get(Calendar.DAY_OF_WEEK));
            } else if (subLabel.equalsIgnoreCase("monthly")) {
                reportItem.setName("" + cal.get(Calendar.MONTH));
            }
        } else {
            reportItem.setName("0");
        }
        reportItem.setCode(a1.getReceiptId());
        reportItem.setDate(a1.getcAt());
        reportItem.setLabel(label);
        reportItem.setSubcategory(a1.getMode());

        // The lookup key carries name, period and metric, so finding an existing list depends on
        // Section's equality matching a freshly built key like this one.
        Section key = new Section(reportItem.getName());
        key.setCode(subLabel);
        key.setColor(label);

        if (revenueBySection.get(key) != null) {
            ArrayList list = (ArrayList) revenueBySection.get(key);
            // Re-inserting moves the section to the end of the map's order
            revenueBySection.remove(key);

            list.add(reportItem);
            revenueBySection.put(key, list);
        } else {
            // A separate Section built from the same three values becomes the stored key.
            Section newSection = new Section(reportItem.getName());
            newSection.setCode(subLabel);
            newSection.setColor(label);
            ArrayList list = new ArrayList();
            list.add(reportItem);
            revenueBySection.put(newSection, list);
        }
    }

    /**
     * Empties all accumulated state and restores the default sortByTotal before rebuilding, which
     * leaves the list and the chart empty; reverseOrder keeps its current value.
     */
    public void resetData() {
        sectionCache.clear();
        revenueBySection.clear();
        sectionData = new LinkedHashMap();
        sortKey = "sortByTotal";
        rebuildSections();
    }


    /**
     * Two passes are needed because each percentage depends on the grand total, which is known
     * only after every section's total is set.
     */
    public final void rebuildSections() {
        sectionData = new LinkedHashMap();
        double total = 0;
        double countTotal = 0;
        // Each total is recomputed from the items, so repeated rebuilds never double-count. An
        // avgSales section with items 100, 200 and 300 ends at 600 / 3 = 200.
        for (Map.Entry entry : (Set<Map.Entry>) revenueBySection.entrySet()) {
            ((Section) entry.getKey()).setTotal(sumItemTotals((ArrayList) entry.getValue()));
            // An average-sale section shows the mean of its receipts rather than their sum.
            if (((Section) entry.getKey()).getColor().equalsIgnoreCase("avgSales")) {
                ((Section) entry.getKey()).setTotal(((Section) entry.getKey()).getTotal() / ((ArrayList) entry.getValue()).size());
            }
            // The grand total adds the averaged value for avgSales sections, while countTotal
            // counts receipts; sections of 2 and 6 receipts give 8.
            total += ((Section) entry.getKey()).getTotal();
            countTotal += ((ArrayList) entry.getValue()).size();
            // Sorts the items inside each section by ReportItem's natural order, which is the
            // order the detail sheet later lists them in.
            Collections.sort((List) entry.getValue());
        }


        // The share is truncated to an int and stored in the Section's count field. Totals of 300
        // and 100 give 75 and 25, while three equal counts give 33 each, so the shares need not
        // add up to 100.
        for (Map.Entry entry : (Set<Map.Entry>) revenueBySection.entrySet()) {
            double entryTotal = ((Section) entry.getKey()).getTotal();
            double percentage = 0;
            if (sortKey.equals("sortByCount")) {
                percentage = (((ArrayList) entry.getValue()).size() / countTotal) * 100;
            } else {
                percentage = (entryTotal / total) * 100;
            }
            ((Section) entry.getKey()).setCount((int) percentage);
        }

        // Sorting works on a copy of the entries, so revenueBySection keeps its insertion order.
        // Both comparators sort ascending, and an unknown key keeps the insertion order.
        List<Map.Entry<Section, ArrayList>> sortedSections = new ArrayList<>(revenueBySection.entrySet());

        if (sortKey.equals("sortByTotal")) {
            Collections.sort(sortedSections, (entry1, entry2) -> {
                return compareByTotal(entry1, entry2);
            });
        } else if (sortKey.equals("sortByCount")) {
            Collections.sort(sortedSections, (entry1, entry2) -> {
                return compareByCount(entry1, entry2);
            });
        }
        if (reverseOrder) {
            Collections.reverse(sortedSections);
        }
        // Copying into a fresh LinkedHashMap fixes the sorted order for updateSections and
        // renderChart.
        for (Map.Entry<Section, ArrayList> entry : sortedSections) {
            sectionData.put(entry.getKey(), entry.getValue());
        }

        updateSections(sectionData, sortKey);

    }

    /**
     * A null bill number becomes an empty string, so setCategory always receives a string.
     */
    public final String getBillNumberOrEmpty(A1 entity) {
        String billNumber = "";
        if (entity.getBillNumber() != null) {
            billNumber = entity.getBillNumber();
        }
        return billNumber;
    }

    /**
     * Turns a bucket number back into display text for the given period: hourly 13 gives 1:00pm -
     * 2:00pm, weekly 1 gives Sunday, and monthly 0 gives January. Any other period or number gives
     * an empty string.
     */
    public final String getSectionLabel(String label, String subLabel) {
        if (subLabel.equalsIgnoreCase("hourly")) {
            if (label.equalsIgnoreCase("0")) {
                return "12:00am" + " - " + "1:00am";
            } else if (label.equalsIgnoreCase("1")) {
                return "01:00am" + " - " + "2:00am";
            } else if (label.equalsIgnoreCase("2")) {
                return "02:00am" + " - " + "3:00am";
            } else if (label.equalsIgnoreCase("3")) {
                return " 03:00am" + " - " + "4:00am";
            } else if (label.equalsIgnoreCase("4")) {
                return "04:00am" + " - " + "5:00am";
            } else if (label.equalsIgnoreCase("5")) {
                return "05:00am" + " - " + "6:00am";
            } else if (label.equalsIgnoreCase("6")) {
                return "06:00am" + " - " + "7:00am";
            } else if (label.equalsIgnoreCase("7")) {
                return "07:00am" + " - " + "8:00am";
            } else if (label.equalsIgnoreCase("8")) {
                return "08:00am" + " - " + "9:00am";
            } else if (label.equalsIgnoreCase("9")) {
                return "09:00am" + " - " + "10:00am";
            } else if (label.equalsIgnoreCase("10")) {
                return "10:00am" + " - " + "11:00am";
            } else if (label.equalsIgnoreCase("11")) {
                return "11:00am" + " - " + "12:00pm";
            } else if (label.equalsIgnoreCase("12")) {
                return "12:00pm" + " - " + "01:00pm";
            } else if (label.equalsIgnoreCase("13")) {
                return "1:00pm" + " - " + "2:00pm";
            } else if (label.equalsIgnoreCase("14")) {
                return "2:00pm" + " - " + "3:00pm";
            } else if (label.equalsIgnoreCase("15")) {
                return "3:00pm" + " - " + "4:00pm";
            } else if (label.equalsIgnoreCase("16")) {
                return "4:00pm" + " - " + "5:00pm";
            } else if (label.equalsIgnoreCase("17")) {
                return "5:00pm" + " - " + "6:00pm";
            } else if (label.equalsIgnoreCase("18")) {
                return "6:00pm" + " - " + "7:00pm";
            } else if (label.equalsIgnoreCase("19")) {
                return "7:00pm" + " - " + "8:00pm";
            } else if (label.equalsIgnoreCase("20")) {
                return "8:00pm" + " - " + "9:00pm";
            } else if (label.equalsIgnoreCase("21")) {
                return "9:00pm" + " - " + "10:00pm";
            } else if (label.equalsIgnoreCase("22")) {
                return "10:00pm" + " - " + "11:00pm";
            } else if (label.equalsIgnoreCase("23")) {
                return "11:00pm" + " - " + "12:00am";
            }

        } else if (subLabel.equalsIgnoreCase("weekly")) {
            if (label.equalsIgnoreCase("1")) {
                return "Sunday";
            } else if (label.equalsIgnoreCase("2")) {
                return "Monday";
            } else if (label.equalsIgnoreCase("3")) {
                return "Tuesday";
            } else if (label.equalsIgnoreCase("4")) {
                return "Wednesday";
            } else if (label.equalsIgnoreCase("5")) {
                return "Thursday";
            } else if (label.equalsIgnoreCase("6")) {
                return "Friday";
            } else if (label.equalsIgnoreCase("7")) {
                return "Saturday";
            }

        } else if (subLabel.equalsIgnoreCase("monthly")) {
            if (label.equalsIgnoreCase("0")) {
                return "January";
            } else if (label.equalsIgnoreCase("1")) {
                return "February";
            } else if (label.equalsIgnoreCase("2")) {
                return "March";
            } else if (label.equalsIgnoreCase("3")) {
                return "April";
            } else if (label.equalsIgnoreCase("4")) {
                return "May";
            } else if (label.equalsIgnoreCase("5")) {
                return "June";
            } else if (label.equalsIgnoreCase("6")) {
                return "July";
            } else if (label.equalsIgnoreCase("7")) {
                return "August";
            } else if (label.equalsIgnoreCase("8")) {
                return "September";
            } else if (label.equalsIgnoreCase("9")) {
                return "October";
            } else if (label.equalsIgnoreCase("10")) {
                return "November";
            } else if (label.equalsIgnoreCase("11")) {
                return "December";
            }
        }

        return "";
    }

    /**
     * A plain sum of the item totals; an empty list gives 0.0.
     */
    public final double sumItemTotals(ArrayList items) {
        double total = 0.0;
        for (ReportItem item : (ArrayList<ReportItem>) items) {
            total += item.getTotal();
        }

        return total;
    }


    /**
     * Hides the description, legend, grids and right axis, keeps the left-axis labels, puts tilted
     * x labels at the bottom with extra offset below them, and turns off touch. The vertical
     * animation starts here once.
     */
    public final void configureChart() {

        chart.getDescription().setEnabled(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisRight().setDrawGridLines(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(true);
        chart.getXAxis().setDrawGridLines(false);
        chart.animateY(500, Easing.EaseInOutQuad);
        Legend l = chart.getLegend();
        l.setEnabled(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawLabels(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        chart.setTouchEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(-15);

        chart.setExtraBottomOffset(30f);

        chart.setHighlightPerTapEnabled(true);
        chart.setHighlightFullBarEnabled(true);

        chart.invalidate();
    }

    /**
     * Draws multi-line x-axis labels by splitting them on newlines and placing each line one text
     * size lower. For example, a two-line label at y 100 with text size 30 draws its lines at 100
     * and 130.
     */
    public static class CustomXAxisRenderer extends XAxisRenderer {

        protected CustomXAxisRenderer() {
            super(null, null, null);
        }

        @Override
        public void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            // Split the label into lines using newline characters as delimiters
            String[] lines = formattedLabel.split("\n");
            for (int i = 0; i < lines.length; i++) {
                // Draw each line of the label separately
                String line = lines[i];
                float yPos = y + (i * mAxisLabelPaint.getTextSize());
                Utils.drawXAxisValue(c, line, x, yPos, mAxisLabelPaint, anchor, angleDegrees);
            }
        }


    }

    /**
     * It is an inner, non-static class, so rows can use the outer context, viewedFrom and
     * metricsType; it renders the items passed in by showDetailSheet.
     */
    public class SectionedRevenueListAdapter extends RecyclerView.Adapter<SectionedRevenueListAdapter.MyViewHolder> {

        public ArrayList<ReportItem> items = new ArrayList<>();

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView billText;
            public TextView timeText;
            public TextView sourceText;
            public TextView amountText;

            public MyViewHolder(View view) {
                super(view);
                iconView = view.findViewById(R.id.U);
                sourceText = view.findViewById(R.id.o0);
                amountText = view.findViewById(R.id.s2);
                billText = view.findViewById(R.id.s0);
                timeText = view.findViewById(R.id.E1);
            }
        }

        /**
         * Keeps the caller's list as given; showDetailSheet passes a newly filtered list each
         * time.
         */
        public SectionedRevenueListAdapter(ArrayList items) {
            this.items = items;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.K, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            ReportItem item = items.get(position);

            // Amounts are truncated to whole units. salesCount items, which addReportItem sets to
            // 1, hide the amount instead of showing a currency value.
            int intDue = (int) item.getTotal();
            String value = String.valueOf(intDue);
            if (item.getLabel().equalsIgnoreCase("salesCount")) {
                if (intDue == 1) {
                    holder.amountText.setVisibility(View.GONE);
                }
            } else {
                holder.amountText.setText((LocalSave.getcurrency(context)) + " " + value);
            }
            if (item.getDate() != null) {
                // The relative time text is computed from the receipt date in epoch milliseconds;
                // items without a date show a blank.
                holder.timeText.setText(TimeAgo.using(item.getDate().toDate().getTime()));
            } else {
                holder.timeText.setText("");
            }
            holder.billText.setText(item.getCategory());

            // The payment mode string picks the icon, matched case-insensitively; any other mode
            // gets the same drawable as Cash.
            if (item.getSubcategory().equalsIgnoreCase("Cash")) {
                holder.iconView.setImageResource(R.drawable.e);
            } else if (item.getSubcategory().equalsIgnoreCase("Debit Card") || item.getSubcategory().equalsIgnoreCase("Credit Card")) {
                holder.iconView.setImageResource(R.drawable.d);
            } else if (item.getSubcategory().equalsIgnoreCase("UPI / BHIM")) {
                holder.iconView.setImageResource(R.drawable.c);
            } else if (item.getSubcategory().equalsIgnoreCase("Store Credit")) {
                holder.iconView.setImageResource(R.drawable.g);
            } else if (item.getSubcategory().equalsIgnoreCase("Google Pay")) {
                holder.iconView.setImageResource(R.drawable.h);
            } else{
                holder.iconView.setImageResource(R.drawable.e);
            }


            holder.sourceText.setText("by " + item.getSubcategory());

            // Tapping a row opens its receipt by code through the listener held in StateValue,
            // online or offline depending on StateValue.onlineTab; items without a code do
            // nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getCode() != null) {
                        if (StateValue.onlineTab) {
                            StateValue.stateHomeBaseListener.openOnlineReceipt(item.getCode(), true, viewedFrom, metricsType);
                        } else {
                            StateValue.stateHomeBaseListener.openOfflineReceipt(item.getCode(), false, viewedFrom, metricsType);
                        }

                    }

                }

            });
        }
    }


}

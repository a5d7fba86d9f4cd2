/*
 * A RecyclerView adapter that lists A2 entries taken from map entries and sums a running total by
 * metric: "qty" adds quantities, and "price" adds quantity times variant price. Each row shows its
 * share of that total as a truncated percentage and a progress bar. The same items list feeds a
 * pie chart found inside rootView, which is redrawn at the end of the constructor and of each
 * updateItems call. Tapping a row calls the optional listener and then opens a bottom sheet of
 * receipts through ReportReceiptListAdapter. Because total is the denominator of every row's
 * percentage, the list and total must be rebuilt together before binding.
 */
package com.eldevio.pos.report.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.pos.common.analytics.enums.MetricsType;
import com.eldevio.pos.common.analytics.enums.ReceiptPageViewedFrom;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.A2;
import com.eldevio.pos.report.R;
import com.eldevio.pos.report.fragment.interfaces.OnCardClickedListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportTopStockAdapter extends RecyclerView.Adapter<ReportTopStockAdapter.MyViewHolder> {
    public List<A2> items = new ArrayList<>();
    /**
     * Denominator for each row's percentage in onBindViewHolder; it is reset to zero together with
     * items in the constructor and in updateItems, so it always matches the current list.
     */
    public double total = 0;
    public Context context;
    /**
     * Compared case-insensitively against "qty" and "price"; any other value makes addEntry and
     * updateItems add nothing, which leaves the list and the chart empty.
     */
    public String metric;
    public OnCardClickedListener listener;
    /**
     * Must contain pie_chart_layout and pie_chart, since drawPieChart looks both up on every
     * redraw.
     */
    public View rootView;
    public MetricsType metricsType;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, quantityText, amountText, percentText, priceText;
        public ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            titleText =  view.findViewById(R.id.title_text_view);
            quantityText =  view.findViewById(R.id.quantity_text_view);
            amountText =  view.findViewById(R.id.total_text_view);
            percentText =  view.findViewById(R.id.percentage_text_view);
            progressBar =  view.findViewById(R.id.progress_bar);
            priceText =  view.findViewById(R.id.price_text_view);
        }
    }

    /**
     * Entries are added in the order of mapList, so that order is also the row order and decides
     * which four items get their own pie slices. The context is later cast to Activity in
     * showReceipts, so it must be one.
     */
    public ReportTopStockAdapter(Context context, List<Map.Entry<String, A2>> mapList, String metric, View rootView, OnCardClickedListener listener, MetricsType metricsType) {
        this.context = context;
        this.metric = metric;
        this.listener = listener;
        items.clear();
        total = 0;
        this.rootView = rootView;
        this.metricsType = metricsType;

        for(Map.Entry<String, A2> entry : mapList){
            addEntry(entry);
        }

        drawPieChart();
    }

    /**
     * Rebuilds the list from scratch with an optional tag filter: when tags is empty every entry
     * qualifies, otherwise an entry qualifies only if its variant carries at least one of the
     * tags.
     */
    public void updateItems(List<Map.Entry<String, A2>> mapList, String metric, List<String> tags){
        items.clear();
        total = 0;
        this.metric = metric;

        for (Map.Entry<String, A2> entry : mapList) {
            if (this.metric.equalsIgnoreCase("qty")) {
                if(tags.size() > 0) {
                    if (entry.getValue().getItemVariant() != null) {
                        for (String tag : tags) {
                            if (entry.getValue().getItemVariant().getTags().contains(tag)) {
                                total = total + entry.getValue().getQty();
                                items.add(entry.getValue());
                                // Stops at the first matching tag, so an entry whose variant has
                                // tags [a, b] with filter [a, b] is added and counted once, not
                                // twice.
                                break;
                            }
                        }
                    }
                }
                else {
                    total = total + entry.getValue().getQty();
                    items.add(entry.getValue());
                }
            }
            else if (this.metric.equalsIgnoreCase("price")) {
                // In price mode an entry without a variant is skipped even when no tags are given,
                // because its amount cannot be computed.
                if(entry.getValue().getItemVariant() != null) {
                    if (tags.size() > 0) {
                        if (entry.getValue().getItemVariant() != null) {
                            for (String tag : tags) {
                                if (entry.getValue().getItemVariant().getTags().contains(tag)) {
                                    // Example: qty 3 at price 2.5 adds 7.5 to total.
                                    total = total + (entry.getValue().getQty() * entry.getValue().getItemVariant().getPrice());
                                    items.add(entry.getValue());
                                    break;
                                }
                            }
                        }
                    } else {
                        total = total + (entry.getValue().getQty() * entry.getValue().getItemVariant().getPrice());
                        items.add(entry.getValue());
                    }
                }
            }
        }

        // Rebinds all rows first so the list and the chart reflect the same filtered items and
        // total.
        notifyDataSetChanged();
        drawPieChart();
    }

    /**
     * Adds one entry under the current metric and grows total with it. In qty mode every entry is
     * added; in price mode only entries with a variant are added.
     */
    public void addEntry(Map.Entry<String, A2> entry){
        if(metric.equalsIgnoreCase("qty")) {
            total = total + entry.getValue().getQty();
            items.add(entry.getValue());
        }
        else if (metric.equalsIgnoreCase("price")
                && entry.getValue().getItemVariant() != null){
            total = total + (entry.getValue().getQty() * entry.getValue().getItemVariant().getPrice());
            items.add(entry.getValue());
        }

        // Reports the new last index as inserted, which matches the row just appended.
        notifyItemInserted(items.size() - 1);
        System.out.println(items.size());
    }

    @Override
    public ReportTopStockAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View movieView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_report_top_stock_list_item, parent, false);
        return new ReportTopStockAdapter.MyViewHolder(movieView);
    }

    @Override
    public void onBindViewHolder(ReportTopStockAdapter.MyViewHolder holder, int position) {
        // Recycled rows may still hold the previous amount, so it is cleared here and only filled
        // in again for variant rows further down.
        holder.amountText.setVisibility(View.VISIBLE);
        holder.amountText.setText("");

        // Reads by the holder's current adapter position; the click listener below captures this
        // same object.
        A2 stockEntry = items.get(holder.getAdapterPosition());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onCardClicked();
                }

                showReceipts(stockEntry);
            }
        });
        // Shows up to three decimals with no trailing zeros, so 2.5 prints as "2.5" and 2.0 as
        // "2".
        DecimalFormat decimalFormat = new DecimalFormat("#0.###", Common.getDecimalFormatSymbols());
        holder.quantityText.setText(decimalFormat.format(stockEntry.getQty()) + " x ");
        holder.quantityText.setTextColor(Constant.getColor(context, R.color.report_quantity_text));
        if(items.get(position).getItemVariant() != null){
            holder.priceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(stockEntry.getItemVariant().getPrice()));
        }
        else{
            holder.priceText.setText("");
        }

        // Percentage of the metric total: with qty 3 and total 12 this gives 25; in price mode a
        // row without a variant stays at 0.
        double percentage = 0;
        if(metric.equalsIgnoreCase("qty")) {
            percentage = (stockEntry.getQty() / total) * 100;
        }
        else if (metric.equalsIgnoreCase("price")
                && stockEntry.getItemVariant() != null) {
            percentage = ((stockEntry.getItemVariant().getPrice() * stockEntry.getQty()) / total) * 100;
        }

        // The int cast truncates, so 33.9 shows as 33% and fills the bar to 33.
        holder.progressBar.setProgress((int)percentage);
        holder.percentText.setText((int) percentage + "%");

        // Rows below 40% get the low colour, and rows at 40% or above get the high colour.
        if (percentage < 40) {
            holder.percentText.setTextColor(context.getResources().getColor(R.color.report_percent_low));
        }
        else{
            holder.percentText.setTextColor(context.getResources().getColor(R.color.report_percent_high));
        }

        // A non-empty non-item title takes priority over the variant name, and in that branch the
        // amount text stays empty.
        if(stockEntry.getNonItemTitle() != null && !stockEntry.getNonItemTitle().isEmpty()){
            holder.titleText.setText(stockEntry.getNonItemTitle() + "- (" + context.getString(R.string.non_item_label) + ")");
        }
        else if(stockEntry.getItemVariant() != null){
            holder.amountText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(stockEntry.getQty() * stockEntry.getItemVariant().getPrice()));
            String formatted = "";

            // The flagged label is only appended in the branch with a non-empty variant name; a
            // variant without a name shows just the item name.
            if(stockEntry.getItems().getF()){
                formatted = " (" + context.getString(R.string.flagged_item_label) + ")";
            }

            if(stockEntry.getItemVariant().getvName() != null && !stockEntry.getItemVariant().getvName().isEmpty()){
                holder.titleText.setText(stockEntry.getItemVariant().getItemName() + " " + stockEntry.getItemVariant().getvName() + formatted);
            }
            else{
                holder.titleText.setText(stockEntry.getItemVariant().getItemName());
            }
        }
        else{
            // Reached when there is neither a non-item title nor a variant.
            holder.titleText.setText(R.string.unnamed_item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Opens a bottom sheet listing the receipts behind one row. The cast requires context to be an
     * Activity.
     */
    public final void showReceipts(A2 stockEntry){
        View docView = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_report_receipt, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(docView);

        // In landscape the sheet is fully expanded instead of peeking, and its width is capped at
        // 450dp.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = context.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Cap the sheet width at 450dp on wide landscape screens
                if (configuration.screenWidthDp > 450) {
                    float scale = Resources.getSystem().getDisplayMetrics().density;
                    // Converts 450dp to pixels with rounding; at density 2.0 this is 450 * 2 + 0.5
                    // = 900.5, which truncates to 900 px.
                    bottomSheetDialog.getWindow().setLayout((int) (450 * scale + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }

        bottomSheetDialog.show();


        RecyclerView recyclerView =  bottomSheetDialog.findViewById(R.id.report_receipt_recycler_view);

        // A new receipt adapter is built for each tap, tagged as opened from a report metric and
        // carrying this adapter's metricsType.
        ReportReceiptListAdapter reportReceiptListAdapter = new ReportReceiptListAdapter(context, stockEntry, ReceiptPageViewedFrom.REPORT_METRIC, metricsType);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(reportReceiptListAdapter);

        docView.findViewById(R.id.close_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds the pie chart from items using the same metric as the rows. The layout is shown
     * first and hidden again only if no slice was produced.
     */
    public void drawPieChart(){
        rootView.findViewById(R.id.pie_chart_layout).setVisibility(View.VISIBLE);

        final PieChart pieChart = rootView.findViewById(R.id.pie_chart);

        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        float others = 0, othersQty = 0;

        for(int i = 0; i < items.size(); i++){
            A2 stockEntry = items.get(i);
            // Default label, kept when the entry has neither a non-item title nor a variant.
            String title = context.getString(R.string.unnamed_item);
            String formatted = "";

            if(stockEntry.getNonItemTitle() != null && !stockEntry.getNonItemTitle().isEmpty()){
                title = stockEntry.getNonItemTitle() + "- (" + context.getString(R.string.non_item_label) + ")";
            }
            else if(stockEntry.getItemVariant() != null){
                String value = LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(stockEntry.getQty() * stockEntry.getItemVariant().getPrice());

                if(stockEntry.getItems().getF()){
                    formatted = " (" + context.getString(R.string.flagged_item_label) + ")";
                }

                if(stockEntry.getItemVariant().getvName() != null && !stockEntry.getItemVariant().getvName().isEmpty()){
                    title = stockEntry.getItemVariant().getItemName() + " " + stockEntry.getItemVariant().getvName() + formatted;
                }
                else{
                    title = stockEntry.getItemVariant().getItemName();
                }
            }

            float qty = (float) stockEntry.getQty();
            boolean isQty = metric.equalsIgnoreCase("qty");
            boolean isPrice = metric.equalsIgnoreCase("price") && stockEntry.getItemVariant() != null;
            // Items without a variant count as 0 in amount, so in price mode they contribute
            // nothing to the others slice.
            float amount = stockEntry.getItemVariant() != null ? (float) stockEntry.getItemVariant().getPrice() * qty : 0;
            // The first four entries get their own slice, the rest are merged into one
            if(i < 4) {
                if(isQty)
                    pieEntries.add(new PieEntry(qty,  title + " - " + (int) qty));
                else if(isPrice)
                    pieEntries.add(new PieEntry(amount, title + " " + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(amount)));
            }
            else{
                // Both sums are kept for every item past index 3, and the metric chooses which one
                // becomes the slice. Example with six items in qty mode: indices 0 to 3 get their
                // own slices, and items 4 and 5 are summed into one others slice, giving five
                // slices in all.
                others += amount;
                othersQty += qty;
                // The others slice is only emitted at the last index, so with four or fewer items
                // there is none.
                if(i == (items.size() - 1)){
                    if(isQty)
                        pieEntries.add(new PieEntry(othersQty, context.getString(R.string.others) + " - " + (int) othersQty));
                    else if(isPrice)
                        pieEntries.add(new PieEntry(others, context.getString(R.string.others) + " " + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(others)));
                }
            }
        }

        // Hides the chart area when nothing qualified; the empty data set is still assigned below.
        if(pieEntries.size() == 0){
            rootView.findViewById(R.id.pie_chart_layout).setVisibility(View.GONE);
        }

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setSliceSpace(3f);
        pieDataSet.setSelectionShift(5);

        // Nine colours are supplied, and MPAndroidChart reuses them by index when there are more
        // slices; here there are at most five.
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Constant.getColor(context, R.color.pie_chart_color_1));
        colors.add(Constant.getColor(context, R.color.pie_chart_color_2));
        colors.add(Constant.getColor(context, R.color.pie_chart_color_3));
        colors.add(Constant.getColor(context, R.color.pie_chart_color_4));
        colors.add(Constant.getColor(context, R.color.pie_chart_color_5));
        colors.add(Constant.getColor(context, R.color.pie_chart_color_6));
        colors.add(Constant.getColor(context, R.color.pie_chart_color_7));
        colors.add(Constant.getColor(context, R.color.pie_chart_color_8));
        colors.add(Constant.getColor(context, R.color.pie_chart_color_9));

        pieDataSet.setColors(colors);
        pieDataSet.setValueLinePart1OffsetPercentage(80);
        pieDataSet.setValueLinePart1Length(0.2f);
        pieDataSet.setValueLineColor(Constant.getColor(context, R.color.pie_chart_label));
        pieDataSet.setValueLinePart2Length(0.4f);
        // Labels sit outside the slices and are joined to them by value lines; the three offset
        // and length settings shape those lines.
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


        PieData pieData = new PieData(pieDataSet);
        // Numeric values are not drawn, because each entry label already carries the count or the
        // currency amount.
        pieData.setDrawValues(false);
        pieData.setValueFormatter(new PercentFormatter(pieChart));
        pieData.setValueTextSize(10);
        pieData.setValueTextColor(Constant.getColor(context, R.color.pie_chart_label));

        pieChart.setData(pieData);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawSliceText(true);

        // Clears any slice left highlighted from an earlier draw before the new data is shown.
        pieChart.highlightValues(null);
        pieChart.getLegend().setEnabled(false);
        pieChart.setEntryLabelColor(Constant.getColor(context, R.color.pie_chart_label));
        // Makes the chart recompute from the new data, and the invalidate below redraws it.
        pieChart.notifyDataSetChanged();

        pieChart.invalidate();
    }
}

/*
 * Shows category totals both as cards in a RecyclerView and as a pie chart in a separate container
 * view. The sort mode, "qty" or "price", decides whether item counts or money totals drive the
 * running total, the per-card percentages and the slice sizes. computeTotal must run before
 * binding, because bindProgress divides by the total it stores. refresh filters the incoming
 * entries by selected category ids, recomputes the total, rebinds the cards and rebuilds the
 * chart.
 */
package com.eldevio.pos.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.A2Category;
import com.eldevio.pos.report.R;
import com.eldevio.pos.report.fragment.interfaces.CategoryClickListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportCategoryAdapter extends RecyclerView.Adapter<ReportCategoryAdapter.ReportCategoryHolder> {

    public Context context;
    /**
     * Changed in place by refresh, so the list passed to the constructor is later cleared and
     * refilled.
     */
    public List<Map.Entry<String, A2Category>> items;
    public List selectedIds;
    public double total;
    public String sortMode;
    public final View chartContainer;
    public CategoryClickListener cardListener;

    /**
     * sortMode is assigned before computeTotal and setupPieChart run, since both read it, and it
     * must be non-null.
     */
    public ReportCategoryAdapter(FragmentActivity context, List<Map.Entry<String, A2Category>> items, String sortMode, View chartContainer, CategoryClickListener listener) {
        this.context = context;
        this.items = items;
        this.sortMode = sortMode;
        this.chartContainer = chartContainer;
        this.cardListener = listener;
        computeTotal(items);
        setupPieChart();
    }

    @NonNull
    @Override
    public ReportCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_category, parent, false);
        // Replaces the activity context with the parent's, which later binds use for strings,
        // colours and formatting.
        context = parent.getContext();
        return new ReportCategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportCategoryHolder holder, int position) {

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();

        // The last card gets a 220-pixel bottom margin, giving extra space below the list end.
        // Every other card is reset to zero, because recycled holders keep the margin set for an
        // earlier position.
        if (items.size() == position+1) {
            params.setMargins(0, 0, 0, 220);
            holder.cardView.requestLayout();
        } else {
            params.setMargins(0, 0, 0, 0);
            holder.cardView.requestLayout();
        }

        holder.nameView.setText(items.get(position).getValue().getCategory().getName());

        bindProgress(holder.progressBar, holder.percentView, items.get(position).getValue());

        // "#0.##" prints at most two decimals and drops trailing zeros, so 2.5 shows as "2.5" and
        // 3.0 as "3".
        holder.countView.setText(new DecimalFormat("#0.##", Common.getDecimalFormatSymbols()).format(items.get(position).getValue().getItemCount()) + " " + context.getString(R.string.item_count_unit));
        holder.valueView.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(items.get(position).getValue().getTotalValue()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardListener != null) {
                    // The position is read at click time rather than captured at bind time, so the
                    // click follows the card if the list shifts.
                    cardListener.onCategoryClick(items.get(holder.getAdapterPosition()).getValue());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An empty selectedIds keeps every entry; otherwise only entries whose category oId is in it
     * are kept, in their incoming order. The argument must be a different list from this.items,
     * which is cleared before the loop reads it.
     */
    public void refresh(List<Map.Entry<String, A2Category>> items, String sortMode, List selectedIds) {
        this.items.clear();

        if (selectedIds.size() > 0) {
            for (Map.Entry<String, A2Category> i : items) {
                if (selectedIds.contains(i.getValue().getCategory().getoId())) {
                    this.items.add(i);
                }
            }
        } else {
            this.items.addAll(items);
        }

        this.sortMode = sortMode;
        this.selectedIds = selectedIds;
        computeTotal(this.items);
        // The total is recomputed before notifying, so rebound cards get percentages against the
        // filtered total.
        notifyDataSetChanged();
        setupPieChart();
    }

    public final void computeTotal(List<Map.Entry<String, A2Category>> items) {
        total = 0;
        // calculate total
        for (Map.Entry<String, A2Category> i : items) {
            // A sort mode other than qty or price adds nothing, which leaves the total at zero.
            if (sortMode.equalsIgnoreCase("qty")) {
                total = total + i.getValue().getItemCount();
            } else if (sortMode.equalsIgnoreCase("price")) {
                total = total + i.getValue().getTotalValue();
            }
        }
    }

    public class ReportCategoryHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView countView;
        public TextView valueView;
        public TextView percentView;
        public ProgressBar progressBar;
        public CardView cardView;

        public ReportCategoryHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.nameView);
            countView = view.findViewById(R.id.countView);
            valueView = view.findViewById(R.id.valueView);
            percentView = view.findViewById(R.id.percentView);
            progressBar = view.findViewById(R.id.progressBar);
            cardView = view.findViewById(R.id.cardView);
        }
    }

    public void setupPieChart() {
        // Made visible first because an earlier call may have hidden it when there were no
        // entries.
        chartContainer.findViewById(R.id.pieChartContainer).setVisibility(View.VISIBLE);
        PieChart chart = chartContainer.findViewById(R.id.pieChart);
        ArrayList pieEntries = new ArrayList();
        boolean isQty = sortMode.equalsIgnoreCase("qty");
        boolean isPrice = sortMode.equalsIgnoreCase("price");
        float otherQty = 0;
        float otherTotal = 0;

        int listSize = items.size();
        // The first four categories get their own slice,
        // all remaining ones are grouped into a single "others" slice
        int fixedNoOfCategory = 4;

        // Slices follow list order, so the caller's sorting decides which categories get their own
        // slice. With six categories, the first four become slices and the fifth and sixth are
        // summed into a fifth "others" slice. With four or fewer there is no others slice.
        for (int i = 0; i < listSize; i++) {

            Map.Entry<String, A2Category> ft = items.get(i);

            String categoryName = ft.getValue().getCategory().getName();
            double count = ft.getValue().getItemCount();
            float total = (float)ft.getValue().getTotalValue();

            if (i < fixedNoOfCategory) {
                if (isQty) {
                    // The label truncates the count, so 2.7 items shows as "2" while the slice
                    // still uses 2.7.
                    pieEntries.add(new PieEntry((float) count, categoryName + " - " + (int) count));
                } else if (isPrice) {
                    LocalSave.getcurrency(context);
                    NumberFormat format = new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols());
                    format.format(total);
                    pieEntries.add(new PieEntry(total, categoryName + " " + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(total)));
                }
            } else {
                otherQty = (float) (otherQty + count);
                otherTotal = otherTotal + total;

                // The others slice is added only at the last index, after every remaining category
                // has been summed into it.
                if (i == (listSize-1)) {
                    // add others
                    if (isQty) {
                        pieEntries.add(new PieEntry(otherQty, context.getString(R.string.others) + " - " + (int) otherQty));
                    } else if (isPrice) {
                        pieEntries.add(new PieEntry(otherTotal, context.getString(R.string.others) + " " + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(otherTotal)));
                    }
                }
            }
        }

        // With no entries the container is hidden, though the empty data set is still attached to
        // the chart below.
        if(pieEntries.size() == 0) {
            chartContainer.findViewById(R.id.pieChartContainer).setVisibility(View.GONE);
        }

        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(5f);

        new ArrayList<Integer>();
        ArrayList<Integer> pieColors = new ArrayList<Integer>();

        pieColors.add(Constant.getColor(context, R.color.reportColor1st));
        pieColors.add(Constant.getColor(context, R.color.reportColor2nd));
        pieColors.add(Constant.getColor(context, R.color.reportColor3rd));
        pieColors.add(Constant.getColor(context, R.color.reportColor4th));
        pieColors.add(Constant.getColor(context, R.color.reportColor5th));
        pieColors.add(Constant.getColor(context, R.color.reportColor6th));
        pieColors.add(Constant.getColor(context, R.color.reportColor7th));
        pieColors.add(Constant.getColor(context, R.color.reportColor8th));
        pieColors.add(Constant.getColor(context, R.color.reportColor9th));

        // Nine colours are supplied, more than the at most five slices this method creates.
        dataSet.setColors(pieColors);

        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLineColor(Constant.getColor(context, R.color.reportChartLabel));
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData = new PieData(dataSet);
        // Slice values are not drawn; each entry's label already carries its count or amount.
        pieData.setDrawValues(false);
        pieData.setValueFormatter(new PercentFormatter(chart));
        pieData.setValueTextSize(10);
        pieData.setValueTextColor(Constant.getColor(context, R.color.reportChartLabel));
        chart.setData(pieData);
        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setDrawSliceText(true);
        // Clears any slice highlighted from earlier data.
        chart.highlightValues(null);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        chart.setEntryLabelColor(Constant.getColor(context, R.color.reportChartLabel));

        // notifyDataSetChanged followed by invalidate makes the chart recompute from the new data
        // and redraw.
        chart.notifyDataSetChanged();

        chart.invalidate();
    }


    public final void bindProgress(ProgressBar progressBar, TextView percentView, A2Category value) {

        double progress = 0;
        if (sortMode.equalsIgnoreCase("qty")) {
            // Computes the percentage of the stored total, truncated for display: 3 out of a total
            // of 8 gives 37.5, shown as 37% with the bar at 37.
            progress = (value.getItemCount() / total) * 100;
        } else if (sortMode.equalsIgnoreCase("price")) {
            progress = (value.getTotalValue() / total) * 100;
        }

        progressBar.setProgress((int)progress);
        percentView.setText(((int)progress) + "%");
        if (progress < 45) {
            percentView.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            percentView.setTextColor(context.getResources().getColor(R.color.white));
        }
    }
}

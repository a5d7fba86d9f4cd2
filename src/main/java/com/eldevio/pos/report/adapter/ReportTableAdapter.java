/*
 * Lists table entries as cards, where each entry is a Map.Entry of a name to a list of receipts,
 * and shows the name, the receipt count and that count's share of all receipts as a percent bar.
 * totalCount holds the summed list sizes and is recomputed by the constructor, updateEntries and
 * setCategories, since updateProgress divides by it. context is only set in onCreateViewHolder, so
 * binding, updateProgress and showReceiptSheet need a holder to have been created first. Tapping a
 * card opens a bottom sheet with that entry's receipts through ReportReceiptListAdapter, then
 * passes the entry's key to the click listener.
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.pos.common.analytics.enums.MetricsType;
import com.eldevio.pos.common.analytics.enums.ReceiptPageViewedFrom;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.report.R;
import com.eldevio.pos.report.fragment.interfaces.OnTableClickListener;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class ReportTableAdapter extends RecyclerView.Adapter<ReportTableAdapter.ReportCategoryHolder> {
    public List categories;
    /**
     * Sum of every entry's list size. If it is 0, each value is 0 too, and the double 0.0 / 0 is
     * NaN, which the int cast turns into 0, so the card shows "0%".
     */
    public int totalCount = 0;
    /**
     * Null until onCreateViewHolder runs.
     */
    public Context context;
    public OnTableClickListener clickListener;

    public ReportTableAdapter(List categories, OnTableClickListener clickListener) {
        this.categories = categories;
        // Unchecked cast: each element must be a Map.Entry whose value is a List, or the loop
        // throws.
        for (Map.Entry<String, List> c : (List<Map.Entry<String, List>>) categories)
            totalCount += c.getValue().size();

        this.clickListener = clickListener;
    }

    /**
     * Shows the given entries (the same Map.Entry<String, List> shape as the constructor's) and
     * recomputes the total that the percentages are taken of.
     */
    public void updateEntries(List categories) {
        this.categories = categories;
        totalCount = 0;
        for (Map.Entry<String, List> c : (List<Map.Entry<String, List>>) categories)
            totalCount += c.getValue().size();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ReportCategoryHolder holder, int position) {

        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
        // Extra bottom space after the last card
        if (categories.size() == position + 1) {
            // setMargins takes pixels, so this is 220 px of extra space below the last card only.
            p.setMargins(0, 0, 0, 220);
            holder.cardView.requestLayout();
        } else {
            // Resetting to 0 matters because a recycled holder that was last may be reused
            // mid-list and would otherwise keep the 220 px margin.
            p.setMargins(0, 0, 0, 0);
            holder.cardView.requestLayout();
        }
        Map.Entry<String, List> item = (Map.Entry<String, List>) categories.get(position);
        holder.titleText.setText(item.getKey());
        updateProgress(holder.progressBar, holder.percentText, item.getValue().size());
        // DecimalFormat "#0.##" on a whole count prints no decimals, e.g. 12 becomes "12",
        // followed by a space and the receipts string.
        holder.countText.setText(new DecimalFormat("#0.##", Common.getDecimalFormatSymbols()).format(item.getValue().size()) + " " + context.getString(R.string.receipts));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, not the bound position, so the entry
                // still matches if rows moved. The sheet opens before the listener is told.
                showReceiptSheet(((Map.Entry<String, List>) categories.get(holder.getAdapterPosition())).getValue());
                if (clickListener != null) {
                    clickListener.onTableClicked(((Map.Entry<String, List>) categories.get(holder.getAdapterPosition())).getKey());
                }
            }
        });
    }

    @NonNull
    @Override
    public ReportCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_table, parent, false);
        context = parent.getContext();
        return new ReportCategoryHolder(v);
    }

    /**
     * Runs the same steps as updateEntries.
     */
    public void setCategories(List categories) {
        this.categories = categories;
        totalCount = 0;
        for (Map.Entry<String, List> c : (List<Map.Entry<String, List>>) categories)
            totalCount += c.getValue().size();
        notifyDataSetChanged();
    }

    public final void updateProgress(ProgressBar progressBar, TextView percentText, double value) {
        // value is a double, so the division is not integer division. For value 9 and totalCount
        // 20, percent is 45.0, the bar is set to 45, the text is "45%", and the high color is used
        // because it is not below 45. For 8 it is 40 and low; for 1 of 3, 33.33 is truncated to
        // 33.
        double percent = value / totalCount * 100;
        progressBar.setProgress((int) percent);
        percentText.setText(String.valueOf((int) percent) + "%");
        if (percent < 45) {
            percentText.setTextColor(context.getResources().getColor(R.color.percent_low));
        } else
            percentText.setTextColor(context.getResources().getColor(R.color.percent_high));
    }

    public class ReportCategoryHolder extends RecyclerView.ViewHolder {
        public TextView titleText, percentText, totalText, countText;
        public ProgressBar progressBar;
        public CardView cardView;

        public ReportCategoryHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            countText = (TextView) itemView.findViewById(R.id.count_text);
            totalText = (TextView) itemView.findViewById(R.id.total_text);
            percentText = (TextView) itemView.findViewById(R.id.percent_text);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }
    }


    public void showReceiptSheet(List receipts) {
        // context comes from the RecyclerView parent and must be an Activity, or this cast throws.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.bottom_sheet_receipt_list, null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = (FrameLayout) mBottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            // In landscape the sheet opens fully expanded rather than peeking.
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = context.getResources().getConfiguration();
            // Cap the sheet width at 450dp on wide landscape screens
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (configuration.screenWidthDp > 450) {
                    float density = Resources.getSystem().getDisplayMetrics().density;
                    // At density 2.0 this is 450 * 2 + 0.5 = 900.5, truncated to 900 px. MATCH_PARENT
                    // makes the height match the parent.
                    mBottomSheetDialog.getWindow().setLayout((int) (450 * density + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }
        mBottomSheetDialog.show();
        RecyclerView list = (RecyclerView) mBottomSheetDialog.findViewById(R.id.receipt_list);

        // Null report data makes the sheet's rows show no amount and start with an empty list,
        // which addItems then fills with this entry's receipts.
        ReportReceiptListAdapter mAdapter = new ReportReceiptListAdapter(context, null, ReceiptPageViewedFrom.REPORT_METRIC, MetricsType.TABLE);

        mAdapter.addItems(receipts);

        list.setLayoutManager(new LinearLayoutManager(context));
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(mAdapter);
        view.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only dismisses the dialog; the entry's list is left as it was.
                mBottomSheetDialog.dismiss();
            }
        });
    }
}

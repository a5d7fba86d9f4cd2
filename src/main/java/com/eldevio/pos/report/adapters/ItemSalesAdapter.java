/*
 * Shows per-item sales rows in a RecyclerView, each with its quantity, unit price, line amount and
 * share of a running total. The constructor and refreshFiltered both rebuild the list and
 * recompute total under the same sortBy rule, and onBindViewHolder divides each row's quantity or
 * amount by that total, so the selection and the total must stay in step. Tapping a row opens a
 * bottom sheet whose list is driven by a PaymentAdapter built from that row's A2 value. The
 * Context is cast to Activity when the sheet is inflated, so it must be an Activity.
 */
package com.eldevio.pos.report.adapters;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.eldevio.pos.base.LayoutIds;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.A2;
import com.eldevio.pos.report.ColorRes;
import com.eldevio.pos.report.LayoutRes;
import com.eldevio.pos.report.StringRes;
import com.eldevio.pos.report.ViewIds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ItemSalesAdapter extends RecyclerView.Adapter<ItemSalesAdapter.ItemViewHolder> {

    /**
     * Holds only the A2 values that passed the sortBy rule; row positions index into this list,
     * not into the entries handed to the constructor or refreshFiltered.
     */
    private List<A2> items = new ArrayList<>();
    private Context context;
    /**
     * Denominator for every row's percentage: the sum of getQty() when sortBy is "qty", otherwise
     * the sum of quantity times variant price. It is reset to zero at each rebuild.
     */
    double total = 0;
    /**
     * Compared case-insensitively against "qty" and "price"; any other value keeps no rows,
     * because neither branch adds anything.
     */
    private String sortBy;

    public ItemSalesAdapter(Context context, List<Map.Entry<String, A2>> items,
                            String sortBy) {
        this.context = context;
        this.sortBy = sortBy;
        this.items.clear();
        total = 0;
        // Map keys are ignored and only values are kept. Under "price" a value whose
        // getItemVariant() is null is left out of both the list and the total, since there is no
        // price to multiply. Example: qty 2 at price 50 plus qty 1 at price 100 gives total 200.
        for (Map.Entry<String, A2> entry : items) {
            if (sortBy.equalsIgnoreCase("qty")) {
                total += entry.getValue().getQty();
                this.items.add(entry.getValue());
            } else if (sortBy.equalsIgnoreCase("price")
                    && entry.getValue().getItemVariant() != null) {
                total += entry.getValue().getQty() * entry.getValue().getItemVariant().getPrice();
                this.items.add(entry.getValue());
            }
        }
    }

    /**
     * Builds a new BottomSheetDialog on every tap; nothing is kept between taps.
     */
    private void showItemDetails(A2 summary) {
        View sheetView = ((Activity) context).getLayoutInflater().inflate(LayoutIds.paymentSheet, null);
        final com.google.android.material.bottomsheet.BottomSheetDialog mBottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(sheetView);
        // In landscape the sheet opens fully expanded, and on screens wider than 450dp its window
        // is capped at 450dp. Example: density 2.0 gives (int) (900 + 0.5) = 900 pixels, the +0.5
        // rounding to the nearest pixel.
        if (context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior.from((FrameLayout) mBottomSheetDialog
                    .findViewById(com.google.android.material.R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration config = context.getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE
                    && config.screenWidthDp > 450) {
                float scaleFactor = Resources.getSystem().getDisplayMetrics().density;
                mBottomSheetDialog.getWindow().setLayout(
                        (int) (450 * scaleFactor + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        // The dialog is shown before its list is wired; the recycler is found through the dialog
        // and the close button through sheetView, both from the same inflated layout.
        mBottomSheetDialog.show();
        RecyclerView recyclerView = mBottomSheetDialog.findViewById(ViewIds.paymentList);
        final PaymentAdapter adapter = new PaymentAdapter(
                this.context, summary);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        sheetView.findViewById(ViewIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Applies the constructor's selection rule plus a tag filter. An empty filtered list keeps
     * every row the sortBy rule allows; otherwise a row is kept when its variant's tags contain at
     * least one filter tag, and the break stops a row being added or counted twice when several
     * tags match. Under "qty", rows without a variant are dropped only while a filter is active.
     */
    public void refreshFiltered(List<Map.Entry<String, A2>> items,
                                String sortBy, List<String> filtered) {
        this.items.clear();
        total = 0;
        this.sortBy = sortBy;
        for (Map.Entry<String, A2> entry : items) {
            if (sortBy.equalsIgnoreCase("qty")) {
                if (filtered.size() > 0) {
                    if (entry.getValue().getItemVariant() != null) {
                        for (String filterTag : filtered) {
                            if (entry.getValue().getItemVariant().getTags().contains(filterTag)) {
                                total += entry.getValue().getQty();
                                this.items.add(entry.getValue());
                                break;
                            }
                        }
                    }
                } else {
                    total += entry.getValue().getQty();
                    this.items.add(entry.getValue());
                }
            } else if (sortBy.equalsIgnoreCase("price") &&
                    entry.getValue().getItemVariant() != null) {
                if (filtered.size() > 0) {
                    if (entry.getValue().getItemVariant() != null) {
                        for (String filterTag : filtered) {
                            if (entry.getValue().getItemVariant().getTags().contains(filterTag)) {
                                total += entry.getValue().getQty() * entry.getValue().getItemVariant().getPrice();
                                this.items.add(entry.getValue());
                                break;
                            }
                        }
                    }
                } else {
                    total += entry.getValue().getQty() * entry.getValue().getItemVariant().getPrice();
                    this.items.add(entry.getValue());
                }
            }
        }
        // A full reset is needed because the list was rebuilt in place and the total changed for
        // every row.
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView qtyView;
        public TextView totalView;
        public TextView percentView;
        ProgressBar progressBar;
        public TextView priceView;


        public ItemViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(ViewIds.titleText);
            qtyView = view.findViewById(ViewIds.countText);
            totalView = view.findViewById(ViewIds.amountText);
            percentView = view.findViewById(ViewIds.percentText);
            progressBar = view.findViewById(ViewIds.progressBar);
            priceView = (TextView) view.findViewById(ViewIds.priceText);

        }
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        // Holders are reused, so the amount text is cleared first; it stays blank for non-item
        // rows and rows without a variant.
        holder.totalView.setVisibility(View.VISIBLE);
        holder.totalView.setText("");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the row up by the holder's adapter position at tap time, not by the
                // position it was bound with.
                showItemDetails(items.get(holder.getAdapterPosition()));
            }
        });
        // Pattern #0.### drops trailing zeros: 2.0 shows "2 x " and 1.25 shows "1.25 x ".
        holder.qtyView.setText(new DecimalFormat("#0.###")
                .format(items.get(holder.getAdapterPosition()).getQty()) + " x ");
        holder.qtyView.setTextColor(
                Constant.getColor(context,ColorRes.labelColor));
        if (items.get(position).getItemVariant() != null) {
            holder.priceView.setText(LocalSave.getcurrency(context) +
                    new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.get(holder.getAdapterPosition()).getItemVariant().getPrice()));
        } else {
            holder.priceView.setText("");
        }
        // Share of total, truncated to int for both the bar and the label. Example: qty 3 of total
        // 12 gives 25.0, shown as 25%. Under "price" a row without a variant stays at 0.
        double percent = 0.0;
        if (sortBy.equalsIgnoreCase("qty")) {
            percent = (items.get(holder.getAdapterPosition()).getQty() / total) * 100;
        } else if (sortBy.equalsIgnoreCase("price")
                && items.get(holder.getAdapterPosition()).getItemVariant() != null) {
            percent = (items.get(holder.getAdapterPosition()).getItemVariant().getPrice() *
                    items.get(holder.getAdapterPosition()).getQty()) / total * 100;
        }
        holder.progressBar.setProgress((int) percent);
        holder.percentView.setText(String.valueOf((int) percent) + "%");


        // Below 40 percent the label uses the low-share colour, otherwise the high-share colour.
        if (percent < 40) {
            holder.percentView.setTextColor(context.getResources().getColor(ColorRes.lowShareColor));
        } else {
            holder.percentView.setTextColor(context.getResources().getColor(ColorRes.highShareColor));
        }

        // A non-empty getNonItemTitle() takes priority over the variant for the title, and the
        // amount text then stays blank from the reset above.
        if (items.get(holder.getAdapterPosition()).getNonItemTitle() != null
                && !items.get(holder.getAdapterPosition()).getNonItemTitle().isEmpty()) {

            holder.titleView.setText(items.get(holder.getAdapterPosition()).getNonItemTitle() +
                    "- (" + context.getString(StringRes.nonItemLabel) + ")");
        } else {
            if (items.get(holder.getAdapterPosition()).getItemVariant() != null) {
                holder.totalView.setText(LocalSave.getcurrency(context) +
                        new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.get(holder.getAdapterPosition()).getQty() *
                                items.get(holder.getAdapterPosition()).getItemVariant().getPrice()));
                String extraText = "";
                // When getF() is true the flagged label is built, but it is appended only in the
                // branch where the variant has a non-empty getvName().
                if (items.get(holder.getAdapterPosition()).getItems().getF()) {
                    extraText = " (" + context.getString(StringRes.flaggedLabel) + ")";
                }
                if (items.get(holder.getAdapterPosition()).getItemVariant().getvName() != null
                        && !items.get(holder.getAdapterPosition()).getItemVariant().getvName().isEmpty()) {
                    holder.titleView.setText(items.get(holder.getAdapterPosition()).getItemVariant().getItemName()
                            + " " + items.get(holder.getAdapterPosition()).getItemVariant().getvName() +
                            "" + extraText);
                } else {
                    holder.titleView.setText(items.get(holder.getAdapterPosition())
                            .getItemVariant().getItemName());
                }
            } else {
                holder.titleView.setText("< Item Not Found >");
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so that RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.itemSalesRow, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}

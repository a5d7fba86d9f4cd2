/*
 * Lists fee categories in a RecyclerView inside a MaterialDialog, showing each fixed English key
 * under its localized label. Tapping a row hands the raw key to the sales counter fragment's
 * showChargeDialog and then closes the dialog, so the fragment must outlive this adapter's dialog.
 */
package com.eldevio.pos.salescounter.adapter;

import com.afollestad.materialdialogs.MaterialDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;
import com.eldevio.pos.salescounter.SalesCounterStrings;
import com.eldevio.pos.salescounter.home.SalesCounterFragment;

import java.util.ArrayList;
import java.util.List;

public class FeeTypeAdapter extends RecyclerView.Adapter<FeeTypeAdapter.FeeViewHolder> {

    private Context context;
    /**
     * Holds the caller's list itself, not a copy; its strings are the English keys matched in
     * onBindViewHolder.
     */
    List<String> items = new ArrayList<>();
    private final MaterialDialog dialog;
    private final SalesCounterFragment listener;


    public FeeTypeAdapter(Context context, List<String> categories, MaterialDialog dialog, SalesCounterFragment salesCounterFragment) {
        this.context = context;
        items = categories;
        this.dialog = dialog;
        listener = salesCounterFragment;
    }

    @Override
    public void onBindViewHolder(final FeeViewHolder holder, final int position) {
        String feeName;
        // Keys match case-insensitively, so "discount" and "DISCOUNT" both show the Discount
        // label; any other key leaves the title blank.
        if (items.get(position).equalsIgnoreCase("Tax Charge")) {
            feeName = context.getString(SalesCounterStrings.taxCharge);
        } else if (items.get(position).equalsIgnoreCase("Discount")) {
            feeName = context.getString(SalesCounterStrings.discount);
        } else if (items.get(position).equalsIgnoreCase("Delivery Fee")) {
            feeName = context.getString(SalesCounterStrings.deliveryFee);
        } else if (items.get(position).equalsIgnoreCase("Package Fee")) {
            feeName = context.getString(SalesCounterStrings.packageFee);
        } else if (items.get(position).equalsIgnoreCase("Service Charge/Fee")) {
            feeName = context.getString(SalesCounterStrings.serviceCharge);
        } else if (items.get(position).equalsIgnoreCase("Other Fee")) {
            feeName = context.getString(SalesCounterStrings.otherFee);
        } else {
            feeName = "";
        }
        holder.title.setText(feeName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so the key
                // stays correct after rows move; the raw English key, not the localized label, is
                // passed on, with false as the second argument.
                listener.showChargeDialog(items.get(holder.getAdapterPosition()), false);
                // Dismissed after the callback, so showChargeDialog runs while this dialog is
                // still open.
                dialog.dismiss();
            }
        });

    }


    @Override
    public FeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.feeTypeItem, parent, false);
        return new FeeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FeeViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public FeeViewHolder(View view) {
            super(view);
            title = view.findViewById(ResourceIds.titleText);
            ImageView icon = view.findViewById(ResourceIds.iconImage);
        }
    }
}

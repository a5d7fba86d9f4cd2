/*
 * Shows a read-only list of summary lines, each a map whose "m" value is the label and whose "a"
 * value is the amount. Amounts are prefixed with the saved currency and formatted with the saved
 * DecimalFormat pattern.
 */
package com.eldevio.pos.salescounter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.SummaryViewHolder> {

    private final Context context;
    /**
     * Public and, when one is given, the caller's list itself.
     */
    public List<Map<String, Object>> summaries = new ArrayList<>();
    public SummaryAdapter(Context context, List<Map<String, Object>> summaries) {
        this.context = context;
        // A null list leaves this empty list in place, so the RecyclerView shows no rows.
        if (summaries != null) {
            this.summaries = summaries;
        }

    }

    @Override
    public void onBindViewHolder(final SummaryViewHolder holder, final int position) {


        // Each map must hold non-null "m" and "a"; "a" may be a number or a numeric string because
        // its toString is parsed, so 1234.5 is formatted by the pattern from getNumberSystem.
        holder.label.setText(summaries.get(position).get("m").toString());
        holder.amount.setText(LocalSave.getcurrency(context) +
                new DecimalFormat(LocalSave.getNumberSystem(context)).format(Double.parseDouble(summaries.get(position).get("a").toString())));



    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.summaryItem, parent, false);
        return new SummaryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return summaries.size();
    }

    public class SummaryViewHolder extends RecyclerView.ViewHolder {
        TextView amount,label;
        public SummaryViewHolder(View view) {
            super(view);
            amount = view.findViewById(ResourceIds.amountText);
            label = view.findViewById(ResourceIds.labelText);
        }
    }
}

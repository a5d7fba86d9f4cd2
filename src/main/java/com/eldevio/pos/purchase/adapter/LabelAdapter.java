/*
 * Shows a row of coloured label chips. When a SupplierDetailFragment listener is set, tapping any
 * chip opens its tags sheet. Each chip's background comes from Constant.getTextBg with the label's
 * colour.
 */
package com.eldevio.pos.purchase.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.model.Labels;
import com.eldevio.pos.purchase.LayoutRes;
import com.eldevio.pos.purchase.PurchaseResourceIds;
import com.eldevio.pos.purchase.fragment.SupplierDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {
    /**
     * Replaced in the constructor by the caller's list itself, so later changes to that list show
     * up here after a notify call.
     */
    private List<Labels> labels = new ArrayList<>();
    private final String addTag;
    private SupplierDetailFragment listener = null;

    public LabelAdapter(List<Labels> labels, String addTag) {
        this.labels = labels;
        this.addTag = addTag;
    }

    public void setListener(SupplierDetailFragment listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        Labels label = labels.get(position);
        holder.titleText.setText(label.getTitle());
        // A "<Add Tags>" title, matched ignoring case, only gets a click handler that does
        // nothing, and only when addTag is not null.
        if (label.getTitle().equalsIgnoreCase("<Add Tags>") && addTag != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the placeholder tag does nothing here.
                }
            });
        }

        // The background is chosen per label colour on every bind, so a recycled chip never keeps
        // another label's colour.
        holder.titleText.setBackgroundResource(Constant.getTextBg(label.getColour()));
        // Registered after the placeholder handler. It replaces that handler, so with a listener
        // set every chip, including "<Add Tags>", opens the tags sheet.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showTagsSheet();
                }
            });
        }


    }


    @Override
    public LabelAdapter.LabelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutRes.label_row, viewGroup, false);
        return new LabelViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return labels.size();
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public LabelViewHolder(View view) {
            super(view);
            titleText =  view.findViewById(PurchaseResourceIds.name_text);


        }
    }

}

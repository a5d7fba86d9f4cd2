/*
 * Lists labels with checkboxes, a delete icon and coloured backgrounds. Checking or unchecking a
 * box adds or removes the label's "title:_:colour" key in selectedTags, which the caller passes in
 * and keeps. The delete icon goes through LabelDeleteClickListener, whose confirm step calls the
 * listener's saveLabel, so a listener must be set before a delete is confirmed.
 */
package com.eldevio.pos.purchase.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.model.Labels;
import com.eldevio.pos.purchase.LayoutRes;
import com.eldevio.pos.purchase.PurchaseResourceIds;
import com.eldevio.pos.purchase.fragment.SupplierDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectableLabelAdapter extends RecyclerView.Adapter<SelectableLabelAdapter.SelectableLabelViewHolder> {
    /**
     * The caller's own list, not a copy, so selections made here are visible to whoever passed it
     * in.
     */
    public List<String> selectedTags = new ArrayList<>();
    List<Labels> labels = new ArrayList<>();
    /**
     * Package-visible so LabelDeleteConfirmListener can call saveLabel on it after a delete is
     * confirmed.
     */
    SupplierDetailFragment listener = null;

    public SelectableLabelAdapter(List<Labels> labels, List<String> selectedTags) {
        this.labels = labels;
        this.selectedTags = selectedTags;
    }

    public void setListener(SupplierDetailFragment listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(final SelectableLabelViewHolder holder, int position) {
        Labels label = labels.get(position);
        holder.titleText.setText(label.getTitle());
        holder.titleText.setBackgroundResource(Constant.getTextBg(label.getColour()));

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showTagsSheet();
                }
            });
        }

        // Selected tags are stored as "title:_:colour".
        // The box always shows whether this label is selected, also on a recycled row.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedTags.contains(label.getTitle() + ":_:" + label.getColour()));


        // A new delete handler is bound to this holder on each bind and reads the row's position
        // only once the delete is confirmed.
        holder.iconView.setOnClickListener(new LabelDeleteClickListener(this, holder));
        // This replaces the tags-sheet handler set above, so tapping the row toggles the checkbox,
        // and that change goes through the checked listener below.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Keys are built from the label at the row's current position. Unchecking removes
                // one matching key. Checking adds the key only if it is absent, so the list never
                // holds duplicates from this path.
                if (!b) {
                    selectedTags.remove(labels.get(holder.getAdapterPosition()).getTitle() + ":_:" + labels.get(holder.getAdapterPosition()).getColour());
                } else {
                    if (!selectedTags.contains(labels.get(holder.getAdapterPosition()).getTitle() + ":_:" + labels.get(holder.getAdapterPosition()).getColour())) {
                        selectedTags.add(labels.get(holder.getAdapterPosition()).getTitle() + ":_:" + labels.get(holder.getAdapterPosition()).getColour());
                    }
                }
            }
        });


    }


    @Override
    public SelectableLabelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutRes.selectable_label_row, viewGroup, false);
        return new SelectableLabelViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return labels.size();
    }

    public class SelectableLabelViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        CheckBox checkBox;
        ImageView iconView;

        public SelectableLabelViewHolder(View view) {
            super(view);
            titleText = view.findViewById(PurchaseResourceIds.name_text);
            checkBox = view.findViewById(PurchaseResourceIds.check_box);
            iconView = view.findViewById(PurchaseResourceIds.delete_icon);


        }
    }

}

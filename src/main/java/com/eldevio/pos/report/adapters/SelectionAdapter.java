/*
 * Shows a checkable list of either A2Category entries or plain strings and collects the checked
 * ones in selectedIds. Passing a non-null category map switches to category mode: each row shows
 * the category's name and is selected by its getoId value. Otherwise rows are the strings
 * themselves and are selected by the string. Checking a box adds to or removes from selectedIds,
 * and setSelectedIds replaces the selection and rebinds every row.
 */
package com.eldevio.pos.report.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.model.A2Category;
import com.eldevio.pos.report.LayoutRes;
import com.eldevio.pos.report.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.SelectionViewHolder> {

    private List<String> items = new ArrayList<>();
    public List<A2Category> categories = new ArrayList<>();
    /**
     * Holds oId values in category mode and item strings otherwise; each check adds one entry, and
     * each uncheck removes one.
     */
    public List<String> selectedIds = new ArrayList<>();
    /**
     * Set to "category" only when a non-null category map is passed; the items list is then
     * ignored for both count and binding.
     */
    private String mode = "";

    public SelectionAdapter(Context mContext, List<String> items, Map<String, A2Category> categories) {
        if (items != null) {
            this.items = items;
        }
        if (categories != null) {
            mode = "category";
            // Categories are copied in the map's iteration order, which fixes their row positions.
            List<Map.Entry<String, A2Category>> listCustomer = new ArrayList<Map.Entry<String, A2Category>>(categories.entrySet());
            for (Map.Entry<String, A2Category> entry : listCustomer) {
                this.categories.add(entry.getValue());
            }
        }

    }

    @Override
    public void onBindViewHolder(final SelectionViewHolder holder, int position) {

        if (mode.equalsIgnoreCase("category")) {
            holder.title.setText(categories.get(position).getCategory().getName());
            // The old listener is detached first, so setting a recycled box's state does not add
            // or remove the previous row's id.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(
                    selectedIds.contains(categories.get(position).getCategory().getoId()));
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The position is read when the box changes, not when the row was bound,
                        // so it follows the row if the list has shifted since.
                        selectedIds.add(categories.get(holder.getAdapterPosition()).getCategory().getoId());
                    } else {
                        selectedIds.remove(categories.get(holder.getAdapterPosition()).getCategory().getoId());
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row flips the box, which fires the checked listener
                    // above and updates selectedIds.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                }
            });
        } else {
            holder.title.setText(items.get(position));
            holder.checkBox.setOnCheckedChangeListener(null);
            // Plain-string rows are matched by value, so rows with equal strings check and uncheck
            // together on rebind.
            holder.checkBox.setChecked(selectedIds.contains(items.get(position)));
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedIds.add(items.get(holder.getAdapterPosition()));
                    } else {
                        selectedIds.remove(items.get(holder.getAdapterPosition()));
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                }
            });

        }
    }

    @Override
    public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.selectionLayout, parent, false);

        return new SelectionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (mode.equalsIgnoreCase("category")) {
            return categories.size();
        } else {
            return items.size();
        }
    }

    /**
     * Copies the given ids into the existing list, so outside references to selectedIds stay
     * valid, then rebinds every row.
     */
    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);
        notifyDataSetChanged();
    }

    public class SelectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        CheckBox checkBox;

        public SelectionViewHolder(View view) {
            super(view);
            // The title reuses the nameText id from the shared selection layout, and the box is
            // looked up by its own id.
            title = view.findViewById(ViewIds.nameText);
            checkBox = view.findViewById(ViewIds.checkBox);
        }
    }
}

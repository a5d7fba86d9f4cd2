/*
 * Shows a checkable list of categories and keeps the caller's list of selected ids in step with
 * the check boxes. Each item is a string holding an id and a name separated by "__". Binding sets
 * each row's check state from the selected ids and wires listeners, and toggling the box adds or
 * removes the item's id.
 */
package com.eldevio.pos.storefront.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.R;
import com.eldevio.pos.common.helper.Constant;

import java.util.ArrayList;
import java.util.List;

public class SelectCategoryAdapter extends RecyclerView.Adapter<SelectCategoryAdapter.MyViewHolder> {
    public List items = new ArrayList();
    public List selectedIds = new ArrayList();
    public Context context;

    /**
     * The lists are kept by reference, not copied, so selection changes and the setters write
     * straight into the lists the caller passed in.
     */
    public SelectCategoryAdapter(Context context, List items, List selectedItems) {
        this.items = items;
        this.selectedIds = selectedItems;
        if (this.items == null) {
            this.items = new ArrayList();
        }
        if (this.selectedIds == null) {
            this.selectedIds = new ArrayList();
        }
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears and refills the held list in place, which also changes the caller's original list.
     */
    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setSelectedIds(List selectedIds) {
        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public CheckBox checkBox;

        public MyViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.F2);
            checkBox = (CheckBox) view.findViewById(R.id.B);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.W, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Items are encoded as "id__name"
        final String string[] = ((String) items.get(position)).split("__");

        holder.nameView.setText(string[1].toUpperCase());
        String BgColorName = "";
        holder.nameView.setBackgroundResource(Constant.getTextBg(BgColorName));

        holder.checkBox.setChecked(selectedIds.contains(string[0]));

        // A tap anywhere on the row flips the box, which in turn fires the checked listener below.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the holder's current adapter position at toggle time instead of the bound
                // position, so the id matches the row's item even after the list shifts.
                final String string[] = ((String) items.get(holder.getAdapterPosition())).split("__");
                if (!isChecked) {
                    selectedIds.remove(string[0]);
                } else if (!selectedIds.contains(string[0])) {
                    selectedIds.add(string[0]);
                }
            }
        });
    }

}

/*
 * Shows a list of tables inside a bottom sheet and, when one is tapped, passes it to
 * CapitanTablesActivity.changeTable and closes the sheet. setTables copies the given tables into
 * the adapter's own list and redraws it.
 */
package com.eldevio.pos.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.resto.core.model.Table;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.activity.CapitanTablesActivity;

import java.util.ArrayList;
import java.util.List;

public class TablePickerAdapter extends RecyclerView.Adapter<TablePickerAdapter.PickerViewHolder> {
    private final Context context;
    private final BottomSheetDialog dialog;
    private List<Table> tables = new ArrayList<>();

    public TablePickerAdapter(Context context, BottomSheetDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * Clearing first makes this a full replacement; later changes to the caller's list do not
     * change the rows.
     */
    public void setTables(List<Table> tables) {
        this.tables.clear();
        this.tables.addAll(tables);
        notifyDataSetChanged();
    }

    @Override
    public PickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemTablePicker, parent, false);
        return new PickerViewHolder(item);
    }

    @Override
    public void onBindViewHolder(PickerViewHolder holder, int position) {
        holder.nameText.setText(tables.get(position).getName());
        // Details read size, then label, e.g. "4 | Window"; a missing label leaves "4 | ".
        holder.detailsText.setText(tables.get(position).getSize() + " | " + (tables.get(position).getLabel() != null ? tables.get(position).getLabel() : ""));
        holder.shapeText.setText(tables.get(position).getShape());
        // The tapped table is read by adapter position at click time, and the context is cast to
        // CapitanTablesActivity; the sheet is dismissed after the change.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CapitanTablesActivity) context).changeTable(tables.get(holder.getAdapterPosition()));
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return tables.size();
    }

    /**
     * Holds the name, details and shape views of one picker row.
     */
    public class PickerViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, detailsText, shapeText;

        public PickerViewHolder(View view) {
            super(view);
            nameText = view.findViewById(IdResources.tableName);
            detailsText = view.findViewById(IdResources.tableDetails);
            shapeText = view.findViewById(IdResources.tableShape);
        }
    }
}

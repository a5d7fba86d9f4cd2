/*
 * Shows one item's price units as chips, the selected unit at full opacity and the rest at half.
 * The item is fixed when the adapter is built, from the row holder's adapter position. A tap makes
 * that unit the item's selected one, writes its price to the row's price view and redraws every
 * chip.
 */
package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.com.inventory.R;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The price units of one row of the inventory item list. Tapping a unit makes it the item's
 * selected unit and shows its price on the row.
 */
public class PriceUnitAdapter extends RecyclerView.Adapter<PriceUnitAdapter.UnitViewHolder> {
    private final Context context;
    private final Items item;
    private final ItemAdapter.ItemViewHolder row;

    public PriceUnitAdapter(Context context, List<Items> items, ItemAdapter.ItemViewHolder row) {
        this.context = context;
        this.row = row;
        // A position outside the list, such as RecyclerView.NO_POSITION (-1) for an unbound row,
        // leaves the item null and the chip list empty.
        int position = row.getAdapterPosition();
        this.item = position >= 0 && position < items.size() ? items.get(position) : null;
    }

    private List<PricePerUnit> units() {
        // A null item or null unit list gives a fresh empty list, so the count is zero and bind
        // never runs with a null item.
        return item != null && item.getPrice_unit() != null ? item.getPrice_unit() : new ArrayList<>();
    }

    @Override
    public UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(UnitViewHolder holder, int position) {
        PricePerUnit unit = units().get(position);
        holder.unit.setText(unit.getUnitString());
        // Compared by reference, so only the very object set as selected is shown as selected.
        holder.itemView.setAlpha(unit == item.getSelected_list() ? 1f : 0.5f);
        holder.itemView.setOnClickListener(v -> {
            item.setSelected_list(unit);
            row.price.setText(LocalSave.getcurrency(context) + " " + new DecimalFormat(LocalSave.getNumberSystem(context)).format(unit.getPrice()));
            // Redraws every chip so the old selection fades and the new one brightens.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return units().size();
    }

    static class UnitViewHolder extends RecyclerView.ViewHolder {
        final TextView unit;

        UnitViewHolder(View view) {
            super(view);
            unit = view.findViewById(R.id.unit);
        }
    }
}

/*
 * Lists the picked items by name, reusing the unit chip layout and its unit text view for each
 * name.
 */
package com.eldevio.com.inventory.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.com.inventory.R;
import com.eldevio.pos.common.model.Items;

import java.util.ArrayList;
import java.util.List;

/**
 * The items picked from the inventory list, by name.
 */
public class SelectedItemAdapter extends RecyclerView.Adapter<SelectedItemAdapter.SelectedViewHolder> {
    /**
     * Package-private with no setter, so only code in this package changes it, and that code must
     * notify the adapter itself.
     */
    final List<Items> items = new ArrayList<>();

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedViewHolder holder, int position) {
        holder.name.setText(items.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SelectedViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        SelectedViewHolder(View view) {
            super(view);
            // The chip's unit view holds the item name here.
            name = view.findViewById(R.id.unit);
        }
    }
}

/*
 * Lists name and quantity pairs taken from maps, shown in the order SortModel's comparison gives
 * for the names rather than in list order. The constructor builds a table of original indexes
 * sorted by name once. Binding then maps each display position through that table back into the
 * item maps.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.model.SortModel;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class QuantityListAdapter extends RecyclerView.Adapter<QuantityListAdapter.QuantityViewHolder> {

    List<Map<String, Object>> items = new ArrayList<>();
    List<SortModel> sortedItems;


    public QuantityListAdapter(Context context, List<Map<String, Object>> items) {
        this.items = items;
        sortedItems = new ArrayList<>();
        sortItems();
    }

    /**
     * Each SortModel pairs the map's list index with its name, so after sorting the table
     * translates display position to original index; a name that is not a String fails the cast.
     */
    private void sortItems() {
        for (int i = 0; i < items.size(); i++) {
            String name = (String) items.get(i).get("name");
            sortedItems.add(new SortModel(i, name));
        }
        Collections.sort(sortedItems);
    }

    @Override
    public void onBindViewHolder(QuantityViewHolder holder, int i) {
        int index = sortedItems.get(i).getIndex();
        holder.nameText.setText(items.get(index).get("name").toString());
        // A non-empty unit is appended in upper case, e.g. name "Rice" with unit "kg" shows "Rice
        // - KG".
        if (items.get(index).get("unit") != null && !items.get(index).get("unit").toString().isEmpty())
            holder.nameText.setText(holder.nameText.getText() + " - " + items.get(index).get("unit").toString().toUpperCase());
        // When the ff flag is true the f value is shown, otherwise q; a missing ff counts as
        // false.
        if (items.get(index).get("ff") != null && (boolean) items.get(index).get("ff")) {
            holder.qtyText.setText(" x " + items.get(index).get("f"));
        } else
            holder.qtyText.setText(" x " + items.get(index).get("q"));
    }

    @Override
    public QuantityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.quantityItem, parent, false);

        return new QuantityViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the source list; sortedItems has the same size only because it is built from
        // items once in the constructor, so items must not change size afterwards.
        return items.size();
    }

    public class QuantityViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, qtyText;

        public QuantityViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ResourceIds.title);
            qtyText = itemView.findViewById(ResourceIds.quantity);
        }

    }
}

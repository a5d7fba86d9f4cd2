/*
 * Shows the items of one held order's cart as name and quantity rows; HeldOrdersAdapter creates
 * one on each bind. The constructor flattens the two-level cart map into cartKeys for order and
 * cartItems for lookup.
 */
package com.eldevio.pos.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderItemsAdapter extends RecyclerView.Adapter<OrderItemsAdapter.OrderItemViewHolder> {

    Map<String, Object> cartItems = new HashMap<>();
    List<String> cartKeys = new ArrayList<>();


    public OrderItemsAdapter(Context context, Map<String, Map<String, Object>> data) {
        // Flattens the grouped cart into a single list of items
        for (Map.Entry<String, Map<String, Object>> entry : data.entrySet()) {
            // Item keys are collected across all groups. If the same key appears under two groups,
            // the map keeps the later value while cartKeys holds both entries.
            for (Map.Entry<String, Object> entry1 : entry.getValue().entrySet()) {
                cartKeys.add(entry1.getKey());
                cartItems.put(entry1.getKey(), (Map<String, Object>) entry1.getValue());

            }
        }
    }


    @Override
    public void onBindViewHolder(OrderItemViewHolder holder, int position) {


        Map<String, Object> item = (Map<String, Object>) cartItems.get(cartKeys.get(position));
        // Every item needs a "name". A non-empty unit is appended in upper case, e.g. name "Rice"
        // with unit "kg" shows as "Rice - KG".
        holder.nameText.setText(item.get("name").toString());
        if (item.get("unit") != null) {
            if (!item.get("unit").toString().isEmpty()) {
                holder.nameText.setText(holder.nameText.getText() + " - " + (item.get("unit").toString()).toUpperCase());
            }
        }

        // When "ff" is true the "f" value is shown, otherwise "q", e.g. ff true and f 2 gives " x
        // 2".
        if ((item.get("ff") != null) && (Boolean) item.get("ff")) {
            holder.qtyText.setText(" x " + item.get("f"));
        } else {
            holder.qtyText.setText(" x " + item.get("q"));
        }

    }

    @Override
    public OrderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.orderItem, parent, false);
        return new OrderItemViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The count comes from the map size, not from cartKeys.
        return cartItems.size();
    }

    public class OrderItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView qtyText;


        public OrderItemViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(IdResources.title);
            qtyText = (TextView) itemView.findViewById(IdResources.quantity);

        }
    }
}

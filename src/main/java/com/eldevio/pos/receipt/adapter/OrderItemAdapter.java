/*
 * Lists order line items, each a map of field names to values, sorted by the "name" value through
 * a SortModel index that is rebuilt whenever items are added. Binding works out a "quantity" once
 * and stores it back into the item's map. It then fills in the unit, quantity, unit price, line
 * total and a newline-separated modifier list, using the currency and number pattern from
 * LocalSave. addItems appends items, and clearItems empties both lists.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.SortModel;
import com.eldevio.pos.receipt.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.OrderItemViewHolder> {
    /**
     * The adapter owns this list. Its maps gain a "quantity" key the first time each one is bound.
     */
    List<Map<String, Object>> items = new ArrayList<>();
    /**
     * Entry n holds the index into items that display position n shows.
     */
    ArrayList<SortModel> sortedItems;
    private Context context;
    public OrderItemAdapter(Context context) {
        this.context = context;
        sortedItems = new ArrayList<>();
        buildSortedIndex();
    }
    // Positions of the items, ordered by item name
    private void buildSortedIndex() {
        // Cleared first so that each rebuild after addItems holds exactly one entry per item.
        sortedItems.clear();
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> doc = items.get(i);
            // The "name" value must be a String or absent, because any other type fails the cast.
            String identifier = (String) doc.get("name");
            sortedItems.add(new SortModel(i, identifier));
        }
        Collections.sort(sortedItems);
    }
    public void addItems(List<Map<String, Object>> products, int position) {
        items.addAll(products);
        notifyDataSetChanged();
        buildSortedIndex();
    }
    public void clearItems() {
        items.clear();
        sortedItems.clear();
        notifyDataSetChanged();
    }

    public class OrderItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, priceView, unitView, totalPriceView, modifiersView, quantityView;

        public OrderItemViewHolder(View view) {
            super(view);
            totalPriceView = view.findViewById(R.id.total);
            modifiersView = view.findViewById(R.id.modifiers);
            quantityView = view.findViewById(R.id.quantity);
            nameView = view.findViewById(R.id.name);
            priceView = view.findViewById(R.id.price);
            unitView = view.findViewById(R.id.unit);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull OrderItemViewHolder holder, int position) {
        int index=sortedItems.get(position).getIndex();
        Map<String,Object> item = items.get(index);
        // Quantity comes from "f" for fractional items ("ff" set), otherwise from "q"
        if (!item.containsKey("quantity")) {
            if (item.get("ff") != null && (Boolean) item.get("ff")) {
                item.put("quantity", Double.parseDouble(item.get("f").toString()));
            } else {
                item.put("quantity", Double.parseDouble(item.get("q").toString()));
            }
        }
        // Reset first because holders are reused. A unit of "kg" then reads " kg".
        holder.unitView.setText("");
        if (item.get("unit") != null) {
            holder.unitView.setText(holder.unitView.getText() + " " + item.get("unit").toString());
        } else {
            holder.unitView.setText("");
        }
        // "#.##" keeps up to two decimals: 1.5 shows "1.5", 2.0 shows "2" and 0.333 shows "0.33".
        holder.quantityView.setText(""+new DecimalFormat("#.##").format(item.get("quantity")));
        holder.priceView.setText(LocalSave.getcurrency(context)+""+new DecimalFormat(LocalSave.getNumberSystem(context)).format(Common.getPrice(item)));
        // The line total is Common.getPrice times quantity, so a price of 40 with quantity 1.5
        // gives 60 before formatting.
        holder.totalPriceView.setText(LocalSave.getcurrency(context)+""+new DecimalFormat(LocalSave.getNumberSystem(context)).format(Common.getPrice(item)*Double.parseDouble(item.get("quantity").toString())));
        // A non-null "g" value replaces the total text with its upper-cased string.
        if(item.get("g")!=null) {
            holder.totalPriceView.setText(item.get("g").toString().toUpperCase());
        }
        // A true "i" value appends " (Excl. of Tax)", which also makes the unit line visible when
        // there is no unit.
        if (item.get("i") != null && (Boolean) item.get("i")) {
            holder.unitView.setText(holder.unitView.getText().toString() + " (Excl. of Tax)");

        }
        if(item.containsKey("modifierList")){
            String modifierText="";
            // Each modifier becomes "<name> : <currency><price>", with a newline before every
            // entry but the first. For example, modifiers Cheese at 10 and Olives at 5 give two
            // lines.
            for(Map<String,Object> modifierItem:(List<Map<String,Object>>)item.get("modifierList")){
                if(modifierText.isEmpty())
                modifierText+=""+modifierItem.get("name")+" : "+LocalSave.getcurrency(context)+""+new DecimalFormat(LocalSave.getNumberSystem(context)).format(Double.parseDouble(modifierItem.get("price").toString()));
                else
                    modifierText+="\n"+modifierItem.get("name")+" : "+LocalSave.getcurrency(context)+""+new DecimalFormat(LocalSave.getNumberSystem(context)).format(Double.parseDouble(modifierItem.get("price").toString()));
            }
            holder.modifiersView.setText(modifierText);
            if(!modifierText.isEmpty()){
                holder.modifiersView.setVisibility(View.VISIBLE);
            }else{
                holder.modifiersView.setVisibility(View.GONE);
            }
        }else{
            holder.modifiersView.setText("");
            holder.modifiersView.setVisibility(View.GONE);
        }
        // This runs after the tax suffix is added, so the unit line hides only when neither a unit
        // nor the suffix was written.
        if (holder.unitView.getText().length() == 0) {
            holder.unitView.setVisibility(View.GONE);
        }else{
            holder.unitView.setVisibility(View.VISIBLE);
        }
        if(item.get("name")!=null){
            holder.nameView.setText(item.get("name").toString());
        }
    }

    @NonNull
    @Override
    public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_order_item, parent, false);
        return new OrderItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}

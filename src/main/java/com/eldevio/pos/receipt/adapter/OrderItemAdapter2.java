/*
 * Renders order lines, each an untyped map, into rows showing quantity, name, unit text, total and
 * optional discount text. onCreateViewHolder inflates the row and stores the parent's context,
 * which onBindViewHolder uses for the currency and number pattern read from LocalSave, so binding
 * depends on a holder having been created first, as RecyclerView does. Values read by a cast or a
 * parse must have the matching type, or binding throws.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderItemAdapter2 extends RecyclerView.Adapter<OrderItemAdapter2.OrderItemHolder> {
    List<Map<String, Object>> items;
    Context context;

    public OrderItemAdapter2(List<Map<String, Object>> items) {
        this.items = items;
    }


    @Override
    public void onBindViewHolder(@NonNull OrderItemHolder holder, int i) {
        Map<String, Object> item = items.get(i);

        // Direct cast: "nPrice" must be a boxed Double; an Integer or null here throws.
        double price = (double) item.get("nPrice");

        if (item.get("ff") != null && (boolean) item.get("ff")) {
            holder.quantityText.setText("1" + " x");
        } else {
            // The value goes through text and back, so "q" may be an Integer, Long or String, but
            // a Double such as 2.0 becomes "2.0" and fails to parse; when "ff" is true the
            // quantity shows as 1 instead.
            holder.quantityText.setText(Integer.parseInt(item.get("q") + "") + " x");
        }

        // Discount text is built only when "d" is present and non-empty, and "dPrice" must then be
        // a Double.
        if (item.get("d") != null && !item.get("d").toString().isEmpty()) {

            double discount = (double) item.get("dPrice");

            if (item.get("ff") != null && (boolean) item.get("ff")) {
                holder.quantityText.setText("1" + " x");
            } else {
                holder.quantityText.setText(Integer.parseInt(item.get("q") + "") + " x");
            }

            String discountText = "";
            // "p" must be a non-null Boolean and picks percent or fixed wording; both end with
            // price minus dPrice, e.g. nPrice 100.0, dPrice 20.0, d 20 and p true give "Discount
            // 20%(20.0 ) = " then the currency and 80 in the stored pattern.
            if ((boolean) item.get("p")) {

                discountText = "Discount " + item.get("d") + "%(" + discount + " ) = " + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format((price - discount));
            } else {
                discountText = "Discount (" + LocalSave.getcurrency(context) + item.get("d") + ") = " + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format((price - discount));
            }
            holder.infoText.setText(discountText);


        } else {
            holder.infoText.setText("");
            if (item.get("ff") != null && (boolean) item.get("ff")) {
                holder.quantityText.setText("1" + " x");
            } else {
                holder.quantityText.setText(Integer.parseInt(item.get("q") + "") + " x");
            }
        }

        // The formatted price is shown unless the map contains "g", in which case that value's
        // upper-cased text replaces it.
        holder.totalText.setText(LocalSave.getcurrency(context) + " " + new DecimalFormat(LocalSave.getNumberSystem(context)).format(price));
        if (item.containsKey("g")){
            holder.totalText.setText(item.get("g").toString().toUpperCase());
        }

        // Without a non-empty "unit", the unit text is "price" parsed and formatted in the stored
        // number pattern.
        if (item.get("unit") != null && !item.get("unit").toString().isEmpty()) {
            holder.unitText.setText(item.get("unit").toString());
        } else {
            holder.unitText.setText(new DecimalFormat(LocalSave.getNumberSystem(context)).format(Double.parseDouble(item.get("price") + "")));
        }


        // When "ff" is true the unit text gets an optional "f" amount, which must be a Double, in
        // the fraction pattern with US symbols so its decimal separator is a period on any device,
        // then " | " and the currency price.
        if (item.get("ff") != null && (boolean) item.get("ff")) {
            if (item.get("f") != null) {
                holder.unitText.setText(holder.unitText.getText() + " (" + new DecimalFormat(Constant.getFractionSystem(), new DecimalFormatSymbols(Locale.US)).format((double) item.get("f")) + ") | " + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(Double.parseDouble(item.get("price") + "")));
            } else {
                holder.unitText.setText(holder.unitText.getText() + " | " + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(Double.parseDouble(item.get("price") + "")));
            }
        }

        if (item.get("name") != null && !item.get("name").toString().isEmpty()) {
            holder.nameText.setText(item.get("name").toString());
        } else {
            holder.nameText.setText("");
        }

    }

    @NonNull
    @Override
    public OrderItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.receiptItemLayout, parent, false);
        // Stored here because the constructor takes no context.
        context = parent.getContext();
        return new OrderItemHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class OrderItemHolder extends RecyclerView.ViewHolder {
        TextView totalText, unitText, nameText, quantityText, infoText;

        public OrderItemHolder(@NonNull View itemView) {
            super(itemView);
            CardView cardView = itemView.findViewById(ResourceIds.itemCard);
            totalText = itemView.findViewById(ResourceIds.itemTotal);
            unitText = itemView.findViewById(ResourceIds.itemUnit);
            nameText = itemView.findViewById(ResourceIds.itemName);
            quantityText = itemView.findViewById(ResourceIds.itemQuantity);

            TextView crossText = itemView.findViewById(ResourceIds.itemCross);
            TextView dotText = itemView.findViewById(ResourceIds.itemDot);
            infoText = itemView.findViewById(ResourceIds.itemInfo);
        }
    }
}

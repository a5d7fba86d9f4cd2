/*
 * Renders each line item of a receipt, given as a map, as a card row whose background and text
 * colors follow the map's "status" value ("removed", "changed" or "added"), filling in quantity,
 * discount, price, detail and name text. The holder records the layout's default card and text
 * colors when it is created, and each bind restores them before any status coloring is applied.
 * The context used for colors, the currency symbol and the number pattern from LocalSave is taken
 * from the parent in onCreateViewHolder.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.resource2.AppColors;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ItemChangeAdapter extends RecyclerView.Adapter<ItemChangeAdapter.ItemViewHolder> {

    /**
     * Keys read per item: status, nPrice, ff, q, d, dPrice, p, g, unit, price, f and name. The
     * list is held as given, and getItemCount reads its size on each call.
     */
    List<Map<String,Object>> items;
    /**
     * Set in onCreateViewHolder; binding depends on it, which holds because RecyclerView creates a
     * holder before binding it.
     */
    Context context;
    public ItemChangeAdapter(List<Map<String,Object>> items) {
        this.items=items;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        Map<String,Object> item=items.get(position);
        // Holders are recycled, so a row that last showed a removed or added item would otherwise
        // keep those colors for an item with no status.
        holder.resetColors();

        // "removed" and "added" both turn all seven text views to statusText and differ only in
        // card background, while "changed" recolors just the background and keeps the default text
        // colors.
        if ("removed".equals(item.get("status"))) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(AppColors.removedBackground));
            holder.quantityView.setTextColor(context.getResources().getColor(AppColors.statusText));
            holder.priceView.setTextColor(context.getResources().getColor(AppColors.statusText));
            holder.discountView.setTextColor(context.getResources().getColor(AppColors.statusText));
            holder.codeView.setTextColor(context.getResources().getColor(AppColors.statusText));
            holder.detailView.setTextColor(context.getResources().getColor(AppColors.statusText));
            holder.nameView.setTextColor(context.getResources().getColor(AppColors.statusText));
            holder.taxView.setTextColor(context.getResources().getColor(AppColors.statusText));
        }

        if ("changed".equals(item.get("status"))) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(AppColors.changedBackground));
        }

        if ("added".equals(item.get("status"))) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(AppColors.addedBackground));
            holder.quantityView.setTextColor(context.getResources().getColor(AppColors.statusText));
            holder.priceView.setTextColor(context.getResources().getColor(AppColors.statusText));
            holder.discountView.setTextColor(context.getResources().getColor(AppColors.statusText));
            holder.codeView.setTextColor(context.getResources().getColor(AppColors.statusText));
            holder.detailView.setTextColor(context.getResources().getColor(AppColors.statusText));
            holder.nameView.setTextColor(context.getResources().getColor(AppColors.statusText));
            holder.taxView.setTextColor(context.getResources().getColor(AppColors.statusText));
        }

        // nPrice must be stored as a Double, because the cast unboxes it.
        double nPrice=(double) item.get("nPrice");
        // A true "ff" flag always shows "1 x". Otherwise "q" is parsed from its string form, so
        // "3" or an Integer 3 both give "3 x", but "3.0" throws NumberFormatException.
        if (item.get("ff")!=null && (Boolean)item.get("ff")) {
            holder.quantityView.setText("1 x");
        } else {
            int quantity=Integer.parseInt(""+item.get("q"));
            holder.quantityView.setText(quantity+" x");
        }

        // Cleared first so that a recycled row with no discount shows none.
        holder.discountView.setText("");
        // A discount line appears only when "d" is present and its text is non-empty; dPrice must
        // then be a Double.
        if (item.get("d")!=null && !item.get("d").toString().isEmpty()) {

            double dPrice = (double)(item.get("dPrice"));

            if (item.get("ff")!=null && (Boolean)item.get("ff")) {
                holder.quantityView.setText("1 x");
            } else {
                int quantity=Integer.parseInt(""+item.get("q"));
                holder.quantityView.setText(quantity+" x");
            }

            // "p" must be a Boolean and selects percent or fixed-amount wording.
            boolean percent=(boolean)item.get("p");
            String discountText="";
            // With d=10, dPrice=5.0 and nPrice=50.0 this gives "Discount 10%(5.0 ) = " plus the
            // currency and 45 in the stored pattern; dPrice is printed raw, and only nPrice-dPrice
            // is formatted.
            if (percent) {
                discountText = "Discount " +
                        item.get("d") + "%" +
                        "(" + dPrice + " ) = " + LocalSave.getcurrency(context)
                        + new DecimalFormat(LocalSave.getNumberSystem(context)).format((nPrice-dPrice));
            } else {
                // For a fixed discount the raw "d" value is shown after the currency, followed by
                // the same nPrice-dPrice result.
                discountText = "Discount (" + LocalSave.getcurrency(context)
                        + item.get("d") + ") = " + LocalSave.getcurrency(context)
                        + new DecimalFormat(LocalSave.getNumberSystem(context)).format((nPrice-dPrice));
            }
            holder.discountView.setText(discountText);
        } else if (item.get("ff")!=null && (Boolean)item.get("ff")) {
            holder.quantityView.setText("1 x");
        } else {
            int quantity=Integer.parseInt(""+item.get("q"));
            holder.quantityView.setText(quantity+" x");
        }

        // When the key "g" exists, its uppercased text replaces the formatted price entirely.
        holder.priceView.setText(LocalSave.getcurrency(context) + " " + new DecimalFormat(LocalSave.getNumberSystem(context)).format(nPrice));
        if (item.containsKey("g")) {
            holder.priceView.setText(item.get("g").toString().toUpperCase());
        }

        // The detail falls back to the formatted unit price. "price" is parsed from its string
        // form, so either a number or a numeric string works.
        if (item.get("unit")!=null && !item.get("unit").toString().isEmpty()) {
            holder.detailView.setText(item.get("unit").toString());
        } else {
            holder.detailView.setText(new DecimalFormat(LocalSave.getNumberSystem(context))
                    .format(Double.parseDouble(item.get("price") + "")));
        }

        // For "ff" items the detail is extended. With unit "kg" and f=0.5 it reads "kg (0.5) | "
        // followed by the currency and the price. The fraction uses Constant's pattern with US
        // symbols, so its decimal separator is "." whatever the device locale is.
        if (item.get("ff")!=null && (Boolean)item.get("ff")) {
            if (item.get("f")!=null) {
                // "f" must be stored as a Double.
                Double d=(Double) (item.get("f"));
                holder.detailView.setText(holder.detailView.getText() + " (" + new DecimalFormat(
                        Constant.getFractionSystem(), new DecimalFormatSymbols(Locale.US)).format(d)
                        + ") | " + LocalSave.getcurrency(context)
                        + new DecimalFormat(LocalSave.getNumberSystem(context)).format(Double.parseDouble(item.get("price") + "")));
            } else {
                holder.detailView.setText( holder.detailView.getText() + " | " + LocalSave.getcurrency(context)
                        + new DecimalFormat(LocalSave.getNumberSystem(context)).format(Double.parseDouble(item.get("price") + "")));
            }
        }

        // Set to an empty string rather than left alone, so that a recycled row does not keep an
        // earlier item's name.
        if (item.get("name")!=null && !item.get("name").toString().isEmpty()) {
            holder.nameView.setText(item.get("name").toString());
        } else {
            holder.nameView.setText("");
        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.itemChangeRow, parent, false);
        // Overwritten on every holder creation with the parent's context.
        context=parent.getContext();
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's views and their layout default colors so that each bind can start from a
     * neutral look.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView priceView, nameView, detailView, quantityView, discountView, taxView, codeView;
        /**
         * Read from the freshly inflated layout before any bind has recolored the card.
         */
        ColorStateList defaultCardColor;
        TextView[] textViews;
        ColorStateList[] defaultTextColors;

        public ItemViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(ResourceIds.itemCard);
            priceView = itemView.findViewById(ResourceIds.itemPrice);
            detailView = (TextView) itemView.findViewById(ResourceIds.itemDetail);
            nameView = itemView.findViewById(ResourceIds.itemName);
            quantityView = itemView.findViewById(ResourceIds.itemQuantity);
            discountView = itemView.findViewById(ResourceIds.itemDiscount);
            taxView = itemView.findViewById(ResourceIds.itemTax);
            codeView = itemView.findViewById(ResourceIds.itemCode);
            defaultCardColor = cardView.getCardBackgroundColor();
            // Must stay index-aligned with defaultTextColors, which is filled from it in the same
            // order. taxView and codeView are recolored here but never given text.
            textViews = new TextView[]{quantityView, priceView, discountView, codeView, detailView, nameView, taxView};
            defaultTextColors = new ColorStateList[textViews.length];
            for (int i = 0; i < textViews.length; i++) {
                defaultTextColors[i] = textViews[i].getTextColors();
            }

        }

        /**
         * Called at the start of every bind to undo status colors left by the previous item.
         */
        private void resetColors() {
            cardView.setCardBackgroundColor(defaultCardColor);
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setTextColor(defaultTextColors[i]);
            }
        }
    }
}

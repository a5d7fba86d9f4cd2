/*
 * Shows the cart lines of one storefront order in sorted order, each with its quantity and, where
 * possible, a stock label. The cart list keeps its original order; sortedItems maps each row
 * position to an index in cartItems, and every bind goes through that map. Stock comes from the
 * in-memory StateValue.allItemsMap, read by item id and variant id, and binding copies the figure
 * it reads into the cart item. Each bind also starts a cache-only Firestore read of the item,
 * whose callback updateCostPrice copies the matching variant's cost into the cart item, so binding
 * writes into the caller's CartItems objects.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.SortModel;
import com.eldevio.pos.common.model.storefront.CartItems;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.receipt.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderSubAdapter extends RecyclerView.Adapter<OrderSubAdapter.MyViewHolder> {
    /**
     * The caller's list itself, not a copy; cost price and current stock found while binding are
     * written into these CartItems objects.
     */
    public List cartItems = new ArrayList();
    /**
     * One entry per cart item after sorting; entry i holds the cartItems index of the item shown
     * at row i.
     */
    public List<SortModel> sortedItems;
    public Context context;
    public boolean loaded = false;

    public OrderSubAdapter(Context context, List items) {
        this.context = context;
        this.cartItems = items;
        sortedItems = new ArrayList<>();
        // Built once here, so later changes to cartItems are not reflected; getItemCount uses
        // cartItems.size() while rows index sortedItems, so both lists must keep the same size.
        buildSortedItems();
    }


    private void buildSortedItems() {
        for (int i = 0; i < cartItems.size(); i++) {
            CartItems currentItem = (CartItems) cartItems.get(i);
            // Sort key is title, a space and variant name; for example "Tea" and "Large" give "Tea
            // Large", and a null variant name concatenates as "null".
            String itemName = currentItem.getTitle() + " " + currentItem.getVariantName();
            sortedItems.add(new SortModel(i, itemName));
        }
        // The resulting order comes from SortModel's own compareTo.
        Collections.sort(sortedItems);
    }


    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    /**
     * Runs from the cache read started in onBindViewHolder, possibly after the holder was
     * detached, hence the NO_POSITION check. It maps the holder's current row to a cart index,
     * then copies the cost of the first price unit whose id equals the cart item's variant id,
     * ignoring case; a missing document, a null object or no matching unit leaves the cost price
     * unchanged.
     */
    public final void updateCostPrice(MyViewHolder holder, DocumentSnapshot snap) {
        if(holder.getAdapterPosition() == RecyclerView.NO_POSITION)
            return;
        if (snap.exists()) {
            int index = sortedItems.get(holder.getAdapterPosition()).getIndex();
            Items item = snap.toObject(Items.class);
            if (item != null) {
                for (PricePerUnit variant : item.getPrice_unit()) {
                    if (variant.getId().equalsIgnoreCase(((CartItems) cartItems.get(index)).getVariantId())) {
                        ((CartItems) cartItems.get(index)).setCostPrice(variant.getCost());
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Skips binding when the holder has no adapter position, leaving its views as they were.
        if(position== RecyclerView.NO_POSITION || holder.getAdapterPosition() == RecyclerView.NO_POSITION)
            return;
        // Row position is turned into a cart index; for example, if sorting moved cart item 2 to
        // the top, row 0 reads cartItems.get(2).
        int index = sortedItems.get(position).getIndex();
        holder.titleView.setText(((CartItems) cartItems.get(index)).getTitle());
        // A non-empty variant name is appended in upper case, so "Tea" with "large" shows "Tea -
        // LARGE".
        if(((CartItems) this.cartItems.get(index)).getVariantName()!=null && !((CartItems) this.cartItems.get(index)).getVariantName().isEmpty())
            holder.titleView.setText(holder.titleView.getText()+" - "+((CartItems) this.cartItems.get(index)).getVariantName().toUpperCase());
        // Only items found in StateValue.allItemsMap get a stock figure; an unknown item shows the
        // fixed label R.string.m in colour d instead.
        if(StateValue.allItemsMap.containsKey(((CartItems) cartItems.get(index)).getItemId())){
            if (Constant.isItemTracked(StateValue.allItemsMap.get(((CartItems) cartItems.get(index)).getItemId()), ((CartItems) cartItems.get(index)).getVariantId())) {
                // getF selects the fractions map and decimal parsing; otherwise the stocks map is
                // read, and its value must parse as a whole number in setStockText.
                if (StateValue.allItemsMap.get(((CartItems) cartItems.get(index)).getItemId()).getF()) {
                    if(StateValue.allItemsMap.get(((CartItems) cartItems.get(index)).getItemId()).getFractions().containsKey(((CartItems) cartItems.get(index)).getVariantId())){
                        // The value is both shown and copied into the cart item as a double
                        // through its string form, so 2.5 stays 2.5 and 4 becomes 4.0.
                        setStockText(holder.stockView,
                                StateValue.allItemsMap.get(((CartItems) cartItems.get(index)).getItemId()).getFractions().get(((CartItems) cartItems.get(index)).getVariantId()),
                                true);
                        ((CartItems) cartItems.get(index)).setCurrentStock(Double.parseDouble(""+StateValue.allItemsMap.get(((CartItems) cartItems.get(index)).getItemId()).getFractions().get(((CartItems) cartItems.get(index)).getVariantId())));
                    }else {
                        // A variant missing from the map is shown as zero, that is, the R.string.z
                        // text followed by " (0)".
                        setStockText(holder.stockView, 0, true);
                    }
                }else {
                    if(StateValue.allItemsMap.get(((CartItems) cartItems.get(index)).getItemId()).getStocks().containsKey(((CartItems) cartItems.get(index)).getVariantId())){
                        setStockText(holder.stockView,
                                StateValue.allItemsMap.get(((CartItems) cartItems.get(index)).getItemId()).getStocks().get(((CartItems) cartItems.get(index)).getVariantId())
                                , false);
                        ((CartItems) cartItems.get(index)).setCurrentStock(Double.parseDouble(""+StateValue.allItemsMap.get(((CartItems) cartItems.get(index)).getItemId()).getStocks().get(((CartItems) cartItems.get(index)).getVariantId())));
                    }else {
                        setStockText(holder.stockView, 0, false);
                    }
                }
            }else {
                // Items that are not tracked show no stock line at all.
                holder.stockView.setVisibility(View.GONE);
            }

        }else {
            holder.stockView.setVisibility(View.VISIBLE);
            holder.stockView.setText(R.string.m);
            holder.stockView.setTextColor(Constant.getColor(context, R.color.d));
        }

        // get costprice of item from firestore
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(((CartItems) cartItems.get(index)).getItemId()).get(Source.CACHE).addOnSuccessListener(snapshot -> {
            // Source.CACHE reads only the local Firestore cache; if the document is not cached the
            // task fails, this listener never runs and the cost price stays as it was.
            updateCostPrice(holder, snapshot);
        });
        // Quantity uses the pattern "0.#", so 3.0 shows " x 3" and 1.5 shows " x 1.5".
        holder.quantityView.setText(" x " + (new DecimalFormat("0.#", Common.getDecimalFormatSymbols())).format(((CartItems) cartItems.get(index)).getQty()));

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.u, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, quantityView, stockView;

        public MyViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.P1);
            quantityView = view.findViewById(R.id.e1);
            stockView = view.findViewById(R.id.C1);
        }
    }

    /**
     * A null value shows only the R.string.z text in colour d. s must be a Number, since
     * DecimalFormat.format receives it directly. Fractional values are parsed as double, whole
     * ones with Integer.parseInt on their text, so a value that prints as "5.0" throws there.
     * Above zero, 2.5 gives "2.5" plus the R.string.o text in colour b; at zero or below, -1 gives
     * the R.string.z text plus " (-1)" in colour d.
     */
    public final void setStockText(TextView stockView, Object s, boolean isFractional) {
        stockView.setVisibility(View.VISIBLE);
        if (s == null) {
            stockView.setText(R.string.z);
            stockView.setTextColor(Constant.getColor(context, R.color.d));
            return;
        }
        if (isFractional) {
            if (Double.parseDouble(s + "") > 0) {
                stockView.setText((new DecimalFormat("0.#", Common.getDecimalFormatSymbols())).format(s) + " " + context.getString(R.string.o));
                stockView.setTextColor(Constant.getColor(context, R.color.b));
            } else {
                stockView.setText(context.getString(R.string.z) + " (" + (new DecimalFormat("0.#", Common.getDecimalFormatSymbols())).format(s) + ")");
                stockView.setTextColor(Constant.getColor(context, R.color.d));
            }
        } else {
            if (Integer.parseInt(s + "") > 0) {
                stockView.setText((new DecimalFormat("0.#", Common.getDecimalFormatSymbols())).format(s) + " " + context.getString(R.string.o));
                stockView.setTextColor(Constant.getColor(context, R.color.b));
            } else {
                stockView.setText(context.getString(R.string.z) + " (" + (new DecimalFormat("0.#", Common.getDecimalFormatSymbols())).format(s) + ")");
                stockView.setTextColor(Constant.getColor(context, R.color.d));
            }
        }
    }
}

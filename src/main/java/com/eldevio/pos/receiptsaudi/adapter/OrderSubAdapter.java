/*
 * Shows the cart lines of one order in sorted order, each with its title, quantity and stock
 * state. A SortModel list built once in the constructor maps every display position to the index
 * of a line in the unsorted cart list. Binding reads stock from the shared StateValue.allItemsMap
 * and writes it back into the cart line as current stock. It also starts a cache-only Firestore
 * read whose callback writes the variant's cost price into the line, so binding changes the cart
 * items it displays.
 */
package com.eldevio.pos.receiptsaudi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.SortModel;
import com.eldevio.pos.common.model.storefront.CartItems;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.receiptsaudi.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderSubAdapter extends RecyclerView.Adapter<OrderSubAdapter.MyViewHolder> {

    /**
     * cartItems is the caller's list, held by reference; sortedItems holds one SortModel per line
     * with its original index, and the initializer here is replaced in the constructor.
     */
    public List cartItems, sortedItems = new ArrayList<>();
    public Context context;
    public boolean initialized = false;

    /**
     * Sorting happens once here, so lines added to or removed from cartItems later are not
     * reflected in sortedItems.
     */
    public OrderSubAdapter(Context context, List cartItems) {

        this.context = context;
        this.cartItems = cartItems;
        sortedItems = new ArrayList<>();

        sortItems();
    }

    /**
     * The sort key is the title, a space and the variant name, e.g. "Tea Large"; a null variant
     * becomes the text "null" through string concatenation. The order follows SortModel's natural
     * ordering.
     */
    private void sortItems() {
        for (int i = 0; i < cartItems.size(); i++)
            sortedItems.add(new SortModel(i, ((CartItems) cartItems.get(i)).getTitle() + " " + ((CartItems) cartItems.get(i)).getVariantName()));

        Collections.sort(sortedItems);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.t, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int index) {
        // Skips binds for positions the adapter no longer tracks.
        if (index == RecyclerView.NO_POSITION || holder.getAdapterPosition() == RecyclerView.NO_POSITION)
            return;
        // Maps the display position to the cart index: if the entry at position 0 stores index 2,
        // the first row shows the third cart line. Every later access in this bind uses that
        // index.
        index = ((SortModel) sortedItems.get(index)).getIndex();


        holder.titleView.setText(((CartItems) cartItems.get(index)).getTitle());
        // A non-empty variant name is appended in upper case after a dash, e.g. "Tea - LARGE".
        if (((CartItems) cartItems.get(index)).getVariantName() != null
                && !((CartItems) cartItems.get(index)).getVariantName().isEmpty())
            holder.titleView.setText(holder.titleView.getText() + " - " +
                    ((CartItems) cartItems.get(index)).getVariantName().toUpperCase());


// Show current stock
        if (StateValue.allItemsMap.containsKey(((CartItems) cartItems.get(index)).getItemId())) {
            // Stock is shown only for items the business tracks; getF selects the fractions map,
            // read as a double, instead of the whole-number stocks map.
            if (Constant.isItemTracked(StateValue.allItemsMap.get(((CartItems) cartItems.get(index)).getItemId()), ((CartItems) cartItems.get(index)).getVariantId())) {
                if (StateValue.allItemsMap.get(((CartItems) cartItems.get(index)).getItemId()).getF()) {
                    if (StateValue.allItemsMap.get(((CartItems) cartItems.get(index)).getItemId()).getFractions().containsKey(((CartItems) cartItems.get(index)).getVariantId())) {
                        // The shown stock is also stored on the cart line, parsed from its text
                        // form so any numeric type becomes a double; a variant missing from the
                        // map shows as 0 and leaves current stock unchanged.
                        showStockText(holder.stockView, StateValue.allItemsMap.get(((CartItems) cartItems.get(index)).getItemId()).getFractions().get(((CartItems) cartItems.get(index)).getVariantId()), true);
                        ((CartItems) cartItems.get(index)).setCurrentStock(Double.parseDouble("" + StateValue.allItemsMap.get(((CartItems) cartItems.get(index)).getItemId()).getFractions().get(((CartItems) cartItems.get(index)).getVariantId())));
                    } else showStockText(holder.stockView, 0, true);
                } else {
                    if (StateValue.allItemsMap.get(((CartItems) cartItems.get(index)).getItemId()).getStocks().containsKey(((CartItems) cartItems.get(index)).getVariantId())) {
                        showStockText(holder.stockView, StateValue.allItemsMap.get(((CartItems) cartItems.get(index)).getItemId()).getStocks().get(((CartItems) cartItems.get(index)).getVariantId()), false);
                        ((CartItems) cartItems.get(index)).setCurrentStock(Double.parseDouble("" + StateValue.allItemsMap.get(((CartItems) cartItems.get(index)).getItemId()).getStocks().get(((CartItems) cartItems.get(index)).getVariantId())));
                    } else showStockText(holder.stockView, 0, false);
                }
            } else {
                // Untracked items hide the stock view, which also clears stock text left on a
                // recycled row.
                holder.stockView.setVisibility(View.GONE);
            }
        } else {
            // Items absent from the shared map show message p in color g instead of a stock
            // figure.
            holder.stockView.setVisibility(View.VISIBLE);
            holder.stockView.setText(R.string.p);
            holder.stockView.setTextColor(Constant.getColor(context, R.color.g));
        }


// Load the variant's cost price from the cached item
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context))
                .document(((CartItems) cartItems.get(index)).getItemId())
                .get(Source.CACHE)
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot != null) {
                            // The callback can arrive after the holder has been rebound, so the
                            // position is read again and the update dropped if it is gone; the
                            // cost is written to the line the holder shows at that moment.
                            int position = holder.getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION)
                                return;
                            int index = ((SortModel) sortedItems.get(position)).getIndex();
                            Items items = documentSnapshot.toObject(Items.class);
                            if (items != null) {
                                // The first variant whose id matches the cart line's variant id,
                                // ignoring case, supplies the cost price; with no match the line's
                                // cost stays unchanged.
                                for (PricePerUnit firestoreVariant : items.getPrice_unit()) {
                                    if (firestoreVariant.getId().equalsIgnoreCase(((CartItems) cartItems.get(index)).getVariantId())) {
                                        ((CartItems) cartItems.get(index)).setCostPrice(firestoreVariant.getCost());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });

        // "0.#" keeps at most one decimal with half-even rounding: quantity 2.0 shows " x 2" and
        // 1.25 shows " x 1.2".
        holder.quantityView.setText(" x " + new DecimalFormat("0.#").format(((CartItems) cartItems.get(index)).getQty()));
    }


    /**
     * Renders a stock value: null shows message B in color g; a positive value shows the amount
     * followed by message q in color c; zero or less shows message B with the amount in
     * parentheses in color g, e.g. "B (-1.5)".
     */
    private void showStockText(TextView textView, Object stock, boolean isFractions) {
        textView.setVisibility(View.VISIBLE);
        if (stock == null) {
            textView.setText(R.string.B);
            textView.setTextColor(Constant.getColor(context, R.color.g));
        } else {
            if (isFractions) {
                if (Double.parseDouble("" + stock) > 0) {
                    textView.setText(new DecimalFormat("0.#").format(stock) + " " + context.getString(R.string.q));
                    textView.setTextColor(Constant.getColor(context, R.color.c));
                } else {
                    textView.setText(context.getString(R.string.B) + " (" + new DecimalFormat("0.#").format(stock) + ")");
                    textView.setTextColor(Constant.getColor(context, R.color.g));
                }
            } else {
                // Whole-number stock is parsed from its text with Integer.parseInt, so in this
                // branch the value must print as an integer such as 3, not 3.0.
                if (Integer.parseInt("" + stock) > 0) {
                    textView.setText(new DecimalFormat("0.#").format(stock) + " " + context.getString(R.string.q));
                    textView.setTextColor(Constant.getColor(context, R.color.c));
                } else {
                    textView.setText(context.getString(R.string.B) + " (" + new DecimalFormat("0.#").format(stock) + ")");
                    textView.setTextColor(Constant.getColor(context, R.color.g));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts cartItems, which matches sortedItems only while the cart keeps the size it had at
        // construction.
        return cartItems.size();
    }

    /****** VIEW HOLDER ******/

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views looked up once per inflated row.
         */
        public TextView titleView, quantityView, stockView;

        public MyViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.f2);
            quantityView = (TextView) view.findViewById(R.id.r1);
            stockView = (TextView) view.findViewById(R.id.R1);
        }
    }
}

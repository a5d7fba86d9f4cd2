/*
 * Lists cart lines in a RecyclerView ordered by title plus variant name, through SortModel entries
 * that map each display position to an index in the cart list. Binding a row fills in the title
 * and quantity, reads the variant's stock from AppState.itemsById and stores it on the cart item
 * as current stock. It then reads the item document from the local Firestore cache and copies the
 * matching variant's cost onto the cart item. Binding therefore changes the cart items as well as
 * the views.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.SortModel;
import com.eldevio.pos.common.model.storefront.CartItems;
import com.eldevio.pos.receipt.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so the adapter and the caller share
     * one list object and both see its changes.
     */
    List<CartItems> cartItems = new ArrayList<>();
    /**
     * Entry n holds the cart index shown at display position n. It has one entry per cart item
     * present when the constructor ran.
     */
    List<SortModel> sortedItems;
    private Context context;
    public CartAdapter(Context context, List<CartItems> cartItems) {
        this.context = context;
        this.cartItems=cartItems;
        sortedItems=new ArrayList<>();
        buildSortedIndex();
    }

    // Positions of the cart items, ordered by title and variant
    private void buildSortedIndex() {
        // Each entry records the cart index and a sort key made of the title, a space, then the
        // variant name. For title "Tea" and variant "Large" the key is "Tea Large", and a null
        // variant becomes the text "null" through string concatenation.
        for (int i = 0; i < cartItems.size(); i++) {
            CartItems doc = cartItems.get(i);
            String identifier = doc.getTitle()+" "+doc.getVariantName();
            sortedItems.add(new SortModel(i, identifier));
        }
        // Collections.sort uses SortModel's natural ordering and is stable, so equal keys keep
        // their cart order.
        Collections.sort(sortedItems);
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, quantityView, stockView;

        public CartViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            quantityView = view.findViewById(R.id.quantity);
            stockView=view.findViewById(R.id.stock);
        }
    }
    /**
     * Shows a stock amount in the given view. A null value reads as out of stock. A positive
     * amount shows as "<amount> In Stock" in the in-stock colour, while zero or less shows the
     * out-of-stock text followed by the amount in brackets, such as "(0)". When milk is true the
     * value is parsed as a double, otherwise as an int, so its text must then be a whole number
     * such as "3".
     */
    private void showStock(TextView view, Object quantity, boolean milk) {
        view.setVisibility(View.VISIBLE);
        if (quantity == null) {
            view.setText(R.string.out_of_stock);
            view.setTextColor(Constant.getColor(context, R.color.out_of_stock));
        } else {
            if (milk) {
                if (Double.parseDouble("" + quantity) > (double) 0) {
                    // Pattern "0.#" keeps at most one decimal: 2.5 prints as "2.5" and 3.0 as "3".
                    view.setText(new DecimalFormat("0.#").format(quantity) + " In Stock");
                    view.setTextColor(Constant.getColor(context, R.color.in_stock));
                } else {
                    view.setText( context.getString(R.string.out_of_stock)+" ("+new DecimalFormat("0.#").format(quantity)+")");
                    view.setTextColor(Constant.getColor(context, R.color.out_of_stock));
                }
            } else {
                if (Integer.parseInt("" + quantity) > 0) {
                    view.setText(new DecimalFormat("0.#").format(quantity) + " In Stock");
                    view.setTextColor(Constant.getColor(context, R.color.in_stock));
                } else {
                    view.setText( context.getString(R.string.out_of_stock)+" ("+new DecimalFormat("0.#").format(quantity)+")");
                    view.setTextColor(Constant.getColor(context, R.color.out_of_stock));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        if(position!=RecyclerView.NO_POSITION && holder.getAdapterPosition()!=RecyclerView.NO_POSITION) {
            // Translates the display position into an index in cartItems, so row 0 shows the first
            // entry of the sorted index.
            int index = sortedItems.get(position).getIndex();
            holder.titleView.setText(cartItems.get(index).getTitle());
            // A null or empty variant leaves the plain title. Otherwise the variant is appended in
            // upper case, so "Tea" with "Large" reads "Tea - LARGE".
            if (cartItems.get(index).getVariantName() != null && !cartItems.get(index).getVariantName().isEmpty())
                holder.titleView.setText(holder.titleView.getText() + " - " + cartItems.get(index).getVariantName().toUpperCase());
            // An item id missing from AppState.itemsById shows the item-not-found text instead of
            // a stock figure. An item that Constant.isItemTracked rejects for this variant hides
            // the stock line.
            if (AppState.itemsById.containsKey(cartItems.get(index).getItemId())) {
                if (Constant.isItemTracked(AppState.itemsById.get(cartItems.get(index).getItemId()), cartItems.get(index).getVariantId())) {
                    // getF() picks which per-variant map holds the amount. When it is true,
                    // getFractions() is used with decimal parsing; when false, getStocks() is used
                    // with whole-number parsing.
                    if (AppState.itemsById.get(cartItems.get(index).getItemId()).getF()) {
                        if (AppState.itemsById.get(cartItems.get(index).getItemId()).getFractions().containsKey(cartItems.get(index).getVariantId())) {
                            showStock(holder.stockView, AppState.itemsById.get(cartItems.get(index).getItemId()).getFractions().get(cartItems.get(index).getVariantId()), true);
                            // Current stock is copied onto the cart item only when the variant has
                            // an entry in the map.
                            cartItems.get(index).setCurrentStock(Double.parseDouble("" + AppState.itemsById.get(cartItems.get(index).getItemId()).getFractions().get(cartItems.get(index).getVariantId())));
                        } else {
                            // A variant with no entry shows as 0, which takes the out-of-stock
                            // branch and leaves the cart item's current stock unchanged.
                            showStock(holder.stockView, 0, true);
                        }
                    } else {
                        if (AppState.itemsById.get(cartItems.get(index).getItemId()).getStocks().containsKey(cartItems.get(index).getVariantId())) {
                            showStock(holder.stockView, AppState.itemsById.get(cartItems.get(index).getItemId()).getStocks().get(cartItems.get(index).getVariantId()), false);
                            cartItems.get(index).setCurrentStock(Double.parseDouble("" + AppState.itemsById.get(cartItems.get(index).getItemId()).getStocks().get(cartItems.get(index).getVariantId())));
                        } else {
                            showStock(holder.stockView, 0, false);
                        }
                    }
                } else {
                    holder.stockView.setVisibility(View.GONE);
                }
            } else {
                holder.stockView.setVisibility(View.VISIBLE);
                holder.stockView.setText(R.string.item_not_found);
                holder.stockView.setTextColor(Constant.getColor(context, R.color.out_of_stock));
            }
            // Take the variant's cost price from the cached item document
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(cartItems.get(index).getItemId()).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(@Nullable DocumentSnapshot snapshots) {
                    // With Source.CACHE, Firestore reads only the local cache. A document missing
                    // there fails the task, this listener never runs, and the cost price stays as
                    // it was.
                    if (snapshots != null) {
                        // The index is looked up again from the holder's current position, because
                        // this callback runs later and the holder may have been rebound by then. A
                        // holder no longer bound has no position, and nothing to update.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        int index = sortedItems.get(holder.getAdapterPosition()).getIndex();
                        Items item = snapshots.toObject(Items.class);
                        if (item != null) {
                            // The first price unit whose id equals the variant id, ignoring case,
                            // supplies the cost price. Later matches are not checked.
                            for (PricePerUnit pricePerUnit : item.getPrice_unit()) {
                                if (pricePerUnit.getId().equalsIgnoreCase(cartItems.get(index).getVariantId())) {
                                    cartItems.get(index).setCostPrice(pricePerUnit.getCost());
                                    break;
                                }

                            }
                        }
                    }
                }
            });
            // Quantity uses the same "0.#" pattern, so 2 shows " x 2" and 1.5 shows " x 1.5".
            holder.quantityView.setText(" x " + new DecimalFormat("0.#").format(cartItems.get(index).getQty()));
        }
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_cart, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }

}

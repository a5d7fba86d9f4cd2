/*
 * Lists cart items for the table-ordering screen and lets staff change their quantities. The
 * adapter keeps only item ids; each row's data lives in the host CapitanTablesActivity's cartItems
 * map, so the context must be that activity. A tap adds one unit and a long press removes one, and
 * each change is reported through recordCartDelta before the row is redrawn. filter narrows the
 * shown rows by matching the query against the ids themselves, not the titles.
 */
package com.eldevio.pos.park.adapter;

import android.annotation.SuppressLint;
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
import com.eldevio.pos.common.model.libwise.park.MenuCartItems;
import com.eldevio.pos.park.ColorResources;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.activity.CapitanTablesActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.CartItemHolder> {
    private final Context context;
    /**
     * Every id ever added, in insertion order; filter always rebuilds the visible list from this
     * one.
     */
    private List<String> allItemIds = new ArrayList<>();
    /**
     * The ids currently shown; row positions index into this list, not into allItemIds.
     */
    private List<String> visibleItemIds = new ArrayList<>();

    public CartItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to both lists, keeps duplicates, and does not notify the adapter, so the caller must
     * refresh the view. An item added while a query is active shows until the next filter call,
     * even if it does not match.
     */
    public void addItem(String itemId) {
        visibleItemIds.add(itemId);
        allItemIds.add(itemId);
    }

    /**
     * Case-insensitive substring match on the id. For example, the query "AB" keeps "xab1" and
     * drops "xa1"; an empty query restores every id.
     */
    public void filter(String query) {
        query = query.toLowerCase();

        visibleItemIds.clear();
        if (query.length() == 0) {
            visibleItemIds.addAll(allItemIds);
        } else {
            for (String s : allItemIds) {
                if (s.toLowerCase().contains(query)) {
                    visibleItemIds.add(s);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visibleItemIds.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final CartItemHolder holder, final int position) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
        // Margins are set on every bind because holders are recycled. The last visible row gets a
        // 500-pixel bottom margin and all other rows get none, so a recycled last-row holder loses
        // the extra space.
        if (visibleItemIds.size() == position + 1) {
            p.setMargins(0, (int) (5), 0, (int) (500));
            holder.cardView.requestLayout();
        } else {
            p.setMargins(0, (int) (5), 0, (int) (0));
            holder.cardView.requestLayout();
        }
        holder.titleText.setText(getItem(position).getTitle() + " " + getItem(position).getVariantName());
        holder.priceText.setText(formatPrice(getItem(position).getPrice()));
        holder.qtyText.setText("x " + formatQty(getItem(position).getQtyMillis()));
        // Any positive quantity marks the row as selected with the active colours; a zero quantity
        // uses the plain scheme.
        if (getItem(position).getQtyMillis() > 0) {
            holder.cardView.setCardBackgroundColor(Constant.getColor(context, ColorResources.activeBackground));
            holder.titleText.setTextColor(Constant.getColor(context, ColorResources.accentColor));
            holder.priceText.setTextColor(Constant.getColor(context, ColorResources.accentColor));
            holder.qtyText.setTextColor(Constant.getColor(context, ColorResources.accentColor));
        } else {
            holder.cardView.setCardBackgroundColor(Constant.getColor(context, ColorResources.accentColor));
            holder.titleText.setTextColor(Constant.getColor(context, ColorResources.normalText));
            holder.priceText.setTextColor(Constant.getColor(context, ColorResources.normalText));
            holder.qtyText.setTextColor(Constant.getColor(context, ColorResources.normalValue));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not the one captured at bind time,
                // so the right item changes after inserts or removals.
                increaseQuantity(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                decreaseQuantity(holder.getAdapterPosition());
                return true;
            }
        });
    }

    /**
     * Adds one whole unit, 1000 thousandths, then reports a +1000 delta. For example, 2000 becomes
     * 3000; both branches give the same result when the quantity starts at zero.
     */
    private void increaseQuantity(int position) {
        if (getItem(position).getQtyMillis() == 0) {
            getItem(position).setQtyMillis((long) 1000);
        } else {
            getItem(position).setQtyMillis(getItem(position).getQtyMillis() + 1000);
        }
        if (getItem(position).getProductId() == null) {
            ((CapitanTablesActivity) context).cartItems.get(getItem(position).getProductId()).setQtyMillis(getItem(position).getQtyMillis());
        }
        ((CapitanTablesActivity) context).recordCartDelta(getItem(position).getProductId(), (long) 1000);
        // Only this row is rebound, which refreshes its quantity text and colours.
        notifyItemChanged(position);
    }

    /**
     * A zero quantity is left unchanged and no delta is recorded. Otherwise 1000 is subtracted and
     * a -1000 delta is reported before the activity's entry is updated.
     */
    private void decreaseQuantity(int position) {
        if (getItem(position).getQtyMillis() != 0) {
            getItem(position).setQtyMillis(getItem(position).getQtyMillis() - 1000);
            ((CapitanTablesActivity) context).recordCartDelta(getItem(position).getProductId(), (long) -1000);
        }
        ((CapitanTablesActivity) context).cartItems.get(getItem(position).getProductId()).setQtyMillis(getItem(position).getQtyMillis());
        notifyItemChanged(position);
    }

    // Quantities are stored in thousandths of a unit
    private String formatQty(long qty) {
        // Integer division drops any fraction, so 2500 shows as "2" and 999 as "0".
        if (qty == 0) return "0";
        long whole = qty / 1000;

        return String.valueOf(whole);
    }

    @Override
    public CartItemAdapter.CartItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutIds.cartItem, viewGroup, false);
        return new CartItemAdapter.CartItemHolder(v);
    }

    /**
     * Maps a visible position to its id, then looks the id up in the activity's cartItems.
     * Positions are only valid against visibleItemIds.
     */
    private MenuCartItems getItem(int index) {
        return ((CapitanTablesActivity) context).cartItems.get(visibleItemIds.get(index));
    }

    public class CartItemHolder extends RecyclerView.ViewHolder {
        public TextView titleText, qtyText, priceText;
        CardView cardView;

        public CartItemHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(IdResources.titleId);
            qtyText = itemView.findViewById(IdResources.valueText);
            priceText = itemView.findViewById(IdResources.priceText);
            cardView = itemView.findViewById(IdResources.cardView);
        }
    }

    private String formatPrice(double price) {
        // Puts the stored currency code in front of the price, then formats the price with the
        // number pattern kept in local settings.
        return LocalSave.getcurrencyCode(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(price);
    }
}

/*
 * Shows and edits the item quantities of CapitanTablesActivity's cart. This adapter holds no data
 * of its own: it reads activeProductIds for order and cartItems for items by product id from that
 * activity, so context must be that activity. A tap adds one unit and a long press removes one, in
 * steps of 1000. Each change is reported back to the activity. Card colours compare the current
 * quantity with the old one.
 */
package com.eldevio.pos.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.model.libwise.park.MenuCartItems;
import com.eldevio.pos.park.ColorResources;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.activity.CapitanTablesActivity;

public class SelectedItemsAdapter extends RecyclerView.Adapter<SelectedItemsAdapter.SelectedItemViewHolder> {

    private final Context context;

    public SelectedItemsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SelectedItemViewHolder holder, int position) {

        // The last card gets extra bottom space
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
        // Only the last row gets a 500-pixel bottom margin. The else branch resets the margin
        // because views are recycled between positions.
        if (((CapitanTablesActivity) context).activeProductIds.size() == position + 1) {
            marginLayoutParams.setMargins(0, 0, 0, 500);
            holder.cardView.requestLayout();
        } else {
            marginLayoutParams.setMargins(0, 0, 0, 0);
            holder.cardView.requestLayout();
        }

        holder.nameText.setText(getItem(position).getTitle() + " " + (getItem(position).getVariantName()));
        holder.qtyText.setText("x " + formatQuantity(getItem(position).getQtyMillis()));
        // A raised quantity and a lowered quantity get different card colours with neutral text.
        // An unchanged quantity gets a neutral card with primary and secondary text colours.
        if (getItem(position).getQtyMillis() > getItem(position).getOldQtyMillis()) {
            holder.cardView.setCardBackgroundColor(Constant.getColor(context, ColorResources.increasedCardColor));

            holder.nameText.setTextColor(Constant.getColor(context, ColorResources.neutralColor));
            holder.qtyText.setTextColor(Constant.getColor(context, ColorResources.neutralColor));
        } else if (getItem(position).getQtyMillis() < getItem(position).getOldQtyMillis()) {
            holder.cardView.setCardBackgroundColor(Constant.getColor(context, ColorResources.decreasedCardColor));

            holder.nameText.setTextColor(Constant.getColor(context, ColorResources.neutralColor));
            holder.qtyText.setTextColor(Constant.getColor(context, ColorResources.neutralColor));

        } else {
            holder.cardView.setCardBackgroundColor(Constant.getColor(context, ColorResources.neutralColor));

            holder.nameText.setTextColor(Constant.getColor(context, ColorResources.primaryTextColor));
            holder.qtyText.setTextColor(Constant.getColor(context, ColorResources.secondaryTextColor));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on a row whose position is gone are ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                incrementQuantity(holder.getAdapterPosition());

            }
        });

        // Returning true consumes the long press, so no click follows it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return true;
                decrementQuantity(holder.getAdapterPosition());
                return true;
            }
        });
    }

    /**
     * Adds 1000 to the item at this position, reports +1000 to the activity and rebinds the row,
     * e.g. 2000 becomes 3000 and shows as x 3.
     */
    private void incrementQuantity(int position) {
        if (getItem(position).getQtyMillis() == 0) {
            getItem(position).setQtyMillis(1000L);
        } else {
            getItem(position).setQtyMillis(getItem(position).getQtyMillis() + 1000L);
        }
        if (getItem(position).getProductId() == null) {
            ((CapitanTablesActivity) context).cartItems.get(getItem(position).getProductId()).setQtyMillis(getItem(position).getQtyMillis());

        }
               ((CapitanTablesActivity) context).recordCartDelta(getItem(position).getProductId(),  1000L);
        notifyItemChanged(position);
    }

    /**
     * Subtracts 1000 and logs -1000 only when the quantity is not zero, then copies the quantity
     * into the activity's cart item. At zero or below, the product id leaves activeProductIds and
     * the row is removed, e.g. 1000 goes to 0 and the row disappears. Otherwise the id is put back
     * if missing and the row is rebound.
     */
    private void decrementQuantity(int position) {
        if (getItem(position).getQtyMillis() != 0) {
            getItem(position).setQtyMillis(getItem(position).getQtyMillis() - 1000L);
            ((CapitanTablesActivity) context).recordCartLog(getItem(position).getProductId(),  -1000L);
        }
        ((CapitanTablesActivity) context).cartItems.get(getItem(position).getProductId()).setQtyMillis(getItem(position).getQtyMillis());


        if (((CapitanTablesActivity) context).cartItems.containsKey(getItem(position).getProductId())) {
            if (((CapitanTablesActivity) context).cartItems.get(getItem(position).getProductId()).getQtyMillis() <= 0) {
                ((CapitanTablesActivity) context).activeProductIds.remove(getItem(position).getProductId());
                notifyItemRemoved(position);

            } else {
                if (!((CapitanTablesActivity) context).activeProductIds.contains(getItem(position).getProductId())) {
                    ((CapitanTablesActivity) context).activeProductIds.add(getItem(position).getProductId());
                }

                notifyItemChanged(position);
            }

        }

    }

    // Quantities are stored in thousandths of a unit
    private String formatQuantity(long qty) {
        if (qty == 0) {
            return "0";
        }
        // Integer division drops the fraction, e.g. 2500 shows as 2 and 999 as 0.
        return qty / 1000 + "";
    }

    private MenuCartItems getItem(int position) {
        // Maps a position to a product id through activeProductIds, then looks that id up in the
        // activity's cart.
        return ((CapitanTablesActivity) context).cartItems.get(((CapitanTablesActivity) context).activeProductIds.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count follows activeProductIds, so removing an id there must go with a matching
        // notify call.
        return ((CapitanTablesActivity) context).activeProductIds.size();
    }

    @Override
    public SelectedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.selectedItem, parent, false);
        return new SelectedItemViewHolder(itemView);
    }

    public class SelectedItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView qtyText;
        CardView cardView;

        public SelectedItemViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(IdResources.title);
            // The amount view holds the quantity text.
            qtyText = (TextView) itemView.findViewById(IdResources.amount);
            cardView = (CardView) itemView.findViewById(IdResources.card);


        }
    }
}

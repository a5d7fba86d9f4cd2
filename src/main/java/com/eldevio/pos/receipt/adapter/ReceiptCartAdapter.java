/*
 * Backs the receipt edit screen's cart list, binding each cart entry to a row that shows quantity,
 * line total, description, tax marker and stock from the item catalog. The public cartItems list
 * is shared. Rows removed here on long press, or through the quantity sheet, change it, and it is
 * then passed back to SfReceiptEditActivity. intQty and fractionQty hold the quantity being edited
 * in whichever sheet CartItemClickListener has open.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.ItemVariants;
import com.eldevio.pos.common.model.storefront.CartItems;
import com.eldevio.pos.resource2.AppColors;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.resource2.StringIds;
import com.eldevio.pos.receipt.activity.SfReceiptEditActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReceiptCartAdapter extends RecyclerView.Adapter<ReceiptCartAdapter.CartViewHolder> {


    public List<CartItems> cartItems = new ArrayList<>();
    Context context;
    /**
     * Scratch quantities for the open quantity sheet, seeded from the tapped item and copied back
     * to it only on Save.
     */
    int intQty = 0;
    double fractionQty = 0.0;

    public ReceiptCartAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the item id is not in the catalog; otherwise delegates to Constant for the
     * variant matching the given variant id.
     */
    private ItemVariants findVariant(String itemId, String variant) {
        if (AppState.itemsById.containsKey(itemId)) {
            return Constant.getPricePerUnit2VarientConfigSingle(AppState.itemsById.get(itemId), variant);

        } else
            return null;
    }

    public void addItem(CartItems cartItem) {
        cartItems.add(cartItem);
        notifyDataSetChanged();
    }

    public void clearItems() {
        cartItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int i) {
        // The divider is hidden on the last row only, and set visible on others because recycled
        // views may have hidden it.
        if (i == cartItems.size() - 1)
            holder.divider.setVisibility(View.GONE);
        else
            holder.divider.setVisibility(View.VISIBLE);
        CartItems item = cartItems.get(i);

        ItemVariants items = findVariant(item.getItemId(), item.getVariantId());
        // A special price of exactly 0.0 means none, so the regular price is used, e.g. regular 10
        // with special 8 charges 8, and with special 0 charges 10.
        double price = item.getPrice().getSpecial() == 0.0 ? item.getPrice().getRegular() : item.getPrice().getSpecial();
        // Fraction items show "1 x" here and their real quantity in the description; whole items
        // show their quantity as an integer converted by Constant.
        if (item.getIsFraction()) {
            holder.quantityLabel.setText("1" + " x");
        } else {
            holder.quantityLabel.setText(Constant.getIntegerFromDouble(item.getQty()) +" x");
        }

        if (item.getInclTax()) {
            holder.taxText.setVisibility(View.VISIBLE);
        } else
            holder.taxText.setVisibility(View.GONE);

        // The line total is unit price times quantity, e.g. 8 × 2.5 = 20, formatted with the
        // stored number pattern and prefixed by the currency.
        holder.amountText.setText(LocalSave.getcurrency(context) + " " + new DecimalFormat(LocalSave.getNumberSystem(context)).format(price * item.getQty()));

        // A non-empty variant name takes priority; otherwise fraction items show the quantity in
        // the fraction pattern and the regular price after "|", and whole items show just the
        // regular price. The regular price is used here even when a special price sets the line
        // total.
        String itemTitle = item.getVariantName() != null && !item.getVariantName().isEmpty() ? " " + item.getVariantName() : item.getIsFraction() ? " (" + new DecimalFormat(Constant.getFractionSystem(), new DecimalFormatSymbols(Locale.US)).format(item.getQty()) + ") | " + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(item.getPrice().getRegular()) : "" + new DecimalFormat(LocalSave.getNumberSystem(context)).format(item.getPrice().getRegular());
        holder.descText.setText(itemTitle);
        if (item.getTitle() != null && !item.getTitle().toString().isEmpty() == true) {

            holder.titleText.setText(item.getTitle());
        } else {

            holder.titleText.setText("");
        }

        // Stock is shown only for a found variant with tracking on; zero counts as in stock and
        // only negative stock as out of stock, formatted with at most one decimal, e.g. 2.5 as
        // "2.5" and 3.0 as "3".
        if (items != null) {
            if (items.getsTrk()) {
                holder.stockText.setVisibility(View.VISIBLE);
                if (items.getStock() < 0) {
                    holder.stockText.setTextColor(Constant.getColor(context, AppColors.colorOutOfStock));
                    holder.stockText.setText(context.getString(StringIds.outOfStock) + "(" + new DecimalFormat("0.#").format(items.getStock()) + ")");
                } else {
                    holder.stockText.setTextColor(Constant.getColor(context, AppColors.colorInStock));
                    holder.stockText.setText(new DecimalFormat("0.#").format(items.getStock()) + " In Stock");
                }
            } else {
                holder.stockText.setVisibility(View.GONE);
            }

        } else {
            // When no variant is found, the row shows the not-available string in the out-of-stock
            // colour.
            holder.stockText.setTextColor(Constant.getColor(context, AppColors.colorOutOfStock));
            holder.stockText.setText(StringIds.notAvailable);
        }

        // A long press removes the item from the cart
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The position is read at press time because earlier removals shift rows after
                // binding, and a row with no position is ignored. Returning true consumes the
                // press so the tap listener does not also fire.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    if (context != null) {
                        cartItems.remove(holder.getAdapterPosition());
                        notifyDataSetChanged();
                        ((SfReceiptEditActivity) context).setCartItems(cartItems);
                    }
                }
                return true;
            }
        });
        // A new listener per bind captures this row's item for the quantity sheet.
        holder.itemView.setOnClickListener(new CartItemClickListener(this, holder, item));
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.cartItem, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {

        TextView titleText, amountText, descText, quantityLabel, stockText, taxText;

        View divider;

        public CartViewHolder(View itemView) {
            super(itemView);

            amountText = itemView.findViewById(ResourceIds.amount);
            descText = itemView.findViewById(ResourceIds.description);
            titleText = itemView.findViewById(ResourceIds.title);
            quantityLabel = itemView.findViewById(ResourceIds.quantityLabel);
            divider = itemView.findViewById(ResourceIds.divider);
            TextView extraLabel = itemView.findViewById(ResourceIds.extraLabel);
            // The stock text uses the valueText id within the row layout.
            stockText = itemView.findViewById(ResourceIds.valueText);
            taxText = itemView.findViewById(ResourceIds.taxLabel);
            // The quantity label gets a minimum width measured for "99 x" at its own text size, so
            // rows with quantities up to two digits line up.
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(quantityLabel.getTextSize());
            quantityLabel.setMinWidth((int) textPaint.measureText("99 x"));
        }
    }
}

/*
 * Lists item price variants in a RecyclerView and keeps a money total in a supplied TextView. Each
 * addPrice call turns one PricePerUnit into a ValuePrice row and sorts it into one of three lists.
 * Active rows with positive quantity are shown at once and summed into Total. Active rows with
 * zero or less quantity wait in zeroQtyPrices, and inactive rows wait in inactivePrices, until the
 * caller appends either list to the shown rows. Binding greys out inactive or empty rows, and a
 * long press hands the row's item and variant ids to AppState.storeFrontListener.
 */
package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.com.inventory.R;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.ValuePrice;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PriceAdapter2 extends RecyclerView.Adapter<PriceAdapter2.PriceHolder> {
    /**
     * Backs the list. From addPrice only active rows with positive quantity enter it; the other
     * rows enter only through the two append methods.
     */
    public List<ValuePrice> shownPrices = new ArrayList<>();
    List<ValuePrice> inactivePrices = new ArrayList<>();
    List<ValuePrice> zeroQtyPrices = new ArrayList<>();
    /**
     * Read on every addPrice call, so it must be set before rows are added. It picks whether each
     * row carries the selling price or the cost.
     */
    public String priceType = "costPrice";
    /**
     * Running sum of quantity times price over the rows that went straight into shownPrices. It
     * only grows, and the append methods leave it unchanged.
     */
    double Total = 0;
    private final TextView totalView;
    private Context context;

    public PriceAdapter2(Context context, TextView totalView) {
        this.context = context;
        this.totalView = totalView;
    }

    // Uses the unit label when set, otherwise the formatted price in angle brackets
    private String formatUnit(PricePerUnit pricePerUnit) {
        if (pricePerUnit.getUnitString() != null && !pricePerUnit.getUnitString().isEmpty()) {
            return pricePerUnit.getUnitString();
        } else {
            return "<" + new DecimalFormat(LocalSave.getNumberSystem(context)).format(pricePerUnit.getPrice()) + ">";
        }
    }

    public void addPrice(Items item, PricePerUnit value) {
        ValuePrice v = new ValuePrice();
        v.setActive(value.getU());
        v.setItemId(item.getoId());
        v.setItemName(item.getName());
        v.setVariantId(value.getId());
        v.setVariantName(formatUnit(value));
        // The item's getF() flag decides which of the unit's two quantity fields, getF() or
        // getS(), becomes the row's quantity.
        if (item.getF()) {
            v.setQty(value.getF());
        } else {
            v.setQty(value.getS());
        }
        // Matched case-insensitively. With any other priceType, setPrice is not called for the
        // row.
        if (priceType.equalsIgnoreCase("sellingPrice")) {
            v.setPrice(value.getPrice());
        } else if (priceType.equalsIgnoreCase("costPrice")) {
            v.setPrice(value.getCost());
        }
        // Sorting example: an active row with qty 3 at price 2.5 goes to shownPrices and adds 7.5
        // to Total. An active row with qty 0 goes to zeroQtyPrices. An inactive row goes to
        // inactivePrices whatever its quantity.
        if (v.getQty() > 0) {
            if (v.isActive()) {
                shownPrices.add(v);
                Total = Total + (v.getQty() * v.getPrice());
            } else {
                inactivePrices.add(v);
            }
        } else {
            if (v.isActive()) {
                zeroQtyPrices.add(v);
            } else {
                inactivePrices.add(v);
            }
        }
        // The total label is rewritten on every add, using the currency prefix and the number
        // pattern from LocalSave.
        totalView.setText((LocalSave.getcurrency(context)
                + new DecimalFormat(LocalSave.getNumberSystem(context)).format(Total)));
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying the adapter, so the rows appear only after a later refresh. Total
     * does not count them.
     */
    public void addZeroQtyPrices() {
        shownPrices.addAll(zeroQtyPrices);
    }

    /**
     * Also appends without notifying, and it adds nothing to Total.
     */
    public void addInactivePrices() {
        shownPrices.addAll(inactivePrices);
    }

    @Override
    public void onBindViewHolder(PriceHolder holder, int position) {
        // The badge marks inactive rows. Its visibility is set both ways because holders are
        // recycled and may still show the previous row's state.
        if (shownPrices.get(position).isActive()) {
            holder.badge.setVisibility(View.GONE);
        } else {
            holder.badge.setVisibility(View.VISIBLE);
        }
        // Rows that are inactive, or that have no positive quantity, are greyed and show '-' as
        // their total.
        if (!shownPrices.get(position).isActive() || shownPrices.get(position).getQty() <= 0) {
            // A zero or negative quantity shows the bare quantity in red. Otherwise the row is
            // inactive with stock and shows 'price x qty' in grey.
            if (shownPrices.get(position).getQty() <= 0) {
                holder.qtyText.setText(new DecimalFormat("0.###").format(shownPrices.get(position).getQty()));
                holder.qtyText.setTextColor(Constant.getColor(context, R.color.red));
            } else {
                holder.qtyText.setText((LocalSave.getcurrency(context)
                        + new DecimalFormat(LocalSave.getNumberSystem(context)).format(shownPrices.get(position).getPrice())
                        + " x " + new DecimalFormat("0.###").format(shownPrices.get(position).getQty())));
                holder.qtyText.setTextColor(Constant.getColor(context, R.color.inactive));
            }
            holder.name.setTextColor(Constant.getColor(context, R.color.inactive));
            holder.totalText.setTextColor(Constant.getColor(context, R.color.inactive));
            holder.totalText.setText("-");
        } else {
            holder.qtyText.setTextColor(Constant.getColor(context, R.color.text_secondary));
            holder.name.setTextColor(Constant.getColor(context, R.color.text_primary));
            holder.totalText.setTextColor(Constant.getColor(context, R.color.text_total));
            holder.qtyText.setText((LocalSave.getcurrency(context)
                    + new DecimalFormat(LocalSave.getNumberSystem(context)).format(shownPrices.get(position).getPrice())
                    + " x " + new DecimalFormat("0.###").format(shownPrices.get(position).getQty())));
            // The line total is price times quantity; for example, 2.5 x 3 gives 7.5 after the
            // currency prefix.
            holder.totalText.setText((LocalSave.getcurrency(context)
                    + new DecimalFormat(LocalSave.getNumberSystem(context))
                    .format(shownPrices.get(position).getPrice() * shownPrices.get(position).getQty())));
        }
        // The variant name from formatUnit is appended with no separator.
        holder.name.setText((shownPrices.get(position).getItemName() + shownPrices.get(position).getVariantName()));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Uses the holder's position at press time rather than the bound position, so a
                // row that has shifted still opens its own variant.
                AppState.storeFrontListener.openItemVariant(shownPrices.get(holder.getAdapterPosition()).getItemId(), shownPrices.get(holder.getAdapterPosition()).getVariantId());
                return true;
            }
        });
    }

    @Override
    public PriceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_item, parent, false);
        return new PriceHolder(view);
    }

    @Override
    public int getItemCount() {
        return shownPrices.size();
    }

    public class PriceHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView qtyText, badge;
        TextView totalText;

        public PriceHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_variant_name_price_item);
            badge = itemView.findViewById(R.id.tv_inactive_badge_price_item);
            qtyText = itemView.findViewById(R.id.tv_qty_price_item);
            totalText = itemView.findViewById(R.id.tv_total_price_item);
        }
    }

}

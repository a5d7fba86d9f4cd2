/*
 * Lists the lines of a purchase being built. Each row shows a quantity times the cost price, the
 * line total and the unit name. Tapping a row reopens that line's item in the host activity's item
 * dialog, so the context must be an AddPurchaseActivity.
 */
package com.eldevio.pos.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.PrePurchase;
import com.eldevio.pos.purchase.LayoutRes;
import com.eldevio.pos.purchase.PurchaseResourceIds;
import com.eldevio.pos.purchase.activity.AddPurchaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PurchaseItemAdapter extends RecyclerView.Adapter<PurchaseItemAdapter.PurchaseItemViewHolder> {
    /**
     * The constructor stores the caller's list itself rather than a copy.
     */
    public List<PrePurchase> items = new ArrayList<>();
    private final Context context;


    public PurchaseItemAdapter(Context context, List<PrePurchase> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Clears and refills the held list in place. Because that is the list the constructor
     * received, the caller's list changes as well.
     */
    public void replaceItems(List<PrePurchase> items) {

        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(PurchaseItemViewHolder holder, int position) {

        holder.nameText.setText(items.get(position).getItems().getName());
        // The item's getF flag picks the quantity source, getF or getS. The total is the cost
        // price times that quantity: a cost of 40 with quantity 2.5 shows "2.5 x " plus the
        // currency plus "40", and a total of 100.
        if (items.get(position).getItems().getF()) {
            holder.detailText.setText(items.get(position).getF() + " x " + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.get(position).getCost_price()));
            holder.totalText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.get(position).getCost_price() * items.get(position).getF()));

        } else {
            holder.detailText.setText(items.get(position).getS() + " x " + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.get(position).getCost_price()));
            holder.totalText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.get(position).getCost_price() * items.get(position).getS()));
        }

        // With a zero cost price, the total line is overwritten with the formatted zero cost
        // instead of the product.
        if (items.get(position).getCost_price() == 0.0) {
            holder.totalText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.get(position).getCost_price()));
        }

        // A unit with no name falls back to its price in angle brackets, so a price of 12.5 shows
        // as "< 12.5 >".
        if (items.get(position).getSelected().getUnitString() != null && !items.get(position).getSelected().getUnitString().isEmpty()) {
            holder.unitText.setText(items.get(position).getSelected().getUnitString());
        } else {
            holder.unitText.setText("< " + items.get(position).getSelected().getPrice() + " >");
        }

        // Passes null for the adapter, unlike the search list. The line is read at its current
        // position when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddPurchaseActivity) context).showItemDialog(items.get(holder.getAdapterPosition()).getItems(), context, null, items.get(holder.getAdapterPosition()).getSelected());

            }
        });

    }


    @Override
    public PurchaseItemAdapter.PurchaseItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutRes.purchase_item_row, viewGroup, false);
        return new PurchaseItemViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PurchaseItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, totalText, detailText, unitText;

        public PurchaseItemViewHolder(View view) {
            super(view);
            nameText = view.findViewById(PurchaseResourceIds.name_text);
            unitText = view.findViewById(PurchaseResourceIds.unit_text);
            totalText = view.findViewById(PurchaseResourceIds.total_text);
            detailText = view.findViewById(PurchaseResourceIds.detail_text);

        }
    }

}

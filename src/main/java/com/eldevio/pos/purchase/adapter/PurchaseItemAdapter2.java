/*
 * Shows the lines of one purchase as read-only rows, each with a name, a cost and an empty note.
 * The list is taken as given and never changed through this adapter. A null list becomes an empty
 * one, so the item count is zero instead of failing.
 */
package com.eldevio.pos.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Purchase;
import com.eldevio.pos.common.model.PurchaseItems;
import com.eldevio.pos.purchase.LayoutRes;
import com.eldevio.pos.purchase.PurchaseResourceIds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PurchaseItemAdapter2 extends RecyclerView.Adapter<PurchaseItemAdapter2.PurchaseItemViewHolder> {

    private final Context context;
    private List<PurchaseItems> items = new ArrayList<>();


    /**
     * The list reference is kept as passed, not copied, so changes made to it elsewhere show up
     * only after the adapter is notified.
     */
    public PurchaseItemAdapter2(Context context, List<PurchaseItems> items,Purchase purchase) {
        if (items!=null)
            this.items = items;
        this.context=context;


    }


    @Override
    public void onBindViewHolder(PurchaseItemViewHolder holder, int position) {
        PurchaseItems item=items.get(position);
        // The name is built from two optional parts joined by " - ". For example, "Rice" and "5kg"
        // give "Rice - 5kg", a missing second part gives "Rice", and a missing first part gives "
        // - 5kg".
        String  itemName="";
        if (item.getIn()!=null) {
            itemName =itemName+ item.getIn();
        }
        if (item.getVn()!=null){
            itemName =itemName+" - "+item.getVn();
        }
        holder.nameView.setText(itemName);
        // The cost comes from the item's C value, with the saved currency in front and formatted
        // with the saved number pattern.
        holder.priceView.setText(LocalSave.getcurrency(context)+new DecimalFormat(LocalSave.getNumberSystem(context)).format(item.getC()));
        // The note is cleared on every bind so a recycled row never shows old text.
        holder.noteView.setText("");
    }

    @Override
    public PurchaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rowView = inflater.inflate(LayoutRes.purchase_item_row, parent, false);
        return new PurchaseItemViewHolder(rowView);
    }



    @Override
    public int getItemCount() {
        return items.size();
    }



    public class PurchaseItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, priceView, noteView;

        public PurchaseItemViewHolder(View itemView) {
            super(itemView);
            nameView =  (TextView) itemView.findViewById(PurchaseResourceIds.item_name);
            priceView=  (TextView) itemView.findViewById(PurchaseResourceIds.item_price);
            noteView = (TextView) itemView.findViewById(PurchaseResourceIds.item_note);
            TextView qtyView =  (TextView) itemView.findViewById(PurchaseResourceIds.note);
            EditText inPutView =  (EditText) itemView.findViewById(PurchaseResourceIds.input);

        }




    }
}

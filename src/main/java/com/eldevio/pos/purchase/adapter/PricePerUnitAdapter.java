/*
 * Shows one button per price unit of a single item and keeps exactly one of them marked as the
 * item's chosen unit. The chosen unit is stored on the shared Items object itself, so the
 * selection stays with the item after this adapter is discarded. When no unit has been chosen yet,
 * the first one is taken. A tap records the new unit and rebinds every row. The rebind of the
 * chosen row calls back into ItemSearchAdapter.bindUnitDetails, so the owning item row refreshes
 * its unit details.
 */
package com.eldevio.pos.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.purchase.LayoutRes;
import com.eldevio.pos.purchase.PurchaseResourceIds;

import java.text.DecimalFormat;

/**
 * Each row has two buttons in the same place, and only one of them is visible. Which one depends
 * on whether the row's unit id matches the id of the item's current selection.
 */
public class PricePerUnitAdapter extends RecyclerView.Adapter<PricePerUnitAdapter.PricePerUnitViewHolder> {

    private Context context;

    private final ItemSearchAdapter selectionHandler;
    private final ItemSearchAdapter.ItemViewHolder itemListener;
    private Items selectedItems;

    /**
     * The item must have at least one price unit, because the first entry is read here and again
     * in onBindViewHolder as the fallback selection.
     */
    public PricePerUnitAdapter(Context context, Items item, ItemSearchAdapter selectionHandler, ItemSearchAdapter.ItemViewHolder itemListener) {
        this.context=context;
        this.selectedItems=item;
        PricePerUnit defaultSelection  = item.getPrice_unit().get(0);
        this.itemListener = itemListener;
        this.selectionHandler = selectionHandler;
    }

    @Override
    public void onBindViewHolder(PricePerUnitViewHolder holder, int position) {

        // The first price unit is written into the item as its selection on the first bind, so the
        // id comparison below always has a selection to compare against.
        if(selectedItems.getSelected_list()==null){
            selectedItems.setSelected_list(selectedItems.getPrice_unit().get(0));
        }
        // Ids are compared without regard to case, so units whose ids differ only by letter case
        // would both show as selected.
        if(selectedItems.getPrice_unit().get(position).getId().equalsIgnoreCase(selectedItems.getSelected_list().getId())){
            holder.selectedButton.setVisibility(View.VISIBLE);
            holder.unselectedButton.setVisibility(View.GONE);

            // Runs on every bind of the selected row, including the full rebind after each tap.
            // This is how the new unit's details reach the item row passed in as itemListener.
            selectionHandler.bindUnitDetails(itemListener ,selectedItems);

            if(selectedItems.getPrice_unit().get(position).getUnitString()!=null && !selectedItems.getPrice_unit().get(position).getUnitString().isEmpty()){
                holder.selectedButton.setText(selectedItems.getPrice_unit().get(position).getUnitString());
            } else {
                // With no unit name, the price is shown between angle brackets in the user's
                // number pattern. If that pattern were "#,##0.00", a price of 1250 would read "<
                // 1,250.00 >".
                holder.selectedButton.setText("< "+new DecimalFormat(LocalSave.getNumberSystem(context)).format(selectedItems.getPrice_unit().get(position).getPrice())+" >");
            }
        } else {
            holder.unselectedButton.setVisibility(View.VISIBLE);
            holder.selectedButton.setVisibility(View.GONE);

            if(selectedItems.getPrice_unit().get(position).getUnitString()!=null && !selectedItems.getPrice_unit().get(position).getUnitString().isEmpty()){
                holder.unselectedButton.setText(selectedItems.getPrice_unit().get(position).getUnitString());
            } else {
                holder.unselectedButton.setText("< "+new DecimalFormat(LocalSave.getNumberSystem(context)).format(selectedItems.getPrice_unit().get(position).getPrice())+" >");
            }
        }

        holder.selectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A holder that no longer maps to a row has no position, so the tap is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)return;
                // The position is read at tap time rather than captured at bind time, so the unit
                // picked still matches the row that was tapped after the list changes.
                selectedItems.setSelected_list(selectedItems.getPrice_unit().get(holder.getAdapterPosition()));
                // A full refresh is needed because both the previously selected row and the newly
                // selected row have to swap their visible button.
                notifyDataSetChanged();
            }
        });

        holder.unselectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)return;
                selectedItems.setSelected_list(selectedItems.getPrice_unit().get(holder.getAdapterPosition()));
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public PricePerUnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rowView = inflater.inflate(LayoutRes.price_unit_row, parent, false);
        return new PricePerUnitViewHolder(rowView);
    }

    @Override
    public int getItemCount() {
        return selectedItems.getPrice_unit().size();
    }


    public class PricePerUnitViewHolder extends RecyclerView.ViewHolder {

        AppCompatButton selectedButton,unselectedButton;


        public PricePerUnitViewHolder(View itemView) {
            super(itemView);
            selectedButton = itemView.findViewById(PurchaseResourceIds.selected_unit);
            unselectedButton = itemView.findViewById(PurchaseResourceIds.unselected_unit);
        }
    }
}

/*
 * Shows a checkable list of modifier entries and records which ones the user picks. Callers pass
 * modifier list ids, which are looked up in the shared AppState.modifiersById map and flattened
 * into modifierItems. Each bound row's checkbox adds or removes that entry's id in selectedIds,
 * and getSelectedModifiers maps those ids back to entries. preselectIds should run before rows are
 * bound so their boxes start checked.
 */
package com.eldevio.pos.salescounter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.com.inventory.IdRes;
import com.eldevio.com.inventory.LayoutRes;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Modifier;
import com.eldevio.pos.common.model.ModifiersList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ModifiersAdapter extends RecyclerView.Adapter<ModifiersAdapter.ModifierViewHolder> {

    /**
     * Flattened entries from every looked-up modifier, in the order the ids were passed; a list id
     * given twice appends its entries twice.
     */
    public List<ModifiersList> modifierItems = new ArrayList<>();
    /**
     * Ids of checked entries; the check listener keeps at most one copy of each, but preselectIds
     * can add repeats.
     */
    public List<String> selectedIds = new ArrayList<>();
    private Context context;

    public ModifiersAdapter(Context context) {
        this.context = context;
    }

    private void addModifier(Modifier modifiers){
        if(modifiers != null){
            this.modifierItems.addAll(modifiers.getList());
        }

        notifyDataSetChanged();
    }

    /**
     * A null list does nothing; an id with no entry in AppState.modifiersById yields null, which
     * addModifier skips while still refreshing the whole list.
     */
    public void addModifiersById(List<String> modifierListIds){

        if(modifierListIds != null){
            for(String id : modifierListIds){
                addModifier(AppState.modifiersById.get(id));
            }
        }
    }

    /**
     * Walks modifierItems rather than selectedIds, so results come back in display order and
     * selected ids with no matching entry are dropped.
     */
    public List<ModifiersList> getSelectedModifiers(){
        List<ModifiersList> selectedItems = new ArrayList<>();

        for (ModifiersList i : modifierItems) {
            if (selectedIds.contains(i.getId())) {
                selectedItems.add(i);
            }
        }
        return selectedItems;
    }

    @Override
    public void onBindViewHolder(final ModifierViewHolder holder, int position) {
            holder.nameText.setText(modifierItems.get(position).getName());
            holder.priceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(modifierItems.get(position).getPrice()));

            // The listener is replaced before setChecked below, so the state set for this row
            // cannot reach the listener of whatever row this recycled holder showed before; it
            // reads the row position at event time through getAdapterPosition.
            holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        if(!selectedIds.contains(modifierItems.get(holder.getAdapterPosition()).getId())){
                            selectedIds.add(modifierItems.get(holder.getAdapterPosition()).getId());
                        }
                    }else{
                        if(selectedIds.contains(modifierItems.get(holder.getAdapterPosition()).getId())){
                            selectedIds.remove(modifierItems.get(holder.getAdapterPosition()).getId());
                        }

                    }
                }
            });

            // Restores the box from selectedIds; the new listener is already attached and only
            // adds a missing id or removes a present one, so this call leaves selectedIds as it
            // was.
            holder.selectBox.setChecked(selectedIds.contains(modifierItems.get(position).getId()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Tapping anywhere on the row flips the box, which runs the check listener
                   // above.
                   holder.selectBox.setChecked(!holder.selectBox.isChecked());
                }
            });
    }

    @Override
    public ModifierViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.modifier_item, parent, false);
        return new ModifierViewHolder(v);
    }

    /**
     * Adds ids without a duplicate check and without redrawing, so only rows bound afterwards show
     * them checked.
     */
    public void preselectIds(List<ModifiersList> selectedList){
        for(ModifiersList item : selectedList){
            selectedIds.add(item.getId());
        }
    }

    @Override
    public int getItemCount() {
        return modifierItems.size();
    }

    public class ModifierViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, priceText;
        CheckBox selectBox;

        public ModifierViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(IdRes.name_text);
            priceText = (TextView) itemView.findViewById(IdRes.price_text);
            selectBox = (CheckBox) itemView.findViewById(IdRes.select_box);
            CardView cardView = (CardView) itemView.findViewById(IdRes.card_view);
        }
    }
}

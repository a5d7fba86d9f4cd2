/*
 * Shows modifiers as checkable rows, each listing its options with formatted prices, and records
 * the ids of checked modifiers in selectedIds. Callers can fill selectedIds before binding to
 * pre-check rows and read it back afterwards. Each bind derives the checkbox state from
 * selectedIds, and checking or unchecking a box adds or removes that modifier's id, so the list is
 * the only record of the selection.
 */
package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.eldevio.com.inventory.IdRes;
import com.eldevio.com.inventory.LayoutRes;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Modifier;
import com.eldevio.pos.common.model.ModifiersList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ModifierCheckAdapter extends RecyclerView.Adapter<ModifierCheckAdapter.CheckViewHolder> {
    private Context context;
    public List<Modifier> items = new ArrayList<>();
    /**
     * Ids of checked modifiers, in the order they were checked, each stored at most once.
     */
    public List<String> selectedIds = new ArrayList<>();


    public ModifierCheckAdapter(Context context) {
        this.context = context;
    }

    public void setModifiers(QuerySnapshot snapshots) {
        if (snapshots != null) {
            items.clear();
            for (QueryDocumentSnapshot doc : snapshots) {
                items.add(doc.toObject(Modifier.class));
            }
            notifyDataSetChanged();
        }
    }



    public class CheckViewHolder extends RecyclerView.ViewHolder {
        TextView nameView,detailView;
        CheckBox checkBox;

        public CheckViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(IdRes.name);
            detailView = (TextView) itemView.findViewById(IdRes.subtitle);
            checkBox = (CheckBox) itemView.findViewById(IdRes.check_box);
            CardView card = (CardView) itemView.findViewById(IdRes.card);

        }
    }


    @Override
    public void onBindViewHolder(final CheckViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).getName());
        holder.detailView.setText(buildDetails(position));
        // The new listener is attached before setChecked below, so a recycled row's old listener
        // cannot add or remove the previous item's id. The setChecked call then reaches this
        // listener with a value that already matches selectedIds, so it changes nothing.
        holder.checkBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if(b){
                            // The contains checks keep ids unique, and remove(Object) drops that
                            // single entry.
                            if(!selectedIds.contains(items.get(holder.getAdapterPosition()).getId()))
                                selectedIds.add(items.get(holder.getAdapterPosition()).getId());
                        }else {
                            if(selectedIds.contains(items.get(holder.getAdapterPosition()).getId()))
                                selectedIds.remove(items.get(holder.getAdapterPosition()).getId());
                        }
                    }
                }
        );
        holder.checkBox.setChecked(selectedIds.contains(items.get(position).getId()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere on the row toggles the box, which fires the listener above and
                // updates selectedIds.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });


    }

    @Override
    public CheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rawView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_modifier_check, parent, false);
        return new CheckViewHolder(rawView);
    }

    /**
     * Puts one "name = price" line per option, separated by newlines, with each price formatted by
     * a DecimalFormat built from the pattern LocalSave.getNumberSystem returns; a null option list
     * gives an empty string.
     */
    private String buildDetails(int pos) {
        String names = "";
        List<ModifiersList> options = items.get(pos).getList();
        if (options != null) {
            for (ModifiersList option : items.get(pos).getList()) {
                names = names.isEmpty() ? (names + option.getName()+" = "+new DecimalFormat(LocalSave.getNumberSystem(context)).format(option.getPrice())) : names + "\n" + option.getName() +" = "+new DecimalFormat(LocalSave.getNumberSystem(context)).format(option.getPrice());
            }
        }
        return names;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}

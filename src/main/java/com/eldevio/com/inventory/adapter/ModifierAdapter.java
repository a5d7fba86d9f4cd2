/*
 * Shows Firestore modifier documents as cards in a RecyclerView, each with the modifier's name and
 * its option names joined by commas. setModifiers replaces the whole list from a query snapshot
 * and redraws it. Tapping a card passes that modifier's id to the hosting InventoryMainActivity,
 * so the context given to the constructor must be that activity. updatePosition only changes a
 * stored field and does not reorder or redraw anything.
 */
package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.eldevio.com.inventory.IdRes;
import com.eldevio.com.inventory.LayoutRes;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.pos.common.model.Modifier;
import com.eldevio.pos.common.model.ModifiersList;

import java.util.ArrayList;
import java.util.List;

public class ModifierAdapter extends RecyclerView.Adapter<ModifierAdapter.ModifierViewHolder> {
    private Context context;
    /**
     * Public and shared with callers; setModifiers clears and refills this same list instead of
     * replacing it.
     */
    public List<Modifier> items = new ArrayList<>();


    public ModifierAdapter(Context context) {
        this.context = context;
    }

    public void setModifiers(QuerySnapshot snapshots) {
        // A null snapshot is ignored, so the previous items stay on screen.
        if (snapshots != null) {
            items.clear();
            for (QueryDocumentSnapshot doc : snapshots) {
                items.add(doc.toObject(Modifier.class));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the position property of the item at index from to the value to; the list order is
     * unchanged and nothing is notified, so the screen does not change.
     */
    public void updatePosition(int from, int to) {

        items.get(from).setPosition(to);
    }

    public class ModifierViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, listView;
        CardView card;

        public ModifierViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(IdRes.name);
            listView = (TextView) itemView.findViewById(IdRes.subtitle);
            ImageView menu = (ImageView) itemView.findViewById(IdRes.action_icon);
            card = (CardView) itemView.findViewById(IdRes.card);


        }
    }


    @Override
    public void onBindViewHolder(final ModifierViewHolder holder, final int position) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.card.getLayoutParams();
        // Extra bottom space under the last card
        if (items.size() == position + 1) {
            params.setMargins(0, 0, 0, 220);
            holder.card.requestLayout();
        } else {
            params.setMargins(0, 0, 0, 0);
            holder.card.requestLayout();
        }


        holder.nameView.setText(items.get(position).getName());
        holder.listView.setText(joinListNames(position));
        // The index is read when the click happens, not captured at bind time, so the click still
        // finds the right item after rows shift.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InventoryMainActivity) context).showAddModifierFragment(items.get(holder.getAdapterPosition()).getId());
            }
        });


    }

    @Override
    public ModifierViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rawView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_modifier, parent, false);
        return new ModifierViewHolder(rawView);
    }

    /**
     * Builds the subtitle, e.g. options Small and Large give "Small , Large"; a null or empty
     * option list gives an empty string.
     */
    private String joinListNames(int pos) {
        String names = "";
        List<ModifiersList> options = items.get(pos).getList();
        if (options != null) {
            for (ModifiersList option : items.get(pos).getList()) {
                names = names.isEmpty() ? names + option.getName() : names + " , " + option.getName();
            }
        }
        return names;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}

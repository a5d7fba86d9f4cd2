/*
 * Edits a modifier's options as rows of name and price fields, and each field writes every change
 * straight back into the matching ModifiersList in items. Callers read items to collect the edited
 * values. setItems and the remove button always leave at least one row, adding a blank
 * ModifiersList built from Reff.getTemp() when the list would otherwise be empty. The row watchers
 * are replaced on each bind so that a recycled row only updates the item it currently shows.
 */
package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.com.inventory.IdRes;
import com.eldevio.com.inventory.LayoutRes;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.ModifiersList;
import com.eldevio.pos.common.ui.CurrencyEditText;

import java.util.ArrayList;
import java.util.List;

public class ModifiersListEditAdapter extends RecyclerView.Adapter<ModifiersListEditAdapter.EditViewHolder> {
    private Context context;
    public List<ModifiersList> items = new ArrayList<>();


    public ModifiersListEditAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument adds a new blank ModifiersList built from Reff.getTemp() instead of adding
     * null.
     */
    public void addItem(ModifiersList item) {
        if(item == null)
        items.add(new ModifiersList(Reff.getTemp()));
        else items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the adapter's own list rather than keeping the caller's list, so later
     * edits do not reach the list passed in.
     */
    public void setItems(List<ModifiersList> items) {
        this.items.clear();
        // An empty list still shows one blank row to edit
        if (items == null) {
            addItem(null);
        } else {
            if(items.size() == 0) addItem(null);
            else this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public class EditViewHolder extends RecyclerView.ViewHolder {
        EditText nameField;
        CurrencyEditText priceField;
        ImageView removeButton;
        CardView card;
        /**
         * The watchers from the last bind are kept here so the next bind can detach them.
         */
        TextWatcher nameWatcher;
        TextWatcher priceWatcher;

        public EditViewHolder(View itemView) {
            super(itemView);
            nameField = (EditText) itemView.findViewById(IdRes.name);
            priceField = (CurrencyEditText) itemView.findViewById(IdRes.price);
            removeButton = (ImageView) itemView.findViewById(IdRes.action_icon);
            card = (CardView) itemView.findViewById(IdRes.card);


        }
    }


    @Override
    public void onBindViewHolder(final EditViewHolder holder, final int position) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.card.getLayoutParams();
        // The old watcher is removed first; otherwise a recycled row would stack watchers and keep
        // writing into the item it showed before.
        holder.nameField.removeTextChangedListener(holder.nameWatcher);
        holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Stores the name on every keystroke, using the holder's current position rather
                // than the bound one.
                items.get(holder.getAdapterPosition()).setName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.nameField.addTextChangedListener(holder.nameWatcher);
        holder.priceField.removeTextChangedListener(holder.priceWatcher);
        holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stores the parsed number from the currency field after each change.
                items.get(holder.getAdapterPosition()).setPrice(holder.priceField.getNumericValue());
            }
        };
        holder.priceField.addTextChangedListener(holder.priceWatcher);
        // The watchers are already attached, so these setText calls fire them and write the
        // displayed values back into the item.
        if (items.get(position).getName() != null && !items.get(position).getName().isEmpty())
            holder.nameField.setText(items.get(position).getName());
        else holder.nameField.setText("");
        // The hint is the currency symbol from LocalSave followed by 0.00.
        holder.priceField.setHint(LocalSave.getcurrency(context)+"0.00");
        // A positive price is shown through string concatenation, e.g. 2.5 becomes "2.5"; zero or
        // negative shows "0".
        if (items.get(position).getPrice() > 0.0) {
            holder.priceField.setText(""+items.get(position).getPrice());
        }else {
            holder.priceField.setText("0");
        }
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns when the row no longer has a valid adapter position, such as when the
                // remove button is tapped twice quickly.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                items.remove(holder.getAdapterPosition());
                // The position is read before RecyclerView processes the removal, so it is the
                // same index that was just removed from items.
                notifyItemRemoved(holder.getAdapterPosition());
                // Removing the only row adds a blank one at once, so the editor never shows an
                // empty list.
                if (items.size() == 0) {
                    addItem(null);
                }
            }
        });
    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rawView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_modifier_list_edit, parent, false);
        return new EditViewHolder(rawView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}

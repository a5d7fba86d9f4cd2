/*
 * Save button of the item sheet. It copies the sheet's discount, modifiers, gift/free choice and
 * edited price into the item map. It then stores the map under its "id" in its "oid" group of
 * AppState.nestedCache, or removes it when the working quantity is zero. The sheet is closed, the
 * adapter emptied and the fragment or barcode screen refreshed even when the position or cache
 * check fails.
 */
package com.eldevio.pos.salescounter.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.ui.CurrencyEditText;
import com.eldevio.pos.salescounter.ResourceIds;
import com.eldevio.pos.salescounter.activity.BarCodeBaseActivity;

import java.util.Map;

class SaveEditClickListener implements View.OnClickListener {
    final ItemClickListener itemListener;
    final Map map;
    final CheckBox box;
    final ModifiersAdapter modifiersAdapter;
    final CheckBox giftBox;
    final CheckBox freeBox;
    final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    SaveEditClickListener(ItemClickListener itemListener, Map map, CheckBox box,
                          ModifiersAdapter modifiersAdapter, CheckBox giftBox,
                          CheckBox freeBox, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.itemListener = itemListener;
        this.map = map;
        this.box = box;
        this.modifiersAdapter = modifiersAdapter;
        this.giftBox = giftBox;
        this.freeBox = freeBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (itemListener.holder.getAdapterPosition() != RecyclerView.NO_POSITION && AppState.nestedCache != null) {
            // An empty or non-numeric discount input leaves "d" and "p" as the sheet's listeners left them;
            // otherwise "d" is stored as the input's text, not as a number.
            if (((EditText) itemListener.adapter.dialogView.findViewById(ResourceIds.discountInput))
                    .getText().length() > 0 && ItemListAdapter.isNumeric(((EditText) itemListener.adapter.dialogView.findViewById(ResourceIds.discountInput)).getText().toString())) {
                map.put("d", ((EditText) itemListener.adapter.dialogView.findViewById(ResourceIds.discountInput)).getText().toString());
                map.put("p", box.isChecked());

            }
            // The current selection replaces the modifiers, and with none selected "modifierList"
            // is removed so the row shows no modifier lines.
            if (this.modifiersAdapter.selectedIds != null && this.modifiersAdapter.selectedIds.size() > 0) {
                map.put("modifierList", this.modifiersAdapter.getSelectedModifiers());
            } else {
                map.remove("modifierList");
            }
            // The gift box is checked first; with neither box checked, nothing is written to "g".
            if (giftBox.isChecked()) {
                map.put("g", "gift");
            } else if (freeBox.isChecked()) {
                map.put("g", "free");
            }
            // A non-empty price input stores its numeric value as "ePrice"; an empty one removes
            // the key.
            if (((CurrencyEditText) itemListener.adapter.dialogView.findViewById(ResourceIds.priceInput)).length() > 0) {
                map.put("ePrice", ((CurrencyEditText) itemListener.adapter.dialogView.findViewById(ResourceIds.priceInput)).getNumericValue());
            } else {
                map.remove("ePrice");
            }
            // A zero quantity removes the item from its order; the order goes once it is empty.
            if (map.get("ff") != null && (boolean) (map.get("ff")) && itemListener.adapter.fraction == 0) {
                AppState.nestedCache.get(map.get("oid").toString()).remove(map.get("id").toString());
                // The group is found again through the row at the holder's current position to
                // test whether it is now empty.
                if (AppState.nestedCache.get(itemListener.adapter.itemsById.get(itemListener.adapter.sortedItems.get(itemListener.holder.getAdapterPosition()).getKey()).get("oid")).size() == 0) {
                    AppState.nestedCache.remove(itemListener.adapter.itemsById.get(itemListener.adapter.sortedItems.get(itemListener.holder.getAdapterPosition()).getKey()).get("oid"));
                }
            } else if (map.get("ff") != null && (boolean) (map.get("ff"))) {
                map.put("f", itemListener.adapter.fraction);
                AppState.nestedCache.get(map.get("oid").toString()).put(map.get("id").toString(), map);
            } else if (itemListener.adapter.quantity == 0) {
                AppState.nestedCache.get(map.get("oid").toString()).remove(map.get("id").toString());
                if (AppState.nestedCache.get(itemListener.adapter.itemsById.get(itemListener.adapter.sortedItems.get(itemListener.holder.getAdapterPosition()).getKey()).get("oid")).size() == 0) {
                    AppState.nestedCache.remove(itemListener.adapter.itemsById.get(itemListener.adapter.sortedItems.get(itemListener.holder.getAdapterPosition()).getKey()).get("oid"));
                }
            } else {
                if (AppState.nestedCache != null) {
                    map.put("q", itemListener.adapter.quantity);
                    AppState.nestedCache.get(map.get("oid").toString()).put(map.get("id").toString(), map);
                }
            }
        }
        // Runs whether or not the guard above passed.
        dialog.dismiss();
        itemListener.adapter.clear();
        if (itemListener.adapter.listener != null) {
            itemListener.adapter.listener.refreshCartOrTables();
        } else if (itemListener.adapter.activity instanceof BarCodeBaseActivity) {
            ((BarCodeBaseActivity) itemListener.adapter.activity).refreshCart();
        }
    }
}

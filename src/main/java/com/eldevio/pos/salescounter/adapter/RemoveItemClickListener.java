/*
 * Remove button of the item sheet. It deletes the item's "id" from its "oid" group in
 * AppState.nestedCache and drops the group if that leaves it empty. When no group remains, it
 * clears the shared caches and notifies the store front. It then closes the sheet, empties the
 * adapter, and asks the fragment, or else the barcode screen, to refresh.
 */
package com.eldevio.pos.salescounter.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.salescounter.activity.BarCodeBaseActivity;

import java.util.Map;

class RemoveItemClickListener implements View.OnClickListener {
    final ItemClickListener itemListener;
    final Map map;
    final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    RemoveItemClickListener(ItemClickListener itemListener, Map map,
                            com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.itemListener = itemListener;
        this.map = map;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when the row has no adapter position.
        if (itemListener.holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            if (AppState.nestedCache != null) {
                AppState.nestedCache.get(map.get("oid").toString()).remove(map.get("id").toString());
                // The emptiness check finds the group again through the row at the holder's
                // current position, so it relies on that row still being this item.
                if (AppState.nestedCache != null && AppState.nestedCache.get(itemListener.adapter.itemsById.get(itemListener.adapter.sortedItems.get(itemListener.holder.getAdapterPosition()).getKey()).get("oid")).size() == 0) {
                    if (AppState.nestedCache != null && AppState.nestedCache.containsKey(itemListener.adapter.itemsById.get(itemListener.adapter.sortedItems.get(itemListener.holder.getAdapterPosition()).getKey()).get("oid"))) {
                        AppState.nestedCache.remove(itemListener.adapter.itemsById.get(itemListener.adapter.sortedItems.get(itemListener.holder.getAdapterPosition()).getKey()).get("oid"));
                    }
                }
                if (AppState.nestedCache.size() == 0) {
                    AppState.clearCaches(itemListener.adapter.activity);
                    AppState.storeFrontListener.onCartChanged();
                }
                dialog.dismiss();
                // clear() empties every row, not just this one, and the refresh call below follows
                // it.
                itemListener.adapter.clear();
                if (itemListener.adapter.listener != null) {
                    itemListener.adapter.listener.refreshCartOrTables();
                } else if (itemListener.adapter.activity instanceof BarCodeBaseActivity) {
                    ((BarCodeBaseActivity) itemListener.adapter.activity).refreshCart();
                }
            }

        }
    }
}

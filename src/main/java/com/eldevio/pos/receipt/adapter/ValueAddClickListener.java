/*
 * Confirms a removal started by ItemClickListener: records the tapped row in deletedItems, removes
 * it from items, republishes the list to AppState.extraSettings, refreshes every row and closes
 * the dialog.
 */
package com.eldevio.pos.receipt.adapter;

import android.view.View;

import com.eldevio.pos.app.AppState;

import com.afollestad.materialdialogs.MaterialDialog;

class ValueAddClickListener implements View.OnClickListener {

    final ItemClickListener outer;
    final MaterialDialog dialog;

    ValueAddClickListener(ItemClickListener outer, MaterialDialog dialog) {this.outer = outer;this.dialog = dialog;}@Override public void onClick(View v){
// allowed to remove
        outer.adapter.deletedItems.add(outer.adapter.items.get(outer.holder.getAdapterPosition()));
        // The element is fetched before removal, since removing shifts later positions.
        outer.adapter.items.remove(outer.holder.getAdapterPosition());
        AppState.extraSettings = outer.adapter.items;
        outer.adapter.notifyDataSetChanged();

        dialog.dismiss();
    }
}

/*
 * Click handler for an instant item's unit button: it opens the non-cancellable instant-item
 * dialog, whose close button dismisses it and whose saveItemCheck view hands over to
 * QuickAddDismissListener to go on to the price dialog.
 */
package com.eldevio.pos.salescounter.adapter;

import com.afollestad.materialdialogs.MaterialDialog;
import android.view.View;

import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;

class QuickAddClickListener implements View.OnClickListener {

    /**
     * Package-visible so QuickAddDismissListener can reach the adapter and the holder.
     */
    final ItemListAdapter adapter;
    final ItemListAdapter.ItemViewHolder holder;

    QuickAddClickListener(ItemListAdapter adapter, ItemListAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MaterialDialog.Builder mDialog = new MaterialDialog.Builder(adapter.context);
        mDialog.customView(LayoutIds.instantItemDialog, false);
        mDialog.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        mDialog.cancelable(false);
        final MaterialDialog dialog = mDialog.show();

        dialog.getCustomView().findViewById(ResourceIds.closeButton).setOnClickListener(v1 -> dialog.dismiss());
        dialog.getCustomView().findViewById(ResourceIds.saveItemCheck).setOnClickListener(new QuickAddDismissListener(this, dialog));
    }
}

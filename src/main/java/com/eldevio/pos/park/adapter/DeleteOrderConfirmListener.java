/*
 * Runs when the delete dialog is confirmed. It removes the order from the remote table-orders
 * collection and from the adapter's key list and map, then animates the row out.
 */
package com.eldevio.pos.park.adapter;

import com.afollestad.materialdialogs.DialogAction;

import com.afollestad.materialdialogs.MaterialDialog;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;

class DeleteOrderConfirmListener implements MaterialDialog.SingleButtonCallback {
    final DeleteOrderClickListener clickListener;

    DeleteOrderConfirmListener(DeleteOrderClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // The position is read again here because the list may have shifted while the dialog was
        // open. A negative value (NO_POSITION) means the row is gone, so nothing is deleted.
        int position = clickListener.holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        // The remote delete is not awaited, so the local list changes right away whatever the
        // outcome.
        Reff.getTableOrders(LocalSave.getSelectedBusinessId(clickListener.adapter.context)).document(clickListener.adapter.orderKeys.get(position)).delete();

        // The map entry must be removed before the key. The key is looked up by position, and
        // removing it first would make this line hit the next order's key.
        clickListener.adapter.orders.remove(clickListener.adapter.orderKeys.get(position));
        clickListener.adapter.orderKeys.remove(position);
        clickListener.adapter.notifyItemRemoved(position);
    }
}

package com.eldevio.pos.park.adapter;

import com.afollestad.materialdialogs.DialogAction;

import com.afollestad.materialdialogs.MaterialDialog;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;

/**
 * Runs once deletion is confirmed and removes the order by the row's current position.
 */
class DeleteOrderConfirmListener implements MaterialDialog.SingleButtonCallback {
    final DeleteOrderClickListener clickListener;

    DeleteOrderConfirmListener(DeleteOrderClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        Reff.getTableOrders(LocalSave.getSelectedBusinessId(clickListener.adapter.context)).document(clickListener.adapter.orderKeys.get(clickListener.holder.getAdapterPosition())).delete();

        // The map entry goes first because its key is read from orderKeys at this position, which
        // the next line removes.
        clickListener.adapter.orders.remove(clickListener.adapter.orderKeys.get(clickListener.holder.getAdapterPosition()));
        clickListener.adapter.orderKeys.remove(clickListener.holder.getAdapterPosition());
        clickListener.adapter.notifyItemRemoved(clickListener.holder.getAdapterPosition());
    }
}

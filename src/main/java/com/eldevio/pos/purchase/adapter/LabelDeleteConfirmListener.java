/*
 * Runs when label deletion is confirmed. It saves the change through the adapter's listener and
 * removes the label row.
 */
package com.eldevio.pos.purchase.adapter;

import com.eldevio.pos.common.model.Labels;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class LabelDeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    final LabelDeleteClickListener clickListener;

    LabelDeleteConfirmListener(LabelDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
        // The position is read before the removal, so all three reads return the same index. The
        // adapter's listener must already be set, because it is called next.
        Labels labels = clickListener.adapter.labels.get(clickListener.holder.getAdapterPosition());
        clickListener.adapter.listener.saveLabel(labels);
        clickListener.adapter.labels.remove(clickListener.holder.getAdapterPosition());
        clickListener.adapter.notifyItemRemoved(clickListener.holder.getAdapterPosition());
    }
}

package com.eldevio.pos.purchase.adapter;

import com.eldevio.pos.common.model.Labels;

import h.a.a.b;
import h.a.a.f_2;

/**
 * Runs on confirm: the label is saved, then removed from the list and from the view.
 */
class LabelDeleteConfirmListener implements f_2.m_2 {
    final LabelDeleteClickListener clickListener;

    LabelDeleteConfirmListener(LabelDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void a(f_2 dialog, b action) {
        dialog.dismiss();
        // The label goes to the listener's saveLabel before it leaves the list, so the listener
        // must be non-null.
        Labels labels = clickListener.adapter.labels.get(clickListener.holder.getAdapterPosition());
        clickListener.adapter.listener.saveLabel(labels);
        clickListener.adapter.labels.remove(clickListener.holder.getAdapterPosition());
        clickListener.adapter.notifyItemRemoved(clickListener.holder.getAdapterPosition());
    }
}

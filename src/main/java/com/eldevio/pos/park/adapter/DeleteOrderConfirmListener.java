package com.eldevio.pos.park.adapter;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;

/**
 * Runs once deletion is confirmed and removes the order by the row's current position.
 */
class DeleteOrderConfirmListener implements h.a.a.f_2.m_2 {
    final DeleteOrderClickListener clickListener;

    DeleteOrderConfirmListener(DeleteOrderClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void a(h.a.a.f_2 dialog, h.a.a.b which) {
        Reff.getTableOrders(LocalSave.getSelectedBusinessId(clickListener.adapter.context)).H(clickListener.adapter.orderKeys.get(clickListener.holder.getAdapterPosition())).g();

        // The map entry goes first because its key is read from orderKeys at this position, which
        // the next line removes.
        clickListener.adapter.orders.remove(clickListener.adapter.orderKeys.get(clickListener.holder.getAdapterPosition()));
        clickListener.adapter.orderKeys.remove(clickListener.holder.getAdapterPosition());
        clickListener.adapter.notifyItemRemoved(clickListener.holder.getAdapterPosition());
    }
}

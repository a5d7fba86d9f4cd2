/*
 * Runs the delayed details request. The unit dialog opens only if the holder still has an adapter
 * position, because a recycled or removed row reports NO_POSITION.
 */
package com.eldevio.pos.receipt.adapter;

import androidx.recyclerview.widget.RecyclerView;

class DetailsRunnable implements Runnable {
    final DetailsClickListener listener;

    DetailsRunnable(DetailsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if(listener.holder.getAdapterPosition()!=RecyclerView.NO_POSITION) {
            listener.adapter.showItemDetails(listener.holder);
        }
    }
}

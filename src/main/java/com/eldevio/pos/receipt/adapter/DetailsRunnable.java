package com.eldevio.pos.receipt.adapter;

class DetailsRunnable implements Runnable {
    final DetailsClickListener listener;

    DetailsRunnable(DetailsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // -1 means the row left the adapter during the delay, so no dialog opens.
        if(listener.holder.getAdapterPosition()!=-1) {
            listener.adapter.showItemDetails(listener.holder);
        }
    }
}

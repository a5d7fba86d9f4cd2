/*
 * Delays opening an item's unit details dialog: a tap on the unit button posts a DetailsRunnable
 * to the current thread's looper, which runs 100 ms later.
 */
package com.eldevio.pos.receipt.adapter;

import android.os.Handler;
import android.view.View;

class DetailsClickListener implements View.OnClickListener{
    final ItemsAdapter adapter;
    final ItemsAdapter.ItemViewHolder holder;

    DetailsClickListener(ItemsAdapter adapter, ItemsAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Handler handler=new Handler();
        handler.postDelayed(new DetailsRunnable(this),100);
    }
}

package com.eldevio.pos.receipt.adapter;

import android.view.View;

import com.eldevio.pos.receipt.R;

import h.a.a.f_2;

/**
 * Unit button of an instant row. It shows an options dialog whose save_item button leads to the
 * price dialog for the same row.
 */
class InstantClickListener implements View.OnClickListener{
    final ItemsAdapter adapter;
    final ItemsAdapter.ItemViewHolder holder;

    InstantClickListener(ItemsAdapter adapter, ItemsAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        f_2.d_2 alertDialogBuilder = new f_2.d_2(adapter.context);
        alertDialogBuilder.i(R.layout.dialog_instant_options, false);
        alertDialogBuilder.K("Lato-Bold.ttf", "Lato-Regular.ttf");
        alertDialogBuilder.c(false);
        final f_2 dialog = alertDialogBuilder.F();
        dialog.h().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.h().findViewById(R.id.save_item).setOnClickListener(new InstantConfirmListener(this,dialog));

    }
}

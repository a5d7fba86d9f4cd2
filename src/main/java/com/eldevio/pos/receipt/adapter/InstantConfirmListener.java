package com.eldevio.pos.receipt.adapter;

import android.view.View;

import h.a.a.f_2;

class InstantConfirmListener implements View.OnClickListener{
    final InstantClickListener listener;
    final f_2 dialog;

    InstantConfirmListener(InstantClickListener listener, f_2 dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The options dialog closes before the price dialog for the same row opens.
        dialog.dismiss();
        listener.adapter.showUnitEditDialog(listener.holder);
    }
}

/*
 * Closes the instant options dialog and then opens the adapter's price entry dialog for the held
 * row, so only the price dialog stays on screen.
 */
package com.eldevio.pos.receipt.adapter;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class InstantConfirmListener implements View.OnClickListener{
    final InstantClickListener listener;
    final MaterialDialog dialog;

    InstantConfirmListener(InstantClickListener listener, MaterialDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        listener.adapter.showUnitEditDialog(listener.holder);
    }
}

/*
 * Shows a non-cancelable options dialog when the unit button of an instant row is tapped. The
 * close button only dismisses the dialog. The save_item view passes the dialog to an
 * InstantConfirmListener, which closes it and opens the adapter's price entry dialog for the same
 * holder.
 */
package com.eldevio.pos.receipt.adapter;

import android.view.View;

import com.eldevio.pos.receipt.R;

import com.afollestad.materialdialogs.MaterialDialog;

class InstantClickListener implements View.OnClickListener{
    final ItemsAdapter adapter;
    final ItemsAdapter.ItemViewHolder holder;

    InstantClickListener(ItemsAdapter adapter, ItemsAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(adapter.context);
        alertDialogBuilder.customView(R.layout.dialog_instant_options, false);
        alertDialogBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        // Back presses and outside taps are ignored, so the dialog closes only through close or
        // save_item.
        alertDialogBuilder.cancelable(false);
        final MaterialDialog dialog = alertDialogBuilder.show();
        dialog.getCustomView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getCustomView().findViewById(R.id.save_item).setOnClickListener(new InstantConfirmListener(this,dialog));

    }
}

/*
 * Handles a tap on a label's delete icon by showing a confirm dialog. The dialog's positive button
 * goes to LabelDeleteConfirmListener, which reads the adapter and holder back from this object.
 */
package com.eldevio.pos.purchase.adapter;

import android.view.View;

import com.eldevio.pos.purchase.DialogRes;
import com.eldevio.pos.purchase.ColorRes;
import com.eldevio.pos.purchase.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;

class LabelDeleteClickListener implements View.OnClickListener {
    final SelectableLabelAdapter adapter;
    final SelectableLabelAdapter.SelectableLabelViewHolder holder;

    LabelDeleteClickListener(SelectableLabelAdapter adapter, SelectableLabelAdapter.SelectableLabelViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    // Asks for confirmation before deleting the label.
    @Override
    public void onClick(View view) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(holder.itemView.getContext());
        dialog.title(StringRes.delete_label_title);
        dialog.iconRes(DialogRes.delete_label);
        dialog.titleColorRes(ColorRes.dialog_color);
        // The title and body fonts are given as asset font file names.
        dialog.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        dialog.content(StringRes.delete_label_message);
        dialog.positiveText(StringRes.delete_label_confirm);
        // The confirm callback receives this listener so it can reach the adapter and the tapped
        // row.
        dialog.onPositive(new LabelDeleteConfirmListener(this));
        dialog.negativeText(StringRes.delete_label_cancel);
        dialog.show();
    }
}

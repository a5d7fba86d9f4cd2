/*
 * Closes the instant-item dialog, then opens the adapter's quick-add price dialog for the same row
 * if the holder is still bound to a position.
 */
package com.eldevio.pos.salescounter.adapter;

import com.afollestad.materialdialogs.MaterialDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class QuickAddDismissListener implements View.OnClickListener {
    final MaterialDialog dialog;
    final QuickAddClickListener clickListener;

    QuickAddDismissListener(QuickAddClickListener clickListener, MaterialDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        // NO_POSITION means the row left the list while the dialog was open.
        if (clickListener.holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            clickListener.adapter.showQuickAddDialog(clickListener.holder);
        }
    }
}

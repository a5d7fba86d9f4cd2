/*
 * Asks the user to confirm deleting one held order when its delete button is tapped. The dialog
 * shows the row's name and count, and confirming hands control to DeleteOrderConfirmListener,
 * which reads this listener's adapter and holder fields.
 */
package com.eldevio.pos.park.adapter;

import com.afollestad.materialdialogs.MaterialDialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.park.ColorResources;
import com.eldevio.pos.park.MessageStrings;

class DeleteOrderClickListener implements View.OnClickListener {
    final HeldOrdersAdapter adapter;
    final HeldOrdersAdapter.HeldOrderViewHolder holder;

    DeleteOrderClickListener(HeldOrdersAdapter adapter, HeldOrdersAdapter.HeldOrderViewHolder orderViewHolder) {
        this.adapter = adapter;
        this.holder = orderViewHolder;
    }

    @Override
    public void onClick(View v) {
        // Shows no dialog when the holder is no longer tied to an adapter position, as happens
        // while the row is being removed.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {

            MaterialDialog.Builder dialog = new MaterialDialog.Builder(adapter.context);
            dialog.title(MessageStrings.title);
            dialog.titleColorRes(ColorResources.titleColor);
            // Name and count are read from the bound text views, so the dialog shows exactly what
            // the row displays.
            dialog.content(holder.nameText.getText().toString() + "\n" + holder.countText.getText().toString() + "\n\nNote: Click on yes, will add items to cart and delete this list automatically");
            dialog.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            dialog.positiveText(MessageStrings.positiveText);
            dialog.negativeText(MessageStrings.negativeText);
            // The confirm listener gets this object, not a fixed position, so it can read the
            // holder's position again when the user confirms.
            dialog.onPositive(new DeleteOrderConfirmListener(this));

            dialog.show();
        }

    }
}

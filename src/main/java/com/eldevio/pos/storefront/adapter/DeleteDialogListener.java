/*
 * Confirms an image delete. It drops the image from the adapter's list and view, then reads the
 * item document from the Firestore cache so DeleteItemSuccessListener can write the shortened list
 * back.
 */
package com.eldevio.pos.storefront.adapter;

import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;

class DeleteDialogListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final OptionsClickListener optionsClickListener;

    DeleteDialogListener(OptionsClickListener optionsClickListener) {
        this.optionsClickListener = optionsClickListener;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
        // Both calls read getAdapterPosition, which still gives the old index because the adapter
        // is notified only on the next line. Deleting the third of four images removes index 2 and
        // then reports index 2 as removed.
        optionsClickListener.adapter.images.remove(optionsClickListener.holder.getAdapterPosition());
        optionsClickListener.adapter.notifyItemRemoved(optionsClickListener.holder.getAdapterPosition());

        // Reads the item from the local cache before writing the updated images back
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(optionsClickListener.adapter.context)).document(optionsClickListener.adapter.itemVariants.getItemId()).get(Source.CACHE).addOnSuccessListener(new DeleteItemSuccessListener(this));

    }
}

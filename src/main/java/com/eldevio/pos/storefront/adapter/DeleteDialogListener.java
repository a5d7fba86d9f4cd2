package com.eldevio.pos.storefront.adapter;

import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;

/**
 * Runs when the user confirms deleting an image from the prompt.
 */
class DeleteDialogListener implements h.a.a.f_2.m_2 {
    final OptionsClickListener optionsClickListener;

    DeleteDialogListener(OptionsClickListener optionsClickListener) {
        this.optionsClickListener = optionsClickListener;
    }

    @Override
    public void a( h.a.a.f_2 materialDialog, h.a.a.b dialogAction) {
        // The entry leaves the list before the notify, so the notify matches the shortened list.
        // Both calls read the same position from the holder.
        optionsClickListener.adapter.images.remove(optionsClickListener.holder.getAdapterPosition());
        optionsClickListener.adapter.notifyItemRemoved(optionsClickListener.holder.getAdapterPosition());

        // Reads the item from the local cache before writing the updated images back
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(optionsClickListener.adapter.context)).document(optionsClickListener.adapter.itemVariants.getItemId()).get(Source.CACHE).addOnSuccessListener(new DeleteItemSuccessListener(this));

    }
}

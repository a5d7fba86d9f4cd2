/*
 * Puts the adapter's current image list into the matching variant of a cached item document, then
 * saves the item's whole price_unit list back to Firestore. It runs only on a successful cache
 * read started by DeleteDialogListener; a null snapshot writes nothing.
 */
package com.eldevio.pos.storefront.adapter;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;

class DeleteItemSuccessListener implements OnSuccessListener<DocumentSnapshot> {
    final DeleteDialogListener deleteDialogListener;

    DeleteItemSuccessListener(DeleteDialogListener deleteDialogListener) {
        this.deleteDialogListener = deleteDialogListener;
    }

    @Override
    public void onSuccess(DocumentSnapshot documentSnapshot) {
        if (documentSnapshot != null) {
            Items items = documentSnapshot.toObject(Items.class);
            // Takes the first PricePerUnit whose id equals the variant's id, ignoring case, and
            // gives it the adapter's list, which no longer holds the deleted image. If none
            // matches, price_unit is written back unchanged.
            for (PricePerUnit pricePerUnit : items.getPrice_unit()) {
                if (pricePerUnit.getId().equalsIgnoreCase(deleteDialogListener.optionsClickListener.adapter.itemVariants.getId())) {
                    pricePerUnit.setImages(deleteDialogListener.optionsClickListener.adapter.images);
                    break;
                }
            }
            // update replaces the entire price_unit field, so every variant in the list is
            // rewritten, not just the edited one.
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(deleteDialogListener.optionsClickListener.adapter.context)).document(deleteDialogListener.optionsClickListener.adapter.itemVariants.getItemId()).update("price_unit", items.getPrice_unit());
        }
    }
}

/*
 * Success callback for the cached item read. It searches the stored units for one whose id matches
 * the activity's selectedUnit, ignoring case, and passes that stored unit to the search adapter.
 * When none matches, the in-memory selectedUnit is passed instead. It then drops that item and
 * unit line from selectedItems, sets itemRemoved so the dismiss listener skips committing, and
 * closes the sheet.
 */
package com.eldevio.pos.purchase.activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;

class PriceUnitLookupListener implements OnSuccessListener<DocumentSnapshot> {
    final ItemClickListener clickListener;
    PriceUnitLookupListener(ItemClickListener itemClickListener){
        clickListener = itemClickListener;
    }
    @Override
    public void onSuccess(DocumentSnapshot documentSnapshot) {
        // A null snapshot leaves everything untouched and the sheet open.
        if (documentSnapshot != null) {
            Items item = documentSnapshot.toObject(Items.class);
            boolean found = false;
            if (item != null) {
                for (PricePerUnit unit : item.getPrice_unit()) {
                    if (unit.getId().equalsIgnoreCase(clickListener.activity.selectedUnit.getId())) {
                        clickListener.adapter.updateUnit(clickListener.items.getoId(), unit);
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                clickListener.adapter.updateUnit(clickListener.items.getoId(), clickListener.activity.selectedUnit);
            }
            clickListener.activity.selectedItems.remove(clickListener.items.getoId() + ":::" + clickListener.activity.selectedUnit.getId());
            clickListener.activity.itemRemoved = true;
            clickListener.dialog.dismiss();
        }
    }
}

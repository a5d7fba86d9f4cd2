/*
 * Click handler for the item sheet's reset-unit button. It holds the activity, item, search
 * adapter and sheet, reads the item's document from the Firestore cache by the item's oId, and
 * hands the result to PriceUnitLookupListener, which restores the unit and closes the sheet. Only
 * a success listener is attached, so a failed cache read leaves the sheet open.
 */
package com.eldevio.pos.purchase.activity;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.purchase.adapter.ItemSearchAdapter;

class ItemClickListener implements View.OnClickListener {

    final AddPurchaseActivity activity;
    final Context context;
    final Items items;
    final ItemSearchAdapter adapter;
    final BottomSheetDialog dialog;
    ItemClickListener(AddPurchaseActivity addPurchaseActivity, Context context, Items items, ItemSearchAdapter itemSearchAdapter, BottomSheetDialog bottomSheetDialog){
        this.activity = addPurchaseActivity;
        this.context = context;
        this.items = items;
        this.adapter = itemSearchAdapter;
        this.dialog = bottomSheetDialog;
    }
    @Override
    public void onClick(View view) {
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(items.getoId()).get(Source.CACHE)
                .addOnSuccessListener(new PriceUnitLookupListener(this));
    }
}

/*
 * Writes sales into the business's parked collection and copies the receipt counter from the
 * cached business document into local storage. Neither call waits for or reports the Firestore
 * result.
 */
package com.eldevio.pos.salescounter.home;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;

import java.util.Map;

public class SaleStore {
    void saveSale(String businessId, Map<String, Object> data) {
        // With AppState.currentBusinessId set, the sale overwrites that parked document; otherwise
        // it goes into a new auto-id document.
        var counterDoc = AppState.currentBusinessId != null
                ? Reff.getBusinessParked(businessId)
                .document(AppState.currentBusinessId)
                : Reff.getBusinessParked(businessId).document();
        counterDoc.set(data);
    }

    void loadReceiptPrefix(String businessId, Context context) {
        // Reads only the local Firestore cache, so nothing is saved when the business document was
        // never cached. The "pn" value is turned into text and parsed; for example, a stored 12
        // gives a count of 12.
        Reff.getUserBusiness(context).document(businessId).get(Source.CACHE)
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot == null) {
                            return;
                        }
                        if (documentSnapshot.get("pn") != null && context != null) {
                            int receiptCount =
                                    documentSnapshot.get("pn") != null
                                            ? Integer.parseInt("" + documentSnapshot.get("pn"))
                                            : 0;
                            LocalSave.saveReceiptPrefixCount(context, receiptCount);
                        }
                    }
                });
    }
}

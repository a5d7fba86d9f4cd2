/*
 * Keeps a locally saved receipt prefix counter from falling behind the value stored on the
 * business document. It reads that document from the Firestore local cache and saves the larger of
 * the two counts.
 */
package com.eldevio.pos.salescounter.billing;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;

public class BillingBaseRepository {

    /**
     * Returns the larger of the given value and the saved count. For example, a value of 7 with a
     * saved 10 gives 10, so the saved count never decreases through this path.
     */
    public int maxReceiptPrefixCount(int value, Context context){
        return Math.max(value, LocalSave.getReceiptPrefixCount(context));
    }

    public void syncReceiptPrefixCount(String businessId, Context context) {
        // Source.CACHE reads only the copy on the device, with no server round trip. Only a
        // success listener is attached.
        Reff.getUserBusiness(context).document(businessId)
                .get(Source.CACHE)
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot businessSnapshot) {
                        if(businessSnapshot != null && businessSnapshot.get("pn") != null && context != null) {
                            // The "pn" value is turned into a string and then parsed, so a
                            // non-numeric value throws NumberFormatException inside the listener.
                            int currentCount = (businessSnapshot.get("pn") != null) ? Integer.parseInt(businessSnapshot.get("pn") + "") : 0;
                            LocalSave.saveReceiptPrefixCount(context, maxReceiptPrefixCount(currentCount, context));
                        }
                    }
                });
    }
}

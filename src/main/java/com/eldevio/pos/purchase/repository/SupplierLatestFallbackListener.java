/*
 * Delivers the result of the retried supplier query into the result LiveData held by the
 * SupplierLatestFailureListener that created it. One value is set per existing document, newest
 * uAt first, so the value left in place is the oldest one.
 */
package com.eldevio.pos.purchase.repository;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.eldevio.pos.common.model.Supplier;

class SupplierLatestFallbackListener implements OnSuccessListener<QuerySnapshot> {
    final SupplierLatestFailureListener failureListener;

    SupplierLatestFallbackListener(SupplierLatestFailureListener failureListener) {
        this.failureListener = failureListener;
    }

    @Override
    public void onSuccess(QuerySnapshot snapshot) {
        for (DocumentSnapshot snap : snapshot) {
            if (!snap.exists()) {
                continue;
            }
            Supplier supplier = snap.toObject(Supplier.class);
            // Each setValue replaces the previous one, and only an active observer sees every
            // step.
            failureListener.result.setValue(supplier);
        }

    }
}

/*
 * Handles the server result of the supplier query that runs when the cache held no suppliers. It
 * writes each existing supplier into the result field of the SupplierLatestSuccessListener that
 * created it, in the query's newest-uAt-first order. The LiveData is therefore left holding the
 * document iterated last.
 */
package com.eldevio.pos.purchase.repository;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.eldevio.pos.common.model.Supplier;

class SupplierLatestEmptyListener implements OnSuccessListener<QuerySnapshot> {
    final SupplierLatestSuccessListener successListener;

    SupplierLatestEmptyListener(SupplierLatestSuccessListener successListener) {
        this.successListener = successListener;
    }

    @Override
    public void onSuccess(QuerySnapshot snapshot) {
        if (snapshot != null) {

            for (DocumentSnapshot document : snapshot) {

                if (!document.exists()) {
                    continue;
                }
                Supplier supplier = document.toObject(Supplier.class);
                // setValue needs the main thread; Task success listeners added without an executor
                // run there.
                successListener.result.setValue(supplier);
            }

        }
    }
}

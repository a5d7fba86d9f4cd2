/*
 * Handles a successful cache read of the business's suppliers. When documents are cached, it sets
 * each existing one on result in query order. When none are cached, it queries the server and
 * hands the response to SupplierLatestEmptyListener, which writes into this listener's result
 * field.
 */
package com.eldevio.pos.purchase.repository;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Supplier;

class SupplierLatestSuccessListener implements OnSuccessListener<QuerySnapshot> {
    final String businessId;
    final MutableLiveData result;

    SupplierLatestSuccessListener(SupplierLatestRepository repository, String businessId, MutableLiveData result) {
        this.businessId = businessId;
        this.result = result;

    }

    @Override
    public void onSuccess(QuerySnapshot snapshot) {

        // A cache query with nothing cached succeeds with an empty snapshot rather than failing,
        // so this size check, not the failure listener, is what sends the lookup to the server.
        if (snapshot.size() == 0) {
            // Nothing cached yet, query the server instead
            Reff.getBusinessSupplier(businessId)
                    .orderBy("uAt", Query.Direction.DESCENDING).get().addOnSuccessListener(new SupplierLatestEmptyListener(this));

        } else {
            for (DocumentSnapshot document : snapshot) {

                if (!document.exists()) {
                    continue;
                }
                Supplier supplier = document.toObject(Supplier.class);
                // Descending uAt order means each setValue overwrites the one before: with
                // suppliers at uAt 30, 20 and 10, the LiveData ends up holding the one at 10.
                result.setValue(supplier);
            }
        }
    }
}

/*
 * Handles single-supplier operations for a business: delete by id, read one from the local cache
 * only, and save with a merge keyed by the supplier's own id. Each read returns a new LiveData and
 * posts a value only when the cached document exists.
 */
package com.eldevio.pos.purchase.repository;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Supplier;

public class SupplierRepository {
    public void deleteSupplier(String businessId, String supplierId) {
        Reff.getBusinessSupplier(businessId).document(supplierId).delete();
    }

    public MutableLiveData<Supplier> getSupplier(String businessId, String supplierId) {
        final MutableLiveData<Supplier> result = new MutableLiveData<>();

        Reff.getBusinessSupplier(businessId).document(supplierId)
                .get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot ouchSnapshot) {
                // A cache miss on a single document fails the task instead of arriving here, and
                // with no failure listener the result then stays empty.
                if (ouchSnapshot.exists()) {
                    Supplier supplier = ouchSnapshot.toObject(Supplier.class);
                    result.postValue(supplier);
                }
            }
        });
        return result;
    }

    public void saveSupplier(String businessId, Supplier supplier) {
        // supplier.getId() picks the document, so saving a supplier with an existing id updates
        // that document instead of adding another.
        Reff.getBusinessSupplier(businessId).document(supplier.getId()).set(supplier, SetOptions.merge());
    }
}

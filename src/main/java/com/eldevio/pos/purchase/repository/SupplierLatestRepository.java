/*
 * Starts a lookup of a business's suppliers ordered by uAt, newest first, and returns at once the
 * LiveData that the listener classes fill in later. The success and failure listeners both receive
 * the same result object, so whichever path runs writes into the one LiveData the caller holds.
 */
package com.eldevio.pos.purchase.repository;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Supplier;

public class SupplierLatestRepository {
    public MutableLiveData<Supplier> getLatestSupplier(String businessId) {
        final MutableLiveData<Supplier> result = new MutableLiveData<>();
        // Read from the cache first; the listeners fall back to the server when needed
        Reff.getBusinessSupplier(businessId).orderBy("uAt", Query.Direction.DESCENDING).get(Source.CACHE).addOnSuccessListener(new SupplierLatestSuccessListener(this, businessId, result)).addOnFailureListener(new SupplierLatestFailureListener(this, businessId, result));
        return result;
    }

}

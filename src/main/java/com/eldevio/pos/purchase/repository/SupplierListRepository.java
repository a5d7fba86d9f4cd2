/*
 * Keeps a business's supplier list live through a Firestore snapshot listener ordered by uAt,
 * newest first, and merges fields into the business document. Each snapshot pass sets loading
 * true, pushes every existing supplier one at a time into the same LiveData, and then sets loading
 * false. A listener error only resets loading.
 */
package com.eldevio.pos.purchase.repository;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Supplier;

import java.util.HashMap;

public class SupplierListRepository {
    /**
     * One flag per repository instance, shared by every getSuppliers listener it starts.
     */
    private MutableLiveData<Boolean> loading;

    public SupplierListRepository() {
        loading = new MutableLiveData<>();
    }

    public MutableLiveData<Supplier> getSuppliers(String businessId) {
        final MutableLiveData<Supplier> result = new MutableLiveData<>();

        // No ListenerRegistration is kept, so the listener stays attached after this method
        // returns, and each call adds one more.
        Reff.getBusinessSupplier(businessId).orderBy("uAt", Query.Direction.DESCENDING)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(QuerySnapshot snapShots, FirebaseFirestoreException e) {
                        if (e == null) {
                            loading.setValue(true);
                            for (DocumentSnapshot snapshot : snapShots) {
                                if (snapshot.exists()) {
                                    Supplier supplier = snapshot.toObject(Supplier.class);
                                    // Suppliers arrive one per setValue; an observer has to
                                    // accumulate them itself to build a list.
                                    result.setValue(supplier);
                                }
                            }
                            loading.setValue(false);
                        } else {
                            loading.setValue(false);
                        }
                    }
                });
        return result;
    }

    public MutableLiveData<Boolean> isLoading() {
        return loading;
    }
    public void updateBusiness(String businessId, HashMap<String, Object> data){
        // Merge touches only the keys in data: a map holding supplierCount 4 changes that field
        // and leaves the rest of the business document as it is.
        Reff.business.document(businessId).set(data, SetOptions.merge());
    }
}

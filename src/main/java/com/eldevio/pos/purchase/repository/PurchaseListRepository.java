/*
 * Streams a business's purchases into LiveData, newest first by the cAt field. getPurchases
 * attaches a realtime Firestore listener and pushes each existing purchase document as a separate
 * value on one LiveData. The shared loading LiveData wraps each snapshot pass with true and then
 * false. Because one result object holds a single value at a time, an observer must collect
 * purchases as they arrive; an inactive observer only sees the last one set.
 */
package com.eldevio.pos.purchase.repository;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Purchase;

public class PurchaseListRepository {
    /**
     * Shared by every getPurchases call on this instance, so several open listeners all toggle the
     * same flag.
     */
    private MutableLiveData<Boolean> loading;

    public PurchaseListRepository() {
        loading = new MutableLiveData<>();
    }

    public MutableLiveData<Boolean> isLoading() {
        return loading;
    }

    public MutableLiveData<Purchase> getPurchases(String businessId) {
        final MutableLiveData<Purchase> result = new MutableLiveData<>();
        Reff.getBusinessPurchase(businessId).orderBy("cAt", Query.Direction.DESCENDING)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(QuerySnapshot snapshot, FirebaseFirestoreException e) {
                        if (e == null) {
                            loading.setValue(true);
                            for (DocumentSnapshot purchaseSnapshot : snapshot) {
                                if (purchaseSnapshot.exists()) {
                                    // Runs on every snapshot pass, not just on changes, so a
                                    // collection of n purchases writes n log entries each time any
                                    // of them changes.
                                    CrashlyticsReff.logMessage("Purchase", purchaseSnapshot.getReference().getPath(), purchaseSnapshot.getId());
                                    Purchase purchase = purchaseSnapshot.toObject(Purchase.class);
                                    // setValue is used rather than postValue because Firestore
                                    // delivers snapshot events on the main thread, which setValue
                                    // requires.
                                    result.setValue(purchase);
                                }
                            }
                            loading.setValue(false);
                        } else {
                            // An error only clears the flag; result keeps whatever purchase it
                            // last held.
                            loading.setValue(false);
                        }
                    }
                });

        return result;
    }
}

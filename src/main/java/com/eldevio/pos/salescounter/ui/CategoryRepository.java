/*
 * Loads a business's categories from Firestore, ordered by their position field, into a LiveData
 * that fills asynchronously. The query reads the local cache first. A cache result with documents
 * is posted directly. An empty cache result, or a failed cache read, starts a second query on the
 * default source. Only non-empty results are ever posted, so when both reads find nothing,
 * observers receive no value.
 */
package com.eldevio.pos.salescounter.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Category;

import java.util.List;

public class CategoryRepository {

    // Reads categories from the local cache first and falls back to a regular fetch on failure or an empty cache
    LiveData<List<Category>> loadCategories(final String businessId) {
        // A new LiveData for each call. postValue may be called from any thread, and observers
        // receive the value on the main thread.
        final MutableLiveData<List<Category>> liveData = new MutableLiveData<>();

        // Source.CACHE reads only data already stored on the device and never contacts the server.
        Reff.getBusinessCategory(businessId).orderBy("position").get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                // An empty result falls back to the default source.
                if (queryDocumentSnapshots.size() > 0) {
                    // toObjects maps each document to a Category in query order.
                    List<Category> reslt = queryDocumentSnapshots.toObjects(Category.class);
                    liveData.postValue(reslt);
                } else {
                    // The default source goes to the server and falls back to the cache when
                    // offline.
                    Reff.getBusinessCategory(businessId).orderBy("position").get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot snapshots) {
                            // An empty result posts nothing, so the LiveData stays without a
                            // value.
                            if (snapshots.size() > 0) {
                                liveData.postValue(snapshots.toObjects(Category.class));
                            }
                        }
                    });
                }
            }

        }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(@NonNull Exception e) {
                // The same default-source query as the empty-cache branch. It has no failure
                // listener of its own, so a second failure posts nothing.
                Reff.getBusinessCategory(businessId).orderBy("position").get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {

                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        if (queryDocumentSnapshots.size() > 0) {
                            List<Category> reslt = queryDocumentSnapshots.toObjects(Category.class);
                            liveData.postValue(reslt);
                        }
                    }
                });
            }
        });
        // Returned before either query completes, so callers must observe it rather than read it
        // directly.
        return liveData;
    }
}

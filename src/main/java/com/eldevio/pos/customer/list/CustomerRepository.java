/*
 * Queries one business's customer collection for documents whose search map holds the given term,
 * ten at a time, and reports the results through StateLiveData. The last document of each
 * non-empty page is posted to one shared lastDocument LiveData, which serves as the cursor for
 * fetchCustomersAfter. A first search and the later pages therefore advance the same cursor.
 */
package com.eldevio.pos.customer.list;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StateLiveData;
import com.eldevio.pos.common.model.Customers;

import java.util.List;

public class CustomerRepository {

    Context context;
    /**
     * Shared by both fetch methods and handed out unchanged by getLastDocument.
     */
    MutableLiveData<DocumentSnapshot> lastDocument;

    public CustomerRepository(Context context) {
        this.context = context;
        lastDocument = new MutableLiveData<>();
    }

    String getBusinessId(){
        // Read on every query, so a change of the selected business applies to the next fetch.
        return LocalSave.getSelectedBusinessId(context);
    }

    StateLiveData<List<Customers>> fetchCustomersAfter(String text, DocumentSnapshot startAfter) {
        final StateLiveData<List<Customers>> result = new StateLiveData<>();

        try {
            // The term becomes a field path under s: for example, "ann" matches documents where
            // s.ann is true. startAfter skips past the given cursor, and limit caps the page at
            // ten.
            Reff.getBusinessCustomers(getBusinessId()).whereEqualTo("s." + text, true).startAfter(startAfter)
                    .limit(10).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                    // A null or empty page posts nothing, neither a success nor a cursor, so the
                    // caller's observer is not called.
                    if (queryDocumentSnapshots != null && !queryDocumentSnapshots.isEmpty()) {
                        List<DocumentSnapshot> snapshotList = queryDocumentSnapshots.getDocuments();
                        // postValue sets the cursor asynchronously, so observers receive it on a
                        // later pass of the main thread.
                        lastDocument.postValue(snapshotList.get(snapshotList.size() - 1));
                        result.postSuccess(queryDocumentSnapshots.toObjects(Customers.class));
                    }
                }
            });
        } catch (Exception e) {
        }
        return result;
    }

    MutableLiveData<DocumentSnapshot> getLastDocument() {
        return lastDocument;
    }

    /**
     * An empty result still posts success with an empty list, but lastDocument keeps its previous
     * value. A failed query posts an error.
     */
    StateLiveData<List<Customers>> fetchCustomers(String searchTerm) {
        final StateLiveData<List<Customers>> result = new StateLiveData<>();

        try {
            // The same query as fetchCustomersAfter but without a cursor, so it always returns the
            // first page.
            Reff.getBusinessCustomers(getBusinessId()).whereEqualTo("s." + searchTerm, true)
                    .limit(10).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                    if (queryDocumentSnapshots != null) {
                        if (!queryDocumentSnapshots.isEmpty()) {
                            List<DocumentSnapshot> snapshotList = queryDocumentSnapshots.getDocuments();
                            lastDocument.postValue(snapshotList.get(snapshotList.size() - 1));
                        }
                        // Posted even when the list is empty, so the fragment can show its
                        // no-results text.
                        result.postSuccess(queryDocumentSnapshots.toObjects(Customers.class));
                    }
                }
            }).addOnFailureListener(e -> result.postError(e, e.getMessage()));
        } catch (Exception e) {
            // Covers exceptions thrown while building or starting the query, separate from the
            // asynchronous failure listener above.
            result.postError(e, e.getMessage());
        }
        return result;
    }
}

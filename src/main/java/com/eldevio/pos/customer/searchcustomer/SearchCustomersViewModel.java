/*
 * Runs ten-customer Firestore queries on the selected business's customers, either by visit
 * descending or by the search map, and returns each page through a new StateLiveData. Every
 * successful non-empty page also moves the shared cursor. Callers read that cursor back and pass
 * it as the after argument of the next load-more call.
 */
package com.eldevio.pos.customer.searchcustomer;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StateLiveData;
import com.eldevio.pos.common.model.Customers;

import java.util.List;

/**
 * The customer search: all customers by latest visit, or those whose search map (s.<prefix>)
 * holds the typed text, ten a page. One cursor, the last customer of the latest non-empty page,
 * serves both, and the manager screen may hand in the cursor of the list it already shows.
 */
public class SearchCustomersViewModel extends AndroidViewModel {

    /**
     * Posted from the query callback and set directly by setLastSnapshot. setLastSnapshot uses
     * setValue, so it must be called on the main thread.
     */
    private final MutableLiveData<DocumentSnapshot> lastSnapshot = new MutableLiveData<>();

    public SearchCustomersViewModel(@NonNull Application application) {
        super(application);
    }

    public StateLiveData<List<Customers>> getCustomers() {
        return page(byVisit());
    }

    public StateLiveData<List<Customers>> loadMoreCustomers(DocumentSnapshot after) {
        return page(byVisit().startAfter(after));
    }

    public StateLiveData<List<Customers>> searchCustomers(String text) {
        return page(matching(text));
    }

    public StateLiveData<List<Customers>> loadMoreSearchResults(String text, DocumentSnapshot after) {
        return page(matching(text).startAfter(after));
    }

    public LiveData<DocumentSnapshot> getLastSnapshot() {
        return lastSnapshot;
    }

    public void setLastSnapshot(DocumentSnapshot snapshot) {
        lastSnapshot.setValue(snapshot);
    }

    private Query byVisit() {
        return Reff.getBusinessCustomers(LocalSave.getSelectedBusinessId(getApplication()))
                .orderBy("visit", Query.Direction.DESCENDING);
    }

    /**
     * With no orderBy, Firestore orders these matches by document id, so startAfter continues from
     * the cursor's id.
     */
    private Query matching(String text) {
        return Reff.getBusinessCustomers(LocalSave.getSelectedBusinessId(getApplication()))
                .whereEqualTo("s." + text, true);
    }

    private StateLiveData<List<Customers>> page(Query query) {
        StateLiveData<List<Customers>> result = new StateLiveData<>();
        query.limit(10).get().addOnSuccessListener(snapshot -> {
            // An empty page leaves the cursor as it was. With 25 matches, the pages give 10, 10
            // and 5. A fourth call returns an empty list while the cursor still points at the 25th
            // customer.
            if (!snapshot.isEmpty()) {
                lastSnapshot.postValue(snapshot.getDocuments().get(snapshot.size() - 1));
            }
            result.postSuccess(snapshot.toObjects(Customers.class));
        }).addOnFailureListener(e -> result.postError(e, e.getMessage()));
        return result;
    }
}

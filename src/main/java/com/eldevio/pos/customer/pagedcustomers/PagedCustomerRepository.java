/*
 * Pages through the selected business's customers, ordered by "visit" descending, ten at a time.
 * fetchRecentCustomers keeps a live listener on the first page. Both fetches post the last
 * document of each non-empty page to lastVisibleSnapshot, which is the startAfter cursor for the
 * next page. fetchNextPage posts null when a page comes back empty. Because the first-page
 * listener stays active, a later change to that page posts its last document again, replacing any
 * cursor that fetchNextPage has advanced.
 */
package com.eldevio.pos.customer.pagedcustomers;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StateLiveData;
import com.eldevio.pos.common.model.Customers;

import java.util.List;

public class PagedCustomerRepository {

    Context context;
    /**
     * A MutableLiveData, so the Firestore callbacks can update the cursor with postValue and
     * observers see each change.
     */
    MutableLiveData<DocumentSnapshot> lastVisibleSnapshot;
    /**
     * Kept so that the next call can detach this listener.
     */
    ListenerRegistration recentCustomersRegistration;

    public PagedCustomerRepository(Context context) {
        this.context = context;
        lastVisibleSnapshot = new MutableLiveData<>();
    }

    String getBusinessId(){
        return LocalSave.getSelectedBusinessId(context);
    }


    StateLiveData<List<Customers>> fetchRecentCustomers() {
        StateLiveData<List<Customers>> liveData = new StateLiveData<>();

        // Removing the old registration first means only one first-page listener is active at a
        // time.
        if (recentCustomersRegistration != null) {
            recentCustomersRegistration.remove();
        }
        recentCustomersRegistration = Reff.getBusinessCustomers(getBusinessId())
                .orderBy("visit", Query.Direction.DESCENDING)
                .limit((long) 10)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(QuerySnapshot snapshot, FirebaseFirestoreException e) {

                        // Firestore passes a null snapshot along with an exception on error; in
                        // that case nothing is posted.
                        if (snapshot != null) {
                            if(!snapshot.isEmpty()){
                                // With 10 results, index size() - 1 = 9, so the least recently
                                // visited customer on the page becomes the cursor. An empty result
                                // leaves the cursor as it was but still posts an empty list.
                                lastVisibleSnapshot.postValue(snapshot.getDocuments().get(snapshot.size() - 1));
                            }
                            liveData.postSuccess(snapshot.toObjects(Customers.class));
                        }
                    }
                });

        return liveData;
    }


    MutableLiveData<DocumentSnapshot> getLastVisibleSnapshot() {
        return lastVisibleSnapshot;
    }

    StateLiveData<List<Customers>> fetchNextPage(DocumentSnapshot lastVisibleSnapshot) {
        StateLiveData<List<Customers>> liveData = new StateLiveData<>();
        Query query = Reff.getBusinessCustomers(getBusinessId())
                .orderBy("visit", Query.Direction.DESCENDING);
        if (query != null) {
            // startAfter leaves out the cursor document itself, so the page begins with the next
            // customer in visit order. The cursor must come from this same "visit" ordering.
            query.startAfter(lastVisibleSnapshot)
                    .limit((long) 10)
                    .get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot snapshot) {
                            if (snapshot != null) {
                                if(!snapshot.isEmpty()){
                                    // Qualified with the class name because the parameter of the
                                    // same name hides the field.
                                    PagedCustomerRepository.this.lastVisibleSnapshot.postValue(snapshot.getDocuments().get(snapshot.size() - 1));
                                }else {
                                    // Posting null on an empty page tells cursor observers that
                                    // nothing comes after the current cursor.
                                    PagedCustomerRepository.this.lastVisibleSnapshot.postValue(null);
                                }
                                liveData.postSuccess(snapshot.toObjects(Customers.class));
                            }
                        }
                    });
        }

        return liveData;
    }
}

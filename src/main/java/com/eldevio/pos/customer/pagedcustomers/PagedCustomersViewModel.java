/*
 * Passes PagedCustomerRepository's first-page feed, page cursor and next-page fetch on to a
 * fragment. The repository is built once per view model from the Application context. Since it
 * holds the live listener and the cursor, both last as long as the view model does.
 */
package com.eldevio.pos.customer.pagedcustomers;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.DocumentSnapshot;
import com.eldevio.pos.common.helper.StateLiveData;
import com.eldevio.pos.common.model.Customers;

import java.util.List;

public class PagedCustomersViewModel extends AndroidViewModel {

    PagedCustomerRepository repository;

    public PagedCustomersViewModel(@NonNull Application application) {
        super(application);
        repository = new PagedCustomerRepository(application);
    }


    public StateLiveData<List<Customers>> getRecentCustomers() {
        return repository.fetchRecentCustomers();
    }

    /**
     * Returns the same LiveData on every call, so observers see cursors posted by either fetch.
     */
    public MutableLiveData<DocumentSnapshot> getLastVisibleSnapshot() {
        return repository.getLastVisibleSnapshot();
    }

    /**
     * Each call returns a new LiveData holding one page; merging pages is left to the caller.
     */
    public StateLiveData<List<Customers>> fetchNextPage(DocumentSnapshot lastVisibleSnapshot) {
        return repository.fetchNextPage(lastVisibleSnapshot);
    }

}

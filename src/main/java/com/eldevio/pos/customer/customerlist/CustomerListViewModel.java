package com.eldevio.pos.customer.customerlist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.DocumentSnapshot;
import com.eldevio.pos.common.helper.StateLiveData;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.customer.pagedcustomers.PagedCustomersViewModel;

import java.util.List;

/**
 * The paged customer list, most recent visit first, ten a page: the first page is read once and
 * kept, later pages start after the cursor, and a null cursor marks the end.
 */
public class CustomerListViewModel extends PagedCustomersViewModel {

    private StateLiveData<List<Customers>> customersState;

    public CustomerListViewModel(@NonNull Application application) {
        super(application);
    }

    public StateLiveData<List<Customers>> getCustomersState() {
        if (customersState == null) {
            customersState = getRecentCustomers();
        }
        return customersState;
    }

    public StateLiveData<List<Customers>> loadCustomers(DocumentSnapshot lastDocument) {
        return fetchNextPage(lastDocument);
    }

    public MutableLiveData<DocumentSnapshot> getLastDocument() {
        return getLastVisibleSnapshot();
    }
}

/*
 * A thin AndroidViewModel that forwards search, paging and cursor requests to one
 * CustomerRepository built from the Application. The repository and its cursor LiveData therefore
 * last as long as the view model does.
 */
package com.eldevio.pos.customer.list;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.google.firebase.firestore.DocumentSnapshot;
import com.eldevio.pos.common.helper.StateLiveData;
import com.eldevio.pos.common.model.Customers;

import java.util.List;

public class CustomerViewModel extends AndroidViewModel {
    CustomerRepository repository;

    public CustomerViewModel(@NonNull Application application) {
        super(application);
        repository = new CustomerRepository(application);
    }

    StateLiveData<List<Customers>> loadMoreCustomers(String searchText, DocumentSnapshot startAfter) {
        return repository.fetchCustomersAfter(searchText, startAfter);
    }

    /**
     * Returns the repository's MutableLiveData under the LiveData type, which exposes no setters
     * to observers.
     */
    LiveData<DocumentSnapshot> getLastDocument() {
        return repository.getLastDocument();
    }

    StateLiveData<List<Customers>> searchCustomers(String searchText) {
        return repository.fetchCustomers(searchText);
    }

}

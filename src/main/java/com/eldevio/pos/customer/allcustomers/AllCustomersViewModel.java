/*
 * Gives the all-customers screen a CustomerRepository built from the Application context and
 * passes its fetch through.
 */
package com.eldevio.pos.customer.allcustomers;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.eldevio.pos.common.helper.StateLiveData;
import com.eldevio.pos.common.model.Customers;

import java.util.List;

public class AllCustomersViewModel extends AndroidViewModel {

    CustomerRepository repository;

    public AllCustomersViewModel(@NonNull Application application) {
        super(application);
        repository = new CustomerRepository(application);
    }


    /**
     * Each call runs a new query and returns a new LiveData, so a screen should subscribe once
     * instead of calling this repeatedly.
     */
    public StateLiveData<List<Customers>> getCustomers() {
        return repository.fetchCustomers();
    }
}

/*
 * Gives the UI the latest-supplier lookup for the business chosen when this view model was built.
 * Each getLatestSupplier call starts a new cache-first query and returns its own LiveData.
 */
package com.eldevio.pos.purchase.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Supplier;
import com.eldevio.pos.purchase.repository.SupplierLatestRepository;

public class SupplierLatestViewModel extends AndroidViewModel {
    private SupplierLatestRepository repository;
    private String businessId;

    public SupplierLatestViewModel(Application application) {
        super(application);
        repository = new SupplierLatestRepository();
        businessId = LocalSave.getSelectedBusinessId(application);
    }

    public LiveData<Supplier> getLatestSupplier() {
        return repository.getLatestSupplier(businessId);
    }

}

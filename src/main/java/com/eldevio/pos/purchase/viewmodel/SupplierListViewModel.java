/*
 * Provides the live supplier list and loading flag for the selected business, and keeps the
 * supplierCount field on the business document in step with a count the caller supplies. The
 * comparison uses the in-memory AppState.business, while the write goes to the id read from
 * LocalSave at construction.
 */
package com.eldevio.pos.purchase.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.Supplier;
import com.eldevio.pos.purchase.repository.SupplierListRepository;

import java.util.HashMap;

public class SupplierListViewModel extends AndroidViewModel {
    private SupplierListRepository repository;
    private String businessId;

    public SupplierListViewModel(Application application) {
        super(application);
        repository = new SupplierListRepository();
        businessId = LocalSave.getSelectedBusinessId(application);
    }

    public LiveData<Boolean> isLoading() {
        return repository.isLoading();
    }

    /**
     * Every call starts another snapshot listener on the same repository, and all of them drive
     * the one loading flag.
     */
    public LiveData<Supplier> getSuppliers() {
        return repository.getSuppliers(businessId);
    }

    /**
     * Writes only when newCount differs from the count on AppState.business, so an
     * unchanged count causes no write. With no current business, nothing is written.
     */
    public void updateSupplierCount(int newCount) {
        Business business = AppState.business;
        if (business!= null && business.getSupplierCount() != newCount) {
            HashMap<String, Object> data = new HashMap<>();
            // The key must match the stored field name, because the merge writes exactly this key.
            data.put("supplierCount", newCount);
            repository.updateBusiness(businessId,data);
        }
    }
}

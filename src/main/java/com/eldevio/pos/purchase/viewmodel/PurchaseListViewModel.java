/*
 * Exposes the selected business's purchase stream and its loading flag to the UI through one
 * PurchaseListRepository. The business id is read once at construction, so a later change of
 * business needs a new view model.
 */
package com.eldevio.pos.purchase.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Purchase;
import com.eldevio.pos.purchase.repository.PurchaseListRepository;

public class PurchaseListViewModel extends AndroidViewModel {
    private PurchaseListRepository repository;
    private String businessId;

    public PurchaseListViewModel(Application application) {
        super(application);
        repository = new PurchaseListRepository();
        businessId = LocalSave.getSelectedBusinessId(application);
    }

    public LiveData<Boolean> isLoading() {
        return repository.isLoading();
    }

    /**
     * Each call attaches another snapshot listener and returns a new LiveData.
     */
    public LiveData<Purchase> getPurchases() {
        return repository.getPurchases(businessId);
    }

}

/*
 * Supplies the selected business as LiveData that follows its Firestore document. The first call
 * reads the saved business id and attaches one snapshot listener. That listener posts each update
 * into the shared MutableLiveData, and later calls return the same LiveData.
 */
package com.eldevio.pos.core.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.core.models.Business;
import com.google.firebase.firestore.ListenerRegistration;

import javax.inject.Inject;

import dagger.hilt.android.qualifiers.ApplicationContext;

/**
 * The selected business's document, kept up to date while something observes it.
 */
public class BusinessRepository {

    private final Context context;
    private final MutableLiveData<Business> businessLiveData = new MutableLiveData<>();
    private ListenerRegistration registration;

    @Inject
    public BusinessRepository(@ApplicationContext Context context) {
        this.context = context;
    }

    /** Starts watching the business on the first call; each change of it is posted. */
    public LiveData<Business> getBusinessLiveData() {
        if (registration == null) {
            String businessId = LocalSave.getSelectedBusinessId(context);
            // With no business selected nothing is attached, so registration stays null and the
            // next call tries again.
            if (businessId != null) {
                registration = Reff.business.document(businessId).addSnapshotListener((snapshot, error) -> {
                    if (error == null && snapshot != null && snapshot.exists()) {
                        // Errors, null snapshots and missing documents post nothing, so observers
                        // keep the last business.
                        businessLiveData.postValue(snapshot.toObject(Business.class));
                    }
                });
            }
        }
        return businessLiveData;
    }
}

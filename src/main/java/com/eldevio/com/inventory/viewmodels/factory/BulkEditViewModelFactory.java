/*
 * Builds every view model it is asked for as a BulkEditViewModel over the one store it was given.
 */
package com.eldevio.com.inventory.viewmodels.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.eldevio.com.inventory.viewmodels.BulkEditViewModel;
import com.eldevio.pos.common.feature.FirestoreFeature;

/** Builds the bulk editor's view model over the given store. */
public class BulkEditViewModelFactory implements ViewModelProvider.Factory {
    private final FirestoreFeature firestoreFeature;

    public BulkEditViewModelFactory(FirestoreFeature firestoreFeature) {
        this.firestoreFeature = firestoreFeature;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not checked, so asking this factory for any other class fails with a
        // ClassCastException where the result is used.
        return (T) new BulkEditViewModel(firestoreFeature);
    }
}

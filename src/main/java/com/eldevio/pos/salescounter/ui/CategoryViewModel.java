/*
 * Exposes the selected business's categories to the fragment. The business id is read from
 * LocalSave once at construction. Each getCategories call starts a new repository load and returns
 * a fresh LiveData.
 */
package com.eldevio.pos.salescounter.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Category;

import java.util.List;

public class CategoryViewModel extends AndroidViewModel {
    String businessId;
    CategoryRepository repository;

    public CategoryViewModel(Application application) {
        super(application);
        businessId = LocalSave.getSelectedBusinessId(application);
        repository = new CategoryRepository();
    }

    /**
     * Uses the id captured at construction, so a business change after that is not seen here.
     */
    LiveData<List<Category>> getCategories() {
        return repository.loadCategories(businessId);
    }
}

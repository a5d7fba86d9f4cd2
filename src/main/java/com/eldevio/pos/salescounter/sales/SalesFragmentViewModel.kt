/*
 * Loads the categories once, when the view model is created, for the business saved in LocalSave,
 * and publishes them to observers through categories.
 */
package com.eldevio.pos.salescounter.sales

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.model.Category

/** The selected business's categories, in their set order, for the sell screen's grid. */
class SalesFragmentViewModel(application: Application) : AndroidViewModel(application) {

    private val mutableCategories = MutableLiveData<List<Category>>()
    val categories: LiveData<List<Category>> get() = mutableCategories

    init {
        // With no selected business nothing is fetched and categories keeps no value. Each
        // document becomes a Category carrying its document id through setoId, and mapNotNull
        // drops documents that do not map.
        LocalSave.getSelectedBusinessId(application)?.let { businessId ->
            Reff.getBusinessCategory(businessId).orderBy("position").get().addOnSuccessListener { snapshot ->
                mutableCategories.value = snapshot.documents.mapNotNull { document ->
                    document.toObject(Category::class.java)?.apply { setoId(document.id) }
                }
            }
        }
    }
}

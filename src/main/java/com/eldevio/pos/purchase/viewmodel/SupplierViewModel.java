/*
 * Supports the supplier edit screens: it prepares label choices from the business's tags, loads,
 * deletes and saves suppliers, and stores the chosen labels on a supplier. initLabels must run
 * before getLabels or getLabelNames, because it creates the LiveData those getters return. When
 * the business has no tags, initLabels posts three default labels and also writes them to the
 * business document.
 */
package com.eldevio.pos.purchase.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Labels;
import com.eldevio.pos.common.model.Supplier;
import com.eldevio.pos.purchase.repository.SupplierListRepository;
import com.eldevio.pos.purchase.repository.SupplierRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplierViewModel extends AndroidViewModel {
    /**
     * Read once from LocalSave; every repository call and the default-tag write use it.
     */
    String businessId;

    MutableLiveData<ArrayList<Labels>> labels;
    MutableLiveData<ArrayList<String>> labelNames;

    SupplierRepository supplierRepository;

    public SupplierViewModel(Application application) {
        super(application);
        businessId = LocalSave.getSelectedBusinessId(application);
        supplierRepository = new SupplierRepository();
    }

    public void initLabels() {
        labels = new MutableLiveData<>();
        labelNames = new MutableLiveData<>();
        ArrayList<Labels> labelsData = new ArrayList<>();
        ArrayList<String> labelNameData = new ArrayList<>();
        // Tags count only when the map is non-null and non-empty; an empty map takes the default
        // branch and receives the three defaults.
        if (AppState.business != null && AppState.business.getTags() != null && AppState.business.getTags().size() > 0) {
            for (Map.Entry<String, Object> entry : AppState.business.getTags().entrySet()) {
                labelsData.add(new Labels(entry.getKey(), entry.getValue().toString()));
                // Key and colour are joined with ":_:", so a tag dairy with value blue becomes
                // dairy:_:blue; splitting on that separator recovers both parts when neither
                // contains it.
                labelNameData.add(entry.getKey()+":_:"+entry.getValue().toString());
            }
            labels.postValue(labelsData);
            labelNames.postValue(labelNameData);
        } else {
            // No tags on the business yet: store a default set
            labelsData.add(new Labels("dairy", "blue"));
            labelsData.add(new Labels("bakery", "red"));
            labelsData.add(new Labels("other", "green"));

            Map<String, Object> data = new HashMap<>();
            Map<String, String> tags = new HashMap<>();
            for (Labels label : labelsData) {
                tags.put(label.getTitle(), label.getColour());
                labelNameData.add(label.getTitle()+":_:"+label.getColour());
            }
            data.put("tags", tags);
            labels.postValue(labelsData);
            labelNames.postValue(labelNameData);
            // Writes the defaults under "tags" on the business document. AppState.business
            // is not updated here.
            Reff.business.document(businessId).set(data, SetOptions.merge());
        }
    }

    /** The business's suppliers, posted one by one as they are read. */
    public LiveData<Supplier> loadSuppliers() {
        // A fresh SupplierListRepository is created per call, so its loading flag cannot be
        // observed through this view model.
        return new SupplierListRepository().getSuppliers(businessId);
    }

    public void deleteSupplier(String supplierId) {
        supplierRepository.deleteSupplier(businessId,supplierId);
    }

    public LiveData<ArrayList<Labels>> getLabels() {
        return labels;
    }

    public LiveData<ArrayList<String>> getLabelNames() {
        return labelNames;
    }

    public LiveData<Supplier> getSupplier(String supplierId) {
        return supplierRepository.getSupplier(businessId,supplierId);

    }

    /**
     * All labels go into one map inside a single-element list, so Dairy/blue and Bakery/red give
     * [{Dairy: blue, Bakery: red}]. Two labels with the same title keep the later colour.
     */
    public void saveSupplierTags(List<Labels> highlightInterface, Supplier supplier) {
        List<Map<String, Object>> tags = new ArrayList<>();
        Map<String, Object> tag = new HashMap<>();
        for (Labels highlight : highlightInterface) {
            tag.put(highlight.getTitle(), highlight.getColour());
        }
        tags.add(tag);
        // This replaces the supplier's tag list, and a merge save writes lists whole, so the
        // stored tags hold only these labels.
        supplier.setTags(tags);
        supplierRepository.saveSupplier(businessId, supplier);
    }
}

package com.eldevio.com.inventory.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eldevio.pos.common.feature.FirestoreFeature;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.core.models.ItemVariant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bulk editor's pending price changes, by variant id, kept across configuration changes.
 */
public class BulkEditViewModel extends ViewModel {
    private final Map<String, ItemVariant> changes = new HashMap<>();
    private final MutableLiveData<Map<String, ItemVariant>> pendingChanges = new MutableLiveData<>();

    /** The screen writes the saved prices itself; the store is not read here. */
    public BulkEditViewModel(FirestoreFeature firestoreFeature) {
    }

    public LiveData<Map<String, ItemVariant>> getPendingChanges() {
        return pendingChanges;
    }

    public void loadPendingChanges() {
        pendingChanges.setValue(new HashMap<>(changes));
    }

    /** Records each unit of the items, with its new price, over the edits known so far. */
    public void updateItems(List<Items> items, Map<String, ItemVariant> edits) {
        changes.putAll(edits);
        for (Items item : items) {
            for (PricePerUnit unit : item.getPrice_unit()) {
                ItemVariant variant = new ItemVariant();
                variant.setId(unit.getId());
                variant.setItemId(item.getoId());
                variant.setPrice(unit.getPrice());
                changes.put(unit.getId(), variant);
            }
        }
        loadPendingChanges();
    }
}

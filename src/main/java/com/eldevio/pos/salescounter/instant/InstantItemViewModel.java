/*
 * Records an instant item in the shared AppState state and, on request, also keeps it as an item
 * of the selected business. saveInstantItem takes a fresh id from ItemRepository and uses it as
 * the item id, the price entry id and the cache key. It then puts a quantity-1 entry into
 * AppState.nestedCache and asks AppState.storeFrontListener to refresh.
 */
package com.eldevio.pos.salescounter.instant;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Analytics;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.salescounter.SalesCounterStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstantItemViewModel extends AndroidViewModel {
    private ItemRepository repository;
    private String businessId;
    public InstantItemViewModel(Application application) {
        super(application);
        // The business is read once, so this view model keeps writing to the business that was
        // selected when it was created.
        businessId = LocalSave.getSelectedBusinessId(application);

        repository = new ItemRepository();
    }

    void saveInstantItem(String name, String price, boolean saveToItems) {
        // The same id is reused for the saved item, its price entry and the cache entry, which
        // ties them together.
        String itemKey = repository.fetchItemKey(businessId);
        if (saveToItems) {

            Items item = new Items();

            item.setoId(itemKey);

            if (name.length() > 0) {


                item.setName(Constant.getCapsSentences(name.trim()));
            }
            item.setCatId("instant");
            item.setCatName("Instant");
            item.setFav(false);
            item.setShape("instant");
            item.setColour("instant");
            List<PricePerUnit> units = new ArrayList<>();
            PricePerUnit mainPrice = new PricePerUnit();

            mainPrice.setId(itemKey);
            // The price text is parsed after trimming, so "12.5" gives 12.5, while the trimmed
            // text itself is kept as the unit string.
            mainPrice.setPrice(Double.parseDouble(price.trim()));
            mainPrice.setUnitString(price.trim());

            units.add(mainPrice);
            item.setPrice_unit(units);

            repository.saveItem(businessId, item);
            Analytics.logNewItem(item.getoId(), getApplication());

        }
        // The item map sits under itemKey inside nestedItem, which is stored in nestedCache under
        // the same key.
        Map<String, Map<String, Object>> nestedItem = new HashMap<>();

        Map<String, Object> item_map = new HashMap<>();

        item_map.put("price", Double.parseDouble(price.trim()));
        item_map.put("q", 1);
        // With no name, the label is shown in parentheses. The cached name is only trimmed,
        // whereas the saved item's name goes through getCapsSentences.
        if (name.length() > 0) {
            item_map.put("name", name.trim());
        } else {

            item_map.put("name", "(" + getApplication().getString(SalesCounterStrings.instantLabel) + ")");

        }
        item_map.put("shape", "instant");
        item_map.put("oid", itemKey);
        item_map.put("ff", false);
        item_map.put("unit", Double.parseDouble(price.trim()));
        item_map.put("q", 1);
        item_map.put("img", "");
        item_map.put("colour", "instant");
        item_map.put("u", false);
        item_map.put("s", 0);
        item_map.put("c", 0.0);
        item_map.put("instant", true);
        item_map.put("id", itemKey);
        nestedItem.put(itemKey, item_map);
        AppState.nestedCache.put(itemKey, nestedItem);

        // The refresh comes after the cache write, so the listener sees the new entry.
        AppState.storeFrontListener.refresh();


    }

}

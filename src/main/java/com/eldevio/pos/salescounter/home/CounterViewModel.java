/*
 * Backs the sales counter screen. It reads the selected business id once, when the object is
 * built. It decides from the global business whether the tax option applies, maps stored fee names
 * to localized strings, and turns the cached cart into a sale record. Saving hands the record to
 * SaleStore, then clears the shared AppState caches and cart. The write must read
 * AppState.currentBusinessId before this class sets it to null. Receipt setup is split between a
 * receipt id kept in local storage and a prefix count loaded through SaleStore.
 */
package com.eldevio.pos.salescounter.home;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.Timestamp;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.salescounter.SalesCounterStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CounterViewModel extends AndroidViewModel {

    /**
     * Read once in the constructor, so a later change of the selected business is not seen by this
     * instance.
     */
    private String businessId;

    private SaleStore saleStore = new SaleStore();

    public CounterViewModel(Application application) {
        super(application);
        this.businessId = LocalSave.getSelectedBusinessId(application);
    }

    /**
     * Returns true when no business or no type is loaded, and false for table businesses whatever
     * their type. Otherwise it returns true only for the Retail, Trader and Other types, with case
     * ignored. For example, a table business of type Retail gives false.
     */
    private boolean isRetailStyle() {
        var business = AppState.business;
        if (business == null || business.getType() == null) {
            return true;
        }
        if (AppState.business.getTable()) {
            return false;
        }
        if (AppState.business.getType().equalsIgnoreCase("Retail")) {
            return true;
        }
        if (AppState.business.getType().equalsIgnoreCase("Trader")) {
            return true;
        }
        if (AppState.business.getType().equalsIgnoreCase("Other")) {
            return true;
        }
        return false;
    }

    void saveReceiptIdIfMissing() {
        if (LocalSave.getReceiptId(getApplication()) == null) {
            try {
                LocalSave.saveReceiptId(getApplication(), Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(getApplication())).document().getId());
            } catch (Exception e) {
            }
        }
    }

    void loadReceiptPrefix() {
        saleStore.loadReceiptPrefix(businessId, getApplication());
    }

    /**
     * Keeps each non-null cart item and drops its "key" entry. The item maps are the same objects
     * held in the input map, so the removal changes them there too. Order follows the input map's
     * iteration order.
     */
    public List<Map<String, Object>> toCartList(Map<String, Map<String, Object>> map) {
        List<Map<String, Object>> filteredCart = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : map.entrySet()) {
            Map<String, Object> item = entry.getValue();
            if (item != null) {
                if (item.get("key") != null) {
                    item.remove("key");
                }
                filteredCart.add(item);
            }
        }
        return filteredCart;
    }

    /**
     * Matches the stored English fee names with case ignored and returns the string resource for
     * the app's locale. Any other name gives an empty string.
     */
    String localizeFeeName(String feeName) {
        if (feeName.equalsIgnoreCase("Tax Charge")) {
            return getApplication().getString(SalesCounterStrings.taxCharge);
        } else if (feeName.equalsIgnoreCase("Discount")) {
            return getApplication().getString(SalesCounterStrings.discount);
        } else if (feeName.equalsIgnoreCase("Delivery Fee")) {
            return getApplication().getString(SalesCounterStrings.deliveryFee);
        } else if (feeName.equalsIgnoreCase("Package Fee")) {
            return getApplication().getString(SalesCounterStrings.packageFee);
        } else if (feeName.equalsIgnoreCase("Service Charge/Fee")) {
            return getApplication().getString(SalesCounterStrings.serviceChargeFee);
        } else if (feeName.equalsIgnoreCase("Other Fee")) {
            return getApplication().getString(SalesCounterStrings.otherFee);
        }
        return "";
    }

    /**
     * Builds a new LiveData on every call. postValue delivers the value later on the main thread,
     * so an observer attached right after the call still receives it.
     */
    LiveData<Boolean> getTaxAvailability() {
        MutableLiveData<Boolean> data = new MutableLiveData<>();
        data.postValue(isRetailStyle());
        return data;
    }

    void saveSale(String note, String uPcode, String uNumber, String uName, String uEmail, double total, int count) {
        var cartMap = new HashMap<String, Object>();
        // The cart must be read here, before AppState.clearCaches below runs.
        cartMap.put("cart", AppState.nestedCache);
        cartMap.put("date", Timestamp.now());
        if (note != null && !note.isEmpty()) {
            cartMap.put("note", note);
        }
        // uPcode is kept only when a number is also present, so a code alone is never stored.
        if ((uPcode != null && !uPcode.isEmpty()) & (uNumber != null && !uNumber.isEmpty())) {
            cartMap.put("uPcode", uPcode);
        }
        if (uNumber != null && !uNumber.isEmpty()) {
            cartMap.put("uNumber", uNumber);
        }
        if (uName != null && !uName.isEmpty()) {
            cartMap.put("uName", uName);
        }
        if (uEmail != null && !uEmail.isEmpty()) {
            cartMap.put("uEmail", uEmail);
        }
        cartMap.put("total", total);
        cartMap.put("count", count);
        // SaleStore picks the target document from AppState.currentBusinessId, so this call has to
        // come before that id is reset to null at the end.
        saleStore.saveSale(businessId, cartMap);
        AppState.clearCaches(getApplication());
        AppState.storeFrontListener.clearCart();
        AppState.storeFrontListener.refreshCart();
        AppState.currentBusinessId = null;
    }
}

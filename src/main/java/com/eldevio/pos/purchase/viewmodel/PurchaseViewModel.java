/*
 * Backs the purchase screens for the business selected at construction. It loads and saves
 * purchases, looks up suppliers, builds purchase line items from the pre-purchase selection, and
 * turns a picked image into PNG bytes for upload. Upload state comes from PurchaseRepository
 * fields that uploadImage replaces, so getImageUrl and isUploading should be read after
 * uploadImage has been called.
 */
package com.eldevio.pos.purchase.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.PrePurchase;
import com.eldevio.pos.common.model.Purchase;
import com.eldevio.pos.common.model.PurchaseItems;
import com.eldevio.pos.common.model.Supplier;
import com.eldevio.pos.purchase.repository.PurchaseRepository;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchaseViewModel extends AndroidViewModel {
    private PurchaseRepository purchaseRepository;
    private Application application;
    private String businessId;

    public PurchaseViewModel(Application application) {
        super(application);
        this.application = application;
        purchaseRepository = new PurchaseRepository();
        businessId = LocalSave.getSelectedBusinessId(application);
    }

    public LiveData<Purchase> getPurchase(String billId) {
        return purchaseRepository.getPurchase(businessId, billId);
    }

    /**
     * Builds the next receipt label from the saved prefix and the stored purchase count plus one:
     * prefix P with a stored count of 9 gives P-10. The count is only read here, never written
     * back.
     */
    public String getReceiptNumber() {
        String receiptNumberLocal = "";
        int count = LocalSave.getPurchasePrefixCount(application) + 1;
        if (LocalSave.getReceiptPrefix(application) != null) {
            receiptNumberLocal = LocalSave.getReceiptPrefix(application) + "-" + count;
        } else {
            receiptNumberLocal = LocalSave.getReceiptPrefix(application) + "-" + count;
        }
        return receiptNumberLocal;
    }

    /**
     * Only the map values are used; the keys are ignored, and the list follows the map's iteration
     * order.
     */
    public List<PurchaseItems> buildPurchaseItems(Map<String, PrePurchase> items) {
        List<PurchaseItems> data = new ArrayList<>();
        for (Map.Entry<String, PrePurchase> preItem : items.entrySet()) {
            PurchaseItems item = new PurchaseItems();
            // Items whose getF() is true record u as false and take the entry's getF() value; all
            // others record u as true and take the entry's getS() value.
            if (preItem.getValue().getItems().getF()) {
                item.setU(false);
                item.setF(preItem.getValue().getF());
            } else {
                item.setU(true);
                item.setS(preItem.getValue().getS());
            }
            item.setC(preItem.getValue().getCost_price());
            item.setiId(preItem.getValue().getItems().getoId());
            item.setoId(preItem.getValue().getSelected().getId());
            item.setIn(preItem.getValue().getItems().getName());
            // The unit string is copied only when it is non-null and non-empty; otherwise vn keeps
            // its default on the new PurchaseItems.
            if(preItem.getValue().getSelected().getUnitString() != null && !preItem.getValue().getSelected().getUnitString().isEmpty()){
                item.setVn(preItem.getValue().getSelected().getUnitString());
            }
            data.add(item);
        }
        return data;
    }

    /**
     * The receipt number becomes the stored image's file name. PNG is lossless, so the quality
     * argument of 75 does not change the output bytes.
     */
    public void uploadImage(Uri imageUri, String receiptNumber) {
        try {
            Bitmap bitmap =
                    MediaStore.Images.Media.getBitmap(application.getContentResolver(), imageUri);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 75, baos);
            byte[] compressed = baos.toByteArray();
            purchaseRepository.uploadImage(compressed, receiptNumber, businessId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void deletePurchase(String purchaseId) {
        purchaseRepository.deletePurchase(purchaseId, businessId);
    }

    public LiveData<String> getImageUrl() {
        return purchaseRepository.getImageUrl();
    }

    public LiveData<Boolean> isUploading() {
        return purchaseRepository.isUploading();
    }

    public LiveData<Supplier> getSupplier(String key) {
       return purchaseRepository.getSupplier(businessId, key);
    }

    public void savePurchase(Purchase purchase) {
        purchaseRepository.savePurchase(businessId, purchase);
    }
}

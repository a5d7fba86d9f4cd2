/*
 * Reads, writes and deletes purchase documents for a business, and uploads a receipt image to
 * Firebase Storage. Single-document reads go only to the local cache and post the mapped object on
 * a new LiveData per call. uploadImage is the only method that assigns the uploading and imageUrl
 * fields, and it replaces both with new LiveData objects. So getImageUrl and isUploading return
 * null before the first upload, and they must be called again after each upload to observe the new
 * one.
 */
package com.eldevio.pos.purchase.repository;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.storage.OnProgressListener;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Purchase;
import com.eldevio.pos.common.model.Supplier;

public class PurchaseRepository {
    /**
     * Recreated by each uploadImage call; it is true while bytes are sent and false once the URL
     * resolves or the upload fails.
     */
    private MutableLiveData<Boolean> uploading;
    private MutableLiveData<String> imageUrl;

    public void deletePurchase(String purchaseId, String businessId) {
        Reff.getBusinessPurchase(businessId).document(purchaseId).delete();
    }

    public MutableLiveData<String> getImageUrl() {
        return imageUrl;
    }

    public MutableLiveData<Boolean> isUploading() {
        return uploading;
    }

    /**
     * Cache-only read: when the document is not cached the Firestore task fails, no failure
     * listener is attached, and the returned LiveData never gets a value.
     */
    public MutableLiveData<Supplier> getSupplier(String businessId, String supplierId) {
        final MutableLiveData<Supplier> result = new MutableLiveData<>();

        Reff.getBusinessSupplier(businessId).document(supplierId)
                .get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot snapshot) {
                        if(snapshot !=null){
                            Supplier supplier = snapshot.toObject(Supplier.class);
                            result.postValue(supplier);
                        }
                    }
                });
        return result;
    }

    public void savePurchase(String businessId, Purchase purchase) {
        // The document id comes from the purchase's oId, so saving twice with the same oId updates
        // one document. Merge keeps stored fields that the serialized Purchase does not contain.
        Reff.getBusinessPurchase(businessId).document(purchase.getoId()).set(purchase, SetOptions.merge());
    }

    /**
     * Same cache-only behaviour as getSupplier: a purchase that was never synced locally leaves
     * the returned LiveData empty.
     */
    public MutableLiveData<Purchase> getPurchase(String businessId, String purchaseId) {
        final MutableLiveData<Purchase> result = new MutableLiveData<>();
        Reff.getBusinessPurchase(businessId).document(purchaseId)
                .get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot snapshot) {
                        if(snapshot !=null){
                            Purchase purchase = snapshot.toObject(Purchase.class);
                            result.postValue(purchase);
                        }
                    }
                });

        return result;
    }

    public void uploadImage(byte[] compressed, String uid, String businessId) {
        uploading = new MutableLiveData<>();
        imageUrl = new MutableLiveData<>();
        uploading.postValue(true);
        // With businessId b1 and uid R-5 the object is stored at images/purchase/b1/R-5.png, so a
        // second upload with the same uid overwrites the first.
        final StorageReference ref = FirebaseStorage.getInstance().getReference().child("images/purchase/" + businessId +"/" + uid + ".png");
        UploadTask uploadTask = ref
                .putBytes(compressed);
        uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                uploading.postValue(true);
            }
        });
        // Once the upload finishes, resolve the download URL of the stored image
        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
                // Rethrowing fails the chained task, so the completion listener below takes its
                // else branch with uploading already false.
                if (!task.isSuccessful()) {
                    uploading.postValue(false);
                    throw task.getException();
                }
                // The download URL is a separate request, and it only resolves once the bytes are
                // stored, which is why it is chained after the upload.
                return ref.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(Task<Uri> task) {
                // imageUrl gets a value only on this path; on any failure only uploading changes.
                if (task.isSuccessful()) {
                    uploading.postValue(false);
                    Uri downloadUri = task.getResult();
                    imageUrl.postValue((downloadUri).toString());
                } else {
                    uploading.postValue(false);
                }

            }
        });
    }
}

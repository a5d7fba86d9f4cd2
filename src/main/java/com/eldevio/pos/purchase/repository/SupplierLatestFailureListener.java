/*
 * Handles a failed cache read of the business's suppliers. It retries the same uAt-descending
 * query against the default source, but only when Constant.failedCache accepts the exception
 * message. Any other failure is dropped and the result LiveData stays unset.
 */
package com.eldevio.pos.purchase.repository;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.Query;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.Reff;

class SupplierLatestFailureListener implements OnFailureListener {
    final String businessId;
    /**
     * The caller's LiveData, read by SupplierLatestFallbackListener through this field.
     */
    final MutableLiveData result;

    SupplierLatestFailureListener(SupplierLatestRepository repository, String businessId, MutableLiveData result) {
        this.businessId = businessId;
        this.result = result;
    }

    @Override
    public void onFailure(Exception e) {
        if (Constant.failedCache(e.getMessage())) {
            Reff.getBusinessSupplier(businessId).orderBy("uAt", Query.Direction.DESCENDING).get().addOnSuccessListener(new SupplierLatestFallbackListener(this));

        }

    }
}

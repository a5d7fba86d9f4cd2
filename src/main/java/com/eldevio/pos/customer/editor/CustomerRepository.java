/*
 * Reads and deletes one business's customer records in Firestore through the Reff path helpers,
 * using the business id and name that LocalSave keeps for the given context. Each Firestore method
 * returns a new StateLiveData at once and posts a value later from a task success listener. Only
 * success is ever posted, and a missing document or failed read leaves the observer without a
 * value.
 */
package com.eldevio.pos.customer.editor;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StateLiveData;
import com.eldevio.pos.common.model.Customers;

public class CustomerRepository {

    Context context;

    public CustomerRepository(Context context) {

        this.context = context;
    }


    /**
     * Returns live data that never posts if customerId or the business id is null. Otherwise it
     * deletes every document in the customer's "t" subcollection and sets "due" to 0.
     */
    StateLiveData<Integer> clearDues(String customerId) {

        StateLiveData<Integer> liveData = new StateLiveData<>();

        if (customerId != null && getBusinessId() != null)
            Reff.getBusinessCustomers(getBusinessId()).document(customerId).collection("t")
                    .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                    if (queryDocumentSnapshots != null) {
                        for (DocumentSnapshot d : queryDocumentSnapshots) {
                            // Each delete is issued without waiting for it to finish, so success
                            // is posted once the requests have been sent, not once they have
                            // completed.
                            Reff.getBusinessCustomers(getBusinessId()).document(customerId).collection("t").document(d.getId()).delete();
                        }
                    }
                    Reff.getBusinessCustomers(getBusinessId()).document(customerId).update("due", 0);
                    liveData.postSuccess(1);
                }
            });

        return liveData;
    }

    String getPhoneCodeJson() {

        // Returns the raw JSON text that CustomerViewModel.getPhoneCodes parses.
        return LocalSave.getGetBasic(context).getCodeList();
    }


    String getBusinessName() {

        return LocalSave.getSelectedName(context);
    }

    String getBusinessId() {

        return LocalSave.getSelectedBusinessId(context);
    }

    StateLiveData<Customers> getCustomer(String customerId) {

        StateLiveData<Customers> liveData = new StateLiveData<>();

        // No null check on customerId here; the form calls this only in edit mode.
        Reff.getBusinessCustomers(getBusinessId()).document(customerId).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {

                        // A missing document posts nothing, so the form stays in its unloaded
                        // state.
                        if (documentSnapshot.exists()) {

                            Customers customer = documentSnapshot.toObject(Customers.class);
                            liveData.postSuccess(customer);
                        }

                    }
                });

        return liveData;
    }

    /**
     * Follows the same steps as clearDues, but removes the customer document itself instead of
     * zeroing "due", and applies no null guard.
     */
    StateLiveData<Integer> deleteCustomer(String customerId) {

        StateLiveData<Integer> liveData = new StateLiveData<>();

        Reff.getBusinessCustomers(getBusinessId()).document(customerId).collection("t")
                .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                if (queryDocumentSnapshots != null) {
                    for (DocumentSnapshot d : queryDocumentSnapshots) {
                        Reff.getBusinessCustomers(getBusinessId()).document(customerId).collection("t").document(d.getId()).delete();
                    }
                }
                Reff.getBusinessCustomers(getBusinessId()).document(customerId).delete();
                liveData.postSuccess(1);
            }
        });

        return liveData;
    }
}

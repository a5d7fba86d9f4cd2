/*
 * Loads the selected business's customers whose "due" is below zero, sorted by due ascending so
 * the most negative comes first. It reads only from Firestore's local cache. The StateLiveData is
 * returned at once and filled later, when the query succeeds.
 */
package com.eldevio.pos.customer.allcustomers;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StateLiveData;
import com.eldevio.pos.common.model.Customers;

import java.util.List;

public class CustomerRepository {

    Context context;

    public CustomerRepository(Context context) {
        this.context = context;
    }

    /**
     * Reads the stored business id on every call; fetchCustomers calls it twice.
     */
    String getBusinessId(){
        return LocalSave.getSelectedBusinessId(context);
    }


    StateLiveData<List<Customers>> fetchCustomers() {
        StateLiveData<List<Customers>> liveData = new StateLiveData<>();

        // With no business selected, no query runs and the returned LiveData never gets a value.
        if(getBusinessId() != null){
            // Firestore needs the first orderBy to use the field of the range filter, so both use
            // "due". Source.CACHE answers from the device cache alone, which leaves out customers
            // that have never synced to it.
            Reff.getBusinessCustomers(getBusinessId())
                    .whereLessThan("due", 0)
                    .orderBy("due", Query.Direction.ASCENDING).get(Source.CACHE)
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot documentSnapshots) {
                            // Only success is listened for; if the query fails, nothing is posted.
                            if(documentSnapshots != null ){
                                liveData.postSuccess(documentSnapshots.toObjects(Customers.class));
                            }
                        }
                    });
        }
        return liveData;
    }
}

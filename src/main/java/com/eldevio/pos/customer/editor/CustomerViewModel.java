/*
 * Gives the customer form its data operations. saveCustomer builds and commits a Firestore batch
 * itself. Clear-dues, load and delete pass straight through to CustomerRepository. getPhoneCodes
 * turns the stored code-list JSON into PhoneCode objects.
 */
package com.eldevio.pos.customer.editor;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.firestore.FieldValue;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StateLiveData;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.common.model.PhoneCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerViewModel extends AndroidViewModel {

    CustomerRepository repository;

    public CustomerViewModel(@NonNull Application application) {
        super(application);

        repository = new CustomerRepository(application);
    }

    /**
     * Stages up to three merged writes in one batch: the global customer document keyed by oId,
     * the business's copy of it, and a link under the customer pointing back to the business. Demo
     * mode skips the first and third. A batch commits all or nothing. Success posts 1, and failure
     * posts the exception with its message. demo must not be null, since it is unboxed.
     */
    StateLiveData<Integer> saveCustomer(Customers customer, Boolean demo, String customerId) {

        StateLiveData<Integer> liveData = new StateLiveData<>();
        WriteBatch batch = Reff.db.batch();
        if (!demo)
            batch.set(Reff.customers.document(customer.getoId()), customer.child, SetOptions.merge());
        batch.set(Reff.getBusinessCustomers(repository.getBusinessId()).document(customer.getoId())
                , customer.child, SetOptions.merge());
        Map<String, Object> stringObjectMap = new HashMap<>();

        // An edit refreshes only the business name on the link. A create also records the business
        // id as oId and a server timestamp as uAt. Merging keeps any other fields already stored.
        if (customerId != null) {

            stringObjectMap.put("name", repository.getBusinessName());
        } else {

            stringObjectMap.put("name", repository.getBusinessName());
            stringObjectMap.put("oId", repository.getBusinessId());
            stringObjectMap.put("uAt", FieldValue.serverTimestamp());
        }
        if (!demo)
            batch.set(Reff.getCustomerBusiness(customer.getoId()).document(repository.getBusinessId())
                    , stringObjectMap, SetOptions.merge());

        batch.commit().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

                liveData.postSuccess(1);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                liveData.postError(e, e.getMessage());
            }
        });
        return liveData;
    }

    StateLiveData<Integer> clearDues(String customerId) {

        return repository.clearDues(customerId);
    }

    List<PhoneCode> getPhoneCodes() {

        List<PhoneCode> codeList = new ArrayList<>();

        try {

            JSONArray jsonArray = new JSONArray(repository.getPhoneCodeJson());

            // The loop starts at index 1, so the array's first entry never appears in the list.
            // Every other entry needs "name", "dial_code" and "code".
            for (int i = 1; i < jsonArray.length(); i++) {

                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                codeList.add(new PhoneCode(jsonObject.getString("name"), jsonObject.getString("dial_code")
                        , jsonObject.getString("code")));
            }
        } catch (JSONException e) {
            // A JSONException ends parsing, and the codes collected so far are returned, or an
            // empty list if the text itself was invalid.
            e.printStackTrace();
        }

        return codeList;
    }

    StateLiveData<Customers> getCustomer(String customerId) {

        return repository.getCustomer(customerId);
    }

    StateLiveData<Integer> deleteCustomer(String customerId) {

        return repository.deleteCustomer(customerId);
    }

}

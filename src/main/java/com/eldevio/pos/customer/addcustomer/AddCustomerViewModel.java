package com.eldevio.pos.customer.addcustomer;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StateLiveData;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.common.model.PhoneCode;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The add-customer form's data: one customer of the selected business, kept as the customer
 * editor keeps it (the global customer, the business's copy and the customer's link to the
 * business; in demo mode the business's copy only).
 */
public class AddCustomerViewModel extends AndroidViewModel {

    public AddCustomerViewModel(@NonNull Application application) {
        super(application);
    }

    private String businessId() {
        return LocalSave.getSelectedBusinessId(getApplication());
    }

    /** Posts the customer's id once the batch is written, or the error. */
    public StateLiveData<String> saveCustomer(Customers customer, boolean demo, String customerId) {
        StateLiveData<String> liveData = new StateLiveData<>();
        WriteBatch batch = Reff.db.batch();
        if (!demo) {
            batch.set(Reff.customers.document(customer.getoId()), customer.child, SetOptions.merge());
        }
        batch.set(Reff.getBusinessCustomers(businessId()).document(customer.getoId()), customer.child, SetOptions.merge());
        Map<String, Object> link = new HashMap<>();
        link.put("name", LocalSave.getSelectedName(getApplication()));
        if (customerId == null) {
            link.put("oId", businessId());
            link.put("uAt", FieldValue.serverTimestamp());
        }
        if (!demo) {
            batch.set(Reff.getCustomerBusiness(customer.getoId()).document(businessId()), link, SetOptions.merge());
        }
        batch.commit().addOnSuccessListener(done -> liveData.postSuccess(customer.getoId()))
                .addOnFailureListener(e -> liveData.postError(e, e.getMessage()));
        return liveData;
    }

    /** Posts the business's copy of the customer when it exists. */
    public StateLiveData<Customers> getCustomer(String customerId) {
        StateLiveData<Customers> liveData = new StateLiveData<>();
        Reff.getBusinessCustomers(businessId()).document(customerId).get().addOnSuccessListener(snapshot -> {
            if (snapshot.exists()) {
                liveData.postSuccess(snapshot.toObject(Customers.class));
            }
        });
        return liveData;
    }

    /** Deletes the customer's transactions, then the business's copy of the customer. */
    public StateLiveData<String> deleteCustomer(String customerId) {
        StateLiveData<String> liveData = new StateLiveData<>();
        Reff.getBusinessCustomers(businessId()).document(customerId).collection("t").get()
                .addOnSuccessListener(transactions -> {
                    for (DocumentSnapshot t : transactions) {
                        t.getReference().delete();
                    }
                    Reff.getBusinessCustomers(businessId()).document(customerId).delete();
                    liveData.postSuccess(customerId);
                });
        return liveData;
    }

    /** Copies the customer's global record over the business's copy. */
    public StateLiveData<String> refreshCustomer(String customerId) {
        StateLiveData<String> liveData = new StateLiveData<>();
        Reff.customers.document(customerId).get().addOnSuccessListener(snapshot -> {
            if (snapshot.exists() && snapshot.getData() != null) {
                Reff.getBusinessCustomers(businessId()).document(customerId).set(snapshot.getData(), SetOptions.merge());
            }
            liveData.postSuccess(customerId);
        }).addOnFailureListener(e -> liveData.postError(e, e.getMessage()));
        return liveData;
    }

    /** The dialling codes of the basic configuration, as the customer editor lists them. */
    public List<PhoneCode> getPhoneCodes() {
        List<PhoneCode> codes = new ArrayList<>();
        try {
            JSONArray list = new JSONArray(LocalSave.getGetBasic(getApplication()).getCodeList());
            for (int i = 1; i < list.length(); i++) {
                JSONObject code = list.getJSONObject(i);
                codes.add(new PhoneCode(code.getString("name"), code.getString("dial_code"), code.getString("code")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return codes;
    }
}

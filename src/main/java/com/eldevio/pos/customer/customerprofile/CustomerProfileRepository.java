/*
 * Wraps the Firestore reads and writes for one customer's profile, always under the business id
 * stored in LocalSave. Each query returns LiveData filled later by task listeners. Invoice and due
 * queries take the three newest documents by "cAt", and each non-empty page posts its last
 * document to lastInvoiceDoc or lastDueDoc, which callers pass back as the start-after point for
 * the next page. updateCustomerDue spreads one due across several documents, and the preference
 * getters hand off to LocalSave.
 */
package com.eldevio.pos.customer.customerprofile;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StateLiveData;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.common.model.DueDelta;
import com.eldevio.pos.common.model.DueT;
import com.eldevio.pos.common.model.DueTV3;
import com.eldevio.pos.common.model.Invoice;

import java.util.List;

public class CustomerProfileRepository {
    Context context;
    /**
     * Shared between the first-page and next-page queries. An empty page posts nothing, so each
     * keeps the last document of the latest non-empty page.
     */
    MutableLiveData<DocumentSnapshot> lastDueDoc;
    MutableLiveData<DocumentSnapshot> lastInvoiceDoc;

    public CustomerProfileRepository(Context context) {
        this.context = context;
        lastDueDoc = new MutableLiveData<>();
        lastInvoiceDoc = new MutableLiveData<>();

    }

    /**
     * Read on every call, so each query uses whichever business is selected at that moment.
     */
    String getBusinessId() {
        return LocalSave.getSelectedBusinessId(context);
    }

    String getCountryCode() {
        return LocalSave.getCountryCode(context);
    }

    String getCountryName() {
        return LocalSave.getCountryName(context);
    }

    Boolean getSendInternetSms() {
        return LocalSave.getSendInternetSMS(context);
    }

    MutableLiveData<DocumentSnapshot> getLastDueDoc() {
        return lastDueDoc;
    }

    MutableLiveData<DocumentSnapshot> getLastInvoiceDoc() {
        return lastInvoiceDoc;
    }

    StateLiveData<List<Invoice>> getRecentInvoices(String userId) {
        StateLiveData<List<Invoice>> data = new StateLiveData<>();


        // Matches receipts whose "userId" equals the given id, newest first, three per page. Only
        // a success posts a value; there is no failure listener.
        Reff.getBusinessRecipt(getBusinessId()).whereEqualTo("userId", userId).orderBy("cAt", Query.Direction.DESCENDING).limit(3).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (queryDocumentSnapshots != null) {
                    if (queryDocumentSnapshots.size() > 0) {
                        lastInvoiceDoc.postValue(queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() - 1));
                    }
                    List<Invoice> invoices = queryDocumentSnapshots.toObjects(Invoice.class);


                    data.postSuccess(invoices);
                }
            }
        });
        return data;
    }

    StateLiveData<List<Invoice>> getInvoicesPage(String userId, DocumentSnapshot startAfter, String customerId, int count) {
        StateLiveData<List<Invoice>> data = new StateLiveData<>();


        // Same query as getRecentInvoices, continued after startAfter. For example, after a first
        // page of three, this returns the fourth to sixth newest.
        Reff.getBusinessRecipt(getBusinessId()).whereEqualTo("userId", userId).orderBy("cAt", Query.Direction.DESCENDING).startAfter(startAfter).limit(3).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (queryDocumentSnapshots != null) {
                    if (queryDocumentSnapshots.size() > 0) {
                        //last visible document retrieved from snapShot
                        lastInvoiceDoc.postValue(queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() - 1));

                    }

                    data.postSuccess(queryDocumentSnapshots.toObjects(Invoice.class));

                }
            }
        });
        return data;
    }

    FirebaseUser getCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    void updateCustomerDue(String customerId, DueT dueT, DueTV3 dueTV3, DueDelta dueDeltaTV) {
        // The due goes into subcollection "t" under its oId, merged, and the customer's "due"
        // field is set to getNeww() with a server "uAt". The four later writes are issued
        // separately, not as a batch, and none is awaited.
        Reff.getBusinessCustomers(getBusinessId()).document(customerId).collection("t").document(dueT.getoId()).set(dueT, SetOptions.merge());
        Reff.getBusinessCustomers(getBusinessId()).document(customerId).update("due", dueT.getNeww(), "uAt", FieldValue.serverTimestamp());
        Reff.getBusinessCustomers(getBusinessId()).document(customerId).collection("creditHistory").document(dueTV3.getId()).set(dueTV3, SetOptions.merge());
        // The same DueTV3 is merged into its creditHistory document and also written to a new
        // auto-id document under that document's "updates".
        Reff.getBusinessCustomers(getBusinessId()).document(customerId).collection("creditHistory").document(dueTV3.getId()).collection("updates").document().set(dueTV3, SetOptions.merge());


        // Each call adds a new auto-id delta document; it never overwrites an earlier one.
        Reff.getBusinessCustomers(getBusinessId()).document(customerId).collection("deltas").document().set(dueDeltaTV, SetOptions.merge());

    }

    void saveSendInternetSms(boolean check) {
        LocalSave.saveSendInternetSMS(context, check);
    }

    StateLiveData<List<DueT>> getDuesPage(String customerId, DocumentSnapshot startAfter) {
        StateLiveData<List<DueT>> data = new StateLiveData<>();


        // Dues are continued after startAfter, three at a time. A failure posts an error with the
        // exception's message.
        Reff.getBusinessCustomers(getBusinessId()).
                document(customerId).collection("t").orderBy("cAt", Query.Direction.DESCENDING).startAfter(startAfter).limit(3).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (queryDocumentSnapshots != null) {
                    //if there are result
                    if (queryDocumentSnapshots.size() > 0) {
                        //last visible document retrieved from snapShot
                        lastDueDoc.postValue(queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() - 1));


                    }
                    List<DueT> dues = queryDocumentSnapshots.toObjects(DueT.class);


                    data.postSuccess(dues);

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                System.out.println();
                data.postError(e, e.getMessage());
            }
        });
        return data;
    }

    MutableLiveData getCustomer(String id) {
        MutableLiveData<Customers> liveData = new MutableLiveData<>();


        // Tries the local cache first. If the cache read fails, it falls back to a default get
        // that may reach the server. A snapshot with no document converts to null, which the
        // activity treats as "customer not found".
        Reff.getBusinessCustomers(getBusinessId()).document(id).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot snapshots) {
                if (snapshots != null) {
                    Customers customers = snapshots.toObject(Customers.class);
                    liveData.postValue(customers);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                Reff.getBusinessCustomers(getBusinessId()).document(id).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot snapshots) {
                        if (snapshots != null) {
                            Customers customers = snapshots.toObject(Customers.class);
                            liveData.postValue(customers);
                        }
                    }

                });


            }
        });
        return liveData;
    }


    StateLiveData<List<DueT>> getRecentDues(String id) {
        StateLiveData<List<DueT>> data = new StateLiveData<>();


        // First due page for the customer. Zero results post nothing, so observers get no emission
        // for a customer without dues, and the cursor is not moved.
        Reff.getBusinessCustomers(getBusinessId()).
                document(id).collection("t").orderBy("cAt", Query.Direction.DESCENDING).limit(3).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                //if there are result

                if (queryDocumentSnapshots.size() > 0) {
                    List<DueT> dues = queryDocumentSnapshots.toObjects(DueT.class);

                    //last visible document retrieved from snapShot
                    lastDueDoc.postValue(queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() - 1));
                    data.postSuccess(dues);


                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                System.out.println();
                data.postError(e, e.getMessage());
            }
        });
        return data;
    }
}

/*
 * Reacts to a pushed notification carrying a customerduelist key by starting a live Firestore
 * query over the selected business's customers whose due is above zero. It sums their dues and
 * reports the total, with the notification title, to the listener. Only one snapshot listener is
 * kept at a time, because each new load removes the previous one. The list and total are rebuilt
 * from scratch on every snapshot event, so the listener can be called many times for one
 * notification.
 */
package com.eldevio.pos.notification;

import android.content.Context;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Customers;

import org.json.JSONObject;

import java.util.ArrayList;

public class DueCustomersHandler implements OneSignal.NotificationReceivedHandler {

    Context context;
    /**
     * Holds only the customers from the latest snapshot and is rebuilt on each event.
     */
    ArrayList<Customers> customers;
    double totalDue;
    NotificationActionListener listener;
    ListenerRegistration registration;

    public DueCustomersHandler(Context context, NotificationActionListener listener) {
        this.context = context;
        this.listener = listener;
        customers = new ArrayList<>();
    }

    @Override
    public void notificationReceived(OSNotification notification) {
        JSONObject additionalData = notification.payload.additionalData;

        // optString with a null fallback returns null only when the key is absent, so the key's
        // presence alone triggers the load, whatever its value.
        if (additionalData != null
                && additionalData.optString("customerduelist", null) != null) {

            loadDueCustomers(additionalData.optString("title", null));
        }
    }

    public void loadDueCustomers(String title) {
        // Removing the old registration stops an earlier query from also calling the listener on
        // each change.
        if (registration != null) {
            registration.remove();
            registration = null;
        }
        // Without a selected business no query is registered, and any previous listener has
        // already been removed.
        if (LocalSave.getSelectedBusinessId(context) != null)
            registration = Reff.getBusinessCustomers(LocalSave.getSelectedBusinessId(context))
                    .whereGreaterThan("due", 0)
                    .orderBy("due", Query.Direction.ASCENDING)
                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
                            // Reset before summing so each event reports the current total rather
                            // than a running one. Example: dues of 50 and 120.5 report 170.5.
                            customers.clear();
                            totalDue = 0;

                            // On a query error the snapshot is null, so the listener is not called
                            // for that event.
                            if (value != null) {
                                for (QueryDocumentSnapshot doc : value) {

                                    Customers customer = doc.toObject(Customers.class);
                                    customers.add(customer);
                                    totalDue = totalDue + customer.getDue();
                                }
                                listener.onDueCustomer(totalDue,title);
                            }
                        }
                    });

    }

}

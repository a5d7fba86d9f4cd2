/*
 * Handles the one-time membership read started by BusinessSync.loadStaff. It clears the adapter,
 * then looks up each membership's business document in the local cache and adds the membership
 * with its business name set. A failed cache read goes to StaffFailureListener, which can retry
 * from the server and finish through StaffNameListener; both reach the adapter through this
 * object's fields. With zero memberships it calls listener.onFail instead, and a null snapshot
 * calls neither.
 */
package com.eldevio.pos.business.sync;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.base.callback.VoidResultListener;
import com.eldevio.pos.payment.StaffAdapter;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Staff;

final class StaffBusinessListener implements OnSuccessListener<QuerySnapshot> {
    final StaffAdapter adapter;
    final VoidResultListener listener;

    StaffBusinessListener(StaffAdapter adapter, VoidResultListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
        if (queryDocumentSnapshots != null) {
            if (queryDocumentSnapshots.size() > 0) {
                adapter.clearStaff();
                for (DocumentSnapshot doc : queryDocumentSnapshots) {
                    CrashlyticsReff.logMessage("Staff", doc.getReference().getPath(), doc.getId());
                    Staff staff = doc.toObject(Staff.class);
                    // Each lookup finishes on its own, so the adapter fills in completion order.
                    // Memberships whose business document does not exist are not added.
                    Reff.business.document(doc.getId()).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot documentSnapshot) {
                            if (documentSnapshot.exists()) {
                                staff.setbName(documentSnapshot.getString("name"));
                                adapter.addStaff(staff);
                            }
                        }
                    }).addOnFailureListener(new StaffFailureListener(this, staff));
                }
            } else {
                listener.onFail();
            }
        }
    }
}

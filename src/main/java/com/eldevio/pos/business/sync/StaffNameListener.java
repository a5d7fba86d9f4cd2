/*
 * Completes a server retry: sets the business name on the staff entry held by the failure listener
 * and adds it to the original adapter. If the business document does not exist, nothing is added.
 */
package com.eldevio.pos.business.sync;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

class StaffNameListener implements OnSuccessListener<DocumentSnapshot> {
    final StaffFailureListener failureListener;

    StaffNameListener(StaffFailureListener failureListener) {
        this.failureListener = failureListener;
    }


    @Override
    public void onSuccess(DocumentSnapshot documentSnapshot) {
        if (documentSnapshot.exists()) {
            failureListener.staff.setbName(documentSnapshot.getString("name"));
            failureListener.listener.adapter.addStaff(failureListener.staff);
        }
    }
}

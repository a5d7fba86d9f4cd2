/*
 * Retries a failed cached business lookup from the server, but only when Constant.failedCache
 * accepts the failure message. A successful retry goes to StaffNameListener, which adds the staff
 * entry to the adapter held by the StaffBusinessListener kept here.
 */
package com.eldevio.pos.business.sync;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Staff;

class StaffFailureListener implements OnFailureListener {
    final StaffBusinessListener listener;

    final Staff staff;

    StaffFailureListener(StaffBusinessListener listener, Staff staff) {
        this.listener = listener;
        this.staff = staff;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // cached read failed, fall back to a regular read
        if (Constant.failedCache(e.getLocalizedMessage())) {
            // Uses staff.getoId() as the business id, whereas the cached read used the membership
            // document id.
            Reff.business.document(staff.getoId()).get()
                    .addOnSuccessListener(new StaffNameListener(this)).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });

        }
    }
}

/*
 * Handles a failed cache-only read of a staff row's business document by reading the same document
 * by oId again with the default source. A success goes to BusinessNameListener, which stores the
 * name on the entry and shows it if the holder is still bound to it; a second failure is ignored.
 */
package com.eldevio.pos.payment;

import com.google.android.gms.tasks.OnFailureListener;
import com.eldevio.pos.common.helper.Reff;

class BusinessLookupFailure implements OnFailureListener {
    /**
     * Package-private so BusinessNameListener can reach the list, position and holder through this
     * object.
     */
    final StaffAdapter staffAdapter;
    final int position;
    final StaffAdapter.StaffViewHolder holder;

    BusinessLookupFailure(StaffAdapter staffAdapter, int position, StaffAdapter.StaffViewHolder holder) {
        this.staffAdapter = staffAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onFailure(Exception e) {
        Reff.business.document(staffAdapter.staffList.get(position).getoId())
                .get().addOnSuccessListener(
                new BusinessNameListener(this)
        ).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }
}

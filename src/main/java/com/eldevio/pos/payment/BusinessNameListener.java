package com.eldevio.pos.payment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.eldevio.pos.common.model.Staff;

/**
 * Success path of the uncached business read. It reaches the holder and adapter through the
 * failure handler that started it.
 */
class BusinessNameListener implements OnSuccessListener<DocumentSnapshot> {
    final BusinessLookupFailure failure;
    final Staff staff;

    BusinessNameListener(BusinessLookupFailure failure) {
        this.failure = failure;
        this.staff = failure.staffAdapter.staffList.get(failure.position);
    }

    @Override
    public void onSuccess(DocumentSnapshot snapshot) {
        if (snapshot.exists()) {
            // The name is stored on the entry that was looked up, and shown only while the holder
            // is still bound to that entry.
            staff.setbName(snapshot.getString("name"));
            int current = failure.holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION && failure.staffAdapter.staffList.get(current) == staff) {
                failure.holder.nameText.setText(snapshot.getString("name"));
            }
        }
    }
}

package com.eldevio.pos.payment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Success path of the uncached business read. It reaches the holder and adapter through the
 * failure handler that started it.
 */
class BusinessNameListener implements OnSuccessListener<DocumentSnapshot> {
    final BusinessLookupFailure failure;

    BusinessNameListener(BusinessLookupFailure failure) {
        this.failure = failure;
    }

    @Override
    public void onSuccess(DocumentSnapshot snapshot) {
        if (snapshot.exists()) {
            failure.holder.nameText.setText(snapshot.getString("name"));
            // Skips the list write when the holder no longer has a position.
            if (failure.holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                failure.staffAdapter.staffList.get(failure.holder.getAdapterPosition()).setbName(snapshot.getString("name"));
            }
        }
    }
}

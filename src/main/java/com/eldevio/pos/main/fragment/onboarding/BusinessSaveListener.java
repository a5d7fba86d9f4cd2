/*
 * Middle step of the business-creation chain, run after the user's business entry is written. It
 * merges the business's child map into the business document keyed by its oId, and on success
 * hands off to BusinessCreatedListener. A failure prints the stack trace and shows a toast. Its
 * fragment field is also how BusinessCreatedListener reaches the fragment's business and view
 * model.
 */
package com.eldevio.pos.main.fragment.onboarding;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.main.StringIds;

public class BusinessSaveListener implements OnSuccessListener<Void> {

    public final BusinessLocationDetailsFragment fragment;

    public BusinessSaveListener(BusinessLocationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public void saveBusinessDocument(Void aVoid) {
        Reff.business.document(BusinessLocationDetailsFragment.getBusiness(fragment).getoId()).set(BusinessLocationDetailsFragment.getBusiness(fragment).child, SetOptions.merge())
                .addOnSuccessListener(new BusinessCreatedListener(this)).addOnFailureListener(
                        e -> {
                            e.printStackTrace();
                            Toast.makeText(fragment.getContext(), StringIds.create_business_failed, Toast.LENGTH_SHORT).show();
                        });
    }

    @Override
    public void onSuccess(Void unused) {
        saveBusinessDocument(unused);
    }
}

/*
 * Runs when removal is confirmed: it finds the method at the holder's current position, drops it
 * from the fragment's selectedModes, refreshes the fragment and writes the remaining list under
 * "paymentSetting" with a merge.
 */
package com.eldevio.pos.payment;

import android.widget.Toast;

import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.resource.StringIds;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;
import java.util.Map;

class PaymentRemoveCallback implements MaterialDialog.SingleButtonCallback {
    final PaymentMethodClickListener clickListener;

    PaymentRemoveCallback(PaymentMethodClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {

        // Position is read at confirm time, so a row that moved while the dialog was open maps to
        // its current entry. Names in defaultModes take this branch, which also calls
        // refreshSuggestions and shows its own message; other names only get update.
        if (clickListener.adapter.listener.defaultModes.contains(clickListener.adapter.methods.get(clickListener.holder.getAdapterPosition()))) {
            clickListener.adapter.listener.selectedModes.remove(clickListener.adapter.methods.get(clickListener.holder.getAdapterPosition()));
            clickListener.adapter.listener.refreshSuggestions();
            clickListener.adapter.listener.update();
            Map<String, Object> data = new HashMap<>();
            data.put("paymentSetting", clickListener.adapter.listener.selectedModes);
            // The full remaining list is written rather than deleting one name, so the stored
            // field takes the list as it now stands.
            Reff.business.document(LocalSave.getSelectedBusinessId(clickListener.adapter.context)).set(data, SetOptions.merge());
            Toast.makeText(clickListener.adapter.context, StringIds.selectedPaymentMethodRemoved, Toast.LENGTH_LONG).show();
        } else {
            clickListener.adapter.listener.selectedModes.remove(clickListener.adapter.methods.get(clickListener.holder.getAdapterPosition()));
            clickListener.adapter.listener.update();
            Map<String, Object> data = new HashMap<>();
            data.put("paymentSetting", clickListener.adapter.listener.selectedModes);
            Reff.business.document(LocalSave.getSelectedBusinessId(clickListener.adapter.context)).set(data, SetOptions.merge());
            Toast.makeText(clickListener.adapter.context, StringIds.paymentMethodRemoved, Toast.LENGTH_LONG).show();

        }
    }
}

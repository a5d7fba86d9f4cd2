package com.eldevio.pos.payment;

import android.widget.Toast;

import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.resource.StringIds;

import h.a.a.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs when removal is confirmed. Removes the row's method from the host's paymentSettings and
 * writes that list under "paymentSetting" for the selected business, with SetOptions.merge().
 */
class PaymentRemoveCallback implements f_2.m_2 {
    final PaymentMethodClickListener clickListener;

    PaymentRemoveCallback(PaymentMethodClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void a(f_2 dialog, h.a.a.b which) {

        // The position comes from the holder at confirm time, not bind time. If the method is in
        // selectedMethods, refreshSelection also runs before update and a different toast is
        // shown.
        if (clickListener.adapter.listener.selectedMethods.contains(clickListener.adapter.methods.get(clickListener.holder.getAdapterPosition()))) {
            clickListener.adapter.listener.paymentSettings.remove(clickListener.adapter.methods.get(clickListener.holder.getAdapterPosition()));
            clickListener.adapter.listener.refreshSelection();
            clickListener.adapter.listener.update();
            Map<String, Object> data = new HashMap<>();
            data.put("paymentSetting", clickListener.adapter.listener.paymentSettings);
            Reff.business.H(LocalSave.getSelectedBusinessId(clickListener.adapter.context)).u(data, SetOptions.merge());
            Toast.makeText(clickListener.adapter.context, StringIds.selectedPaymentMethodRemoved, Toast.LENGTH_LONG).show();
        } else {
            clickListener.adapter.listener.paymentSettings.remove(clickListener.adapter.methods.get(clickListener.holder.getAdapterPosition()));
            clickListener.adapter.listener.update();
            Map<String, Object> data = new HashMap<>();
            data.put("paymentSetting", clickListener.adapter.listener.paymentSettings);
            Reff.business.H(LocalSave.getSelectedBusinessId(clickListener.adapter.context)).u(data, SetOptions.merge());
            Toast.makeText(clickListener.adapter.context, StringIds.paymentMethodRemoved, Toast.LENGTH_LONG).show();

        }
    }
}

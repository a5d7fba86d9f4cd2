/*
 * Opens the profile screen for the tapped CustomerAdapter row, either from the dialog's
 * view-profile button or directly from a customer-manager tap.
 */
package com.eldevio.pos.customer.adapter;

import android.content.Intent;

import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.customer.customerprofile.CustomerProfileActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import com.afollestad.materialdialogs.DialogAction;
class OpenProfileCallback implements MaterialDialog.SingleButtonCallback {
    final ItemClickListener itemClickListener;

    OpenProfileCallback(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // The profile opens only when StaffHelper.checkCustomerView returns false for this
        // context.
        if (!StaffHelper.checkCustomerView(itemClickListener.adapter.context, true)) {
            Intent intent = new Intent(itemClickListener.adapter.context, CustomerProfileActivity.class);
            // The customer's oId is passed under the "id" extra, looked up at the holder's
            // position at the moment of the press.
            intent.putExtra("id", itemClickListener.adapter.customers.get(itemClickListener.holder.getAdapterPosition()).getoId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            itemClickListener.adapter.context.startActivity(intent);
        }
    }
}

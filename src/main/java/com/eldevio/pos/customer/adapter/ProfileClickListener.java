/*
 * A dialog-button callback that opens the profile screen of the customer in the clicked row. It
 * passes the customer's `getoId()` value as the "id" extra and adds no add-amount flag. It reaches
 * the adapter's context and list through the wrapped ItemClickListener.
 */
package com.eldevio.pos.customer.adapter;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.eldevio.pos.customer.customerprofile.CustomerProfileActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import com.afollestad.materialdialogs.DialogAction;
class ProfileClickListener implements MaterialDialog.SingleButtonCallback {
  final ItemClickListener itemListener;

  ProfileClickListener(ItemClickListener itemClickListener) {
    this.itemListener = itemClickListener;
  }

  @Override
  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
    Intent i =
        new Intent(itemListener.adapter2.context, CustomerProfileActivity.class);
    i.putExtra(
        "id",
        itemListener.adapter2.customers.get(itemListener.holder2.getAdapterPosition()).getoId());
    // The context may not be an Activity, and FLAG_ACTIVITY_NEW_TASK is needed to start an
    // activity from such a context.
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    itemListener.adapter2.context.startActivity(i);
  }
}

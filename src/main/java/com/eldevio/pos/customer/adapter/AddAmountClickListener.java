/*
 * A dialog-button callback that opens the profile screen of the customer in the clicked row,
 * asking it to start in add-amount mode. It gets the adapter's context and customer list through
 * the `adapter2` field of the ItemClickListener it wraps, and the row through that listener's
 * `holder2`.
 */
package com.eldevio.pos.customer.adapter;

import android.content.Intent;

import com.eldevio.pos.customer.customerprofile.CustomerProfileActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import com.afollestad.materialdialogs.DialogAction;
class AddAmountClickListener implements MaterialDialog.SingleButtonCallback {
  final ItemClickListener itemListener;

  AddAmountClickListener(ItemClickListener itemClickListener) {
    this.itemListener = itemClickListener;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    Intent dueIntent =
        new Intent(itemListener.adapter2.context, CustomerProfileActivity.class);
    // The profile screen reads this boolean extra to tell an add-amount request from a plain
    // profile open.
    dueIntent.putExtra("addAmount", true);
    dueIntent.putExtra(
        "id",
        itemListener.adapter2.customers.get(itemListener.holder2.getAdapterPosition()).getoId());
    // Starting an activity from a context that may not be an Activity needs
    // FLAG_ACTIVITY_NEW_TASK.
    dueIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    itemListener.adapter2.context.startActivity(dueIntent);
  }
}

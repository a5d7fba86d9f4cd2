/*
 * A dialog-button callback that picks the customer in the clicked row. It copies that customer's
 * email, name, number and phone code into static AppState fields, then leaves the picker screen.
 * How it leaves depends on the simple class name of the adapter's context.
 */
package com.eldevio.pos.customer.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.customer.customermanager.CustomerManagerActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import com.afollestad.materialdialogs.DialogAction;
class SelectCustomerListener implements MaterialDialog.SingleButtonCallback {
  final ItemClickListener itemListener;

  SelectCustomerListener(ItemClickListener itemClickListener) {
    this.itemListener = itemClickListener;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    // Runs only while the holder is still bound to a row. A row that is being removed reports
    // NO_POSITION.
    if (itemListener.holder2.getAdapterPosition() != RecyclerView.NO_POSITION) {
      // Each field is copied only when non-null. A null field leaves whatever an earlier selection
      // stored in AppState.
      if (itemListener.adapter2.customers.get(itemListener.holder2.getAdapterPosition())
          .getEmail() !=
          null) {
        AppState.tagFilter =
            itemListener.adapter2.customers.get(itemListener.holder2.getAdapterPosition())
                .getEmail();
      }

      if (itemListener.adapter2.customers.get(itemListener.holder2.getAdapterPosition())
          .getName() !=
          null) {
        AppState.filterText =
            itemListener.adapter2.customers.get(itemListener.holder2.getAdapterPosition())
                .getName();
      }
      if (itemListener.adapter2.customers.get(itemListener.holder2.getAdapterPosition())
          .getNumber() !=
          null) {
        AppState.groupKey =
            itemListener.adapter2.customers.get(itemListener.holder2.getAdapterPosition())
                .getNumber();
      }
      if (itemListener.adapter2.customers.get(itemListener.holder2.getAdapterPosition())
          .getPhoneCode() !=
          null) {
        AppState.sortKey =
            itemListener.adapter2.customers.get(itemListener.holder2.getAdapterPosition())
                .getPhoneCode();
      }

      // The check is a case-insensitive match on the simple class name, done before casting, so
      // any other context class is left open. The customer manager screen is finished, while the
      // home screen is told to go back through the stored storefront listener.
      if (itemListener.adapter2.context.getClass()
          .getSimpleName()
          .equalsIgnoreCase("CustomerManagerActivity")) {
        ((CustomerManagerActivity) itemListener.adapter2.context).finish();
      }
      else if (itemListener.adapter2.context.getClass()
          .getSimpleName()
          .equalsIgnoreCase("HomeBaseActivity")) {
        AppState.storeFrontListener.onBackPressed();
      }
    }
  }
}

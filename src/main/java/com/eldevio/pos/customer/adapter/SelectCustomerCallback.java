/*
 * Handles the select button of CustomerAdapter's choice dialog. It copies the chosen customer's
 * contact fields into static AppState fields, gives the customer to the sale view model when one
 * is set, and then closes or notifies the host screen. The host reaction is chosen from the
 * context's simple class name.
 */
package com.eldevio.pos.customer.adapter;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.customer.customermanager.CustomerManagerActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.afollestad.materialdialogs.DialogAction;
class SelectCustomerCallback implements MaterialDialog.SingleButtonCallback {
    final ItemClickListener itemClickListener;

    SelectCustomerCallback(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // A row removed while the dialog was open has NO_POSITION, and the press then does
        // nothing.
        if (itemClickListener.holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            // Each AppState field is overwritten only when the matching customer field is
            // non-null, so a null field leaves the previous customer's value in place.
            if (itemClickListener.adapter.customers.get(itemClickListener.holder.getAdapterPosition()).getEmail() != null) {
                AppState.tagFilter = itemClickListener.adapter.customers.get(itemClickListener.holder.getAdapterPosition()).getEmail();
            }
            if (itemClickListener.adapter.customers.get(itemClickListener.holder.getAdapterPosition()).getName() != null) {
                AppState.filterText = itemClickListener.adapter.customers.get(itemClickListener.holder.getAdapterPosition()).getName();
            }
            if (itemClickListener.adapter.customers.get(itemClickListener.holder.getAdapterPosition()).getNumber() != null) {
                AppState.groupKey = itemClickListener.adapter.customers.get(itemClickListener.holder.getAdapterPosition()).getNumber();
            }
            if (itemClickListener.adapter.customers.get(itemClickListener.holder.getAdapterPosition()).getPhoneCode() != null) {
                AppState.sortKey = itemClickListener.adapter.customers.get(itemClickListener.holder.getAdapterPosition()).getPhoneCode();
            }
            if (itemClickListener.adapter.saleViewModel != null) {
                itemClickListener.adapter.saleViewModel.setCustomer(itemClickListener.adapter.customers.get(itemClickListener.holder.getAdapterPosition()));
            }
            // Matching the simple class name, ignoring case, means a subclass with a different
            // name takes neither branch.
            if (itemClickListener.adapter.context.getClass().getSimpleName().equalsIgnoreCase("CustomerManagerActivity")) {
                CustomerManagerActivity customerManagerActivity = (CustomerManagerActivity) itemClickListener.adapter.context;
                customerManagerActivity.finish();
            } else if (itemClickListener.adapter.context.getClass().getSimpleName().equalsIgnoreCase("HomeBaseActivity")) {
                AppState.storeFrontListener.onVisibilityChanged(itemClickListener.adapter.fromHome);

            }
            // onFinished runs after either branch whenever a store-front listener is registered.
            if (AppState.storeFrontListener != null)
                AppState.storeFrontListener.onFinished();


        }
    }
}

package com.eldevio.pos.customer.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.customer.customermanager.CustomerManagerActivity;

import h.a.a.f_2;

/**
 * Selecting copies the customer's fields into shared AppState, then leaves the list screen.
 */
class SelectCustomerListener implements f_2.m_2 {
  final ItemClickListener itemListener;

  SelectCustomerListener(ItemClickListener itemClickListener) {
    this.itemListener = itemClickListener;
  }

  @Override
  public void a(f_2 dialog, h.a.a.b which) {
    if (itemListener.holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
      // Each field is copied only when it is non-null. A null field leaves AppState's earlier
      // value in place rather than clearing it.
      if (itemListener.adapter.customers.get(itemListener.holder.getAdapterPosition())
          .getEmail() !=
          null) {
        AppState.tagFilter =
            itemListener.adapter.customers.get(itemListener.holder.getAdapterPosition())
                .getEmail();
      }

      if (itemListener.adapter.customers.get(itemListener.holder.getAdapterPosition())
          .getName() !=
          null) {
        AppState.filterText =
            itemListener.adapter.customers.get(itemListener.holder.getAdapterPosition())
                .getName();
      }
      if (itemListener.adapter.customers.get(itemListener.holder.getAdapterPosition())
          .getNumber() !=
          null) {
        AppState.groupKey =
            itemListener.adapter.customers.get(itemListener.holder.getAdapterPosition())
                .getNumber();
      }
      if (itemListener.adapter.customers.get(itemListener.holder.getAdapterPosition())
          .getPhoneCode() !=
          null) {
        AppState.sortKey =
            itemListener.adapter.customers.get(itemListener.holder.getAdapterPosition())
                .getPhoneCode();
      }

      // The host is matched by simple class name, ignoring case. In CustomerManagerActivity the
      // activity finishes, and in HomeBaseActivity the store-front listener handles back. Any
      // other host stays open.
      if (itemListener.adapter.context.getClass()
          .getSimpleName()
          .equalsIgnoreCase("CustomerManagerActivity")) {
        ((CustomerManagerActivity) itemListener.adapter.context).finish();
      }
      else if (itemListener.adapter.context.getClass()
          .getSimpleName()
          .equalsIgnoreCase("HomeBaseActivity")) {
        AppState.storeFrontListener.onBackPressed();
      }
    }
  }
}

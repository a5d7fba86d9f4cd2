package com.eldevio.pos.customer.adapter;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.eldevio.pos.customer.customerprofile.CustomerProfileActivity;

import h.a.a.f_2;

class ProfileClickListener implements f_2.m_2 {
  final ItemClickListener itemListener;

  ProfileClickListener(ItemClickListener itemClickListener) {
    this.itemListener = itemClickListener;
  }

  @Override
  public void a(@NonNull f_2 dialog, @NonNull h.a.a.b action) {
    // Opens the profile of the customer at the row's current position, passing getoId() as "id".
    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
    Intent i =
        new Intent(itemListener.adapter.context, CustomerProfileActivity.class);
    i.putExtra(
        "id",
        itemListener.adapter.customers.get(itemListener.holder.getAdapterPosition()).getoId());
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    itemListener.adapter.context.startActivity(i);
  }
}

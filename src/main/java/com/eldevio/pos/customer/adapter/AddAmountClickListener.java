package com.eldevio.pos.customer.adapter;

import android.content.Intent;

import com.eldevio.pos.customer.customerprofile.CustomerProfileActivity;

import h.a.a.f_2;

class AddAmountClickListener implements f_2.m_2 {
  final ItemClickListener itemListener;

  AddAmountClickListener(ItemClickListener itemClickListener) {
    this.itemListener = itemClickListener;
  }

  @Override
  public void a(f_2 dialog, h.a.a.b which) {
    Intent dueIntent =
        new Intent(itemListener.adapter.context, CustomerProfileActivity.class);
    // Opens the same screen as the profile action, with the extra "addAmount" set to true. The
    // new-task flag serves the same purpose there too.
    dueIntent.putExtra("addAmount", true);
    dueIntent.putExtra(
        "id",
        itemListener.adapter.customers.get(itemListener.holder.getAdapterPosition()).getoId());
    dueIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    itemListener.adapter.context.startActivity(dueIntent);
  }
}

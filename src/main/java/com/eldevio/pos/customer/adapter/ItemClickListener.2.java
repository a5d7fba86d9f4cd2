package com.eldevio.pos.customer.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.customer.CustomerColors;
import com.eldevio.pos.customer.CustomerStrings;

import h.a.a.f_2;

/**
 * Opens a dialog for the tapped customer with three actions: select, add amount and open profile.
 * Each action listener reads the customer again from the holder's position when pressed.
 */
class ItemClickListener implements View.OnClickListener {

  final CustomerAdapter2.CustomerViewHolder holder;
  final CustomerAdapter2 adapter;

  ItemClickListener(CustomerAdapter2 customerAdapter, CustomerAdapter2.CustomerViewHolder holder) {
    this.adapter = customerAdapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {

    // Ignores taps on rows with no current position, such as rows being removed, and taps when the
    // list is empty.
    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && adapter.customers.size() > 0) {

      String name = "";

      // The dialog title uses the name first, then the number. If both are null or empty, the
      // title is an empty string.
      if (adapter.customers.get(holder.getAdapterPosition()).getName() == null ||  adapter.customers.get(holder.getAdapterPosition()).getName().isEmpty()) {
        if (adapter.customers.get(holder.getAdapterPosition()).getNumber() == null || adapter.customers.get(holder.getAdapterPosition()).getNumber().isEmpty()) {
          name = "";
        }
        else {
          name = adapter.customers.get(holder.getAdapterPosition()).getNumber();
        }

      }
      else {
        name = adapter.customers.get(holder.getAdapterPosition()).getName();
      }
      f_2.d_2 builder3 = new f_2.d_2(adapter.context);

      // The three hint strings are joined with blank lines between them, and the message ends with
      // a blank line.
      String message = adapter.context.getString(CustomerStrings.selectHint) + "\n\n" + (adapter.context.getString(
          CustomerStrings.addAmountHint)) + "\n\n" + adapter.context.getString(
          CustomerStrings.profileHint) + "\n\n";
      builder3.H(name)
              .J(CustomerColors.CustomerTheme)
              .K("Lato-Bold.ttf", "Lato-Regular.ttf")
              .h(message)
              .B(CustomerStrings.selectAction)
              .A(new SelectCustomerListener(
                      this))
              .y(
                      new AddAmountClickListener(
                          this))
              .u(CustomerStrings.addAmountAction)
              .w(CustomerStrings.profileAction)

              .z(new ProfileClickListener(this))
              .F();
    }
  }
}

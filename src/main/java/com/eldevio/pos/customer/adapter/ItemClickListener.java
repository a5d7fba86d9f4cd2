/*
 * Sends a row tap to one of two dialog flows, depending on which adapter built the listener. The
 * listener is also the handle its dialog callbacks use to reach the adapter, the holder and their
 * context. Each instance has one adapter-holder pair set and the other pair null, and onClick
 * tests adapter2 to pick the path. OpenProfileCallback and SelectCustomerCallback read adapter and
 * holder, so they only work with a listener built by the first constructor.
 */
package com.eldevio.pos.customer.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.customer.CustomerColors;
import com.eldevio.pos.customer.CustomerStrings;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Row tap of both customer adapters. For CustomerAdapter it shows a dialog titled with the
 * customer's name, or the number, or blank, offering select, view profile and cancel. For
 * CustomerAdapter2 it opens a dialog with three actions: select, add amount and open profile.
 * Each action listener reads the customer again from the holder's position when pressed.
 */
class ItemClickListener implements View.OnClickListener {
    /**
     * Set only by the first constructor; null when the listener serves CustomerAdapter2.
     */
    final CustomerAdapter adapter;
    final CustomerAdapter.CustomerViewHolder holder;
    /**
     * Set only by the second constructor; a non-null value sends every tap to onClickAdapter2.
     */
    final CustomerAdapter2 adapter2;
    final CustomerAdapter2.CustomerViewHolder holder2;

    ItemClickListener(CustomerAdapter adapter, CustomerAdapter.CustomerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.adapter2 = null;
        this.holder2 = null;
    }

    ItemClickListener(CustomerAdapter2 customerAdapter, CustomerAdapter2.CustomerViewHolder holder) {
        this.adapter = null;
        this.holder = null;
        this.adapter2 = customerAdapter;
        this.holder2 = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter2 != null) {
            onClickAdapter2();
            return;
        }
        // RecyclerView.NO_POSITION is the value for a row that was removed or not yet laid
        // out; such taps are ignored.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && adapter.fromCustomerManagement) {
            // In the customer manager the tap skips the dialog and calls the callback directly
            // with a null dialog and action; the callback reads neither.
            new OpenProfileCallback(this).onClick(null, null);
        } else if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            // The title prefers a non-empty name, then a non-empty number, and otherwise stays
            // blank.
            String cusName = "";
            if (adapter.customers.get(holder.getAdapterPosition()).getName() != null && !adapter.customers.get(holder.getAdapterPosition()).getName().isEmpty()) {
                cusName = adapter.customers.get(holder.getAdapterPosition()).getName();
            } else if (adapter.customers.get(holder.getAdapterPosition()).getNumber() != null && !adapter.customers.get(holder.getAdapterPosition()).getNumber().isEmpty()) {
                cusName = adapter.customers.get(holder.getAdapterPosition()).getNumber();
            }
            // The body is the message string and the note string, each followed by a blank line.
            String msg = adapter.context.getString(CustomerStrings.customerDialogMessage) + "\n\n" + adapter.context.getString(CustomerStrings.customerDialogNote) + "\n\n";

            MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.context);
            builder.title(cusName);
            builder.titleColorRes(CustomerColors.CustomerTheme);
            builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            builder.content(msg);
            builder.positiveText(CustomerStrings.selectCustomer);
            builder.onPositive(new SelectCustomerCallback(this));
            // Without viewProfileVisible, the negative button gets neither text nor callback, so
            // the dialog shows only select and cancel.
            if (adapter.viewProfileVisible) {
                builder.onNegative(new OpenProfileCallback(this));
                builder.negativeText(CustomerStrings.viewProfile);
            }
            // The cancel button gets text but no callback of its own.
            builder.neutralText(CustomerStrings.cancel);
            builder.show();
        }
    }

    private void onClickAdapter2() {
    // As well as a NO_POSITION row, an empty customer list stops the dialog.
    if (holder2.getAdapterPosition() != RecyclerView.NO_POSITION && adapter2.customers.size() > 0) {

      String name = "";

      // Same title fallback as the other path: name, then number, then blank.
      if (adapter2.customers.get(holder2.getAdapterPosition()).getName() == null ||  adapter2.customers.get(holder2.getAdapterPosition()).getName().isEmpty()) {
        if (adapter2.customers.get(holder2.getAdapterPosition()).getNumber() == null || adapter2.customers.get(holder2.getAdapterPosition()).getNumber().isEmpty()) {
          name = "";
        }
        else {
          name = adapter2.customers.get(holder2.getAdapterPosition()).getNumber();
        }

      }
      else {
        name = adapter2.customers.get(holder2.getAdapterPosition()).getName();
      }
      MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter2.context);

      String message = adapter2.context.getString(CustomerStrings.selectHint) + "\n\n" + (adapter2.context.getString(
          CustomerStrings.addAmountHint)) + "\n\n" + adapter2.context.getString(
          CustomerStrings.profileHint) + "\n\n";
      // The positive, negative and neutral buttons are wired to SelectCustomerListener,
      // AddAmountClickListener and ProfileClickListener, each given this listener instance.
      builder.title(name)
              .titleColorRes(CustomerColors.CustomerTheme)
              .typeface("Lato-Bold.ttf", "Lato-Regular.ttf")
              .content(message)
              .positiveText(CustomerStrings.selectAction)
              .onPositive(new SelectCustomerListener(
                      this))
              .onNegative(
                      new AddAmountClickListener(
                          this))
              .negativeText(CustomerStrings.addAmountAction)
              .neutralText(CustomerStrings.profileAction)

              .onNeutral(new ProfileClickListener(this))
              .show();
    }
    }
}

package com.eldevio.pos.customer.adapter;

import com.eldevio.pos.customer.CustomerColors;
import com.eldevio.pos.customer.CustomerStrings;

import h.a.a.f_2;

/**
 * Shows a dialog titled with the customer's name, or the number, or blank. It offers select, view
 * profile and cancel.
 */
class ItemClickListener implements android.view.View.OnClickListener {
    final CustomerAdapter adapter;
    final CustomerAdapter.CustomerViewHolder holder;

    ItemClickListener(CustomerAdapter adapter, CustomerAdapter.CustomerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(android.view.View v) {
        // -1 is RecyclerView.NO_POSITION, the value for a row that was removed or not yet laid
        // out; such taps are ignored.
        if (holder.getAdapterPosition() != -1) {
            String cusName = "";
            if (adapter.customers.get(holder.getAdapterPosition()).getName() != null && !adapter.customers.get(holder.getAdapterPosition()).getName().isEmpty()) {
                cusName = adapter.customers.get(holder.getAdapterPosition()).getName();
            } else if (adapter.customers.get(holder.getAdapterPosition()).getNumber() != null && !adapter.customers.get(holder.getAdapterPosition()).getNumber().isEmpty()) {
                cusName = adapter.customers.get(holder.getAdapterPosition()).getNumber();
            }
            String msg = adapter.context.getString(CustomerStrings.customerDialogMessage) + "\n\n" + adapter.context.getString(CustomerStrings.customerDialogNote) + "\n\n";

            f_2.d_2 builder = new f_2.d_2(adapter.context);
            builder.H(cusName);
            builder.J(CustomerColors.CustomerTheme);
            builder.K("Lato-Bold.ttf", "Lato-Regular.ttf");
            builder.h(msg);
            builder.B(CustomerStrings.selectCustomer);
            // The select and profile actions are handled by SelectCustomerCallback and
            // OpenProfileCallback, each reading the holder's position again when run.
            builder.A(new SelectCustomerCallback(this));
            builder.y(new OpenProfileCallback(this));
            builder.u(CustomerStrings.viewProfile);
            builder.w(CustomerStrings.cancel);
            builder.F();
        }
    }
}

/*
 * Binds payment-mode strings to rows and turns a tap into a completed payment for one shared
 * order. Known mode names get an icon, "ADD NEW" gets its own icon and color, and any other text
 * is shown in a detail container. A tap sets the mode on the order and pushes the receipt report.
 * Only from that push's callback does it stamp the update time, merge the order into the
 * storefront orders, log analytics, dismiss the sheet and refresh the order list and the fragment.
 * The order object is changed in place, so the caller's copy reflects the chosen mode.
 */
package com.eldevio.pos.receiptsaudi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.Analytics;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.eldevio.pos.receiptsaudi.R;
import com.eldevio.pos.receiptsaudi.fragment.TransactionsBaseFragment;
import com.eldevio.pos.receiptsaudi.helper.ReceiptReportPush;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists payment modes for an order; tapping one records that mode on the order and finishes the
 * payment. Tapping "ADD NEW" opens the payment settings instead.
 */
public class AcceptPaymentModeAdapter extends RecyclerView.Adapter<AcceptPaymentModeAdapter.MyViewHolder> {

    /**
     * Raw list of strings; every read casts to String, so a non-string element throws
     * ClassCastException on bind or tap.
     */
    public List paymentModes = new ArrayList<>();
    public Context context;
    public final BottomSheetDialog dialog;
    public final SfOrder order;
    public final OrderAdapter orderAdapter;
    public final TransactionsBaseFragment fragment;

    /**
     * The list is kept by reference, not copied, so the caller's later changes show after a
     * notify; only fragment may be null, the others are used without checks.
     */
    public AcceptPaymentModeAdapter(Context context, List paymentModes, SfOrder sfOrder, BottomSheetDialog dialog, OrderAdapter orderAdapter, TransactionsBaseFragment fragment) {
        this.context = context;
        this.paymentModes = paymentModes;
        this.order = sfOrder;
        this.dialog = dialog;
        this.orderAdapter = orderAdapter;
        this.fragment = fragment;
    }

    @Override
    public AcceptPaymentModeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Rows are inflated without attaching to the parent, because RecyclerView attaches them
        // itself.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.q, parent, false);
        RecyclerView.ViewHolder rcv = new AcceptPaymentModeAdapter.MyViewHolder(itemLayoutView);
        return (AcceptPaymentModeAdapter.MyViewHolder) rcv;
    }

    @Override
    public void onBindViewHolder(AcceptPaymentModeAdapter.MyViewHolder holder, int position) {

        // Title text and color are reset on every bind because a recycled row may still carry the
        // ADD NEW color.
        holder.titleView.setText((String) paymentModes.get(position));
        holder.titleView.setTextColor(Constant.getColor(context, R.color.d));
        // Known modes match ignoring case, so "cash" or "CASH" also gets the cash icon; each of
        // these branches shows the icon and hides the detail container.
        if (((String) paymentModes.get(position)).equalsIgnoreCase("Cash")) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            Glide
                    .with(context)
                    .load(R.drawable.e)
                    .into(holder.iconView);
        } else if (((String) paymentModes.get(position)).equalsIgnoreCase("Debit Card")) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            Glide
                    .with(context)
                    .load(R.drawable.d)
                    .into(holder.iconView);
        } else if (((String) paymentModes.get(position)).equalsIgnoreCase("Credit Card")) {
            // Credit Card reuses the Debit Card drawable, and Credit below reuses the Store Credit
            // one.
            holder.iconView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            Glide
                    .with(context)
                    .load(R.drawable.d)
                    .into(holder.iconView);
        } else if (((String) paymentModes.get(position)).equalsIgnoreCase("UPI / BHIM")) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            Glide
                    .with(context)
                    .load(R.drawable.c)
                    .into(holder.iconView);
        } else if (((String) paymentModes.get(position)).equalsIgnoreCase("Store Credit")) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            Glide
                    .with(context)
                    .load(R.drawable.f)
                    .into(holder.iconView);
        } else if (((String) paymentModes.get(position)).equalsIgnoreCase("Credit")) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            Glide
                    .with(context)
                    .load(R.drawable.f)
                    .into(holder.iconView);
        } else if (((String) paymentModes.get(position)).equalsIgnoreCase("Google Pay")) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            Glide
                    .with(context)
                    .load(R.drawable.g)
                    .into(holder.iconView);
        } else if (((String) paymentModes.get(position)).equalsIgnoreCase("ADD NEW")) {
            // Unlike the other branches, this one leaves the detail container as the row's
            // previous bind set it, and switches the title to color a.
            holder.iconView.setVisibility(View.VISIBLE);
            Glide
                    .with(context)
                    .load(R.drawable.a)
                    .into(holder.iconView);
            holder.titleView.setTextColor(Constant.getColor(context, R.color.a));
        } else {
            // Any other mode shows its text in the detail view instead of an icon, with "-" in
            // place of an empty name.
            holder.iconView.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);

            if (((String) paymentModes.get(position)).isEmpty()) {
                holder.detailView.setText("-");
            } else {
                holder.detailView.setText((String) paymentModes.get(position));
            }
        }

        holder.itemView.setOnClickListener(view -> {
            // Reads the position at click time, not at bind time, so the tapped row's current mode
            // is used. The mode is set before the push so the pushed order carries it. "ADD NEW"
            // opens the payment settings instead.
            if (((String) paymentModes.get(holder.getAdapterPosition())).equalsIgnoreCase("ADD NEW")) {
                // Returns before touching the order, so no mode is set and nothing is pushed.
                StateValue.stateHomeBaseListener.openAddNew("payment");
                return;
            }
            order.setMode((String) paymentModes.get(holder.getAdapterPosition()));
            // finishPayment runs only if the push calls it back; a push that never calls back
            // leaves the sheet open and the order unsaved.
            ReceiptReportPush.pushReceiptReport(order, context, this::finishPayment);
        });

    }

    /**
     * Finishes the payment after the report push: saves the order first, then updates the UI.
     */
    private void finishPayment() {
        // The update time is set before the write so the merged document carries it.
        order.setuAt(Timestamp.now());
        // The write merges into the stored order, keeping stored fields the order object does not
        // map, and it is not awaited, so the sheet closes even if the write later fails.
        Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(context))
                .document(order.getId())
                .set(order, SetOptions.merge());
        Analytics.logOnlineOrder(context, order);

        dialog.dismiss();
        // The whole order list is redrawn because this order's data has changed.
        orderAdapter.notifyDataSetChanged();

        // fragment is optional; when present it is told that the order changed.
        if (fragment != null)
            fragment.onOrderUpdated();
    }

    @Override
    public int getItemCount() {
        // One row per mode, including ADD NEW when the caller lists it.
        return paymentModes.size();
    }

    /**
     * Holds the four views looked up once per inflated row, so each bind reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView detailView;
        public ImageView iconView;
        public RelativeLayout container;

        public MyViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.f2);
            detailView = (TextView) view.findViewById(R.id.c2);
            iconView = (ImageView) view.findViewById(R.id.d0);
            container = (RelativeLayout) view.findViewById(R.id.B0);
        }
    }
}

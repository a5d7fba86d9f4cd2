/*
 * Binds a list of payment mode names into rows for one storefront order and turns a tap into that
 * order's final update. Each row's look is chosen by matching its name, ignoring case, against
 * fixed names. A tap on any row other than "ADD NEW" flows from selectPaymentMode to
 * ReceiptReportPush.pushOrderReport to saveOrder, so the Firestore write, the analytics log,
 * closing the sheet and refreshing the list all run from the report callback. The order object,
 * the bottom sheet and the outer orders adapter are shared with the caller, and this adapter
 * changes all three.
 */
package com.eldevio.pos.receipt.adapter;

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
import com.eldevio.pos.common.model.storefront.SfOrder;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.receipt.R;
import com.eldevio.pos.receiptsaudi.fragment.TransactionsBaseFragment;
import com.eldevio.pos.receipt.helper.ReceiptReportPush;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists payment mode names for one order. Tapping a row sets the order's mode, pushes the order
 * report, and only then saves the order. Tapping "ADD NEW" opens the payment settings instead.
 */
public class AcceptPaymentModeAdapter extends RecyclerView.Adapter<AcceptPaymentModeAdapter.MyViewHolder> {
    /**
     * Raw list whose entries are cast to String wherever they are read; row order follows list
     * order, and the constructor replaces this empty default with the caller's list reference
     * itself.
     */
    public List paymentModes = new ArrayList();
    public Context context;
    /**
     * Dismissed by saveOrder after the write is issued; the order below is the caller's object, so
     * the mode and update time set here are visible to the caller.
     */
    public final BottomSheetDialog bottomSheet;
    public final SfOrder order;
    /**
     * Fully refreshed after each save so the outer order list redraws with the new mode.
     */
    public final OrderAdapter orderAdapter;
    public final TransactionsBaseFragment fragment;

    public AcceptPaymentModeAdapter(Context context, List paymentModes, SfOrder order,
                                    BottomSheetDialog bottomSheetDialog, OrderAdapter orderAdapter,
                                    TransactionsBaseFragment fragment) {
        this.context = context;
        this.paymentModes = paymentModes;
        this.order = order;
        this.bottomSheet = bottomSheetDialog;
        this.orderAdapter = orderAdapter;
        this.fragment = fragment;
    }

    /**
     * Holds the title, a detail label, an icon and the detail label's container; for the fixed
     * names except "ADD NEW" the container is hidden, and for any other name it is shown.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, detailView;
        public ImageView iconView;
        public RelativeLayout container;

        public MyViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.P1);
            detailView = view.findViewById(R.id.L1);
            iconView = view.findViewById(R.id.m0);
            container = view.findViewById(R.id.y0);
        }
    }

    @Override
    public int getItemCount() {
        return paymentModes.size();
    }

    /**
     * Stamps the update time, then writes with SetOptions.merge, which updates the fields written
     * and keeps other fields already in the document. The returned Task is not observed, so the
     * sheet closes and the list refreshes at once, without waiting for the server or reacting to a
     * failure.
     */
    public final void saveOrder() {
        order.setuAt(Timestamp.now());
        Reff.getStoreFrontOrders(LocalSave.getSelectedBusinessId(context)).document(order.getId()).set(order, SetOptions.merge());
        Analytics.logOnlineOrder(context, order);
        bottomSheet.dismiss();
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the position at tap time through getAdapterPosition, so a row that moved since binding
     * still picks its current name. The mode is set before the report push because that same order
     * object is handed to it, and saveOrder is passed as the callback, so nothing is saved unless
     * pushOrderReport invokes it.
     */
    public final void selectPaymentMode(MyViewHolder holder, View v) {
        order.setMode((String) paymentModes.get(holder.getAdapterPosition()));
        ReceiptReportPush.pushOrderReport(order, context, ()->saveOrder());
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Title text and colour are reset on every bind because holders are recycled; without the
        // colour reset, a holder reused after the "ADD NEW" row would keep that row's colour.
        holder.titleView.setText((String) paymentModes.get(position));
        holder.titleView.setTextColor(Constant.getColor(context, R.color.c));
        // Matching ignores case, so "cash" and "CASH" both get this icon; each test is a
        // whole-string match, so "Credit" never catches "Credit Card".
        if(((String) paymentModes.get(position)).equalsIgnoreCase("Cash")) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.e).into(holder.iconView);
        } else if(((String) paymentModes.get(position)).equalsIgnoreCase("Debit Card")) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.d).into(holder.iconView);
        } else if(((String) paymentModes.get(position)).equalsIgnoreCase("Credit Card")) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.d).into(holder.iconView);
        }else if(((String) paymentModes.get(position)).equalsIgnoreCase("UPI / BHIM")) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.c).into(holder.iconView);
        } else if(((String) paymentModes.get(position)).equalsIgnoreCase("Store Credit")) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.f).into(holder.iconView);
        } else if(((String) paymentModes.get(position)).equalsIgnoreCase("Credit")) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.f).into(holder.iconView);
        }else if(((String) paymentModes.get(position)).equalsIgnoreCase("Google Pay")) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.i).into(holder.iconView);
        } else if(((String) paymentModes.get(position)).equalsIgnoreCase("ADD NEW")) {
            holder.iconView.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.a).into(holder.iconView);
            holder.titleView.setTextColor(Constant.getColor(context, R.color.a));
        }else {
            holder.iconView.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            if( ((String) paymentModes.get(position)).isEmpty())
                holder.detailView.setText("-");
            else
                holder.detailView.setText((String) paymentModes.get(position));
        }
        // The name is looked up again at tap time by adapter position; "ADD NEW" goes to the
        // static home listener with "payment", and every other name goes to selectPaymentMode.
        holder.itemView.setOnClickListener((v) -> {
            if (((String) paymentModes.get(holder.getAdapterPosition())).equalsIgnoreCase("ADD NEW"))
                StateValue.stateHomeBaseListener.openAddNew("payment");
            else
                selectPaymentMode(holder, v);
        });

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row layout's layout params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.r, parent, false);
        return new MyViewHolder(itemView);
    }
}

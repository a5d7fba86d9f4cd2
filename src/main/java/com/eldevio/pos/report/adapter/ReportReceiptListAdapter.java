/*
 * Shows receipt rows in a RecyclerView. Each row has the payment mode as text and icon, the bill
 * number and a relative time, plus an amount only when the report data has an item variant. Rows
 * come from the list given by the constructor's report data, or from addItems, which appends and
 * then refreshes every row. Tapping a row whose receipt id is set opens it through the shared
 * StateValue listener. StateValue.onlineTab picks the online or offline path, and the page-origin
 * and metrics values given at construction are passed along.
 */
package com.eldevio.pos.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.eldevio.pos.common.analytics.enums.MetricsType;
import com.eldevio.pos.common.analytics.enums.ReceiptPageViewedFrom;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.A1;
import com.eldevio.pos.common.model.A2;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.report.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReportReceiptListAdapter extends RecyclerView.Adapter<ReportReceiptListAdapter.MyViewHolder> {
    /**
     * Raw list whose elements are cast to A1 when bound, so any other element type fails with a
     * ClassCastException at bind time; it stays an empty ArrayList when the constructor gets null
     * report data.
     */
    public List items = new ArrayList<>();
    public A2 reportData;
    public ReceiptPageViewedFrom pageViewedFrom;
    public MetricsType metricsType;
    public Context context;

    public ReportReceiptListAdapter(Context context, A2 reportData,
                                    ReceiptPageViewedFrom pageViewedFrom,
                                    MetricsType metricsType) {
        this.pageViewedFrom = pageViewedFrom;
        this.metricsType = metricsType;
        this.context = context;
        // With null report data, reportData stays null too, which later blanks the amount text on
        // every row.
        if (reportData != null) {
            items = reportData.getA1();
            this.reportData = reportData;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List newItems) {
        // notifyDataSetChanged redraws all rows, not only the appended range.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        A1 receipt = (A1) items.get(position);
        if (receipt != null) {
            // The amount is only shown when the list belongs to an item variant
            if (reportData != null && reportData.getItemVariant() != null)
                holder.amountText.setText(LocalSave.getcurrency(context) + " " + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(receipt.getTotal()));
            else holder.amountText.setText("");
            // TimeAgo is given the creation time as epoch milliseconds taken from toDate().
            holder.timeAgoText.setText(TimeAgo.using(receipt.getcAt().toDate().getTime()));
            holder.billNumberText.setText(receipt.getBillNumber());
            holder.modeText.setText("by " + receipt.getMode());
            // Matching ignores case, so "cash" and "CASH" both get the cash icon; any mode not
            // matched below also falls back to the cash icon.
            if (receipt.getMode().equalsIgnoreCase("Cash")) {
                holder.modeIcon.setImageResource(R.drawable.ic_payment_cash);
            } else if (receipt.getMode().equalsIgnoreCase("Debit Card") || receipt.getMode().equalsIgnoreCase("Credit Card")) {
                holder.modeIcon.setImageResource(R.drawable.ic_payment_card);
            } else if (receipt.getMode().equalsIgnoreCase("UPI / BHIM")) {
                holder.modeIcon.setImageResource(R.drawable.ic_payment_upi);
            } else if (receipt.getMode().equalsIgnoreCase("Store Credit")) {
                holder.modeIcon.setImageResource(R.drawable.ic_payment_store_credit);
            } else if (receipt.getMode().equalsIgnoreCase("Google Pay")) {
                holder.modeIcon.setImageResource(R.drawable.ic_payment_google_pay);
            } else holder.modeIcon.setImageResource(R.drawable.ic_payment_cash);
            // The listener is set again on every bind because holders are recycled; each click
            // then acts on the receipt bound last, not one from an earlier position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (receipt.getReceiptId() != null) {
                        // The online path passes true and the offline path passes false as the
                        // second argument, with the same id, origin and metrics type.
                        if (StateValue.onlineTab)
                            StateValue.stateHomeBaseListener.openReceipt(receipt.getReceiptId(), true, pageViewedFrom, metricsType);
                        else
                            StateValue.stateHomeBaseListener.openReceiptOffline(receipt.getReceiptId(), false, pageViewedFrom, metricsType);
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_receipt, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView modeIcon;
        public TextView modeText, amountText, statusText, billNumberText, timeAgoText;

        public MyViewHolder(View itemView) {
            super(itemView);
            modeIcon = (ImageView) itemView.findViewById(R.id.mode_icon);
            modeText = (TextView) itemView.findViewById(R.id.mode_text);
            amountText = (TextView) itemView.findViewById(R.id.amount_text);
            statusText = (TextView) itemView.findViewById(R.id.status_text);
            billNumberText = (TextView) itemView.findViewById(R.id.bill_number_text);
            timeAgoText = (TextView) itemView.findViewById(R.id.time_ago_text);
        }
    }
}

/*
 * Lists the A1 entries returned by getA1() on one A2 value, one row each with its amount, relative
 * time, bill number and payment mode. ItemSalesAdapter creates it for the bottom sheet it opens on
 * a row tap. Tapping a row asks the shared StateValue.stateHomeBaseListener to open that entry's
 * receipt, choosing the offline or online call from AppState.isOffline.
 */
package com.eldevio.pos.report.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.common.model.A1;
import com.eldevio.pos.common.model.A2;
import com.eldevio.pos.report.DrawableRes;
import com.eldevio.pos.report.LayoutRes;
import com.eldevio.pos.report.ViewIds;
import com.github.marlonlom.utilities.timeago.TimeAgo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.BillViewHolder> {

    /**
     * Replaced in the constructor by the list from summary.getA1(); rows read that list directly,
     * and getItemCount reports its size.
     */
    private List<A1> bills = new ArrayList<>();
    private Context context;
    /**
     * Kept so each row can check whether the summary has an item variant.
     */
    private final A2 summary;


    public PaymentAdapter(Context context, A2 summary) {
        this.context = context;
        bills = summary.getA1();
        this.summary = summary;
    }

    public class BillViewHolder extends RecyclerView.ViewHolder {

        TextView modeLabel;

        ImageView modeIcon;
        TextView amountView;
        TextView billNumberView;
        TextView dateView;

        public BillViewHolder(View view) {
            super(view);
            modeIcon = view.findViewById(ViewIds.paymentIcon);
            modeLabel = view.findViewById(ViewIds.paymentModeText);
            amountView = view.findViewById(ViewIds.billTotalText);
            TextView p_type_icon = (TextView) view.findViewById(ViewIds.paymentTypeIcon);
            billNumberView = view.findViewById(ViewIds.billNumberText);
            dateView = view.findViewById(ViewIds.dateText);
        }
    }

    @Override
    public void onBindViewHolder(final BillViewHolder holder, final int position) {

        final A1 bill = bills.get(position);
        // The amount is shown only when the summary has an item variant; otherwise the text is
        // cleared, since holders are reused across rows.
        if (summary.getItemVariant() != null) {
            holder.amountView.setText(LocalSave.getcurrency(context) + " " +
                    new DecimalFormat(LocalSave.getNumberSystem(context)).format((bill.getTotal())));
        } else {
            holder.amountView.setText("");
        }
        // getcAt() is converted to epoch milliseconds, and TimeAgo renders it relative to the
        // current time.
        holder.dateView.setText(TimeAgo.using(bill.getcAt().toDate().getTime()));
        holder.billNumberView.setText(bill.getBillNumber());
        holder.modeLabel.setText("by " + bill.getMode());

        // Modes are matched case-insensitively; both card modes share one icon, and any mode not
        // listed falls back to the cash icon.
        if (bill.getMode().equalsIgnoreCase("Cash")) {

            holder.modeIcon.setImageResource(DrawableRes.icCash);

        } else if (bill.getMode().equalsIgnoreCase("Debit Card")
                || bill.getMode().equalsIgnoreCase("Credit Card")) {

            holder.modeIcon.setImageResource(DrawableRes.icCard);

        } else if (bill.getMode().equalsIgnoreCase("UPI / BHIM")) {

            holder.modeIcon.setImageResource(DrawableRes.icUpi);

        } else if (bill.getMode().equalsIgnoreCase("Store Credit")) {

            holder.modeIcon.setImageResource(DrawableRes.icStoreCredit);
        } else if (bill.getMode().equalsIgnoreCase("Google Pay")) {

            holder.modeIcon.setImageResource(DrawableRes.icGooglePay);
        } else {
            holder.modeIcon.setImageResource(DrawableRes.icCash);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows without a receipt id do nothing on tap. The offline call passes true as its
                // second argument and the online call false.
                if (bill.getReceiptId() != null) {
                    if (AppState.isOffline) {
                        StateValue.stateHomeBaseListener.openOfflineReceipt(bill.getReceiptId(), true, null, null);
                    } else {
                        StateValue.stateHomeBaseListener.openReceipt(bill.getReceiptId(), false, null, null);
                    }
                }

            }
        });

    }

    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.paymentRow, parent, false);
        return new BillViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

}

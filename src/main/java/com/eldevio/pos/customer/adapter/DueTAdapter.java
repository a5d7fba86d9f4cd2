/*
 * Lists DueT transactions in a RecyclerView. Each row is classified by flags: an add, a return, or
 * otherwise a bill entry that may be deleted or updated. The branch decides the status text and
 * the colors of the status and amount. The amount uses the stored currency and number pattern, and
 * the date uses a fixed US-locale format. The add, add-all and clear methods change the list in
 * place and then refresh every row.
 */
package com.eldevio.pos.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.DueT;
import com.eldevio.pos.customer.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DueTAdapter extends RecyclerView.Adapter<DueTAdapter.MyViewHolder> {
    /**
     * Raw list of DueT. The constructor keeps the caller's list object when it is non-null, so
     * changes here show up in that list.
     */
    public List transactions = new ArrayList<>();
    public final Context context;

    public DueTAdapter(Context context, List transactions) {
        this.context = context;
        if (transactions != null) {
            this.transactions = transactions;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.k, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The position comes from the holder rather than the position argument.
        DueT txn = (DueT) transactions.get(holder.getAdapterPosition());
        holder.billText.setText(txn.getBill());
        // Reset because holders are recycled; only the bill branch sets it again.
        holder.updatedText.setText("");
        // The add flag is checked before the return flag, so a transaction with both set is shown
        // as an add.
        if (txn.getAdd()) {
            // Initial entries keep the bill text, show the status in parentheses, and color both
            // texts with color a.
            if (txn.getInit()) {
                holder.statusText.setText("(" + context.getString(R.string.E) + ")");
                holder.statusText.setTextColor(Constant.getColor(context, R.color.a));
                holder.amountText.setTextColor(Constant.getColor(context, R.color.a));
            } else {
                // Otherwise the bill text becomes "by - " plus the n value when one exists, and a
                // mode such as "cash" is appended to the status as " (cash)".
                if (txn.getN() != null) {
                    holder.billText.setText("by - " + txn.getN());
                }
                String text = context.getString(R.string.G);
                if (txn.getMode() != null) {
                    text = text + " (" + txn.getMode() + ")";
                }
                holder.statusText.setText(text);
                holder.statusText.setTextColor(Constant.getColor(context, R.color.b));
                holder.amountText.setTextColor(Constant.getColor(context, R.color.b));
            }
            holder.amountText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(txn.getTotal()));
        } else if (txn.get_return()) {
            // Same layout as the add branch, but non-initial returns use color c.
            if (txn.getInit()) {
                holder.statusText.setText("(" + context.getString(R.string.E) + ")");
                holder.statusText.setTextColor(Constant.getColor(context, R.color.a));
                holder.amountText.setTextColor(Constant.getColor(context, R.color.a));
            } else {
                if (txn.getN() != null) {
                    holder.billText.setText("by - " + txn.getN());
                }
                String statusText = context.getString(R.string.H);
                if (txn.getMode() != null) {
                    statusText = statusText + " (" + txn.getMode() + ")";
                }
                holder.statusText.setText(statusText);
                holder.statusText.setTextColor(Constant.getColor(context, R.color.c));
                holder.amountText.setTextColor(Constant.getColor(context, R.color.c));
            }
            holder.amountText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(txn.getTotal()));
        } else {
            // Deleted takes precedence. The updated marker appears only on entries that are not
            // deleted.
            if (txn.getDelete()) {
                holder.statusText.setText(R.string.C);
            } else {
                if (txn.getUpdate()) {
                    holder.updatedText.setText(R.string.J);
                }
                holder.statusText.setText(R.string.n);
            }
            holder.statusText.setTextColor(Constant.getColor(context, R.color.c));
            // The amount is colored by sign: positive uses b and negative uses c. A total of zero
            // leaves the color unchanged.
            if (txn.getTotal() > 0) {
                holder.amountText.setTextColor(Constant.getColor(context, R.color.b));
            } else if (txn.getTotal() < 0) {
                holder.amountText.setTextColor(Constant.getColor(context, R.color.c));
            }
            holder.amountText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(txn.getTotal()));
        }
        if (txn.getcAt() != null) {
            // Locale.US keeps the month name in English whatever the device language. The format
            // is the day, the full month name and a four-digit year, joined by hyphens.
            holder.dateText.setText(new SimpleDateFormat("dd-MMMM-yyyy", Locale.US).format(txn.getcAt().toDate()));
        }
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public void addTransaction(DueT newTransaction) {
        // notifyDataSetChanged rebinds every row, not just the new one.
        transactions.add(newTransaction);
        notifyDataSetChanged();
    }

    public void addTransactions(List newTransactions) {
        transactions.addAll(newTransactions);
        notifyDataSetChanged();
    }

    public void clearTransactions() {
        transactions.clear();
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView billText;
        public TextView statusText;
        public TextView updatedText;
        public TextView dateText;
        public TextView amountText;

        /**
         * Looks up the five text views once per holder so that binding does not search the layout
         * again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            billText = itemView.findViewById(R.id.p);
            statusText = itemView.findViewById(R.id.x1);
            dateText = itemView.findViewById(R.id.n1);
            amountText = itemView.findViewById(R.id.t1);
            updatedText = itemView.findViewById(R.id.v);
        }
    }
}

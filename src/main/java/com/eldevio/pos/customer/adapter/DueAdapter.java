/*
 * A RecyclerView adapter that lists a customer's due-ledger entries, each with bill text, a mode
 * label, a coloured amount and a date. `addDue`, `addAllDues` and `clear` mutate the stored list
 * and then redraw everything. `onBindViewHolder` sorts each entry into one of three cases: added
 * amount, returned amount or bill. Within the first two, an initial entry is shown as the opening
 * balance.
 */
package com.eldevio.pos.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.DueT;
import com.eldevio.pos.customer.CustomerColors;
import com.eldevio.pos.customer.CustomerIds;
import com.eldevio.pos.customer.CustomerLayouts;
import com.eldevio.pos.customer.CustomerStrings;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DueAdapter extends RecyclerView.Adapter<DueAdapter.DueViewHolder> {
  /**
   * A non-null list passed to the constructor is kept by reference. The add and clear methods then
   * change the caller's list directly.
   */
  private List<DueT> dues = new ArrayList<>();

  private final Context context;

  public DueAdapter(Context context, List<DueT> dues) {
    this.context = context;
    if (dues != null) {
      this.dues = dues;
    }
  }

  public void addDue(DueT due) {
    dues.add(due);
    notifyDataSetChanged();
  }

  public void addAllDues(List<DueT> all) {
    dues.addAll(all);
    notifyDataSetChanged();
  }

  public void clear() {
    dues.clear();
    notifyDataSetChanged();
  }

  @Override
  public DueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(CustomerLayouts.itemDue, parent, false);
    return new DueViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull DueViewHolder holder, int position) {
    // The entry is looked up by the holder's current adapter position, not by the `position`
    // parameter.
    DueT due = dues.get(holder.getAdapterPosition());
    holder.billText.setText(due.getBill());
    // The status line is cleared on every bind, because only an updated bill sets it again.
    holder.statusText.setText("");

    // `getAdd()` is checked before `get_return()`, so an entry with both set is shown as an added
    // amount.
    if (due.getAdd()) {
      if (due.getInit()) {
        holder.modeText.setText("(" + context.getString(CustomerStrings.openingBalance) + ")");
        holder.modeText.setTextColor(Constant.getColor(context, CustomerColors.CustomerTheme));
        holder.amountText.setTextColor(Constant.getColor(context, CustomerColors.CustomerTheme));
      }
      else {
        // For non-initial added amounts, the bill text set above is replaced with "by - " plus
        // `getN()` whenever `getN()` is non-null.
        if (due.getN() != null) {
          holder.billText.setText("by - " + due.getN());
        }

        // The mode label is the "amount added" string, followed by the payment mode in brackets
        // when one is present.
        String mode = context.getString(CustomerStrings.amountAdded);
        if (due.getMode() != null) {
          mode = mode + " (" + due.getMode() + ")";
        }
        holder.modeText.setText(mode);
        holder.modeText.setTextColor(Constant.getColor(context, CustomerColors.CustomerPositive));
        holder.amountText.setTextColor(Constant.getColor(context, CustomerColors.CustomerPositive));
      }
      holder.amountText.setText(
          LocalSave.getcurrency(context) +
              (new DecimalFormat(LocalSave.getNumberSystem(context))).format(due.getTotal()));
    }
    else if (due.get_return()) {
      // Same layout as the added-amount case, but with the returned-amount label and the negative
      // colour.
      if (due.getInit()) {
        holder.modeText.setText("(" + context.getString(CustomerStrings.openingBalance) + ")");
        holder.modeText.setTextColor(Constant.getColor(context, CustomerColors.CustomerTheme));
        holder.amountText.setTextColor(Constant.getColor(context, CustomerColors.CustomerTheme));
      }
      else {
        if (due.getN() != null) {
          holder.billText.setText("by - " + due.getN());
        }
        String mode = context.getString(CustomerStrings.amountReturned);
        if (due.getMode() != null) {
          mode = mode + " (" + due.getMode() + ")";
        }
        holder.modeText.setText(mode);
        holder.modeText.setTextColor(Constant.getColor(context, CustomerColors.CustomerNegative));
        holder.amountText.setTextColor(Constant.getColor(context, CustomerColors.CustomerNegative));
      }
      holder.amountText.setText(
          LocalSave.getcurrency(context) +
              (new DecimalFormat(LocalSave.getNumberSystem(context))).format(due.getTotal()));
    }
    else {

      // A deleted bill shows only the deleted label. An updated bill shows the bill label plus an
      // "updated" status.
      if (due.getDelete()) {
        holder.modeText.setText(CustomerStrings.billDeleted);
      }
      else if (due.getUpdate()) {
        holder.statusText.setText(CustomerStrings.billUpdated);
        holder.modeText.setText(CustomerStrings.billLabel);
      }
      else {
        holder.modeText.setText(CustomerStrings.billLabel);
      }

      holder.modeText.setTextColor(Constant.getColor(context, CustomerColors.CustomerNegative));

      // Positive totals use the positive colour and negative totals the negative colour. A zero
      // total leaves the amount colour unchanged.
      if (due.getTotal() > 0) {
        holder.amountText.setTextColor(Constant.getColor(context, CustomerColors.CustomerPositive));
      }
      else if (due.getTotal() < 0) {
        holder.amountText.setTextColor(Constant.getColor(context, CustomerColors.CustomerNegative));
      }
      holder.amountText.setText(
          LocalSave.getcurrency(context) +
              (new DecimalFormat(LocalSave.getNumberSystem(context))).format(due.getTotal()));
    }
    // The format is a two-digit day, the full month name and a four-digit year, joined by hyphens,
    // using the default locale.
    if (due.getcAt() != null) {
      holder.dateText.setText(
          (new SimpleDateFormat("dd-MMMM-yyyy")).format(
              due.getcAt().toDate()));
    }
  }

  @Override
  public int getItemCount() {
    return dues.size();
  }

  public class DueViewHolder extends RecyclerView.ViewHolder {

    public TextView modeText, amountText, billText, dateText, statusText;

    public DueViewHolder(View itemView) {
      super(itemView);
      billText = itemView.findViewById(CustomerIds.dueBill);
      modeText = itemView.findViewById(CustomerIds.dueMode);
      dateText = itemView.findViewById(CustomerIds.dueDate);
      amountText = itemView.findViewById(CustomerIds.dueAmount);
      statusText = itemView.findViewById(CustomerIds.dueStatus);
    }
  }
}

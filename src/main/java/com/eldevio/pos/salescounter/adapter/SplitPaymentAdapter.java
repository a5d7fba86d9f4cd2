/*
 * Edits a list of split payments, where each row pairs an amount field with a payment-mode spinner
 * and a remove icon. Edits write straight into the SplitList objects and then ask the
 * PaymentDialog to recompute the balance through updateBalance; removals also call
 * updateSplitCount. The spinner entries come from the mode list given at construction, minus "ADD
 * NEW".
 */
package com.eldevio.pos.salescounter.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.SplitList;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;
import com.eldevio.pos.salescounter.payment.PaymentDialog;

import java.util.ArrayList;
import java.util.List;

public class SplitPaymentAdapter extends RecyclerView.Adapter<SplitPaymentAdapter.SplitPaymentViewHolder> {

    private final Context context;
    private final PaymentDialog listener;
    /**
     * Public and, when non-null, the caller's own list, so changes made here are seen by whoever
     * passed it; null leaves it empty.
     */
    public List<SplitList> splits = new ArrayList<>();
    private final List<String> modes = new ArrayList<>();

    public SplitPaymentAdapter(Context context, List<SplitList> splits, List<String> mode, PaymentDialog paymentDialog) {
        this.context = context;
        listener = paymentDialog;
        if (splits != null) {
            this.splits = splits;
        }
        // Removes the first exact "ADD NEW" entry from the caller's list itself, before copying
        // what remains into modes.
        mode.remove("ADD NEW");
        modes.addAll(mode);

    }

    @Override
    public void onBindViewHolder(final SplitPaymentViewHolder holder, final int position) {


        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one row always remains; a tap on the last row's icon does nothing.
                if (splits.size() > 1) {
                    listener.splits.remove(holder.getAdapterPosition());
                    notifyItemRemoved(holder.getAdapterPosition());
                    listener.updateSplitCount();
                    listener.updateBalance();
                }

            }
        });
        // The spinner is backed by the same modes list, so the index of the stored mode is its
        // spinner position; true asks for the change to animate.
        holder.modeSpinner.setSelection(modes.indexOf(splits.get(position).getMode()), true);
        holder.modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int mode, long id) {
                // NO_POSITION is checked because the listener can fire for a holder that is no
                // longer bound to a row.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    splits.get(holder.getAdapterPosition()).setMode(holder.modeSpinner.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // A zero price shows an empty field with a hint of the currency plus "0.00"; a price of
        // 250.0 shows as "250.0".
        if (splits.get(position).getPrice() == 0) {
            holder.amount.setText("");
            holder.amount.setHint(LocalSave.getcurrency(context) + "0.00");
        } else {
            holder.amount.setText(splits.get(position).getPrice() + "");
        }

        holder.amount.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                try {
                    // Empty text sets the price to 0.0 and "12.5" sets 12.5; text such as "."
                    // throws in parseDouble, is caught, and leaves both the price and the balance
                    // as they were.
                    if (holder.amount.getText().length() == 0) {
                        splits.get(holder.getAdapterPosition()).setPrice(0.0);
                    } else {
                        splits.get(holder.getAdapterPosition()).setPrice(
                                Double.parseDouble(holder.amount.getText().toString()));
                    }
                    listener.updateBalance();
                } catch (Exception e) {
                    // input that is not a number is ignored
                }
            }
        });

    }

    @Override
    public SplitPaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.splitPaymentItem, parent, false);
        return new SplitPaymentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return splits.size();
    }

    public class SplitPaymentViewHolder extends RecyclerView.ViewHolder {
        EditText amount;
        ImageView icon;
        AppCompatSpinner modeSpinner;

        public SplitPaymentViewHolder(View view) {
            super(view);
            amount = view.findViewById(ResourceIds.amountText);
            icon = view.findViewById(ResourceIds.removeIcon);
            modeSpinner = view.findViewById(ResourceIds.modeSpinner);

            // Built per holder over the shared modes list, using the platform's simple spinner
            // layouts.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_spinner_item, modes);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            modeSpinner.setAdapter(dataAdapter);
        }
    }
}

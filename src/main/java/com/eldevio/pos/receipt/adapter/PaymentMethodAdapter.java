/*
 * Backs a spinner of payment method labels. Both the closed view and each drop-down row come from
 * createRow, which shows the label next to an icon that iconFor picks and Glide loads.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.eldevio.pos.receipt.R;

import java.util.List;

public class PaymentMethodAdapter extends ArrayAdapter<String> {
    private List<String> labels;
    Context context;
    LayoutInflater inflater;

    public PaymentMethodAdapter(Context context, int resource, List<String> labels) {
        super(context, resource, labels);
        this.context = context;
        this.labels = labels;
        // The inflater comes from the constructor's context and is reused by every createRow call.
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Inflates a new row on every call, so the passed-in row is overwritten rather than reused.
     */
    private View createRow(int position, View row, ViewGroup parent) {
        row = inflater.inflate(R.layout.payment_spinner_item, parent, false);
        String label = labels.get(position);
        TextView nameTV = (TextView) row.findViewById(R.id.payment_name);
        ImageView paymentDecoration = (ImageView) row.findViewById(R.id.payment_icon);
        Glide.with(context).load(iconFor(label)).into(paymentDecoration);
        nameTV.setText(label);
        return row;
    }

    public @DrawableRes
    int iconFor(String paymentMode) {
        if (TextUtils.equals(paymentMode, "Cash")) {
            return R.drawable.cash;
        } else if (TextUtils.equals(paymentMode, "Debit Card")) {
            return R.drawable.card;
        } else if (TextUtils.equals(paymentMode, "Credit Card")) {
            return R.drawable.card;
        } else if (TextUtils.equals(paymentMode, "UPI / BHIM")) {
            return R.drawable.upi;
        } else if (TextUtils.equals(paymentMode, "Credit")) {
            return R.drawable.credit;
        } else if (TextUtils.equals(paymentMode, "Store Credit")) {
            return R.drawable.credit;
        } else if (TextUtils.equals(paymentMode, "Google Pay")) {
            return R.drawable.gpay;
        } else {
            return R.drawable.cash;

        }
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createRow(position, convertView, parent);
    }


    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return createRow(position, convertView, parent);
    }
}

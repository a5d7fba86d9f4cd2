/*
 * Shows a list of payment type labels as spinner rows, each with an icon picked from the label
 * text. The closed view and the drop-down entries both go through getRowView, which inflates the
 * row layout, sets the label and loads the matching drawable with Glide.
 */
package com.eldevio.pos.salescounter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eldevio.pos.salescounter.R;

import java.util.List;

public class PaymentModeAdapter extends ArrayAdapter<String> {
    public Context context;
    public int resource;
    /**
     * Raw list: getRowView casts each element to String, so a non-String entry throws
     * ClassCastException when its row is drawn.
     */
    public List items;
    public LayoutInflater inflater;

    public PaymentModeAdapter(Context context, int resource, List items) {
        super(context, resource, items);
        this.context = context;
        this.resource = resource;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inflates a new row on every call and never attaches it to parent, because attachToRoot is
     * false; the spinner adds the returned view itself.
     */
    public final View getRowView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.I, parent, false);
        String paymentType = (String) items.get(position);
        TextView paymentTypeTextView = convertView.findViewById(R.id.L6);
        ImageView imageView=convertView.findViewById(R.id.B2);
        Glide.with(context).load(getIconResource(paymentType)).into(imageView);
        paymentTypeTextView.setText(paymentType);
        return convertView;
    }

    /**
     * Matching is exact and case-sensitive, and TextUtils.equals treats null as unequal to any
     * label, so null, "cash" or "Wallet" all fall to the Cash default. Debit Card and Credit Card
     * share one icon, as do Credit and Store Credit.
     */
    public int getIconResource(String type) {
        if (TextUtils.equals(type, "Cash")) {
            return R.drawable.i;
        } else if (TextUtils.equals(type, "Debit Card")) {
            return R.drawable.h;
        } else if (TextUtils.equals(type, "Credit Card")) {
            return R.drawable.h;
        } else if (TextUtils.equals(type, "UPI / BHIM")) {
            return R.drawable.g;
        } else if (TextUtils.equals(type, "Credit")) {
            return R.drawable.j;
        } else if (TextUtils.equals(type, "Store Credit")) {
            return R.drawable.j;
        } else if (TextUtils.equals(type, "Google Pay")) {
            return R.drawable.k;
        } else
            return R.drawable.i;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }
}

/*
 * Spinner-style adapter over payment-mode names: the selected view and each dropdown row are built
 * by the same method, which inflates a fresh row, sets the name and loads an icon chosen by exact
 * name match.
 */
package com.eldevio.pos.receiptsaudi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eldevio.pos.receiptsaudi.R;

import java.util.List;

public class PaymentModeAdapter extends ArrayAdapter<String> {
    /**
     * The same list handed to the ArrayAdapter superclass; rows read it by position and cast each
     * element to String.
     */
    public List items;
    public Context context;
    public LayoutInflater inflater;

    public PaymentModeAdapter(Context context, int resource, List items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    /**
     * convertView is ignored, so each call inflates a new row instead of reusing one.
     */
    public final View getRowView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.o, parent, false);

        String item = (String) items.get(position);
        TextView textView = (TextView) row.findViewById(R.id.n2);
        ImageView imageView = (ImageView) row.findViewById(R.id.A0);

        // Icon matching the payment mode
        int iconId = getIconResId(item);

        Glide
                .with(context)
                .load(iconId)
                .into(imageView);

        textView.setText(item);

        return row;
    }

    // A function that returns the icon for an item
    public int getIconResId(String item) {
        // Matching is exact and case-sensitive, unlike AcceptPaymentModeAdapter's ignore-case
        // match; TextUtils.equals also accepts a null item.
        if (TextUtils.equals(item, "Cash")) {
            return R.drawable.e;
        } else if (TextUtils.equals(item, "Debit Card")) {
            return R.drawable.d;
        } else if (TextUtils.equals(item, "Credit Card")) {
            return R.drawable.d;
        } else if (TextUtils.equals(item, "UPI / BHIM")) {
            return R.drawable.c;
        } else if (TextUtils.equals(item, "Credit")) {
            return R.drawable.f;
        }  else if (TextUtils.equals(item, "Store Credit")) {
            return R.drawable.f;
        } else if (TextUtils.equals(item, "Google Pay")) {
            return R.drawable.g;
        } else {
            // Unmatched names, null included, get the same drawable as Cash.
            return R.drawable.e;
        }
    }
}

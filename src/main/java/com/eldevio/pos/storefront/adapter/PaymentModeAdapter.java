/*
 * Supplies a spinner with payment mode names, drawing both the selected view and every drop-down
 * entry through one shared builder that pairs each name with an icon loaded by Glide.
 */
package com.eldevio.pos.storefront.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eldevio.pos.storefront.R;

import java.util.List;

public class PaymentModeAdapter extends ArrayAdapter<String> {
    public Context context;
    public int layoutResId;
    public List items;
    public LayoutInflater inflater;

    public PaymentModeAdapter(Context context, int layoutResourceId, List items) {
        super(context, layoutResourceId, items);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Inflates a new row on each call, then sets the label to the mode string and the icon to the
     * resource picked by getIconResId.
     */
    public final View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.B, parent, false);
        String item = (String) items.get(position);

        TextView labelTextView = (TextView) row.findViewById(R.id.J4);
        ImageView iconImageView = (ImageView) row.findViewById(R.id.d2);

        // Glide is given a drawable resource id here, so the icon comes from app resources rather
        // than a URL.
        Glide.with(context).load(getIconResId(item)).into(iconImageView);
        labelTextView.setText(item);
        return row;
    }

    /**
     * Matches the exact mode text with TextUtils.equals, which also accepts null; a null or
     * unlisted mode, such as "Bank Transfer", falls through to the same icon as "Cash".
     */
    public int getIconResId(String mode) {
        if (TextUtils.equals(mode, "Cash")) {
            return R.drawable.d;
        } else if (TextUtils.equals(mode, "Debit Card")) {
            // Both card modes share one icon, as do "Credit" and "Store Credit" below.
            return R.drawable.c;
        } else if (TextUtils.equals(mode, "Credit Card")) {
            return R.drawable.c;
        } else if (TextUtils.equals(mode, "UPI / BHIM")) {
            return R.drawable.b;
        } else if (TextUtils.equals(mode, "Credit")) {
            return R.drawable.e;
        } else if (TextUtils.equals(mode, "Store Credit")) {
            return R.drawable.e;
        } else if (TextUtils.equals(mode, "Google Pay")) {
            return R.drawable.f;
        }
        return R.drawable.d;
    }
}

/*
 * Lists the parts of a split payment, where each item is a Map with "m" for the mode text and "a"
 * for the amount. The amount is shown with the stored currency prefix and number pattern. It only
 * displays the rows and handles no clicks.
 */
package com.eldevio.pos.salescounter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.salescounter.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SplitPaymentDisplayAdapter extends RecyclerView.Adapter<SplitPaymentDisplayAdapter.MyViewHolder> {

    public final Context context;
    /**
     * Starts as an empty list, so a null array passed to the constructor gives zero rows instead
     * of failing in getItemCount.
     */
    public List items = new ArrayList();

    public SplitPaymentDisplayAdapter(Context context, List array) {
        this.context = context;
        if (array != null) {
            this.items = array;
        }
    }

    @Override
    public SplitPaymentDisplayAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.M, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The "m" value is shown as it is through toString, without translation. A missing "m"
        // entry throws NullPointerException.
        holder.mode.setText(((Map) items.get(position)).get("m").toString());
        // "a" is turned into a string, parsed as a double and formatted with the pattern from
        // LocalSave.getNumberSystem and the symbols from Common. For example, "1500" with pattern
        // "#,##0.00", currency "$" and default symbols shows "$1,500.00". A non-numeric "a" throws
        // NumberFormatException.
        holder.amount.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(Double.parseDouble(((Map) items.get(position)).get("a").toString())));
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView amount, mode;


        public MyViewHolder(View view) {
            super(view);
            amount = (TextView) view.findViewById(R.id.p);
            mode = (TextView) view.findViewById(R.id.t3);
        }
    }

}

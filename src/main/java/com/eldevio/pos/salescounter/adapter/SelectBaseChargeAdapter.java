/*
 * Shows a list of charge-type keys as rows in a bottom-sheet picker and turns each known key into
 * a localized title. A tap sends the raw key, not the shown title, to an optional listener and
 * then closes the sheet. The listener is set after construction through setListener. The dialog is
 * dismissed on every tap, so it must not be null.
 */
package com.eldevio.pos.salescounter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.pos.salescounter.R;
import com.eldevio.pos.salescounter.SalesCounterStrings;
import com.eldevio.pos.salescounter.listener.AddChargeTypeToSaleListener;

import java.util.List;

public class SelectBaseChargeAdapter extends RecyclerView.Adapter<SelectBaseChargeAdapter.MyViewHolder> {

    public Context context;
    /**
     * Each element is cast to String when a row is bound and when it is clicked, so a non-String
     * element throws ClassCastException.
     */
    public List items;
    public AddChargeTypeToSaleListener listener;
    public final BottomSheetDialog dialog;

    public SelectBaseChargeAdapter(Context context, List items,BottomSheetDialog dialog) {
        this.context = context;
        this.items = items;
        this.dialog=dialog;
    }

    @Override
    public SelectBaseChargeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.r, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(AddChargeTypeToSaleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
       // Keys are matched ignoring case; for example "discount" or "DISCOUNT" both show the
       // discount string. A key that matches none of the six leaves the title empty, so a reused
       // row shows blank text rather than its old title.
       String title="";
        if (((String) items.get(position)).equalsIgnoreCase("Tax Charge")) {
            title = context.getString(SalesCounterStrings.taxCharge);
        } else if (((String) items.get(position)).equalsIgnoreCase("Discount")) {
            title = context.getString(SalesCounterStrings.discount);
        } else if (((String) items.get(position)).equalsIgnoreCase("Delivery Fee")) {
            title = context.getString(SalesCounterStrings.deliveryFee);
        } else if (((String) items.get(position)).equalsIgnoreCase("Package Fee")) {
            title = context.getString(SalesCounterStrings.packageFee);
        }else if (((String) items.get(position)).equalsIgnoreCase("Service Charge/Fee")) {
            title = context.getString(SalesCounterStrings.serviceChargeFee);
        }else if (((String) items.get(position)).equalsIgnoreCase("Other Fee")) {
            title = context.getString(SalesCounterStrings.otherFee);
        }
            holder.title.setText(title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The key is read through getAdapterPosition at click time rather than from
                    // the bound position, so it follows the row if the list has shifted since
                    // binding.
                    listener.onChargeTypeSelected((String) items.get(holder.getAdapterPosition()));
                }
                // The sheet closes even when no listener has been set, so any tap ends the picker.
                dialog.dismiss();
            }
        });
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView icon;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.q6);
            icon = (ImageView) view.findViewById(R.id.L1);
        }
    }

}

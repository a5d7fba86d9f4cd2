/*
 * Lists charge-type labels in a dialog and, on a tap, hands the chosen label to
 * EditReceiptActivity.showChargeDialog and closes the dialog. The constructor keeps the caller's
 * list and dialog, onCreateViewHolder inflates a row, and onBindViewHolder shows a localized name
 * for each label while the click passes on the raw label unchanged. The context given must be an
 * EditReceiptActivity, because the click handler casts it to that type.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.resource2.StringIds;
import com.eldevio.pos.receipt.activity.EditReceiptActivity;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

public class ChargeTypeAdapter extends RecyclerView.Adapter<ChargeTypeAdapter.ChargeTypeHolder> {

    /**
     * The constructor replaces this empty list with the caller's own list object.
     */
    List<String> labels = new ArrayList<>();
    private Context context;
    private final MaterialDialog dialog;

    public ChargeTypeAdapter(Context context, List<String> labels, MaterialDialog dialog) {
        this.context = context;
        this.labels = labels;
        this.dialog = dialog;
    }

    @Override
    public void onBindViewHolder(@NonNull ChargeTypeHolder holder, int i) {
        // Labels are matched case-insensitively against six fixed English keys; a label that
        // matches none, such as "Tip", is shown blank but still opens the charge dialog when
        // tapped.
        String name = "";
        if (labels.get(i).equalsIgnoreCase("Tax Charge")) {
            name = context.getString(StringIds.taxChargeLabel);
        } else if (labels.get(i).equalsIgnoreCase("Discount")) {
            name = context.getString(StringIds.discountLabel);
        } else if (labels.get(i).equalsIgnoreCase("Delivery Fee")) {
            name = context.getString(StringIds.deliveryFeeLabel);
        } else if (labels.get(i).equalsIgnoreCase("Package Fee")) {
            name = context.getString(StringIds.packageFeeLabel);
        } else if (labels.get(i).equalsIgnoreCase("Service Charge/Fee")) {
            name = context.getString(StringIds.serviceChargeLabel);
        } else if (labels.get(i).equalsIgnoreCase("Other Fee")) {
            name = context.getString(StringIds.otherFeeLabel);
        }
        holder.labelText.setText(name);
        // The position is read from the holder at tap time rather than captured from i, so the
        // label stays correct if rows shift after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditReceiptActivity) context).showChargeDialog(labels.get(holder.getAdapterPosition()), false);
                dialog.dismiss();

            }
        });
    }

    @NonNull
    @Override
    public ChargeTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.chargeTypeLayout, parent, false);
        return new ChargeTypeHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public class ChargeTypeHolder extends RecyclerView.ViewHolder {

        TextView labelText;

        public ChargeTypeHolder(@NonNull View itemView) {
            super(itemView);

            labelText = itemView.findViewById(ResourceIds.itemName);
            ImageView addImage = itemView.findViewById(ResourceIds.addImage);
        }
    }
}

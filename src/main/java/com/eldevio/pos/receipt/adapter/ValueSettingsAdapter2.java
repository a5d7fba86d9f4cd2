/*
 * Holds the extra charge, tax and discount settings added to a receipt and shows each with its
 * type, rate and computed amount. Every change to items reassigns AppState.extraSettings to the
 * same list object, so app state and adapter share one list. A tap removes a row through
 * ItemClickListener and ValueAddClickListener after confirmation; a long click removes it at once
 * under the same permission check.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.ValueSettings;
import com.eldevio.pos.resource2.AppColors;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.resource2.StringIds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ValueSettingsAdapter2 extends RecyclerView.Adapter<ValueSettingsAdapter2.ValueHolder> {
    /**
     * Public and shared by reference with AppState.extraSettings and both click listeners, which
     * edit it directly.
     */
    public List<ValueSettings> items = new ArrayList<>();
    /**
     * Filled only by the confirm path in ValueAddClickListener and emptied by clearItems.
     */
    public List<ValueSettings> deletedItems = new ArrayList<>();

    Context context;

    public ValueSettingsAdapter2(Context context) {
        this.context = context;
    }

    // Random lowercase alphanumeric id of the given length
    private static String randomId(int length) {
        Random generator = new Random();
        StringBuilder randomStringBuilder = new StringBuilder(length);
        int i;
        int index;
        for (i = 0; i < length; i++) {
            // nextInt(36) yields 0 to 35, exactly the indexes of the 36-character alphabet; six
            // characters give 36^6, about 2.18 billion ids, and the result is not compared with
            // ids in use.
            index = generator.nextInt(36);
            randomStringBuilder.append("0123456789qwertyuiopasdfghjklzxcvbnm".charAt(index));
        }
        return randomStringBuilder.toString();
    }

    /**
     * Overwrites any id the setting already has, and sends no change notification, so the list
     * redraws only when the caller notifies.
     */
    public void addSetting(ValueSettings setting) {
        setting.setId(randomId(6));
        items.add(setting);
        AppState.extraSettings = items;
    }

    public void clearItems() {
        items.clear();
        deletedItems.clear();
        // Both lists are cleared in place, so AppState.extraSettings, already pointing at items,
        // sees the empty list too.
        AppState.extraSettings = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ValueHolder holder, int i) {
        holder.nameText.setText(items.get(i).getName());
        if
        (items.get(i).isP()) {
            // Shows the upper-cased type and the rate, e.g. type "tax", percentage, amount 7.5
            // gives "( TAX 7.5% )"; getT() must be non-null.
            holder.detailText.setText("( " + items.get(i).getT().toUpperCase() + " " + items.get(i).getA() + "% )");
        } else {
            holder.detailText.setText("( " + items.get(i).getT().toUpperCase() + " " + LocalSave.getcurrency(context) + items.get(i).getA() + " )");
        }

        // Both branches set colours because a recycled row keeps the colours it had before;
        // discounts also prefix the getV() amount with a minus sign.
        if (items.get(i).getT().equalsIgnoreCase("discount")) {
            holder.detailText.setTextColor(Constant.getColor(context, AppColors.discountColor));
            holder.amountText.setTextColor(Constant.getColor(context, AppColors.discountColor));
            holder.amountText.setText("-" + LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.get(i).getV()));
        } else {
            holder.detailText.setTextColor(Constant.getColor(context, AppColors.defaultColor));
            holder.amountText.setTextColor(Constant.getColor(context, AppColors.defaultColor));
            holder.amountText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.get(i).getV()));
        }

        holder.itemView.setOnClickListener(new ItemClickListener(ValueSettingsAdapter2.this, holder));

        // onlong click listener
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Same removal rule as ItemClickListener, but the row goes with no dialog and is
                // not added to deletedItems.
                if (items.get(holder.getAdapterPosition()).getR() == null || (items.get(holder.getAdapterPosition()).getR() != null && items.get(holder.getAdapterPosition()).getT().equalsIgnoreCase("tax") && !items.get(holder.getAdapterPosition()).getI())) {
                    items.remove(holder.getAdapterPosition());
                    AppState.extraSettings = items;
                    notifyDataSetChanged();
                } else {
                    // not allowed to remove
                    Toast.makeText(context, StringIds.removeNotAllowedMessage, Toast.LENGTH_LONG).show();
                }
                // Returning true consumes the long press so the normal click does not also fire.
                return true;
            }
        });

        if (items.size() > 0) {
        }
    }

    @NonNull
    @Override
    public ValueHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.itemLayout, parent, false);

        return new ValueHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ValueHolder extends RecyclerView.ViewHolder {
        public TextView nameText, detailText, amountText;

        public ValueHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(ResourceIds.settingName);
            detailText = itemView.findViewById(ResourceIds.settingDetail);
            amountText = itemView.findViewById(ResourceIds.settingAmount);
        }
    }
}

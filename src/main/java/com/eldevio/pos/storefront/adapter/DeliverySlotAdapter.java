/*
 * Shows delivery slots in a RecyclerView, each row holding the slot's label and an on/off switch.
 * Flipping a switch writes the disabled flag onto that slot object, asks the order-setting
 * fragment to show its save bar, and redraws every row. Tapping a row passes the slot to the
 * optional click listener registered through setOnSlotClickListener.
 */
package com.eldevio.pos.storefront.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.base.LayoutIds;
import com.eldevio.pos.common.model.storefront.DeliverySlot;
import com.eldevio.pos.storefront.ui.ordersetting.OrderSettingFragment;

import java.util.ArrayList;
import java.util.List;

public class DeliverySlotAdapter extends RecyclerView.Adapter<DeliverySlotAdapter.DeliverySlotViewHolder> {
    /**
     * The constructor and setSlots copy elements in, so later changes to the caller's list do not
     * show here. The DeliverySlot objects themselves are shared and edited in place.
     */
    private List<DeliverySlot> slots = new ArrayList<>();
    private final OrderSettingFragment orderSettingFragment;
    private DeliverySlotClickListener listener;

    public DeliverySlotAdapter(Activity activity, List<DeliverySlot> slots, OrderSettingFragment orderSettingFragment) {
        this.slots.addAll(slots);
        this.orderSettingFragment = orderSettingFragment;
    }

    public void setSlots(List<DeliverySlot> slots) {
        this.slots.clear();
        this.slots.addAll(slots);
        // A full redraw is needed because the whole contents may have been replaced.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final DeliverySlotViewHolder holder, int position) {
        holder.title.setText(slots.get(position).getLabel());
        // The listener is cleared before setChecked so that the programmatic change on a recycled
        // holder does not fire the previous row's listener and flip the wrong slot.
        holder.toggle.setOnCheckedChangeListener(null);
        // A checked switch means enabled, so it shows the inverse of the disabled flag; for
        // example, disabled true gives an unchecked switch.
        holder.toggle.setChecked(!slots.get(position).getDisabled());
        holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The holder's current adapter position is read at toggle time rather than the
                // position captured at bind time, so the edit lands on the slot the row shows now.
                slots.get(holder.getAdapterPosition()).setDisabled(!isChecked);
                orderSettingFragment.showSaveBar();
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener has been set.
                if (listener != null) {
                    listener.onSlotClicked(slots.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @NonNull
    @Override
    public DeliverySlotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemDeliverySlot, parent, false);
        return new DeliverySlotViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    public void setOnSlotClickListener(DeliverySlotClickListener listener) {
        this.listener = listener;
    }

    public class DeliverySlotViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        Switch toggle;

        public DeliverySlotViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(IdRes.slotLabel);
            toggle = itemView.findViewById(IdRes.switchEnabled);
        }
    }
}

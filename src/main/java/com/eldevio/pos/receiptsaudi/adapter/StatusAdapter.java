/*
 * Shows one button for each status name given for one order. Each bind picks the reject button or
 * the normal button, hides the other, and disables the button that matches the selected status. A
 * tap passes the tapped status and the order's holder back to OrderAdapter.updateOrderStatus.
 */
package com.eldevio.pos.receiptsaudi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;

import java.util.List;

/**
 * The next statuses an online order can take, one button each. "rejected" in any case uses the
 * reject button. The order's current status is disabled; a tap hands the new status to the
 * order list.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.ButtonViewHolder> {

    private final List<String> statuses;
    private final OrderAdapter listener;
    private final String selected;
    private final OrderAdapter.MyViewHolder orderHolder;

    public StatusAdapter(Context context, List<String> statuses, OrderAdapter listener, String selected, OrderAdapter.MyViewHolder orderHolder) {
        this.statuses = statuses;
        this.listener = listener;
        this.selected = selected;
        this.orderHolder = orderHolder;
    }

    @Override
    public void onBindViewHolder(final ButtonViewHolder holder, int position) {
        boolean reject = statuses.get(position).equalsIgnoreCase("rejected");
        AppCompatButton button = reject ? holder.rejectButton : holder.statusButton;
        // Both visibilities are set on every bind, because a recycled holder may still show the
        // other button.
        holder.statusButton.setVisibility(reject ? View.GONE : View.VISIBLE);
        holder.rejectButton.setVisibility(reject ? View.VISIBLE : View.GONE);
        button.setText(statuses.get(position));
        // With selected "Accepted", the "accepted" button is disabled; a null selected value
        // leaves every button enabled.
        button.setEnabled(selected == null || !selected.equalsIgnoreCase(statuses.get(position)));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at tap time, so the tap follows the holder's current row
                // rather than the row it was bound at.
                listener.updateOrderStatus(orderHolder, statuses.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ButtonViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.statusButtonRow, parent, false));
    }

    @Override
    public int getItemCount() {
        // One row per status; the list is used as it was passed in, not copied.
        return statuses.size();
    }

    public static class ButtonViewHolder extends RecyclerView.ViewHolder {
        final AppCompatButton statusButton;
        final AppCompatButton rejectButton;

        ButtonViewHolder(View view) {
            super(view);
            // Both buttons are inflated in each row, and the bind step shows only one of them.
            statusButton = view.findViewById(ResourceIds.statusButton);
            rejectButton = view.findViewById(ResourceIds.rejectButton);
        }
    }
}

/*
 * Shows one button per status string for an order row and sends a tap to OrderAdapter.updateStatus
 * together with that row's holder. Each row layout holds two buttons: a status equal to "rejected"
 * in any case uses rejectButton, any other status uses statusButton, and the unused button is
 * hidden. The button matching the selected status, compared without case, is disabled so that the
 * current status cannot be chosen again.
 */
package com.eldevio.pos.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class StatusButtonAdapter extends RecyclerView.Adapter<StatusButtonAdapter.ButtonViewHolder> {

    /**
     * Replaced by the constructor argument; each position indexes one button.
     */
    public List<String> statuses = new ArrayList<>();
    private final OrderAdapter listener;
    /**
     * The order row passed back with each choice, so that updateStatus knows which order to
     * change.
     */
    private final OrderAdapter.OrderViewHolder type;
    /**
     * Must be non-null, since equalsIgnoreCase is called on it for every row.
     */
    private final String selected;

    public StatusButtonAdapter(Context context,
                               List<String> statuses, OrderAdapter listener,
                               String selected, OrderAdapter.OrderViewHolder type
    ) {

        this.statuses = statuses;
        this.listener = listener;
        this.type = type;
        this.selected = selected;
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, int position) {

        // "Rejected" or "REJECTED" also take the reject-button branch.
        if (statuses.get(position).equalsIgnoreCase("rejected")) {

            // Both visibilities are set on every bind because a recycled holder may have shown the
            // other kind of button.
            holder.statusButton.setVisibility(View.GONE);
            holder.rejectButton.setVisibility(View.VISIBLE);

            holder.rejectButton.setText(statuses.get(position));

            // Re-enabled in the else branch so that a recycled, disabled button does not stay
            // disabled for a different status.
            if (selected.equalsIgnoreCase(statuses.get(position))) {
                holder.rejectButton.setEnabled(false);
            } else {
                holder.rejectButton.setEnabled(true);
            }

            holder.rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The status is looked up at tap time from the holder's current position, not
                    // from the position captured when the row was bound.
                    listener.updateStatus(type, statuses.get(holder.getAdapterPosition()));
                }
            });

        } else {

            holder.statusButton.setVisibility(View.VISIBLE);
            holder.rejectButton.setVisibility(View.GONE);

            holder.statusButton.setText(statuses.get(position));

            if (selected.equalsIgnoreCase(statuses.get(position))) {
                holder.statusButton.setEnabled(false);
            } else {
                holder.statusButton.setEnabled(true);
            }

            holder.statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.updateStatus(type, statuses.get(holder.getAdapterPosition()));
                }
            });

        }

    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.statusButtonRow, parent, false);

        return new ButtonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    /**
     * Holds the two alternative buttons from one inflated row.
     */
    public class ButtonViewHolder extends RecyclerView.ViewHolder {

        AppCompatButton statusButton;
        AppCompatButton rejectButton;

        public ButtonViewHolder(View view) {
            super(view);

            statusButton = view.findViewById(ResourceIds.statusButton);
            rejectButton = view.findViewById(ResourceIds.rejectButton);
        }

    }
}

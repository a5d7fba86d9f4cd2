/*
 * Displays a list of TimeZone objects in a bottom sheet, reports the tapped zone's name and UTC
 * text to a listener, then dismisses the sheet. There is no constructor: timeZones, dialog and
 * listener are public fields the caller must assign before the list is laid out or tapped, since
 * getItemCount and the tap handler use them directly.
 */
package com.eldevio.pos.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.pos.common.R;
import com.eldevio.pos.common.model.TimeZone;

import java.util.List;

public class CleanTimeZoneListAdapter extends RecyclerView.Adapter<CleanTimeZoneListAdapter.MyViewHolder> {

    public List<TimeZone> timeZones;
    public BottomSheetDialog dialog;
    public TimeZoneSelectedListener listener;

    @Override
    public int getItemCount() {
        return timeZones.size();
    }

    public final void onItemClicked(MyViewHolder holder, View view) {
        // The absolute position is resolved on tap, so a recycled holder reports the zone it
        // currently shows; the listener runs before the sheet is dismissed.
        listener.onTimeZoneSelected(timeZones.get(holder.getAbsoluteAdapterPosition()).getName(), timeZones.get(holder.getAbsoluteAdapterPosition()).getUtc());
        dialog.dismiss();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.utcText.setText(timeZones.get(position).getUtc());
        holder.nameText.setText(timeZones.get(position).getName());
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.i0, parent, false);

        return new MyViewHolder(itemView);
    }

    public interface TimeZoneSelectedListener {
        void onTimeZoneSelected(String name, String utc);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView utcText, nameText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            utcText = itemView.findViewById(R.id.L);
            nameText = itemView.findViewById(R.id.M);
        }
    }
}

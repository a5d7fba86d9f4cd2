/*
 * Shows a searchable list of time zones in a bottom sheet and writes the tapped zone's UTC label
 * to a target view. allZones keeps every loaded zone, and filteredZones holds the rows on screen.
 * filterZones and clearZones change only filteredZones. A tap either fills searchField, or shows
 * the label in timeZoneView and saves it as the time zone setting, then dismisses the host dialog.
 */
package com.eldevio.pos.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.pos.common.R;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.TimeZone;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneListAdapter extends RecyclerView.Adapter<TimeZoneListAdapter.MyViewHolder> {
    public BottomSheetDialog bottomSheet = null;
    public MaterialDialog dialog = null;
    /**
     * The constructor does not set this field. The click handler uses it only if a caller assigns
     * it, and it then takes priority over timeZoneView.
     */
    public EditText searchField;
    public TextView timeZoneView;
    public List<TimeZone> filteredZones = new ArrayList<>(), allZones = new ArrayList<>();
    public Context context;

    public TimeZoneListAdapter(Context context, TextView timeZoneView, BottomSheetDialog
            bottomSheetDialog) {
        this.context = context;
        this.timeZoneView = timeZoneView;
        this.bottomSheet = bottomSheetDialog;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_timezone_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.utcText.setText(filteredZones.get(position).getUtc());
        holder.nameText.setText(filteredZones.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchField != null) {
                    searchField.setText(filteredZones.get(holder.getAdapterPosition()).getUtc());
                } else if (timeZoneView != null) {

                    timeZoneView.setText(filteredZones.get(holder.getAdapterPosition()).getUtc());
                    LocalSave.saveTimeZoneSettings(context, filteredZones.get(holder.getAdapterPosition()).getUtc());
                }

                if (dialog != null) {
                    dialog.dismiss();
                } else if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredZones.size();
    }

    /**
     * Appends to both lists without notifying, so the caller must refresh the view.
     */
    public void addZones(List<TimeZone> zones) {
        this.filteredZones.addAll(zones);
        this.allZones.addAll(zones);
    }

    /**
     * Only the visible list is emptied. allZones is kept, so calling filterZones with an empty
     * string brings every zone back.
     */
    public void clearZones() {
        this.filteredZones.clear();
        notifyDataSetChanged();
    }

    /**
     * Lowercases the filter and keeps zones whose UTC label or name contains it, or whose
     * abbreviation equals it. For example, ist matches a zone abbreviated IST, while is does not
     * match it by abbreviation and keeps it only if the label or name contains is. An empty filter
     * restores all zones, and a null filter throws.
     */
    public void filterZones(String filter) {
        filter = filter.toLowerCase();
        filteredZones.clear();
        if (filter.length() == 0) {
            filteredZones.addAll(allZones);
        } else {
            for (TimeZone code : allZones) {
                // the abbreviation must match the whole search text
                if (code.getUtc().toLowerCase().contains(filter)
                        || code.getName().toLowerCase().contains(filter)
                        || code.getAbbr().toLowerCase().equals(filter)) {
                    filteredZones.add(code);
                }
            }
        }

        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView utcText, nameText;

        public MyViewHolder(View view) {
            super(view);
            utcText = view.findViewById(R.id.L);
            nameText = view.findViewById(R.id.M);
        }
    }


}

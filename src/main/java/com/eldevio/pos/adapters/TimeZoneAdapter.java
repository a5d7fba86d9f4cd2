/*
 * Shows a filterable list of TimeZone entries. On tap it writes the zone's UTC text into the given
 * TextView, saves it through LocalSave and dismisses the bottom sheet. The only constructor sets
 * timeZoneView and bottomSheet, so editText and dialog stay null and the other branches of the
 * click handler never run. zones is the visible list and allZones the full set.
 */
package com.eldevio.pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.base.R;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.TimeZone;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneAdapter extends RecyclerView.Adapter<TimeZoneAdapter.TimeZoneHolder> {
    public List<TimeZone> zones = new ArrayList<>();
    public List<TimeZone> allZones = new ArrayList<>();
    private com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet = null;
    private com.afollestad.materialdialogs.MaterialDialog dialog = null;
    private Context context;
    private EditText editText;
    private TextView timeZoneView;

    public TimeZoneAdapter(Context context, final TextView timeZoneView, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.context = context;
        this.timeZoneView = timeZoneView;
        this.bottomSheet = bottomSheet;
    }

    /**
     * Adds to both lists without notifying; refresh the view or call filter afterwards to show
     * them.
     */
    public void addZones(final List<TimeZone> codes) {
        zones.addAll(codes);
        allZones.addAll(codes);
    }

    /**
     * Empties only the visible list; allZones keeps every zone, so filter with empty text restores
     * them.
     */
    public void clearZones() {
        zones.clear();
        notifyDataSetChanged();
    }

    public void filter(String text) {
        text = text.toLowerCase();
        zones.clear();
        if (text.length() == 0) {
            zones.addAll(allZones);
        } else {
            for (TimeZone item : allZones) {
                // The UTC text and the name match on any substring, but the abbreviation only on
                // an exact, case-insensitive match. For "est", a zone whose abbreviation is EST
                // matches, while one whose abbreviation merely contains those letters matches only
                // through its UTC text or name.
                if (item.getUtc().toLowerCase().contains(text) || item.getName().toLowerCase().contains(text) || item.getAbbr().toLowerCase().equals(text)) {
                    zones.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final TimeZoneHolder holder, int position) {
        holder.utcView.setText(zones.get(position).getUtc());
        holder.nameView.setText(zones.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText != null)
                    editText.setText(zones.get(holder.getAdapterPosition()).getUtc());
                else if (timeZoneView != null) {
                    timeZoneView.setText(zones.get(holder.getAdapterPosition()).getUtc());
                    LocalSave.saveTimeZoneSettings(context, zones.get(holder.getAdapterPosition()).getUtc());
                }
                if (dialog != null)
                    dialog.dismiss();
                else if (bottomSheet != null)
                    bottomSheet.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return zones.size();
    }

    @Override
    public TimeZoneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_time_zone_item, parent, false);
        return new TimeZoneHolder(view);
    }

    public class TimeZoneHolder extends RecyclerView.ViewHolder {
        TextView utcView, nameView;

        public TimeZoneHolder(View itemView) {
            super(itemView);
            // The UTC text goes in the view whose id is symbol, and the name in the view whose id
            // is name.
            utcView = itemView.findViewById(R.id.symbol);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}

/*
 * Backs a bottom-sheet country list. allItems keeps the full set given to setCountries, and items
 * is the filtered view the RecyclerView draws. Each entry is split on ':' into a name and a code
 * when it is bound or tapped, and a tap reports both to the listener and dismisses the sheet.
 */
package com.eldevio.pos.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.pos.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Country picker of a bottom sheet. Entries are "name:code" ("India:IN"); a tap hands the name and
 * code to the listener and closes the sheet.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.MyViewHolder> {

    public interface CountrySelectedListener {
        void onCountrySelected(String country, String code);
    }

    /**
     * items is what is shown; allItems is the source that filter always rebuilds from, so repeated
     * filters never narrow an already narrowed list.
     */
    public List<String> items = new ArrayList<>();
    public List<String> allItems = new ArrayList<>();
    public final BottomSheetDialog dialog;
    public final CountrySelectedListener listener;
    public Context context;

    public CountryAdapter(Context context, BottomSheetDialog dialog, CountrySelectedListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list and shows every country.
     */
    public void setCountries(List<String> countries) {
        // Both lists are filled from the argument rather than keeping it, so later changes to the
        // caller's list do not reach the adapter.
        allItems.clear();
        allItems.addAll(countries);
        items.clear();
        items.addAll(countries);
        notifyDataSetChanged();
    }

    /**
     * Keeps the countries whose name holds the text, ignoring case. Empty text restores the full
     * list.
     */
    public void filter(String text) {
        text = text.toLowerCase().trim();
        items.clear();
        for (String item : allItems) {
            // Only the name before the first ':' is searched, not the code. Example: "us" keeps
            // "Australia:AU" because "australia" holds "us".
            if (text.isEmpty() || item.split(":")[0].toLowerCase().contains(text)) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // An entry without ':' shows an empty code. Parts after a second ':' are dropped.
        String[] p = items.get(position).split(":");
        holder.nameText.setText(p[0]);
        holder.codeText.setText(p.length > 1 ? p[1] : "");
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because a filter may have moved rows since this
            // holder was bound.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            String[] picked = items.get(adapterPosition).split(":");
            listener.onCountrySelected(picked[0], picked.length > 1 ? picked[1] : "");
            // The sheet is closed only after the listener has received the choice.
            dialog.dismiss();
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.g0, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, codeText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.L);
            codeText = itemView.findViewById(R.id.M);
        }
    }
}

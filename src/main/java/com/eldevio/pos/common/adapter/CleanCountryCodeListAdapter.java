/*
 * Lists country entries stored as "code:name" strings in a bottom-sheet picker, filters them by
 * the code part, and reports the chosen pair to a listener before closing the sheet. addCountries
 * fills both the shown list and the full backup list, and filter rebuilds the shown list from the
 * backup. onBindViewHolder splits each entry on ':' to fill the two text views and wire the tap.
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

public class CleanCountryCodeListAdapter extends RecyclerView.Adapter<CleanCountryCodeListAdapter.MyViewHolder> {

    public List<String> items = new ArrayList<>();
    /**
     * Full unfiltered copy; filter always rebuilds items from here, so entries added only to items
     * are lost on the next filter.
     */
    public List<String> allItems = new ArrayList<>();
    public final Context context;
    public final BottomSheetDialog dialog;
    public CountrySelectedListener listener;

    public CleanCountryCodeListAdapter(Context context, BottomSheetDialog bottomSheetDialog, CountrySelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addCountries(List<String> countries) {
        // No notify call is made here, so countries should be added before the adapter is
        // attached, or the caller must notify afterwards.
        items.addAll(countries);
        allItems.addAll(countries);
    }

    public void filter(String text) {
        text = text.toLowerCase();
        items.clear();

        // Empty text restores everything; otherwise only the part before the first ':' is matched,
        // e.g. "+49:Germany" is kept for "49" but not for "germ".
        if (text.length() == 0) {
            items.addAll(allItems);
        } else {
            for (String item : allItems) {
                String[] parts = item.split(":");
                if (parts[0].toLowerCase().contains(text)) {
                    items.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Each entry needs at least one ':', or parts[1] throws ArrayIndexOutOfBoundsException.
        String[] parts = items.get(position).split(":");
        holder.codeText.setText(parts[0]);
        holder.nameText.setText(parts[1]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the parts captured at bind time; filter rebinds every row, so the pair
                // matches the row's current text.
                listener.onCountrySelected(parts[0], parts[1]);
                dialog.dismiss();
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.b0, parent, false);

        return new MyViewHolder(itemView);
    }

    public interface CountrySelectedListener {
        public void onCountrySelected(String code, String name);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView codeText, nameText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            codeText = itemView.findViewById(R.id.L);
            nameText = itemView.findViewById(R.id.M);
        }
    }
}

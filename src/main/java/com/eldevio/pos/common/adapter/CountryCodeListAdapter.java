/*
 * Country picker in a bottom sheet that writes the chosen code straight into a caller-supplied
 * TextView instead of calling a listener. Entries are "code:name" strings added through
 * addCountries into both items and the allItems backup, and filter rebuilds items from the backup
 * by matching the code part. On a tap, when the hosting context's class is named
 * CreateBusinessActivity, the country name is also pushed to a shared listener held in StateValue
 * before the sheet is dismissed.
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
import com.eldevio.pos.common.singleton.StateValue;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeListAdapter extends RecyclerView.Adapter<CountryCodeListAdapter.MyViewHolder> {

    public List<String> items = new ArrayList<>();
    public List<String> allItems = new ArrayList<>();
    public final TextView countryCodeView;
    public final BottomSheetDialog dialog;
    public Context context;

    public CountryCodeListAdapter(Context activity, TextView countryCode, BottomSheetDialog bottomSheetDialog) {
        context = activity;
        this.countryCodeView = countryCode;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addCountries(List<String> countries) {
        items.addAll(countries);
        // Nothing is notified here; new entries appear once the adapter is attached or filter
        // runs.
        allItems.addAll(countries);
    }

    public void filter(String text) {
        text = text.toLowerCase();
        items.clear();

        if (text.length() == 0) {
            items.addAll(allItems);
        } else {
            for (String item : allItems) {
                String[] p = item.split(":");
                // Only the code part is searched, e.g. "+33:France" is kept for "33" but not for
                // "fra"; an empty query restores all entries.
                if (p[0].toLowerCase().contains(text)) {
                    items.add(item);
                }
            }

        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String[] p = items.get(position).split(":");
        holder.codeText.setText(p[0]);
        holder.nameText.setText(p[1]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current position is read at tap time, so the code written matches the tapped
                // row after filtering.
                countryCodeView.setText(items.get(holder.getAdapterPosition()).split(":")[0]);

                // Compares the simple class name ignoring case, so only that host takes this path
                // and other hosts just get the TextView update; the shared StateValue listener
                // must already be set whenever the host matches.
                if (context.getClass().getSimpleName().equalsIgnoreCase("CreateBusinessActivity")) {
                    StateValue.stateCreateBusinessListner.onCountrySelected(items.get(holder.getAdapterPosition()).split(":")[1]);
                }
                dialog.dismiss();
            }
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
        public TextView codeText, nameText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            codeText = itemView.findViewById(R.id.L);
            nameText = itemView.findViewById(R.id.M);
        }
    }
}

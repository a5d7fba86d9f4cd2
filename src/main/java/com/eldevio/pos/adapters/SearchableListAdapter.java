/*
 * Shows colon-separated string entries in a bottom sheet and matches the search text against the
 * first segment only. On tap, the first segment goes into titleView, and the rest depends on the
 * hosting Context. A CreateBusinessActivity receives the second segment through
 * AppState.selectedCode. Any other host is cast to GeneralActivity and given all segments through
 * applyPhoneCode.
 */
package com.eldevio.pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.base.R;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.activity.GeneralActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchableListAdapter extends RecyclerView.Adapter<SearchableListAdapter.ItemHolder> {
    public List<String> filteredItems = new ArrayList<>();
    public List<String> allItems = new ArrayList<>();
    private final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    private final TextView titleView;
    private Context context;

    public SearchableListAdapter(Context context, TextView titleView, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.context = context;
        this.titleView = titleView;
        this.bottomSheet = bottomSheet;
    }

    /**
     * Fills both lists without notifying; call notifyDataSetChanged or filter before the rows
     * appear.
     */
    public void addItems(final List<String> items) {
        filteredItems.addAll(items);
        allItems.addAll(items);
    }

    public void filter(String text) {
        text = text.toLowerCase();
        filteredItems.clear();
        if (text.length() == 0) {
            filteredItems.addAll(allItems);
        } else {
            for (String item : allItems) {
                // The item "Alpha:Beta" matches "alp" but not "bet", because only keys[0] is
                // compared.
                String[] keys = item.split(":");
                if (keys[0].toLowerCase().contains(text)) {
                    filteredItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Each entry needs at least one colon, or codes[1] is out of bounds. Segments are shown
        // untrimmed.
        String codes[] = filteredItems.get(position).split(":");
        holder.symbolView.setText(codes[0]);
        holder.nameView.setText(codes[1]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.setText(filteredItems.get(holder.getAdapterPosition()).split(":")[0]);
                // The check compares the simple class name, so a subclass with another name takes
                // the GeneralActivity branch. There, a Context that is not a GeneralActivity
                // throws ClassCastException.
                if (context.getClass().getSimpleName().equalsIgnoreCase("CreateBusinessActivity")) {
                    AppState.selectedCode.setValue(filteredItems.get(holder.getAdapterPosition()).split(":")[1]);
                } else
                    ((GeneralActivity)context).applyPhoneCode(filteredItems.get(holder.getAdapterPosition()).split(":"));
                bottomSheet.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_currency_item, parent, false);
        return new ItemHolder(view);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        TextView symbolView;
        TextView nameView;

        public ItemHolder(View itemView) {
            super(itemView);
            symbolView = itemView.findViewById(R.id.symbol);
            nameView = itemView.findViewById(R.id.name);
        }
    }

}

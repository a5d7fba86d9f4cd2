/*
 * Builds a searchable currency picker from one Firestore document whose fields each convert to a
 * CurrencyInfo, and hands the chosen code, symbol and name to a listener. The constructor formats
 * each field as "symbol : name : key" into items and copies the result to allItems. filter narrows
 * items by substring over the whole string, and a tap splits the tapped entry back into its three
 * trimmed parts. This adapter dismisses no dialog itself.
 */
package com.eldevio.pos.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.eldevio.pos.common.R;
import com.eldevio.pos.common.model.CurrencyInfo;

import java.util.ArrayList;
import java.util.List;

public class CleanCurrencyListAdapter extends RecyclerView.Adapter<CleanCurrencyListAdapter.MyViewHolder> {

    public List<String> items = new ArrayList<>();
    public List<String> allItems = new ArrayList<>();
    public final Context context;
    public CurrencySelectedListener listener;

    public CleanCurrencyListAdapter(Context context, DocumentSnapshot snapshot, CurrencySelectedListener listener) {
        this.context = context;
        this.listener = listener;

        try {
            // Any failure, such as a document with no data or a field that does not convert, ends
            // the loop; entries read before it are kept and the list may end up empty.
            for (String key : snapshot.getData().keySet()) {
                CurrencyInfo info = snapshot.get(key, CurrencyInfo.class);
                // The field key is stored as the third part, so it becomes the currency code
                // passed to the listener.
                items.add(info.getSymbol() + " : " + info.getName() + " : " + key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        allItems.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void filter(String text) {
        text = text.toLowerCase();
        items.clear();

        // Matching is on the lowercased full entry, so a query can hit symbol, name or code, e.g.
        // "eur" matches "€ : Euro : EUR".
        if (text.length() == 0) {
            items.addAll(allItems);
        } else {
            for (String item : allItems) {
                if (item.toLowerCase().contains(text)) {
                    items.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public final void onItemClicked(MyViewHolder holder, View view) {
        // The position is read at tap time, so the entry matches the row even after filtering; a
        // symbol or name containing ':' would shift the three parts.
        String[] parts = items.get(holder.getAdapterPosition()).split(":");
        String symbol = parts[0].trim();
        String name = parts[1].trim();
        String code = parts[2].trim();

        listener.onCurrencySelected(code, symbol, name);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String[] p = items.get(position).split(":");

        if (p != null) {
            // Only the symbol and name are shown; the code stays in the string for the tap
            // handler.
            holder.symbolText.setText(p[0].trim());
            holder.nameText.setText(p[1].trim());
        }

        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.q, parent, false);

        return new MyViewHolder(itemView);
    }

    public interface CurrencySelectedListener {
        void onCurrencySelected(String code, String symbol, String name);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, symbolText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.A1);
            symbolText = itemView.findViewById(R.id.v2);
        }
    }
}

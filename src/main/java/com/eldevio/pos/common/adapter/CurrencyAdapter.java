/*
 * Currency picker shown in a MaterialDialog that parses a JSON array of currencies, lets the user
 * filter it, and stores the choice in three places. Each element's "symbol", "name" and "cc"
 * values are joined as "symbol : name : cc" into items and allItems. A tap writes the symbol into
 * the supplied TextView, saves symbol and code through LocalSave, and merges a currency_settings
 * map into the user's Firestore document before closing the dialog. The context for the Firestore
 * lookup is taken from the parent in onCreateViewHolder, so saving relies on a row having been
 * created first.
 */
package com.eldevio.pos.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.R;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.MyViewHolder> {

    public List<String> items = new ArrayList<>();
    public List<String> allItems = new ArrayList<>();
    public final TextView currencyView;
    public final MaterialDialog dialog;
    public Context context;

    public CurrencyAdapter(String data, MaterialDialog materialDialog, TextView textView) {
        this.dialog = materialDialog;
        this.currencyView = textView;
        try {
            // A malformed array or an element missing any of the three keys throws JSONException;
            // elements parsed before it stay in the list.
            JSONArray jsonArray = new JSONArray(data);
            // The loop starts at index 0, so every array element is listed.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                items.add(object.getString("symbol") + " : " + object.getString("name") + " : " + object.getString("cc"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        allItems.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void addItem(String event) {
        // Only the backup list grows here, so the new entry becomes visible the next time filter
        // rebuilds items.
        allItems.add(event);
        notifyDataSetChanged();
    }

    public void filter(String text) {
        text = text.toLowerCase();
        items.clear();

        if (text.length() == 0) {
            items.addAll(allItems);
        } else {
            for (String item : allItems) {
                // Substring match on the whole lowercased entry, so symbol, name and code all
                // count; an empty query restores every entry.
                if (item.toLowerCase().contains(text)) {
                    items.add(item);
                }
            }

        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String[] p = items.get(position).split(":");
        if (p != null) {
            holder.symbolText.setText(p[0].trim());
            holder.nameText.setText(p[1].trim());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the entry at the current position, e.g. "$ : US Dollar : USD" trims to
                // symbol "$", name "US Dollar" and code "USD".
                String[] p = items.get(holder.getAdapterPosition()).split(":");
                String symbol = p[0].trim();
                String name = p[1].trim();
                String code = p[2].trim();

                currencyView.setText(items.get(holder.getAdapterPosition()).split(":")[0].trim());
                // Stores the symbol and the "cc" code, recomputed from the same entry as the local
                // variables above.
                LocalSave.saveCurrency(holder.itemView.getContext(), items.get(holder.getAdapterPosition()).split(":")[0].trim(), items.get(holder.getAdapterPosition()).split(":")[2].trim());

                // The Firestore write's result is not awaited, so the dialog closes right after
                // the request is issued.
                saveCurrencySettings(symbol, code, name);
                dialog.dismiss();
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.q, parent, false);

        context = parent.getContext();

        return new MyViewHolder(itemView);
    }

    public final void saveCurrencySettings(String symbol, String code, String name) {
        Map<String, String> values = new HashMap<>();
        values.put("symbol", symbol);
        values.put("code", code);
        // The currency name is stored under the key "country".
        values.put("country", name);

        Map<String, Map<String, String>> currencyMap = new HashMap<>();
        currencyMap.put("currency_settings", values);

        DocumentReference user = Reff.getUser(context);
        // SetOptions.merge keeps the document's other fields and only updates currency_settings;
        // when no user reference is returned nothing is written.
        if (user != null) user.set(currencyMap, SetOptions.merge());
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

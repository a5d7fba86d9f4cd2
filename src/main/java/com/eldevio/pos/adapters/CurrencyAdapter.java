/*
 * Shows a searchable list of currencies parsed from a JSON array. Tapping a row applies that
 * currency in three places: the given TextView, local storage through LocalSave, and a merged
 * currency_settings map on the user's Firestore document; the dialog is then dismissed. Each
 * currency is held as one "symbol : name : cc" string. allItems keeps the full set, and
 * filteredItems is the visible subset that filter rebuilds from it.
 */
package com.eldevio.pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.base.R;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.CurrencyHolder> {
    private List<String> filteredItems = new ArrayList<>();
    private List<String> allItems = new ArrayList<>();
    /**
     * Set only in onCreateViewHolder, so it is null until the first row is created.
     * saveCurrencySettings runs from a row click, so it always runs after this is set.
     */
    Context context;
    private final com.afollestad.materialdialogs.MaterialDialog dialog;
    private final TextView currencyView;

    public CurrencyAdapter(String json, com.afollestad.materialdialogs.MaterialDialog dialog, TextView currencyView) {
        this.dialog = dialog;
        this.currencyView = currencyView;
        try {
            final org.json.JSONArray array = new org.json.JSONArray(json);
            // Starts at index 0, so every element of the array is listed.
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject object = (org.json.JSONObject) array.get(i);
                // Fields are joined with " : " and later read back with split(":"), so symbol and
                // name must contain no colon for the three indexes to line up.
                filteredItems.add(object.getString("symbol") + " : " + object.getString("name") + " : " + object.getString("cc"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        allItems.addAll(filteredItems);
    }

    /**
     * Stores the cc value under "code" and the name under "country". SetOptions.merge leaves the
     * user document's other fields untouched, and nothing is written when Reff.getUser returns
     * null.
     */
    private void saveCurrencySettings(final String symbol, final String icon, final String name) {
        Map<String, String> ourdata = new HashMap<>();
        ourdata.put("symbol", symbol);
        ourdata.put("code", icon);
        ourdata.put("country", name);
        Map<String, Object> data = new HashMap<>();
        data.put("currency_settings", ourdata);
        DocumentReference user = Reff.getUser(context);
        if (user != null) user.set(data, SetOptions.merge());
    }

    /**
     * Appends to allItems only. The row appears once filter rebuilds filteredItems, because
     * getItemCount reads the filtered list.
     */
    public void addItem(final String symbol) {
        allItems.add(symbol);
        notifyDataSetChanged();
    }

    /**
     * Matches case-insensitively anywhere in the joined string, so "usd" finds "$ : US Dollar :
     * USD" by its code. Empty text restores the full list.
     */
    public void filter(String text) {
        text = text.toLowerCase();
        filteredItems.clear();
        if (text.length() == 0) {
            filteredItems.addAll(allItems);
        } else {
            for (String item : allItems) {
                if (item.toLowerCase().contains(text)) {
                    filteredItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(CurrencyHolder holder, int position) {
        // For "$ : US Dollar : USD" the split gives "$ ", " US Dollar " and " USD", which is why
        // each part is trimmed.
        String codes[] = filteredItems.get(position).split(":");
        if (codes != null) {
            holder.symbolView.setText(codes[0].trim());
            holder.nameView.setText(codes[1].trim());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry again at its current adapter position, because filtering can
                // change which entry the holder shows after binding.
                String code[] = filteredItems.get(holder.getAdapterPosition()).split(":");
                final String symbol = code[0].trim();
                final String name = code[1].trim();
                final String icon = code[2].trim();
                currencyView.setText(code[0].trim());
                LocalSave.saveCurrency(holder.itemView.getContext(), code[0].trim(), code[2].trim());
                saveCurrencySettings(symbol, icon, name);
                dialog.dismiss();
            }
        });
    }

    @Override
    public CurrencyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.currency_item, parent, false);
        context = parent.getContext();
        return new CurrencyHolder(view);
    }

    public class CurrencyHolder extends RecyclerView.ViewHolder {
        public TextView symbolView;
        public TextView nameView;

        public CurrencyHolder(View itemView) {
            super(itemView);
            symbolView = itemView.findViewById(R.id.currency_symbol);
            nameView = itemView.findViewById(R.id.currency_name);
        }
    }
}

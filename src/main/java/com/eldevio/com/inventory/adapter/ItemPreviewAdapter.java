/*
 * Shows one row per item with its name and, when showPrices is set, one line per price unit with
 * currency and formatted price. The list passed in is kept and public; addItem appends to it and
 * notifies the new last position, and every row gets the same click listener.
 */
package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.com.inventory.R;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The items of a bulk edit before they are saved: each item's name and, with showPrices, the price
 * of each of its units.
 */
public class ItemPreviewAdapter extends RecyclerView.Adapter<ItemPreviewAdapter.PreviewHolder> {
    /**
     * Public and shared with the caller; changes made outside addItem need their own notify call.
     */
    public List<Items> itemsList;
    private final Context context;
    private final boolean showPrices;
    private final View.OnClickListener onItemClick;

    public ItemPreviewAdapter(Context context, List<Items> itemsList, boolean showPrices, View.OnClickListener onItemClick) {
        this.context = context;
        this.itemsList = itemsList;
        this.showPrices = showPrices;
        this.onItemClick = onItemClick;
    }

    public void addItem(Items item) {
        itemsList.add(item);
        // With two items already shown, the new one lands at index 2 and only that row is
        // inserted.
        notifyItemInserted(itemsList.size() - 1);
    }

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bulk_edit_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(PreviewHolder holder, int position) {
        Items item = itemsList.get(position);
        holder.nameText.setText(item.getName());
        StringBuilder prices = new StringBuilder();
        // The number pattern comes from the saved number-system setting and is read again on each
        // bind.
        DecimalFormat format = new DecimalFormat(LocalSave.getNumberSystem(context));
        for (PricePerUnit unit : item.getPrice_unit()) {
            // Each unit adds a line of unit text, a colon, the currency and the price; trim then
            // drops the final newline.
            prices.append(unit.getUnitString()).append(": ").append(LocalSave.getcurrency(context))
                    .append(format.format(unit.getPrice())).append('\n');
        }
        holder.pricesText.setText(prices.toString().trim());
        // The price text is built even when hidden; showPrices only changes visibility.
        holder.pricesText.setVisibility(showPrices ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(onItemClick);
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    static class PreviewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView pricesText;

        PreviewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_name_text);
            pricesText = itemView.findViewById(R.id.item_prices_text);
        }
    }
}

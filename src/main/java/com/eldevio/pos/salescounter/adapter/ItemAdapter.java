/*
 * RecyclerView adapter for the cart rows. Each item is a map stored in itemsById under its key,
 * keys records which keys are present, and sortedItems gives the display order, so a row position
 * indexes sortedItems. onBindViewHolder renders one map and wires a long press that deletes the
 * item here and from its "oid" group in AppState.nestedCache. It also wires a tap that opens
 * ItemClickListener's edit sheet. dialogView, quantity and fraction hold the open sheet's working
 * state, which this package's listener classes share.
 */
package com.eldevio.pos.salescounter.adapter;

import android.app.Activity;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.ModifiersList;
import com.eldevio.pos.common.model.SortModel;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;
import com.eldevio.pos.salescounter.activity.BarCodeBaseActivity;
import com.eldevio.pos.salescounter.home.SalesCounterFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    /**
     * Keys already added; addItem checks it to ignore duplicates.
     */
    public List<String> keys = new ArrayList<>();
    /**
     * The sheet's listeners and Save change these same map objects, not copies.
     */
    public Map<String, Map<String, Object>> itemsById = new HashMap<>();
    /**
     * One SortModel per key, re-sorted by SortModel's natural ordering on each add; row n shows
     * sortedItems.get(n).
     */
    public ArrayList<SortModel> sortedItems;
    /**
     * Set through setListener. It is refreshed after a long-press removal on the home screen and,
     * when non-null, after sheet Save or Remove.
     */
    SalesCounterFragment listener;
    /**
     * Sheet view inflated by the latest tap; the sheet's listeners find its controls through this
     * field.
     */
    View dialogView;
    /**
     * Working whole-number quantity of the open sheet, seeded from "q" and read by Save.
     */
    int quantity = 0;
    /**
     * Working decimal quantity for items whose "ff" is true, seeded from "f" and read by Save,
     * where 0 removes the item.
     */
    double fraction = 0.0;
    Activity activity;


    public ItemAdapter(Activity activity) {
        this.activity = activity;
        sortedItems = new ArrayList<>();
    }

    /**
     * A key already present is ignored, so re-adding does not replace its map. Otherwise the map
     * is stored, a SortModel is built from its "name" and the whole list is re-sorted. No change
     * notification is raised here.
     */
    public void addItem(String key, Map<String, Object> item) {
        if (!keys.contains(key)) {
            keys.add(key);
            itemsById.put(key, item);
            String name = (String) item.get("name");
            sortedItems.add(new SortModel(key, name));
            Collections.sort(sortedItems);
        }
    }

    /**
     * Empties all three collections together so they stay in step, then redraws.
     */
    public void clear() {
        keys.clear();
        itemsById.clear();
        sortedItems.clear();
        notifyDataSetChanged();


    }

    @Override
    public int getItemCount() {
        return sortedItems.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {


        if (position == sortedItems.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        Map<String, Object> item
                = itemsById.get(sortedItems.get(position).getKey());
        // The unboxing cast requires "nPrice" to be present and stored as a Double.
        double price = (double) item.get("nPrice");

        // Shows "unit" when it is non-empty; otherwise shows Common.getPrice formatted with the
        // stored number system.
        if (item.get("unit") != null && !item.get("unit").toString().isEmpty())

            holder.unitView.setText(item.get("unit").toString());
        else
            holder.unitView.setText(new DecimalFormat(
                    LocalSave.getNumberSystem(activity)).format(Common.getPrice(item)));

        // When "ff" is true the label gains the amount and the price. For unit "kg" with "f" 1.5
        // it reads "kg (", then 1.5 in the fraction pattern, then ") | ", the currency and the
        // price. Without "f", only " | ", the currency and the price are appended.
        if (item.get("ff") != null && (boolean) item.get("ff")) {
            if (item.get("f") != null)
                holder.unitView.setText(holder.unitView.getText() + " (" + (new DecimalFormat(Constant.getFractionSystem(), new DecimalFormatSymbols(Locale.US)).format((double) item.get("f"))) + ") | " + LocalSave.getcurrency(activity) + new DecimalFormat(
                        LocalSave.getNumberSystem(activity)).format(Common.getPrice(item)));
            else
                holder.unitView.setText(holder.unitView.getText() + " | " + LocalSave.getcurrency(activity) + new DecimalFormat(
                        LocalSave.getNumberSystem(activity)).format(Common.getPrice(item)));
        }

        if (item.get("name") != null && !item.get("name").toString().isEmpty())
            holder.nameView.setText(item.get("name").toString());
        else
            holder.nameView.setText("");

        // One line per modifier as "name : currency price"; an empty list hides the view, as does
        // a missing key.
        if (item.containsKey("modifierList")) {
            String modifierString = "";
            List<ModifiersList> modifiersList = (List<ModifiersList>) item.get("modifierList");
            for (ModifiersList data : modifiersList) {
                if (modifierString.isEmpty()) {
                    modifierString = data.getName() + " : " + LocalSave.getcurrency(activity) + new DecimalFormat(
                            LocalSave.getNumberSystem(activity)).format(data.getPrice());
                } else {
                    modifierString += "\n" + data.getName() + " : " + LocalSave.getcurrency(activity) + new DecimalFormat(
                            LocalSave.getNumberSystem(activity)).format(data.getPrice());
                }
            }
            holder.modifiersView.setText(modifierString);
            if (!modifierString.isEmpty()) {
                holder.modifiersView.setVisibility(View.VISIBLE);
            } else {
                holder.modifiersView.setVisibility(View.GONE);
            }
        } else {
            holder.modifiersView.setText("");
            holder.modifiersView.setVisibility(View.GONE);
        }

        // A non-empty "d" shows the discount line, and "dPrice" must then be a Double and "p" a
        // Boolean. With "p" true, "d" 10, nPrice 50.0 and dPrice 5.0, the line reads "Discount
        // 10%(5.0 ) = " followed by the currency and 45 in the number system.
        if (item.get("d") != null && !item.get("d").toString().isEmpty()) {
            double discountPrice = (double) item.get("dPrice");
            // Items with "ff" true always show "1 x"; others show "q", which must be an Integer.
            if (item.get("ff") != null && (boolean) item.get("ff"))
                holder.quantityView.setText("1" + " x");
            else
                holder.quantityView.setText(String.valueOf((int) item.get("q")) + " x");

            holder.discountView.setVisibility(View.VISIBLE);
            String discountText;
            if ((boolean) item.get("p")) {
                discountText = "Discount " + item.get("d") + "%" + "(" + discountPrice + " ) = " + LocalSave.getcurrency(activity) + new DecimalFormat(
                        LocalSave.getNumberSystem(activity)).format(price - discountPrice);
            } else {
                discountText = "Discount " + "(" + LocalSave.getcurrency(activity) + item.get("d") + ") = " + LocalSave.getcurrency(activity) + new DecimalFormat(
                        LocalSave.getNumberSystem(activity)).format(price - discountPrice);
            }
            holder.discountView.setText(discountText);
        } else {
            holder.discountView.setVisibility(View.GONE);
            if (item.get("ff") != null && (boolean) item.get("ff")) {

                holder.quantityView.setText("1" + " x");
            } else {
                holder.quantityView.setText(String.valueOf((int) item.get("q")) + " x");
            }
        }
        // The flag keeps its layout text when "i" is true and is blanked and hidden otherwise.
        if (item.get("i") != null &&
                (boolean) item.get("i")) {
            holder.flagView.setVisibility(View.VISIBLE);

        } else {
            holder.flagView.setText("");
            holder.flagView.setVisibility(View.GONE);

        }
        holder.priceView.setText(LocalSave.getcurrency(activity) + " " + new DecimalFormat(
                LocalSave.getNumberSystem(activity)).format(price));

        // A "g" value replaces the price with its upper-cased text, so "free" shows FREE.
        if (item.containsKey("g")) {
            holder.priceView.setText(item.get("g").toString().toUpperCase());
        }


        // The stock warning can only appear when "u" is true. Items with "ff" true show it when
        // "ft" is at most 0; others parse "s" as an int, so "0" shows it and "3" hides it.
        if (item.get("u") != null && (boolean) item.get("u")) {
            if (item.get("ff") != null && (boolean) item.get("ff")) {
                if (item.get("ft") != null && (double) item.get("ft") <= 0) {
                    holder.stockView.setVisibility(View.VISIBLE);
                } else {
                    holder.stockView.setVisibility(View.GONE);
                }
            } else if (item.get("s") != null && Integer.parseInt(item.get("s").toString()) <= 0) {
                holder.stockView.setVisibility(View.VISIBLE);
            } else {
                holder.stockView.setVisibility(View.GONE);
            }
        } else {
            holder.stockView.setVisibility(View.GONE);
        }



        // Long press removes the item from the cart and from its order in the shared cache.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The position is read at press time, not bind time, so the row removed is the one
                // shown now; NO_POSITION skips the press.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && activity != null) {
                    // The home screen is matched by simple class name, so renaming it stops its
                    // branches; the barcode screen is matched by type. The row's key is removed from its "oid" group in
                    // nestedCache, and an emptied group is removed too.
                    if (activity instanceof BarCodeBaseActivity) {
                        if (!AppState.nestedCache.isEmpty() && AppState.nestedCache.get(itemsById.get(sortedItems.get(holder.getAdapterPosition()).getKey()).get("oid")) != null && AppState.nestedCache.get(itemsById.get(sortedItems.get(holder.getAdapterPosition()).getKey()).get("oid")).get(sortedItems.get(holder.getAdapterPosition()).getKey()) != null) {
                            AppState.nestedCache.get(itemsById.get(sortedItems.get(holder.getAdapterPosition()).getKey()).get("oid")).remove(sortedItems.get(holder.getAdapterPosition()).getKey());
                            if (AppState.nestedCache.get(itemsById.get(sortedItems.get(holder.getAdapterPosition()).getKey()).get("oid")).size() == 0) {
                                AppState.nestedCache.remove(itemsById.get(sortedItems.get(holder.getAdapterPosition()).getKey()).get("oid"));
                            }
                        }

                    }
                    if (activity.getClass().getSimpleName().equalsIgnoreCase("HomeBaseActivity")) {
                        if (!AppState.nestedCache.isEmpty() && AppState.nestedCache.get(itemsById.get(sortedItems.get(holder.getAdapterPosition()).getKey()).get("oid")) != null && AppState.nestedCache.get(itemsById.get(sortedItems.get(holder.getAdapterPosition()).getKey()).get("oid")).get(sortedItems.get(holder.getAdapterPosition()).getKey()) != null) {
                            AppState.nestedCache.get(itemsById.get(sortedItems.get(holder.getAdapterPosition()).getKey()).get("oid")).remove(sortedItems.get(holder.getAdapterPosition()).getKey());
                            if (AppState.nestedCache.get(itemsById.get(sortedItems.get(holder.getAdapterPosition()).getKey()).get("oid")).size() == 0) {
                                AppState.nestedCache.remove(itemsById.get(sortedItems.get(holder.getAdapterPosition()).getKey()).get("oid"));
                            }
                        }
                    }

                    // itemsById and keys are cleared with the key read from sortedItems, so
                    // sortedItems must lose its entry last. Removing it first would make these
                    // lines read the next row's key.
                    itemsById.remove(sortedItems.get(holder.getAdapterPosition()).getKey());
                    keys.remove(sortedItems.get(holder.getAdapterPosition()).getKey());

                    sortedItems.remove(holder.getAdapterPosition());
                    // The home screen refreshes through listener, which must have been set by
                    // setListener, and it also tells AppState.storeFrontListener below.
                    if (activity instanceof BarCodeBaseActivity) {
                        ((BarCodeBaseActivity) activity).updateEmptyState();
                    } else if (activity.getClass().getSimpleName().equalsIgnoreCase("HomeBaseActivity")) {
                        listener.refreshCartOrTables();
                    }
                    notifyDataSetChanged();
                    if (activity.getClass().getSimpleName().equalsIgnoreCase("HomeBaseActivity")) {
                        AppState.storeFrontListener.onCartChanged();
                    }
                    // Once nestedCache holds no group, AppState.clearCaches runs on either screen.
                    if (AppState.nestedCache.size() == 0) {
                        AppState.clearCaches(activity);
                    }
                }
                // Returning true consumes the long press, so the tap listener does not also open
                // the sheet.
                return true;
            }

        });


        // A new listener per bind carries this bind's position and holder; the sheet looks up its
        // item by that position.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, holder));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.cartItemRow, parent, false);
        return new ItemViewHolder(view);
    }

    public void setListener(SalesCounterFragment listener) {
        this.listener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView priceView;
        TextView nameView;
        TextView unitView;
        TextView discountView;
        TextView stockView;
        TextView quantityView;
        TextView flagView;
        TextView modifiersView;
        View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);

            priceView = itemView.findViewById(ResourceIds.itemPrice);
            modifiersView = itemView.findViewById(ResourceIds.itemModifiers);
            unitView = itemView.findViewById(ResourceIds.itemUnit);
            discountView = itemView.findViewById(ResourceIds.itemDiscount);
            nameView = itemView.findViewById(ResourceIds.itemName);

            quantityView = itemView.findViewById(ResourceIds.itemQuantity);
            divider = itemView.findViewById(ResourceIds.itemDivider);
            LinearLayout sideMap = itemView.findViewById(ResourceIds.itemSideLayout);
            stockView = itemView.findViewById(ResourceIds.quantityField);
            flagView = itemView.findViewById(ResourceIds.itemFlag);
            // Gives the quantity column a minimum width equal to "99 x" drawn at its own text
            // size, so a two-digit count fits without widening it.
            TextPaint paint = new TextPaint();
            paint.setTextSize(quantityView.getTextSize());
            int width = (int) paint.measureText("99 x");
            quantityView.setMinWidth(width);
        }
    }
}

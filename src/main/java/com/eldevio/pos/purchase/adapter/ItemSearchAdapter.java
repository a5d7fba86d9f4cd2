/*
 * Lists purchasable items with their price units and lets the user narrow the list by text. Each
 * bound row gets a nested PricePerUnitAdapter in a four-column grid, which is handed this adapter
 * and the row's holder. bindUnitDetails fills the price, note and stock texts from whichever unit
 * is selected on the item. The context must be an AddPurchaseActivity: its selectedItems map
 * supplies already chosen quantities, and its showItemDialog opens the edit dialog.
 */
package com.eldevio.pos.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.purchase.ColorRes;
import com.eldevio.pos.purchase.LayoutRes;
import com.eldevio.pos.purchase.PurchaseResourceIds;
import com.eldevio.pos.purchase.activity.AddPurchaseActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItemSearchAdapter extends RecyclerView.Adapter<ItemSearchAdapter.ItemViewHolder> {
    /**
     * Master list, copied from the constructor argument. filter and updateUnit rebuild
     * filteredItems from it, and getItemCount and binding read only filteredItems.
     */
    List<Items> allItems = new ArrayList<>();
    List<Items> filteredItems = new ArrayList<>();
    private Context context;
    private PricePerUnitAdapter unitAdapter;


    public ItemSearchAdapter(Context context, List<Items> items) {
        this.context = context;
        allItems.addAll(items);
        filteredItems.addAll(allItems);
    }


    // Keeps items whose units match by label, MRP or price, or whose name matches when no unit does.
    public void filter(String newFilter) {
        // newFilter must not be null. Matching is case-insensitive because both sides are
        // lowercased.
        newFilter = newFilter.toLowerCase();
        filteredItems.clear();
        if (newFilter.length() == 0) {
            filteredItems.addAll(allItems);
        } else {
            int k, j;
            for (k = 0; k < allItems.size(); k++) {
                Items item = allItems.get(k);
                boolean hasChanged = false;
                List<PricePerUnit> filterList = new ArrayList<>();
                for (j = 0; j < item.getPrice_unit().size(); j++) {

                    // MRP and price are matched as the text of the number, so a substring hit
                    // counts. For example, a filter of "25" matches a price of 250 or 12.5.
                    if ((item.getPrice_unit().get(j).getUnitString() != null && item.getPrice_unit().get(j).getUnitString().toLowerCase().contains(newFilter))
                            || ("" + item.getPrice_unit().get(j).getMrp()).toLowerCase().contains(newFilter)
                            || ("" + item.getPrice_unit().get(j).getPrice()).toLowerCase().contains(newFilter)) {
                        filterList.add(item.getPrice_unit().get(j));
                        hasChanged = true;
                    }
                }
                // An item is kept when any of its units matches. Only when no unit matches does
                // its name decide, so an item named "Tea" with a unit priced 25 is kept for a
                // filter of "25" even though its name does not contain it.
                if (filterList.size() == 0) {
                    if (item.getName().toLowerCase().contains(newFilter)) {

                        filteredItems.add(item);
                    }

                } else {
                    if (hasChanged) {

                        filteredItems.add(item);
                    }
                }
            }
        }

        notifyDataSetChanged();
    }


    /**
     * Requires item.getSelected_list() to be non-null. onBindViewHolder sets it to the first unit
     * before any row is shown.
     */
    public void bindUnitDetails(ItemViewHolder holder, final Items item) {
        PricePerUnit selected_list = item.getSelected_list();



        holder.priceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(selected_list.getPrice()));
        if (selected_list.getNote() != null && !selected_list.getNote().isEmpty()) {
            holder.noteText.setText(selected_list.getNote());
            holder.noteText.setVisibility(View.VISIBLE);
        } else {
            holder.noteText.setText("");
            holder.noteText.setVisibility(View.GONE);
        }

        // Two display modes chosen by item.getF(). When it is true, the unit's quantity comes from
        // getF and the price text gets a "/1" suffix. Otherwise the quantity comes from getS and
        // is shown as plain text.
        if (item.getF()) {
            holder.priceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(selected_list.getPrice()) + "/1");
            if (selected_list.getU()) {
                // Up to three decimals with a US decimal point, so 2.5 shows as "2.5" and 3.0 as
                // "3".
                holder.quantityText.setText(new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US)).format(selected_list.getF()));
                // The quantity turns the low-stock colour when it is below the unit's getSa
                // threshold. For example, 1.5 against a threshold of 2 shows as low.
                if (selected_list.getF() < selected_list.getSa()) {
                    holder.quantityText.setTextColor(Constant.getColor(context, ColorRes.stock_low));
                } else {
                    holder.quantityText.setTextColor(Constant.getColor(context, ColorRes.stock_ok));
                }
            } else {
                holder.quantityText.setText("");
            }

            // selectedItems is keyed by item oId, then ":::", then the selected unit's id. An
            // entry means this unit is already chosen, and its amount is shown with exactly three
            // decimals, so 2.5 shows as "2.500".
            if (((AddPurchaseActivity) context).selectedItems.containsKey(item.getoId()+":::"+item.getSelected_list().getId())) {
                holder.stockText.setText(new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US)).format(((AddPurchaseActivity) context).selectedItems.get(item.getoId()+":::"+item.getSelected_list().getId()).getF()));
            } else {
                holder.stockText.setText("");
            }
            // Tapping the row opens the activity's item dialog for the currently selected unit and
            // passes this adapter along.
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AddPurchaseActivity) context).showItemDialog(item, context, ItemSearchAdapter.this, item.getSelected_list());
                }
            });
        } else {

            holder.priceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(selected_list.getPrice()));
            if (selected_list.getU()) {
                holder.quantityText.setText(selected_list.getS() + "");
                // Same low-stock rule as above, applied to the getS count.
                if (selected_list.getS() < selected_list.getSa()) {
                    holder.quantityText.setTextColor(Constant.getColor(context, ColorRes.stock_low));
                } else {
                    holder.quantityText.setTextColor(Constant.getColor(context, ColorRes.stock_ok));
                }
            } else {
                holder.quantityText.setText("");
            }
            // Same selectedItems key as above, but the chosen amount comes from getS as plain
            // text.
            if (((AddPurchaseActivity) context).selectedItems.containsKey(item.getoId()+":::"+item.getSelected_list().getId())) {
                holder.stockText.setText(((AddPurchaseActivity) context).selectedItems.get(item.getoId()+":::"+item.getSelected_list().getId()).getS() + "");
            } else {
                holder.stockText.setText("");
            }

            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AddPurchaseActivity) context).showItemDialog(item, context, ItemSearchAdapter.this, item.getSelected_list());
                }
            });
        }
    }

    // Replaces the matching unit with the edited one, or drops it if it was newly added.
    public void updateUnit(String data, PricePerUnit ppu) {
        // Matches the item by oId, ignoring case, and then stops at the first unit with the same
        // id. An existing unit is replaced and becomes the selection. A unit flagged isNew is
        // removed instead, and the selection moves to the first remaining unit. If no units
        // remain, the selection is left unchanged.
        filteredItems.clear();
        for (Items items : allItems) {
            if (items.getoId().equalsIgnoreCase(data)) {

                for (int i = 0; i < items.getPrice_unit().size(); i++) {
                    if (items.getPrice_unit().get(i).getId().equalsIgnoreCase(ppu.getId())) {
                        if (!items.getPrice_unit().get(i).isNew) {
                            items.getPrice_unit().set(i, ppu);
                            items.setSelected_list(items.getPrice_unit().get(i));
                        } else {
                            items.getPrice_unit().remove(i);
                            if (items.getPrice_unit().size() > 0) {
                                items.setSelected_list(items.getPrice_unit().get(0));

                            }
                        }
                        break;
                    }
                }
            }
        }

        // The list is reset to every item, so any text filter in effect before this call is
        // dropped.
        filteredItems.addAll(allItems);
        notifyDataSetChanged();
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutRes.item_search_row, viewGroup, false);
        return new ItemViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Defaults the selection to the first unit. The item's price-unit list must not be empty
        // here, or get(0) throws.
        if (filteredItems.get(position).getSelected_list() == null) {
            filteredItems.get(position).setSelected_list(filteredItems.get(position).getPrice_unit().get(0));
        }


        holder.nameText.setText(filteredItems.get(position).getName());

        // With an image URL, the photo is shown. Without one, a placeholder shape is loaded and
        // tinted with the item's colour.
        if (filteredItems.get(position).getImg() != null && !filteredItems.get(position).getImg().isEmpty()) {
            holder.photoView.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.GONE);
            Glide.with(context).load(filteredItems.get(position).getImg()).into(holder.photoView);
        } else {
            holder.photoView.setVisibility(View.GONE);
            holder.placeholderView.setVisibility(View.VISIBLE);

            Glide.with(context).load(Constant.getShape(filteredItems.get(position).getShape()))
                    .into(holder.placeholderView);
            holder.placeholderView.setColorFilter(Constant.getColour(filteredItems.get(position).getColour(), context));
        }


        // bindUnitDetails also sets a click listener on rowLayout. Whichever of the two runs last
        // is the one that handles taps.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("kkkkk");
            }
        });
        // A new unit adapter is built on every bind. The field keeps only the most recently bound
        // row's adapter.
        unitAdapter = new PricePerUnitAdapter(context, filteredItems.get(position), this, holder);
        holder.unitRecycler.setAdapter(unitAdapter);

    }


    @Override
    public int getItemCount() {

        return filteredItems.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView priceText, quantityText, noteText, stockText;
        RecyclerView unitRecycler;
        TextView nameText;
        ImageView photoView, placeholderView;
        RelativeLayout rowLayout;

        public ItemViewHolder(View view) {
            super(view);
            priceText = view.findViewById(PurchaseResourceIds.price_text);
            nameText = view.findViewById(PurchaseResourceIds.name_text);
            quantityText = view.findViewById(PurchaseResourceIds.quantity_text);
            unitRecycler = view.findViewById(PurchaseResourceIds.unit_recycler);
            // Units are laid out four per row. Nested scrolling is turned off so the unit grid
            // moves with the outer list instead of scrolling on its own.
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 4);
            unitRecycler.setLayoutManager(mLayoutManager);
            unitRecycler.setNestedScrollingEnabled(false);
            unitRecycler.setHasFixedSize(true);
            unitRecycler.setItemViewCacheSize(10);
            unitRecycler.setDrawingCacheEnabled(true);
            photoView = view.findViewById(PurchaseResourceIds.photo_view);
            placeholderView = view.findViewById(PurchaseResourceIds.placeholder_view);
            noteText = view.findViewById(PurchaseResourceIds.note_text);
            stockText = view.findViewById(PurchaseResourceIds.stock_text);
            rowLayout = view.findViewById(PurchaseResourceIds.row_layout);


        }
    }


}

/*
 * Lists inventory items as rows. It keeps every known item in allItems and the rows actually shown
 * in displayedItems, and every position refers to displayedItems. setItems replaces both lists,
 * filter rebuilds displayedItems from a case-insensitive name match, and updateItem edits or
 * appends in both. Binding shows the item's image or a tinted shape placeholder, its name, and the
 * price and stock of its first price unit, and fills a nested four-column unit grid through
 * PriceUnitAdapter. Tapping a row either shows a snackbar that opens InventoryMainActivity (in
 * "search" mode) or asks the InventoryMainActivity context to open the item for editing.
 */
package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.eldevio.com.inventory.R;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Items;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    /**
     * The full item set. Filtering never removes entries from it.
     */
    public List<Items> allItems = new ArrayList<>();
    /**
     * The rows currently shown, in allItems order after a filter. Counts, binding and click
     * lookups all index this list.
     */
    List<Items> displayedItems = new ArrayList<>();
    private String mode = "";
    private PriceUnitAdapter unitAdapter;
    private Context context;
    private SelectedItemAdapter selectedAdapter;

    /**
     * Copies the elements of the given list, so later changes to the caller's list are not seen. A
     * null list leaves both lists empty.
     */
    public ItemAdapter(Context context, List<Items> allItems, boolean isHideCreate) {
        this.context = context;
        if (allItems != null) {
            this.allItems.addAll(allItems);
            this.displayedItems.addAll(this.allItems);
        }
    }

    /**
     * Replaces both lists with the same items and drops any applied filter. A null list makes
     * addAll throw NullPointerException.
     */
    public void setItems(List<Items> items) {
        displayedItems.clear();
        allItems.clear();
        displayedItems.addAll(items);
        allItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds displayedItems from allItems by case-insensitive substring match on the name. For
     * example, "mil" keeps "Milk" and "Almond Milk". An empty query restores every item. The query
     * must be non-null, and so must each name when the query is non-empty.
     */
    public void filter(String query) {
        query = query.toLowerCase();
        displayedItems.clear();
        if (query.length() == 0) {
            displayedItems.addAll(allItems);
            notifyDataSetChanged();
        } else {
            for (Items summary : allItems) {
                if (summary.getName().toLowerCase().contains(query)) {
                    displayedItems.add(summary);
                }
            }
        }
        // Exceptions from the change notice are printed and logged through CrashlyticsReff instead
        // of reaching the caller.
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            CrashlyticsReff.logException(e);
        }
    }

    /**
     * An edit replaces every item whose oId matches ignoring case, in allItems and, if shown, at
     * its own position in displayedItems. A new item is appended to both lists, even while a
     * filter is applied.
     */
    public void updateItem(final Items yesUser, boolean isEdit) {
        if (isEdit) {
            for (final Items oldItem : allItems) {
                if (oldItem.getoId().equalsIgnoreCase(yesUser.getoId())) {
                    int index = allItems.indexOf(oldItem);
                    // set on the list being iterated does not change its size, so the for-each
                    // iterator keeps working. indexOf finds the first element equal to oldItem.
                    allItems.set(index, yesUser);
                    int shownIndex = displayedItems.indexOf(oldItem);
                    if (shownIndex != -1) {
                        displayedItems.set(shownIndex, yesUser);
                    }
                }
            }
        } else {
            allItems.add(yesUser);
            displayedItems.add(yesUser);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Recreates the list if it was nulled, so the count is 0 instead of a
        // NullPointerException.
        if (displayedItems == null) {
            displayedItems = new ArrayList<>();
        }
        return displayedItems.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder,
                                 final int position) {
        // The card's layout params must be MarginLayoutParams, or this cast throws.
        RelativeLayout.MarginLayoutParams param = ((RelativeLayout.MarginLayoutParams) holder.card.getLayoutParams());

        // Only the last shown row gets a 220-pixel bottom margin; with 5 rows that is position 4.
        // Other rows reset it to 0, because a holder moves between positions.
        if (displayedItems.size() == position + 1) {
            param.setMargins(0, 0, 0, 220);

            holder.card.requestLayout();
        } else {
            param.setMargins(0, 0, 0, 0);
            holder.card.requestLayout();
        }

        final Items items = displayedItems.get(position);
        // Each branch sets both image views' visibility, since a recycled holder may have shown
        // the other one.
        if (items.getImg() == null || items.getImg().isEmpty()) {
            Glide.with(context).load(Constant.getShape(displayedItems.get(position).getShape())).into(holder.placeholderImage);
            holder.placeholderImage.setColorFilter(Constant.getColour(displayedItems.get((int) position).getColour(), context));
            holder.placeholderImage.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(items.getImg()).into(holder.image);
            holder.placeholderImage.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
        }

        if (items.getName() != null) {
            holder.name.setText(items.getName());
        }
        // The first price unit becomes the selected one. Without a unit, no price or stock is
        // shown.
        final boolean hasUnit = items.getPrice_unit() != null && items.getPrice_unit().size() > 0;
        if (hasUnit) {
            // This writes into the item model itself. A new PriceUnitAdapter over displayedItems
            // and this holder is stored in the shared field and attached to the unit list at the
            // end of this bind.
            items.setSelected_list(items.getPrice_unit().get(0));
            unitAdapter = new PriceUnitAdapter(context, displayedItems, holder);
        }

        // The price is prefixed with the saved currency and formatted with the saved number
        // pattern. A price of 0 or less, or no unit at all, shows no_price instead.
        if (hasUnit && items.getPrice_unit().get(0).getPrice() > 0) {
            holder.price.setText(LocalSave.getcurrency(context) + " " + new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.getPrice_unit().get(0).getPrice()));
        } else {
            holder.price.setText(R.string.no_price);
        }


        if (items.getF()) {
            // "x1" is appended to whatever price text was set, including no_price.
            holder.price.setText(holder.price.getText() + "x1");

        }
        // The stock line is shown only when the first unit's getU is true. Otherwise it is hidden.
        if (hasUnit && items.getPrice_unit().get(0).getU()) {
            holder.stockText.setVisibility(View.VISIBLE);
            if (items.getF()) {
                // Starts from the unit's own value, which is replaced by the fractions map entry
                // under the unit id when one exists. The entry is parsed from its text, so an
                // entry of 2.5 shows as 2.5 followed by the available string.
                double s = items.getPrice_unit().get(0).getF();

                if (items.getFractions().get(items.getPrice_unit().get(0).getId()) != null) {
                    s = Double.parseDouble(items.getFractions().get(items.getPrice_unit().get(0).getId()) + "");

                }
                if (s <= 0) {
                    // The colour is set in both branches, because a recycled holder keeps its
                    // previous text colour.
                    holder.stockText.setTextColor(Constant.getColor(context, R.color.red));
                    holder.stockText.setText(R.string.no_stock);
                } else {

                    holder.stockText.setText(new DecimalFormat(Constant.getFractionSystem(), new DecimalFormatSymbols(Locale.US)).format(s) + " " + context.getString(R.string.available));
                    holder.stockText.setTextColor(Constant.getColor(context, R.color.dark_green));
                }
            } else {

                // Same override through the stocks map, parsed with parseInt. An entry whose text
                // is not a plain integer, such as 3.0, throws NumberFormatException.
                int s = items.getPrice_unit().get(0).getS();
                if (items.getStocks().get(items.getPrice_unit().get(0).getId()) != null) {
                    s = Integer.parseInt(items.getStocks().get(items.getPrice_unit().get(0).getId()) + "");
                }
                if (s <= 0) {
                    holder.stockText.setTextColor(Constant.getColor(context, R.color.red));
                    holder.stockText.setText(R.string.no_stock);
                } else {
                    holder.stockText.setText(s + " " + context.getString(R.string.available));
                    holder.stockText.setTextColor(Constant.getColor(context, R.color.dark_green));
                }
            }
        } else {
            holder.stockText.setVisibility(View.GONE);
        }
        // The listener reads the holder's current position when tapped, not the position it was
        // bound at, because rows may have moved since binding.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override


            public void onClick(View v) {
                // NO_POSITION means the holder has no current position, as during removal, so the
                // click is ignored.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Compared ignoring case. In the other branch, the context must be an
                    // InventoryMainActivity or the cast throws, and openAddItems gets the tapped
                    // row's oId.
                    if (mode != null && mode.equalsIgnoreCase("search")) {

                        final Snackbar snack = Snackbar.make(holder.itemView, R.string.edit_from_inventory, Snackbar.LENGTH_LONG);
                        snack.setAction(R.string.open, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, InventoryMainActivity.class);
                                // NEW_DOCUMENT opens the activity as a separate document task in
                                // the recents list.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                context.startActivity(intent);
                                snack.dismiss();
                            }
                        });
                        snack.show();
                    } else {
                        ((InventoryMainActivity) context).openAddItems(displayedItems.get(holder.getAdapterPosition()).getoId());
                        // The selected-items adapter is refreshed only if one has been set.
                        if (selectedAdapter != null) {
                            selectedAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        // The empty listener makes price clickable, so taps on it are consumed there and do not
        // reach the container's listener.
        holder.price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Attaches the adapter held in the shared field, which is assigned earlier in this bind
        // when the item has units.
        holder.unitList.setAdapter(unitAdapter);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType)


    {
        View ve = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_grid, parent, false);
        // Passing the parent with attach set to false applies the row's XML layout params, and
        // RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_row, parent, false);
        return new ItemViewHolder(v);

    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name, price, subtitle, stockText;

        RelativeLayout container;
        View card;

        ImageView placeholderImage, image;
        AppCompatButton button;
        RecyclerView unitList;

        public ItemViewHolder(View v) {
            super(v);
            unitList = (RecyclerView) v.findViewById(R.id.unit_list);
            // Units are laid out four per row. Nested scrolling is turned off so the outer list
            // handles scrolling.
            unitList.setLayoutManager(new GridLayoutManager(context, 4));
            unitList.setNestedScrollingEnabled(false);
            unitList.setHasFixedSize(true);
            unitList.setItemViewCacheSize(10);
            unitList.setDrawingCacheEnabled(true);
            unitList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            name = (TextView) v.findViewById(R.id.amount);
            price = (TextView) v.findViewById(R.id.price);
            subtitle = (TextView) v.findViewById(R.id.subtitle);
            stockText = v.findViewById(R.id.stock);
            placeholderImage = (ImageView) v.findViewById(R.id.placeholder_image);
            image = (ImageView) v.findViewById(R.id.image);
            container = v.findViewById(R.id.container);
            card = v.findViewById(R.id.card);
            button = v.findViewById(R.id.button);
            if (context.getClass().getSimpleName().equalsIgnoreCase("HomeActivity") || context.getClass().getSimpleName().equalsIgnoreCase("BarcodeActivity")) {
                if (context.getClass().getSimpleName().equalsIgnoreCase("BarcodeActivity")) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.VISIBLE);
                }
            } else {
                button.setVisibility(View.GONE);
            }
            button.setVisibility(View.GONE);
        }
    }

}

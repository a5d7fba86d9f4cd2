/*
 * Drives a sectioned product grid at a sales counter: a flat list mixing Section headers, Items
 * and null placeholders is shown so that each header spans a full row and each item takes one
 * cell. Headers show and toggle their expanded state through the SectionStateChangeListener and a
 * per-category flag saved in LocalSave. Item cells show an image, price, stock label and a
 * quantity badge read from AppState.nestedCache. Tapping an item opens a bottom sheet listing its
 * price units, whose list adapter is handed this adapter. updateCart writes per-unit cart entries
 * into nestedCache and decrementCart lowers them on long press, and both finish by calling
 * AppState.storeFrontListener.onCartChanged.
 */
package com.eldevio.pos.salescounter.adapter;

import com.afollestad.materialdialogs.MaterialDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.com.inventory.activity.AddItemsActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.SectionStateChangeListener;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.Section;
import com.eldevio.pos.salescounter.ColorIds;
import com.eldevio.pos.salescounter.DrawableIds;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;
import com.eldevio.pos.salescounter.SalesCounterStrings;
import com.eldevio.pos.salescounter.ui.SalesCounterFragment;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter over a list that may hold Section, Items or null entries; the kind at each position
 * decides both the view type and the span size.
 */
public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ViewHolder> {
    /**
     * Category lookup keyed by a section's name; header binding calls methods on the looked-up
     * value, so every Section name in dataList must be a key here.
     */
    private final Map<String, Category> categoryMap;
    /**
     * Kept as passed, with no copy, so positions index the caller's list directly and changes to
     * it show up only after the adapter is notified.
     */
    private List<Object> dataList;
    private final SectionStateChangeListener listener;
    /**
     * View types are the layout resource ids themselves, which lets onCreateViewHolder inflate the
     * view type directly without a lookup.
     */
    private static final int sectionViewType = LayoutIds.section_header, itemViewType = LayoutIds.item_grid;
    private final Context context;
    /**
     * Fragment whose layout inflater builds the item bottom sheet.
     */
    private final SalesCounterFragment host;

    public ItemsAdapter(Context mContext, List<Object> dataList, GridLayoutManager layoutManager, SectionStateChangeListener listener, Map<String, Category> categoryMap, SalesCounterFragment host) {
        this.context = mContext;
        this.listener = listener;
        this.dataList = dataList;
        this.categoryMap = categoryMap;
        // Installed on the given layout manager, so the adapter must be built with the same
        // GridLayoutManager the RecyclerView uses; with a span count of 3 a Section row fills the
        // width and three items share each following row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isSectionAt(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        this.host = host;
    }

    // ViewHolder for both section headers and items
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        RelativeLayout itemLayout, emptyLayout, headerLayout;
        CardView filledCard, sectionCard;
        ImageView arrowIcon, expandIcon, image, imageSquare;
        CheckBox expandCheck;
        AppCompatButton addButton;
        AppCompatTextView priceText, stockLabel, quantityText;
        RelativeLayout badgeLayout;
        /**
         * Layout id this holder was built for; onBindViewHolder branches on it, and the fields
         * belonging to the other kind of row stay null.
         */
        int viewType;

        // ViewHolder initialization
        public ViewHolder(View itemView, int tag) {
            super(itemView);
            viewType = tag;

            // Only the item layout id gets grid views; any other view type is set up as a section
            // header.
            if (viewType == itemViewType) {
                title = itemView.findViewById(ResourceIds.title);
                priceText = itemView.findViewById(ResourceIds.price_text);
                quantityText = itemView.findViewById(ResourceIds.quantity_text);
                image = itemView.findViewById(ResourceIds.image);
                addButton = itemView.findViewById(ResourceIds.add_button);
                itemLayout = itemView.findViewById(ResourceIds.item_layout);
                emptyLayout = itemView.findViewById(ResourceIds.empty_layout);
                filledCard = itemView.findViewById(ResourceIds.filled_card);
                badgeLayout = itemView.findViewById(ResourceIds.badge_layout);
                sectionCard = itemView.findViewById(ResourceIds.section_card);
                stockLabel = itemView.findViewById(ResourceIds.stock_label);
                imageSquare = itemView.findViewById(ResourceIds.image_square);

                // Badge height is copied from the item layout a second after construction, since a
                // freshly inflated view reports zero height until it has been laid out; this runs
                // once per holder, not on each bind.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        badgeLayout.getLayoutParams().height = itemLayout.getHeight();
                    }
                }, 1000);
            } else {
                title = itemView.findViewById(ResourceIds.title);
                arrowIcon = itemView.findViewById(ResourceIds.arrow_icon);
                expandCheck = itemView.findViewById(ResourceIds.expand_check);
                expandIcon = itemView.findViewById(ResourceIds.expand_icon);
                headerLayout = itemView.findViewById(ResourceIds.header);
                RecyclerView nestedRecyclerView = headerLayout.findViewById(ResourceIds.recycler_section_view);
                sectionCard = itemView.findViewById(ResourceIds.section_card);
            }
        }
    }

    // Method to check if item at position is a section
    private boolean isSectionAt(int position) {
        // Only Section instances count as headers; Items and null entries both fall to the item
        // view type.
        return dataList.get(position) instanceof Section;
    }

    // Method to show bottom sheet for item details
    private void showItemSheet(Items item) {
        // Inflated without a parent because the dialog becomes its container through
        // setContentView.
        View view = host.getLayoutInflater().inflate(com.eldevio.pos.salescounter.LayoutIds.sheet_item_units, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);

        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
        // In landscape the sheet is opened fully expanded rather than at its peek height.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout mBottomSheet = mBottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(mBottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // On screens wider than 450dp the dialog window is narrowed to 450dp converted to
            // pixels with rounding, using the system display density; e.g. density 2.0 gives 450 *
            // 2.0 + 0.5 = 900.5, truncated to 900 px.
            if (context.getResources().getConfiguration().screenWidthDp > 450 && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                final float scale = Resources.getSystem().getDisplayMetrics().density;
                int pixels = (int) (450 * scale + 0.5f);
                mBottomSheetDialog.getWindow().setLayout(pixels, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        // Whichever button or gesture closes the sheet, the listener is told through
        // onSectionStateChangedNew.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onSectionStateChangedNew();
                }
            }
        });
        ((TextView) view.findViewById(ResourceIds.item_name)).setText(item.getName());

        view.findViewById(ResourceIds.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        // The option button does the same as close: it only dismisses the sheet.
        view.findViewById(ResourceIds.option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        // Click listener for "add items" button
        view.findViewById(ResourceIds.add_items).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddItemsActivity opens only when checkCanAddItems returns false; the sheet is
                // dismissed first and the activity gets the item's oId under "id" with "add" and
                // "new" set to true.
                if (!StaffHelper.checkCanAddItems(context, true)) {
                    mBottomSheetDialog.dismiss();
                    Intent intent = new Intent(context, AddItemsActivity.class);
                    intent.putExtra("add", true);
                    intent.putExtra("id", item.getoId());
                    intent.putExtra("new", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            }
        });

        // Set up RecyclerView for price per unit
        PricePerUnitAdapter unitsAdapter = new PricePerUnitAdapter(context, item, this);
        RecyclerView unitRecyclerView = view.findViewById(ResourceIds.unit_recycler);
        unitRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        unitRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Up to 20 unit rows are kept bound after scrolling off screen before they are recycled.
        unitRecyclerView.setItemViewCacheSize(20);
        unitRecyclerView.setDrawingCacheEnabled(true);
        unitRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        unitRecyclerView.setAdapter(unitsAdapter);
    }

    // Method to set margins around a view
    private void setViewMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params lack margins are left untouched; requestLayout is needed
        // because editing the params object alone does not re-measure the view.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    @Override
    public int getItemCount() {
        // Headers, items and null placeholders each count as one row.
        return dataList.size();
    }

    // Method to get item view type (section or item)
    @Override
    public int getItemViewType(int position) {
        return isSectionAt(position) ? sectionViewType : itemViewType;
    }

    // Method to update cart with item details
    public void updateCart(Items items, PricePerUnit unitItem, int quantity, double fQuantity) {
        // && binds tighter than ||, so a fractional item (getF true) is judged by fQuantity and
        // any other item by quantity; e.g. getF false with quantity 0 and fQuantity 2.5 still
        // takes the removal path.
        if (items.getF() && fQuantity == 0 || !items.getF() && quantity == 0) {
            // Remove item from cache if quantity is zero
            if (AppState.nestedCache.containsKey(items.getoId())) {
                if (AppState.nestedCache.get(items.getoId()).containsKey(unitItem.getId())) {
                    AppState.nestedCache.get(items.getoId()).remove(unitItem.getId());
                }
                if (AppState.nestedCache.get(items.getoId()).size() == 0) {
                    AppState.nestedCache.remove(items.getoId());
                }
            }
        } else {
            // Update or add item details in cache
            if (!AppState.nestedCache.isEmpty()) {
                if (AppState.nestedCache.get(items.getoId()) != null) {
                    // An existing entry only has its amounts replaced; price, name, image and the
                    // other stored fields keep the values from when it was first added.
                    if (AppState.nestedCache.get(items.getoId()).get(unitItem.getId()) != null) {
                        Map<String, Object> itemDetails = AppState.nestedCache.get(items.getoId()).get(unitItem.getId());
                        // Fractional items keep their amount in "f" with "q" held at 1, whole
                        // items keep it in "q" with "f" at 0.0; bindItemView reads "ff" to choose
                        // which key to show, and decrementCart lowers "q".
                        if (items.getF()) {
                            itemDetails.put("f", fQuantity);
                            itemDetails.put("q", 1);
                        } else {
                            itemDetails.put("q", quantity);
                            itemDetails.put("f", 0.0);
                        }
                        Map<String, Map<String, Object>> pricePerUnit = new HashMap<>();
                        AppState.nestedCache.get(items.getoId()).put(unitItem.getId(), itemDetails);
                    } else {
                        // Create new item details if not present
                        Map<String, Object> map = new HashMap<>();
                        map.put("price", unitItem.getPrice());
                        map.put("unit", unitItem.getUnitString());
                        // Fractional entries also copy the unit's getF value as "ft", whole ones
                        // its getS value as "s"; each detail map holds only one of the two.
                        if (items.getF()) {
                            map.put("f", fQuantity);
                            map.put("ft", unitItem.getF());
                            map.put("q", 1);
                        } else {
                            map.put("q", quantity);
                            map.put("s", unitItem.getS());
                            map.put("f", 0.0);
                        }
                        map.put("name", items.getName());
                        map.put("img", items.getImg());
                        map.put("shape", items.getShape());
                        map.put("colour", items.getColour());
                        map.put("u", unitItem.getU());
                        map.put("c", unitItem.getCost());
                        map.put("id", unitItem.getId());
                        map.put("i", unitItem.getI());
                        // "t" is stored only when positive and "cid" only when the item has a
                        // category id, so readers must allow these keys to be absent.
                        if (unitItem.getT() > 0) {
                            map.put("t", unitItem.getT());
                        }
                        map.put("ff", items.getF());
                        map.put("oid", items.getoId());
                        map.put("modifier", unitItem.getModifiers());
                        if (items.getCatId() != null) {
                            map.put("cid", items.getCatId());
                        }
                        map.put("ingredient", unitItem.getIngredientHaspMap());
                        map.put("trackingredient", unitItem.getTrackIngredient());
                        AppState.nestedCache.get(items.getoId()).put(unitItem.getId(), map);
                    }
                } else {
                    // Create new item details if not present in cache
                    Map<String, Map<String, Object>> pricePerUnit = new HashMap<>();
                    Map<String, Object> map = new HashMap<>();
                    map.put("price", unitItem.getPrice());
                    map.put("unit", unitItem.getUnitString());
                    if (items.getF()) {
                        map.put("f", fQuantity);
                        map.put("ft", unitItem.getF());
                        map.put("q", 1);
                    } else {
                        map.put("q", quantity);
                        map.put("s", unitItem.getS());
                        map.put("f", 0.0);
                    }
                    map.put("name", items.getName());
                    map.put("img", items.getImg());
                    map.put("shape", items.getShape());
                    map.put("colour", items.getColour());
                    map.put("u", unitItem.getU());
                    map.put("c", unitItem.getCost());
                    map.put("id", unitItem.getId());
                    map.put("i", unitItem.getI());
                    if (unitItem.getT() > 0) {
                        map.put("t", unitItem.getT());
                    }
                    map.put("ff", items.getF());
                    map.put("oid", items.getoId());
                    map.put("modifier", unitItem.getModifiers());
                    if (items.getCatId() != null) {
                        map.put("cid", items.getCatId());
                    }
                    map.put("ingredient", unitItem.getIngredientHaspMap());
                    map.put("trackingredient", unitItem.getTrackIngredient());
                    // The new item map holds just this unit; other units of the same item join it
                    // later through the branch above.
                    pricePerUnit.put(unitItem.getId(), map);
                    AppState.nestedCache.put(items.getoId(), pricePerUnit);
                }
            } else {
                // Create new entry in cache if it's empty
                Map<String, Map<String, Object>> pricePerUnit = new HashMap<>();
                Map<String, Object> map = new HashMap<>();
                map.put("price", unitItem.getPrice());
                map.put("unit", unitItem.getUnitString());
                if (items.getF()) {
                    map.put("f", fQuantity);
                    map.put("ft", unitItem.getF());
                    map.put("q", 1);
                } else {
                    map.put("q", quantity);
                    map.put("s", unitItem.getS());
                    map.put("f", 0.0);
                }
                map.put("name", items.getName());
                map.put("img", items.getImg());
                map.put("shape", items.getShape());
                map.put("colour", items.getColour());
                map.put("u", unitItem.getU());
                map.put("c", unitItem.getCost());
                map.put("id", unitItem.getId());
                map.put("i", unitItem.getI());
                if (unitItem.getT() > 0) {
                    map.put("t", unitItem.getT());
                }
                map.put("ff", items.getF());
                map.put("oid", items.getoId());
                map.put("modifier", unitItem.getModifiers());
                if (items.getCatId() != null) {
                    map.put("cid", items.getCatId());
                }
                map.put("ingredient", unitItem.getIngredientHaspMap());
                map.put("trackingredient", unitItem.getTrackIngredient());
                pricePerUnit.put(unitItem.getId(), map);
                AppState.nestedCache.put(items.getoId(), pricePerUnit);
            }
        }

        // Reached by every path, including a zero-quantity call that removed nothing, so listeners
        // re-read the cache after each call.
        AppState.storeFrontListener.onCartChanged(); // Notify that the cart changed
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's own type picks the binder; it matches the data because getItemViewType and
        // isSectionAt make the same test.
        if (holder.viewType == itemViewType) {
            // Bind item view if ViewHolder is for item
            bindItemView(holder, position);
        } else {
            // Bind section view if ViewHolder is for section
            Section section = (Section) dataList.get(position);
            // Tapping a header asks the listener to flip the section's state; the Section's
            // isExpanded field is not changed here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSectionStateChanged(section, !section.isExpanded);
                }
            });

            // Replaced further down for the first row and for categories with a non-empty name, so
            // this text remains only on later rows whose category name is null or empty.
            holder.title.setText(categoryMap.get(section.getName()).getName());

            // Handle section expansion state
            if (section.isExpanded) {
                holder.arrowIcon.setImageResource(DrawableIds.ic_section_expanded);
                holder.sectionCard.setUseCompatPadding(false);
                setViewMargins(holder.sectionCard, 0, 10, 0, 10);
                holder.headerLayout.setBackgroundColor(Constant.getColor(holder.itemView.getContext(), ColorIds.section_expanded));
                listener.onSectionStateChanged(section, true);
            } else {
                holder.arrowIcon.setImageResource(DrawableIds.ic_section_collapsed);
                holder.sectionCard.setUseCompatPadding(true);
                setViewMargins(holder.sectionCard, 10, 0, 10, 0);
                holder.headerLayout.setBackgroundColor(Constant.getColor(holder.itemView.getContext(), ColorIds.section_collapsed));
                listener.onSectionStateChanged(section, false);
            }

            // Set expand/collapse checkbox state
            holder.expandCheck.setOnCheckedChangeListener(null);
            // The checkbox shows the flag saved in LocalSave under the section name, which can
            // differ from the section.isExpanded value used for the arrow above.
            holder.expandCheck.setChecked(LocalSave.getGetCateogryExpanded(context, section.getName()));
            // On toggle, the section found at the holder's current adapter position is updated and
            // saved, since the row may have moved since binding; the listener still gets the
            // section captured at bind time.
            holder.expandCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    ((Section) dataList.get(holder.getAdapterPosition())).isExpanded = b;
                    LocalSave.saveGetCateogryExpanded(context, b, ((Section) dataList.get(holder.getAdapterPosition())).getName());
                    listener.onSectionStateChanged(section, b);
                }
            });

            // The expand icon is tinted with the category's colour.
            holder.expandIcon.setColorFilter(Constant.getColour(categoryMap.get(section.getName()).getColour(), holder.itemView.getContext()));

            // Set the name of the section
            if (position == 0) {
                holder.title.setText(SalesCounterStrings.first_section_name);
                String sectionName = holder.itemView.getContext().getString(SalesCounterStrings.first_section_name);
                holder.title.setText(sectionName + " (" + categoryMap.get(section.getName()).itemsize + ")");
            } else if (categoryMap.get(section.getName()).getName() != null && !categoryMap.get(section.getName()).getName().isEmpty()) {
                holder.title.setText(categoryMap.get(section.getName()).getName() + " (" + (categoryMap.get(section.getName()).itemsize - parseInstantFlag(section.getName())) + ")");
            }
        }
    }

    // Count adjustment for a section: 0 for the "instant" section, 1 otherwise
    private int parseInstantFlag(String name) {
        // Case is ignored, so "Instant" and "INSTANT" also yield 0.
        return name.equalsIgnoreCase("instant") ? 0 : 1;
    }

    // Bind item view method
    private void bindItemView(@NonNull ViewHolder holder, int position) {
        // Casting a null entry yields null without error, so the check below still picks the
        // placeholder layout.
        Items item = (Items) dataList.get(position);
        if (dataList.get(position) == null) {
            // Handle null item (empty layout)
            holder.emptyLayout.setVisibility(View.VISIBLE);
            holder.filledCard.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A placeholder tap opens AddItemsActivity with no extras, and only when
                    // checkCanAddItems returns false.
                    if (!StaffHelper.checkCanAddItems(context, true)) {
                        Intent intent = new Intent(context, AddItemsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            holder.emptyLayout.setVisibility(View.GONE);
            holder.filledCard.setVisibility(View.VISIBLE);
            // Load item image and text
            if (item.getImg() != null && !item.getImg().isEmpty()) {
                holder.image.setVisibility(View.GONE);
                holder.imageSquare.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getImg()).into(holder.imageSquare);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                holder.imageSquare.setVisibility(View.GONE);
                Glide.with(context).load(Constant.getShape((item.getShape())))
                        .into(holder.image);
                holder.image.setColorFilter(Constant.getColour(item.getColour(), context));
            }

            holder.title.setText(item.getName());

            // Instant items show their first unit's label and currency price when that unit has a
            // non-empty unit string, and a fixed label with no price otherwise.
            if (item.instant) {
                // Handle Instant item type
                holder.priceText.setText("");
                // Tests run left to right and stop early, so an empty unit list or a null first
                // unit never reaches getUnitString.
                if (item.getPrice_unit().size() > 0 && item.getPrice_unit().get(0) != null && item.getPrice_unit().get(0).getUnitString() != null && !item.getPrice_unit().get(0).getUnitString().isEmpty()) {
                    holder.addButton.setText((item.getPrice_unit().get(0).getUnitString()));
                    holder.priceText.setText(LocalSave.getcurrency(context) + item.getPrice_unit().get(0).getPrice());
                } else {
                    holder.addButton.setText(SalesCounterStrings.instant_unit);
                    holder.priceText.setText("");
                }

                // A no-op replaces any click listener left on this holder by an earlier bind, so
                // tapping an instant item's cell does nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                // The dialog cannot be cancelled by back or an outside touch; only its close and
                // cancel buttons dismiss it.
                holder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                        builder.customView(LayoutIds.dialog_instant_item, false);
                        // Two font file names are passed, the bold one first.
                        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
                        builder.cancelable(false);
                        final MaterialDialog instantItemDialog = builder.show();


                        instantItemDialog.getCustomView().findViewById(ResourceIds.dialog_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                instantItemDialog.dismiss();

                            }
                        });

                        instantItemDialog.getCustomView().findViewById(ResourceIds.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                instantItemDialog.dismiss();

                            }
                        });
                    }
                });

            } else {
                // Handle non-instant item type

                if (item.getSelected_list() == null) {
                    // The first price unit becomes the default selection, which needs
                    // getPrice_unit to be non-empty; later binds reuse the stored choice.
                    item.setSelected_list(item.getPrice_unit().get(0));
                }
                // The button shows the unit string, or, when there is none, the price in angle
                // brackets formatted with the saved number pattern; e.g. a pattern of "#,##0.00"
                // turns 1234.5 into "< 1,234.50 >".
                if (item.getSelected_list().getUnitString() != null && !item.getSelected_list().getUnitString().isEmpty()) {
                    holder.addButton.setText(item.getSelected_list().getUnitString());
                } else {
                    holder.addButton.setText("< " + new DecimalFormat(LocalSave.getNumberSystem(context)).format(item.getSelected_list().getPrice()) + " >");
                }
                // Prices above zero get the currency prefix; zero or a negative price shows the
                // no-price text.
                if (item.getSelected_list().getPrice() > 0) {
                    holder.priceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(item.getSelected_list().getPrice()));
                } else {
                    holder.priceText.setText(context.getString(SalesCounterStrings.no_price));
                }

                // Check and handle stock status
                if (item.getSelected_list().getU()) {
                    if (item.getF()) {
                        if (item.getSelected_list().getF() <= 0) {
                            holder.stockLabel.setVisibility(View.VISIBLE);
                        } else {
                            holder.stockLabel.setVisibility(View.GONE);
                        }
                    } else {
                        if (item.getSelected_list().getS() <= 0) {
                            holder.stockLabel.setVisibility(View.VISIBLE);
                        } else {
                            holder.stockLabel.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.stockLabel.setVisibility(View.GONE);
                }

                // Both handlers capture the bound position, so they open whatever item sits at
                // that index in dataList when clicked.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showItemSheet((Items) dataList.get(position));
                    }
                });

                holder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showItemSheet((Items) dataList.get(position));
                    }
                });
            }

            // Handle item cache and badge display
            if (AppState.nestedCache.get(item.getoId()) != null) {
                // Repeated here because instant items skip the defaulting above and may still have
                // no selection.
                if (item.getSelected_list() == null) {
                    item.setSelected_list(item.getPrice_unit().get(0));
                }
                if (AppState.nestedCache.get(item.getoId()).get(item.getSelected_list().getId()) != null) {
                    // "ff" picks the key: fractional entries show "f" as a Double, e.g. "x 1.5",
                    // others show "q" as an Integer, e.g. "x 3"; a zero or negative amount hides
                    // the badge.
                    if ((Boolean) AppState.nestedCache.get(item.getoId()).get(item.getSelected_list().getId()).get("ff")) {
                        if ((Double) AppState.nestedCache.get(item.getoId()).get(item.getSelected_list().getId()).get("f") > 0) {
                            holder.quantityText.setText("x " + (Double) AppState.nestedCache.get(item.getoId()).get(item.getSelected_list().getId()).get("f"));
                            holder.badgeLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.badgeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if ((Integer) AppState.nestedCache.get(item.getoId()).get(item.getSelected_list().getId()).get("q") > 0) {
                            holder.quantityText.setText("x " + (Integer) AppState.nestedCache.get(item.getoId()).get(item.getSelected_list().getId()).get("q"));
                            holder.badgeLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.badgeLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.badgeLayout.setVisibility(View.GONE);
                }
            } else {
                holder.badgeLayout.setVisibility(View.GONE);
            }

            // Handle long press action
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (item.getF()) {
                        showItemSheet(item);
                    } else if (!item.getF()) {
                        decrementCart(item, holder);
                    }
                    return true;
                }
            });
        }
    }

    // Method to inflate view based on ViewHolder type
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id, so it is inflated as is; attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        return new ViewHolder(view, viewType);
    }

    // Method to decrement item quantity in the cart
    public void decrementCart(Items items, ViewHolder holder) {
        // Branches on the runtime class name of the context: inside BarcodeActivity an emptied
        // item map stays in the cache, elsewhere it is removed once its last unit goes.
        if (context.getClass().getSimpleName().equalsIgnoreCase("BarcodeActivity")) {
            // Nothing changes unless the selected unit has a cache entry; getSelected_list must be
            // non-null to reach that lookup.
            if (!AppState.nestedCache.isEmpty()) {
                if (AppState.nestedCache.get(items.getoId()) != null) {
                    if (AppState.nestedCache.get(items.getoId()).get(items.getSelected_list().getId()) != null) {
                        Map<String, Object> itemDetails = AppState.nestedCache.get(items.getoId()).get(items.getSelected_list().getId());

                        // Decrement quantity
                        itemDetails.put("q", (int) itemDetails.get("q") - 1);

                        // Remove item from cache if quantity is zero
                        if ((int) itemDetails.get("q") == 0) {
                            // A "q" of 1 becomes 0 and the unit entry is dropped, while 3 becomes
                            // 2 and is stored back; a fractional entry, whose "q" is held at 1, is
                            // removed by a single call.
                            AppState.nestedCache.get(items.getoId()).remove(items.getSelected_list().getId());
                        } else {
                            AppState.nestedCache.get(items.getoId()).put(items.getSelected_list().getId(), itemDetails);
                        }
                    }
                }
            }
        } else {
            if (!AppState.nestedCache.isEmpty()) {
                if (AppState.nestedCache.get(items.getoId()) != null) {
                    if (AppState.nestedCache.get(items.getoId()).get(items.getSelected_list().getId()) != null) {
                        Map<String, Object> itemDetails = AppState.nestedCache.get(items.getoId()).get(items.getSelected_list().getId());

                        // Decrement quantity
                        itemDetails.put("q", (int) itemDetails.get("q") - 1);

                        // Remove item from cache if quantity is zero
                        if ((int) itemDetails.get("q") == 0) {
                            AppState.nestedCache.get(items.getoId()).remove(items.getSelected_list().getId());
                        } else {
                            AppState.nestedCache.get(items.getoId()).put(items.getSelected_list().getId(), itemDetails);
                        }
                        // Dropping the empty item map keeps the cache from holding an oId with no
                        // units.
                        if (AppState.nestedCache.get(items.getoId()).size() == 0) {
                            AppState.nestedCache.remove(items.getoId());
                        }
                    }
                }
            }
        }

        // Rebinding this holder's row refreshes its badge from the updated cache before the cart
        // listener is told.
        notifyItemChanged(holder.getAdapterPosition());
        AppState.storeFrontListener.onCartChanged(); // Notify that the cart changed
    }
}

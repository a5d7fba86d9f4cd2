/*
 * Binds a sales-counter grid of category headers and item tiles. The backing list mixes Section
 * entries, which span the whole row, with Items entries and null placeholders, which take one cell
 * each; the view type comes from the element's class and is also the layout to inflate. Header
 * binds report their expanded state to SectionStateChangeListener and save the checkbox state
 * through LocalSave. Tapping an item opens a bottom sheet of its units backed by
 * ItemUnitEntryAdapter, and a long press may quick-add the selected variant through
 * SaleCounterItemActionListener. Quantity badges need the Sale from setSale, and refreshVariant
 * redraws one tile using positions recorded while binding.
 */
package com.eldevio.pos.salescounter.adapter;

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

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.eldevio.com.inventory.activity.ItemEditorActivity;
import com.eldevio.pos.common.AppConstants;
import com.eldevio.pos.common.analytics.enums.ItemCreationPageViewedFrom;
import com.eldevio.pos.common.analytics.enums.TriggeredAt;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.SectionStateChangeListener;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.FirestoreVariant;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.Sale;
import com.eldevio.pos.core.models.SaleItem;
import com.eldevio.pos.common.model.Section;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.localizer.util.LocaleUtil;
import com.eldevio.pos.salescounter.R;
import com.eldevio.pos.salescounter.sales.SalesBaseFragment;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SectionedExpandableGridAdapter extends RecyclerView.Adapter<SectionedExpandableGridAdapter.ViewHolder> {

    /**
     * Both view types are layout resource ids, so onCreateViewHolder can inflate viewType directly
     * and ViewHolder compares against these constants.
     */
    public static final int TYPE_SECTION = R.layout.F;
    public static final int TYPE_ITEM = R.layout.G;
    public final Context context;
    public final SectionStateChangeListener sectionStateListener;
    /**
     * Keyed by section name; each header bind casts the value to Category, so a section name
     * missing from the map ends in a NullPointerException on getName.
     */
    public final Map categoryMap;
    public final SalesBaseFragment fragment;
    public SaleCounterItemActionListener actionListener;
    public List items;
    public Sale sale;
    /**
     * Filled in bindItemHolder, mapping each variant UId to the adapter position of its tile; only
     * tiles bound at least once are present, and entries are overwritten but never removed here.
     */
    public Map itemPositionByVariant = new HashMap();
    public LocaleUtil localeUtil;

    /**
     * Installs the span-size lookup on the given layout manager, so it must be the manager the
     * RecyclerView actually uses, or headers will not span the row.
     */
    public SectionedExpandableGridAdapter(Context context, List items, GridLayoutManager layoutManager, SectionStateChangeListener sectionStateListener, Map categoryMap, SalesBaseFragment fragment, LocaleUtil localeUtil, SaleCounterItemActionListener actionListener) {
        this.context = context;
        this.sectionStateListener = sectionStateListener;
        this.items = items;
        this.categoryMap = categoryMap;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads items at call time, so the lookup follows later changes to the list
                // without being reinstalled.
                return isSection(position) ? layoutManager.l3() : 1;
            }
        });
        this.fragment = fragment;
        this.localeUtil = localeUtil;
        this.actionListener = actionListener;
    }

    private boolean isSection(int position) {
        return (items.get(position) instanceof Section);
    }

    @Override
    public int getItemViewType(int position) {
        if (isSection(position)) {
            return TYPE_SECTION;
        }
        return TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // viewType was fixed when the holder was created, so a recycled holder always takes the
        // branch matching its layout.
        if (holder.viewType == TYPE_ITEM) {
            bindItemHolder(holder, position);
        } else {
            final Section section = (Section) items.get(position);
            // Tapping the header only reports the flipped state; the Section itself is changed in
            // onSectionCheckedChanged.
            holder.itemView.setOnClickListener(view -> onSectionClicked(section, view));
            holder.nameView.setText(((Category) categoryMap.get(section.getName())).getName());
            if (section.isExpanded) {
                holder.arrowIcon.setImageResource(R.drawable.e);
                holder.card.setUseCompatPadding(false);
                // Margins are passed as raw pixel values, not dp.
                setMargins2(holder.card, 0, 10, 0, 10);
                holder.headerLayout.setBackgroundColor(Constant.getColor(holder.itemView.getContext(), R.color.j));
                // The listener is told the state on every bind, including rebinds while scrolling,
                // not only when the user toggles.
                sectionStateListener.onSectionStateChanged(section, true);
            } else {
                holder.arrowIcon.setImageResource(R.drawable.d);
                holder.card.setUseCompatPadding(true);
                setMargins2(holder.card, 10, 0, 10, 0);
                holder.headerLayout.setBackgroundColor(Constant.getColor(holder.itemView.getContext(), R.color.t));
                sectionStateListener.onSectionStateChanged(section, false);
            }
            // The old listener is removed before setChecked, so restoring the saved state on a
            // recycled holder does not run onSectionCheckedChanged and save that state under this
            // section.
            holder.expandCheckBox.setOnCheckedChangeListener(null);
            holder.expandCheckBox.setChecked(LocalSave.getGetCateogryExpanded(context, section.getName()));
            holder.expandCheckBox.setOnCheckedChangeListener((compoundButton, b) -> onSectionCheckedChanged(holder, section, compoundButton, b));

            holder.colorIcon.setColorFilter(Constant.getColour(((Category) categoryMap.get(section.getName())).getColour(), holder.itemView.getContext()));
            // At position 0 a category with a null name gets the R.string.t1 label with its full
            // itemsize; the first setText is immediately replaced by the labelled count.
            if (position == 0 && ((Category) categoryMap.get(section.getName())).getName() == null) {
                holder.nameView.setText(R.string.t1);
                holder.nameView.setText(holder.itemView.getContext().getString(R.string.t1) + " (" + ((Category) categoryMap.get(section.getName())).itemsize + ")");
            } else if (((Category) categoryMap.get(section.getName())).getName() != null && !((Category) categoryMap.get(section.getName())).getName().isEmpty()) {

                // Shown count is itemsize minus getSectionOffset: itemsize 8 shows "Drinks (8)"
                // for a section named "instant" but "(7)" for any other name. An empty name keeps
                // the empty text set earlier.
                holder.nameView.setText(((Category) categoryMap.get(section.getName())).getName() + " (" + (((Category) categoryMap.get(section.getName())).itemsize - getSectionOffset(section.getName())) + ")");
            }
        }
    }

    /**
     * Comparison ignores case, so "Instant" also returns 0; a null name throws
     * NullPointerException.
     */
    public final int getSectionOffset(String name) {
        if (name.equalsIgnoreCase("instant"))
            return 0;
        else
            return 1;
    }

    /**
     * Placeholder tiles are null and fail the instanceof test, so tapping them here does nothing.
     */
    public final void onItemClicked(int position, View view) {
        if (items.get(position) instanceof Items)
            showItemBottomSheet((Items) items.get(position));
    }

    /**
     * Casts without checking, so it relies on being attached only to item tiles that hold an Items
     * entry.
     */
    public final void onUnitClicked(int position, View view) {
        showItemBottomSheet((Items) items.get(position));
    }


    /**
     * Builds the dialog from layout R.layout.q; both buttons found in its custom view only dismiss
     * it.
     */
    public final void showInfoDialog(View view) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .i(R.layout.q, false)
                .L("lato_bold.ttf", "lato_regular.ttf")
                .c(false)
                .G();
        dialog.i().findViewById(R.id.A).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.i().findViewById(R.id.i).setOnClickListener(v -> {
            dialog.dismiss();
        });

    }

    /**
     * When getF() is true on the item the unit sheet opens instead; otherwise its currently
     * selected variant is passed to onQuickAddVariant and the tile is redrawn. Returning true
     * consumes the long press, so no click follows.
     */
    public final boolean onItemLongClicked(int position, ViewHolder holder, View view) {
        if (((Items) items.get(position)).getF()) {
            showItemBottomSheet((Items) items.get(position));
        } else {
            FirestoreVariant firestoreVariant = ((Items) items.get(position)).getSelected_list();
            actionListener.onQuickAddVariant(firestoreVariant);
            // Uses the holder's current adapter position rather than the captured one, which can
            // be stale if the list changed since binding.
            notifyItemChanged(holder.getAdapterPosition());
        }
        return true;
    }

    /**
     * Runs when the unit sheet closes, letting the listener react through
     * onSectionStateChangedNew; with no listener nothing happens.
     */
    public final void onSheetDismissed(DialogInterface dialogInterface) {
        if (sectionStateListener != null) {
            sectionStateListener.onSectionStateChangedNew();
        }
    }

    /**
     * Proceeds only when checkCanAddItems returns false, the same outcome the placeholder tap
     * treats as permission to add. The editor gets this item's oId with "add" and "new" set and
     * the EDIT_ITEM source.
     */
    public final void openItemEditor(Items item, View v) {
        if (!StaffHelper.checkCanAddItems(context, true)) {
            Intent intent = new Intent(context, ItemEditorActivity.class);
            intent.putExtra("add", true);
            intent.putExtra("id", item.getoId());
            intent.putExtra("new", true);
            intent.putExtra("Item_Creation_Page_Viewed_From", ItemCreationPageViewedFrom.EDIT_ITEM.getValue());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    public final void onSectionClicked(Section section, View view) {
        sectionStateListener.onSectionStateChanged(section, !section.isExpanded);
    }

    /**
     * Updates the Section at the holder's live position, saves the new state under that Section's
     * name, then notifies the listener. The bounds check skips the update when the list is empty
     * or the position is at or past its end.
     */
    public final void onSectionCheckedChanged(ViewHolder holder, Section section, CompoundButton compoundButton, boolean b) {

        if (!items.isEmpty() && holder.getAdapterPosition() < items.size()) {
            ((Section) items.get(holder.getAdapterPosition())).isExpanded = b;
            LocalSave.saveGetCateogryExpanded(context, b, ((Section) items.get(holder.getAdapterPosition())).getName());
            sectionStateListener.onSectionStateChanged(section, b);
        }
    }

    /**
     * Shows the sheet before configuring it. In landscape it is expanded and, when the screen is
     * wider than 450dp, capped at 450dp wide and full height.
     */
    public final void showItemBottomSheet(Items item) {
        View layout = fragment.getLayoutInflater().inflate(R.layout.g, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(layout);
        dialog.show();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.g);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.c(BottomSheetBehavior.STATE_EXPANDED);

            Configuration config = context.getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && config.screenWidthDp > 450) {
                float scale = Resources.getSystem().getDisplayMetrics().density;
                // With density 2.0 this gives 450 * 2.0 + 0.5 = 900.5, cast to 900 pixels; the
                // added 0.5 rounds to the nearest pixel.
                int dpAsPixels = (int) (450 * scale + 0.5f); /*if you want to give margin to left and right ,subtract it here*/
                dialog.getWindow().setLayout(dpAsPixels, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        dialog.setOnDismissListener(dialog1 -> onSheetDismissed(dialog1));
        ((TextView) layout.findViewById(R.id.E3)).setText(item.getName());
        layout.findViewById(R.id.I0).setOnClickListener(v -> {
            dialog.dismiss();
        });
        layout.findViewById(R.id.u6).setOnClickListener(v -> {
            dialog.dismiss();
        });
        View editButton = layout.findViewById(R.id.G3);

        // The edit button shows only when the remote-config flag is on and either no Business is
        // loaded or its receipt count has reached Common.getNoOfSalesConfigForUser(). A limit of 5
        // with 3 receipts hides it. INVISIBLE keeps its space in the layout.
        if (FirebaseRemoteConfig.getInstance().getBoolean("SHOW_EDIT_ITEM_BUTTON_IN_ITEM_COUNTER_LAYOUTS")) {
            Business businessValue = StateValue.businessValue;
            if (businessValue != null && businessValue.getReceiptCount() < Common.getNoOfSalesConfigForUser()) {
                editButton.setVisibility(View.INVISIBLE);
            } else {
                editButton.setVisibility(View.VISIBLE);
            }
        } else {
            editButton.setVisibility(View.INVISIBLE);
        }

        editButton.setOnClickListener(view -> openItemEditor(item, view));

        ItemUnitEntryAdapter adapter;
        // The unit list gets the same Sale this adapter holds, set before the adapter is attached.
        adapter = new ItemUnitEntryAdapter(context, item, localeUtil, actionListener);
        adapter.setSale(sale);


        RecyclerView recyclerViewTop = layout.findViewById(R.id.K4);
        recyclerViewTop.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewTop.setItemAnimator(new DefaultItemAnimator());
        recyclerViewTop.setItemViewCacheSize(20);
        recyclerViewTop.setDrawingCacheEnabled(true);
        recyclerViewTop.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerViewTop.setAdapter(adapter);
        // Runs after the sheet is fully built, and only for items whose getF() is true.
        if (item.getF()) {
            AppConstants.handleFractionalItem(context);
        }
    }

    /**
     * A null entry becomes an add-item placeholder tile; any other entry is drawn as an item tile.
     * Casting null to Items does not throw, so the null check after the cast still works.
     */
    public final void bindItemHolder(ViewHolder holder, int position) {
        Items item = (Items) items.get(position);
        if (items.get(position) == null) {
            holder.placeholderLayout.setVisibility(View.VISIBLE);
            holder.itemCard.setVisibility(View.INVISIBLE);
            // Posted so it runs after layout, when itemView has a measured height; read earlier,
            // the height would be 0.
            holder.placeholderLayout.post(() -> matchItemHeight(holder));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkItemLimit is called with the current total item count; only when it
                    // passes does the staff check run and the editor open with the
                    // ITEM_COUNTER_PAGE source.
                    if (Subscribe.checkItemLimit(StateValue.allItemsList.size(), holder.itemView.getContext(), true, TriggeredAt.ITEM_COUNTER_PAGE_NEW_ITEM_CTA)) {
                        //Staff who may not add items stop here.
                        if (StaffHelper.checkCanAddItems(context, true))
                            return;


                        Intent intent = new Intent(context, ItemEditorActivity.class);
                        intent.putExtra("Item_Creation_Page_Viewed_From", ItemCreationPageViewedFrom.ITEM_COUNTER_PAGE.getValue());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                }
            });
            holder.initialView.setVisibility(View.GONE);
        } else {
            holder.initialView.setVisibility(View.GONE);
            // Every variant of the item maps to this position, so refreshVariant can find the tile
            // by any of its variant ids.
            for (FirestoreVariant variant : item.getPrice_unit()) {
                itemPositionByVariant.put(variant.getUId(), position);
            }
            holder.placeholderLayout.setVisibility(View.GONE);
            holder.itemCard.setVisibility(View.VISIBLE);
            String imginfo = item.getItemImage();
            if (imginfo != null && !imginfo.isEmpty()) {
                holder.shapeImage.setVisibility(View.GONE);
                holder.itemImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(imginfo).into(holder.itemImage);
            } else {
                holder.shapeImage.setVisibility(View.VISIBLE);
                holder.itemImage.setVisibility(View.GONE);
                // Instant items, detected by flag, category id or shape, get a tinted circle with
                // the uppercased first letter of the name; "tea" shows "T", and a null or empty
                // name shows nothing.
                if (item.instant || Objects.equals(item.getCatId(), "instant") || Objects.equals(item.getShape(), "instant")) {

                    Glide.with(holder.shapeImage.getContext()).load(Constant.getShape("circle_shape")).into(holder.shapeImage);
                    holder.shapeImage.setColorFilter(ContextCompat.getColor(holder.shapeImage.getContext(), R.color.r));

                    holder.initialView.setVisibility(View.VISIBLE);

                    String initial = "";

                    if (item.getName() != null && !item.getName().isEmpty()) {
                        initial = String.valueOf(item.getName().charAt(0)).toUpperCase();
                    }
                    holder.initialView.setText(initial);

                } else {
                    Glide.with(context).load(Constant.getShape(item.getShape())).into(holder.shapeImage);
                    holder.shapeImage.setColorFilter(Constant.getColour(item.getColour(), context));
                }
            }
            holder.nameView.setText(item.getName());
            if (!item.instant) {
                // Defaults the selection to the first price unit, so an item with an empty
                // price_unit list throws IndexOutOfBoundsException here.
                if (item.getSelected_list() == null)
                    item.setSelected_list(item.getPrice_unit().get(0));
                // The unit button shows the unit string when there is one, otherwise the selected
                // price formatted with the saved number pattern inside "< " and " >".
                if (item.getSelected_list().getUnitString() != null && !item.getSelected_list().getUnitString().isEmpty()) {
                    holder.unitButton.setText(item.getSelected_list().getUnitString());
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols());
                    String cost = decimalFormat.format(item.getSelected_list().getPrice());
                    holder.unitButton.setText("< " + cost + " >");
                }
                // A price of zero or below shows the R.string.S text instead of an amount.
                if (item.getSelected_list().getPrice() > 0) {
                    DecimalFormat decimalFormat = new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols());
                    String cost = decimalFormat.format(item.getSelected_list().getPrice());
                    holder.priceView.setText(LocalSave.getcurrency(context) + cost);
                } else {
                    holder.priceView.setText(context.getString(R.string.S));
                }
                // The badge depends on getU() of the selected variant; then item.getF() chooses
                // whether that variant's getF() or getS() is compared, and a value of 0 or below
                // shows the badge.
                if (item.getSelected_list().getU()) {
                    if (item.getF()) {
                        if (item.getSelected_list().getF() <= 0) {
                            holder.outOfStockBadge.setVisibility(View.VISIBLE);
                        } else {
                            holder.outOfStockBadge.setVisibility(View.GONE);
                        }
                    } else {
                        if (item.getSelected_list().getS() <= 0) {
                            holder.outOfStockBadge.setVisibility(View.VISIBLE);
                        } else {
                            holder.outOfStockBadge.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.outOfStockBadge.setVisibility(View.GONE);
                }
                // Listeners capture this bind's position and are replaced on every bind of the
                // holder.
                holder.itemView.setOnClickListener(v -> onItemClicked(position, v));

                holder.unitButton.setOnClickListener(v -> onUnitClicked(position, v));
            } else {
                holder.priceView.setText("");
                // The instant price is concatenated unformatted, so 12.5 shows as currency +
                // "12.5". A null or empty unit string shows the R.string.u1 label.
                if (item.getPrice_unit().size() > 0 && item.getPrice_unit().get(0) != null && item.getPrice_unit().get(0).getUnitString() != null && !item.getPrice_unit().get(0).getUnitString().isEmpty()) {
                    holder.unitButton.setText(item.getPrice_unit().get(0).getUnitString());
                    holder.priceView.setText(LocalSave.getcurrency(context) + item.getPrice_unit().get(0).getPrice());
                } else {
                    holder.unitButton.setText(R.string.u1);
                    holder.priceView.setText("");
                }

                // Taps on an instant tile are absorbed by a no-op, while its unit button opens the
                // info dialog.
                holder.itemView.setOnClickListener(v -> {
                    ignoreClick(v);
                });
                holder.unitButton.setOnClickListener(v -> {
                    showInfoDialog(v);
                });
            }
            // The badge shows only when the sale holds this item's oId and the selected variant's
            // SaleItem has a quantity above zero. For example, quantity 2 shows "x 2", and the
            // second formatQuantity argument is true when the quantity is not a fraction.
            Sale sale = this.sale;
            if (sale != null && sale.state.hasAnyOfItem(item.getoId())) {
                if (item.getSelected_list() == null)
                    item.setSelected_list(item.getPrice_unit().get(0));
                FirestoreVariant firestoreVariant = item.getSelected_list();
                SaleItem saleItem = this.sale.state.getItem(firestoreVariant.getUId());
                if (saleItem != null && saleItem.getQuantity() > 0.0) {
                    holder.quantityView.setText("x " + localeUtil.formatQuantity(saleItem.getQuantity(), !saleItem.isQtyAFraction()));
                    holder.quantityBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.quantityBadge.setVisibility(View.GONE);
                }
            } else {
                holder.quantityBadge.setVisibility(View.GONE);
            }
            // Set for instant items too, so a long press on them also goes through
            // onItemLongClicked.
            holder.itemView.setOnLongClickListener(v -> onItemLongClicked(position, holder, v));

        }
    }

    /**
     * Copies the tile's own height onto the placeholder layout, so the add-item tile matches the
     * height of the item cells around it.
     */
    public static void matchItemHeight(ViewHolder holder) {
        RelativeLayout placeLayout = holder.placeholderLayout;
        ViewGroup.LayoutParams params = placeLayout.getLayoutParams();
        params.height = holder.itemView.getHeight();
        placeLayout.setLayoutParams(params);
    }

    /**
     * Empty on purpose: it gives instant tiles a click target that does nothing.
     */
    public static void ignoreClick(View v) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setSale(Sale sale) {
        this.sale = sale;
    }

    /**
     * A known variant redraws only its recorded tile; a variant never bound, or absent from the
     * map, redraws the whole list.
     */
    public void refreshVariant(String variantId) {
        if (itemPositionByVariant.containsKey(variantId)) {
            notifyItemChanged((int) itemPositionByVariant.get(variantId));
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up only the views of its own type, so item-only fields such as unitButton stay null on
     * header holders, and expandCheckBox stays null on item holders.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout headerLayout;
        public TextView nameView;
        public AppCompatTextView priceView;
        public AppCompatTextView quantityView;
        public RecyclerView sectionItemsView;
        public ImageView arrowIcon;
        public CheckBox expandCheckBox;
        public RelativeLayout badgeSource;
        public ImageView shapeImage;
        public TextView initialView;
        public ImageView itemImage;
        public RelativeLayout placeholderLayout;
        public RelativeLayout quantityBadge;
        public ImageView colorIcon;
        public int viewType;
        public View rootView;
        public CardView card;
        public AppCompatButton unitButton;
        public CardView itemCard;
        public AppCompatTextView outOfStockBadge;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            rootView = itemView;
            if (viewType == TYPE_ITEM) {
                nameView = itemView.findViewById(R.id.q6);
                priceView = itemView.findViewById(R.id.g4);
                quantityView = itemView.findViewById(R.id.P0);
                shapeImage = itemView.findViewById(R.id.H1);
                unitButton = itemView.findViewById(R.id.z7);
                badgeSource = itemView.findViewById(R.id.J1);
                placeholderLayout = itemView.findViewById(R.id.l);
                itemCard = itemView.findViewById(R.id.n3);
                quantityBadge = itemView.findViewById(R.id.O0);
                card = itemView.findViewById(R.id.o0);
                outOfStockBadge = itemView.findViewById(R.id.h1);
                itemImage = itemView.findViewById(R.id.I1);
                initialView = itemView.findViewById(R.id.l7);
                //Delayed so that the source layout has been measured.
                new Handler().postDelayed(() -> {
                    syncBadgeHeight();
                }, 1000);
            } else {
                nameView = itemView.findViewById(R.id.q6);
                expandCheckBox = itemView.findViewById(R.id.e4);
                arrowIcon = itemView.findViewById(R.id.x);
                colorIcon = itemView.findViewById(R.id.X2);
                headerLayout = itemView.findViewById(R.id.R4);
                sectionItemsView = headerLayout.findViewById(R.id.H4);
                card = itemView.findViewById(R.id.o0);
            }
        }

        /**
         * Copies the measured height of badgeSource onto quantityBadge's layout params.
         */
        private void syncBadgeHeight() {
            ViewGroup.LayoutParams layoutParams = quantityBadge.getLayoutParams();
            layoutParams.height = badgeSource.getHeight();
        }
    }


    public static int getItemTypeItem() {
        return TYPE_ITEM;
    }

    /**
     * Views whose layout params are not MarginLayoutParams are left unchanged; otherwise the new
     * margins are applied and a layout pass is requested.
     */
    public final void setMargins2(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Static accessor that returns the context held by the given adapter.
     */
    public static Context getContext(SectionedExpandableGridAdapter sectionedExpandableGridAdapter) {
        return sectionedExpandableGridAdapter.context;
    }
}

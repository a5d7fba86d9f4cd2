/*
 * Lists storefront items in a RecyclerView, each entry pairing an item with one of its
 * price-per-unit variants, and lets the user edit that variant's storefront settings. Rows are
 * bound from items, a filtered view over allItems. Tapping a row opens a bottom sheet. Saving it
 * writes the variant's special price, description and tags into the business item document under
 * variantConfig, keyed by the price-per-unit id, and copies them into the local item. The variant
 * sheet can open a second sheet for picking tags; those choices go back into the local variant
 * entry when that sheet is dismissed, and reach Firestore only when the variant sheet is saved.
 * The context must be a StoreFrontActivity, since several paths cast it to one.
 */
package com.eldevio.pos.storefront.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.adapters.TagAdapter;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.callback.SimpleListener;
import com.eldevio.pos.common.activity.WeSearchImagesActivity;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.ItemVariants;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.storefront.StoreFrontItems;
import com.eldevio.pos.common.ui.CurrencyEditText;
import com.eldevio.pos.storefront.ColorRes;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StoreFrontActivity;
import com.eldevio.pos.storefront.StoreFrontDrawables;
import com.eldevio.pos.storefront.StoreFrontStrings;
import com.eldevio.pos.storefront.StorefrontResIds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreFrontItemAdapter2 extends RecyclerView.Adapter<StoreFrontItemAdapter2.ItemViewHolder> {
    private final Context context;
    /**
     * After the constructor this is the caller's own list object, so clearing, filtering or
     * removing rows here also changes that list.
     */
    public List<StoreFrontItems> items = new ArrayList<>();
    /**
     * A separate list of every added item; filterItems rebuilds items from it, and only addItems
     * and clearItems change it.
     */
    public List<StoreFrontItems> allItems = new ArrayList<>();
    /**
     * Read when a row is tapped and when a row holder is created; only disableClick turns it off.
     */
    boolean clickEnabled = true;

    /**
     * Keeps the caller's list as items and copies its entries into allItems, so both start with
     * the same rows.
     */
    public StoreFrontItemAdapter2(Context context, List<StoreFrontItems> items) {
        this.context = context;
        this.items = items;
        allItems.addAll(items);
    }

    /**
     * Appends to both lists, so new items also show while a filter is active and are included in
     * later filters.
     */
    public void addItems(List<StoreFrontItems> itemList) {
        items.addAll(itemList);
        allItems.addAll(itemList);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        allItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring search over "name unit". For example, an item "Milk" with unit
     * "Litre" becomes "milk litre", so the text "LIT" keeps it. A null text throws on toLowerCase.
     */
    public void filterItems(String text) {
        String newText = text.toLowerCase();
        items.clear();
        // An empty query restores every item from allItems.
        if (newText.length() == 0) {
            items.addAll(allItems);
        } else {
            for (StoreFrontItems item : allItems) {
                // The unit part is "" when the variant has no unit, which leaves a trailing space
                // that a query ending in a space can match.
                String name = item.getItems().getName().toLowerCase() + " " + toLowerUnit(item.getPricePerUnit());
                if (name.contains(newText)) {
                    items.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns "" when the row has no price-per-unit or no unit string, so the name is shown alone.
     */
    private String getUnitName(int pos) {
        if (items.get(pos).getPricePerUnit() != null && items.get(pos).getPricePerUnit().getUnitString() != null) {
            return items.get(pos).getPricePerUnit().getUnitString();
        }

        return "";
    }

    private String toLowerUnit(PricePerUnit pricePerUnit) {
        if (pricePerUnit != null && pricePerUnit.getUnitString() != null) {
            return pricePerUnit.getUnitString().toLowerCase();
        }

        return "";
    }

    /**
     * Every per-variant field comes from the item's variantConfig entry whose key is the row's
     * price-per-unit id. When no such entry exists, the description, special price and stock block
     * below is skipped.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.nameView.setText(items.get(position).getItems().getName() + " " + getUnitName(position));

        // The category name is read from the Firestore local cache only. The label is set only if
        // the cached document exists and has a name; otherwise the view is left as it was.
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).document(items.get(position).getItems().getCatId()).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot != null && documentSnapshot.exists() && documentSnapshot.toObject(Category.class).getName() != null) {
                    holder.categoryView.setText(documentSnapshot.toObject(Category.class).getName());
                }
            }
        });

        // Chips show the tags stored on this variant's entry. A null adapter is set otherwise so a
        // recycled row does not show another row's tags.
        if (items.get(position).getItems().getVariantConfig() != null && items.get(position).getItems().getVariantConfig().containsKey(items.get(position).getPricePerUnit().getId())) {
            StringListAdapter tagAdapter = new StringListAdapter(items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getTags(), null, null, "");
            holder.tagsView.setAdapter(tagAdapter);
        } else {
            holder.tagsView.setAdapter(null);
        }

        // The placeholder drawable is shown while the image loads, and on its own when the item
        // has no image.
        if (items.get(position).getItems().getImg() != null) {
            Glide.with(context)
                    .load(items.get(position).getItems().getImg())
                    .placeholder(StoreFrontDrawables.itemPlaceholder)
                    .into(holder.imageView);
        } else {
            Glide.with(context).load(StoreFrontDrawables.itemPlaceholder).into(holder.imageView);
        }

        // The regular price is the stored currency prefix plus the price formatted with the
        // locally saved number pattern.
        holder.priceView.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.get(position).getPricePerUnit().getPrice()));
        if (items.get(position).getItems().getVariantConfig() != null && items.get(position).getItems().getVariantConfig().containsKey(items.get(position).getPricePerUnit().getId())) {
            // A special price only counts when it is above 0. Then it is shown and the regular
            // price gets a strike-through by OR-ing the flag into the paint flags.
            if (items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getSfConfig() != null && items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getSfConfig().getSpecialPrice() > 0.0) {
                holder.specialPriceView.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getSfConfig().getSpecialPrice()));
                holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.specialPriceView.setVisibility(View.VISIBLE);
            } else {
                holder.specialPriceView.setVisibility(View.GONE);
                // Clearing with AND NOT removes only the strike-through bit. Recycled rows can
                // carry the flag from an earlier bind, so this branch is needed.
                holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
            // The description is shown only when it is non-null and non-empty; save stores "" for
            // a blank input, which lands here as hidden.
            if (items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getDescription() != null) {
                if (!items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getDescription().isEmpty()) {
                    holder.descriptionView.setText(items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getDescription());
                    holder.descriptionView.setVisibility(View.VISIBLE);
                } else {
                    holder.descriptionView.setVisibility(View.GONE);
                }
            } else {
                holder.descriptionView.setVisibility(View.GONE);
            }
            // "0.#" drops a zero fraction and keeps at most one decimal, so 4.0 shows "4" and 2.5
            // shows "2.5". A stock of 0 or less shows the out-of-stock text in the empty colour.
            if (items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getStock() > 0) {
                holder.stockView.setTextColor(Constant.getColor(context, ColorRes.stockAvailable));
                holder.stockView.setText(new DecimalFormat("0.#").format(items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getStock()));
            } else {
                holder.stockView.setTextColor(Constant.getColor(context, ColorRes.stockEmpty));
                holder.stockView.setText(StoreFrontStrings.outOfStock);
            }
        }

        // Every shown row starts switched on. This runs before the new listener is attached, and
        // the listener from an earlier bind ignores it because the switch is not pressed.
        holder.stockSwitch.setChecked(true);
        holder.stockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Only react to the user toggling the switch, not to rebinding
                if (buttonView.isPressed()) {
                    // Turning a row off reads the item before removing it from items, then asks
                    // the activity to mark that item id and variant id as off (false) before
                    // notifying the removal at the holder's position.
                    if (!isChecked && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        StoreFrontItems item = items.get(holder.getAdapterPosition());
                        items.remove(holder.getAdapterPosition());
                        ((StoreFrontActivity) context).updateItemVariant(item.getItems().getoId(), item.getPricePerUnit().getId(), false);
                        notifyItemRemoved(holder.getAdapterPosition());
                    }
                }
            }
        });

        // Taps do nothing once disableClick has been called or while the holder has no adapter
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickEnabled && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The holder's current adapter position is passed, since rows may have moved
                    // since this bind.
                    showVariantSheet(holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so layout params resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(
                        LayoutIds.storeFrontItem, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Builds and shows the variant editing sheet for the row. It needs the row's variantConfig to
     * hold an entry for its price-per-unit id, because the tag list is built from that entry
     * without a null check.
     */
    private void showVariantSheet(ItemViewHolder holder, int position) {
        View view = ((StoreFrontActivity) context).getLayoutInflater().inflate(LayoutIds.variantSheet, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        // In landscape the sheet is expanded at once instead of opening at its peek height.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            // Limit the sheet width to 450dp on wide landscape screens
            Configuration configuration = context.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (configuration.screenWidthDp > 450) {
                    final float scale = Resources.getSystem().getDisplayMetrics().density;
                    // Converts 450dp to pixels, rounding to nearest; at density 2.0 this is 450 *
                    // 2 + 0.5 = 900.5, cast to 900 px.
                    int width = (int) ((450) * scale + 0.5f);
                    bottomSheetDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }

        // Hands the item id and variant id to the app-wide store front listener to open the full
        // variant editor, then closes this sheet.
        view.findViewById(StorefrontResIds.editButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppState.storeFrontListener.openItemVariant(items.get(holder.getAdapterPosition()).getItems().getoId(), items.get(holder.getAdapterPosition()).getPricePerUnit().getId());
                bottomSheetDialog.dismiss();
            }
        });
        // Tags are laid out as chips in a single row because wrapping is off.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(StorefrontResIds.tagsList);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.NOWRAP);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets the variant entry's tag list. The tag sheet later replaces that entry's
        // tags and notifies this adapter.
        StringListAdapter tagsAdapter = new StringListAdapter(items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getTags(), null, null, "");
        tagsAdapter.setListener(new SimpleListener() {
            @Override
            public void onDone() {

            }
        });
        recyclerView.setAdapter(tagsAdapter);

        ((AppCompatButton) view.findViewById(StorefrontResIds.addTagsButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this sheet's tag adapter so that dismissing the tag sheet refreshes the
                // tag list shown here.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    showTagSheet(holder.getAdapterPosition(), tagsAdapter);
                }
            }
        });

        // Prefills the inputs from the stored variant entry; with no entry both inputs keep their
        // layout defaults.
        if (items.get(holder.getAdapterPosition()).getItems().getVariantConfig() != null && items.get(holder.getAdapterPosition()).getItems().getVariantConfig().containsKey(items.get(holder.getAdapterPosition()).getPricePerUnit().getId())) {
            if (items.get(holder.getAdapterPosition()).getItems().getVariantConfig().get(items.get(holder.getAdapterPosition()).getPricePerUnit().getId()).getDescription() != null) {
                ((EditText) view.findViewById(StorefrontResIds.descriptionInput)).setText(items.get(holder.getAdapterPosition()).getItems().getVariantConfig().get(items.get(holder.getAdapterPosition()).getPricePerUnit().getId()).getDescription());
            }

            // "#.##" prefills up to two decimals, so 12.75 shows "12.75" and 0.0 shows "0".
            if (items.get(holder.getAdapterPosition()).getItems().getVariantConfig().get(items.get(holder.getAdapterPosition()).getPricePerUnit().getId()).getSfConfig() != null) {
                ((CurrencyEditText) view.findViewById(StorefrontResIds.specialPriceInput)).setText(new DecimalFormat("#.##").format(items.get(holder.getAdapterPosition()).getItems().getVariantConfig().get(items.get(holder.getAdapterPosition()).getPricePerUnit().getId()).getSfConfig().getSpecialPrice()));
            }
        }

        // Same action as the edit button, but skipped when the holder has no adapter position.
        view.findViewById(StorefrontResIds.editLabel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    AppState.storeFrontListener.openItemVariant(items.get(holder.getAdapterPosition()).getItems().getoId(), items.get(holder.getAdapterPosition()).getPricePerUnit().getId());
                    bottomSheetDialog.dismiss();
                }
            }
        });

        // Opens the image search screen for this item with type "publish" and the item id.
        // NEW_TASK is added because context is only known as a Context here.
        view.findViewById(StorefrontResIds.searchImageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    Intent intent = new Intent(context, WeSearchImagesActivity.class);
                    // A search key is supplied only when the item has no image yet, built the same
                    // way as the row title.
                    if (items.get(holder.getAdapterPosition()).getItems().getImg() == null) {
                        intent.putExtra("key", items.get(holder.getAdapterPosition()).getItems().getName() + " " + getUnitName(holder.getAdapterPosition()));
                    }
                    intent.putExtra("type", "publish");
                    intent.putExtra("id", items.get(holder.getAdapterPosition()).getItems().getoId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    bottomSheetDialog.dismiss();
                }
            }
        });

        // Validates the inputs, builds one ItemVariants for this variant, copies it into the local
        // item and writes it to Firestore.
        view.findViewById(StorefrontResIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSpSet = true;

                ItemVariants hashMap = new ItemVariants();
                hashMap.setSf(true);

                Map<String, ItemVariants> variantHashMap = new HashMap<>();
                Map<String, Object> updates = new HashMap<>();

                // A special price above the regular price is rejected and the sheet stays open
                if (((CurrencyEditText) view.findViewById(StorefrontResIds.specialPriceInput)).getNumericValue() > 0) {
                    // With a regular price of 10, an input of 8 is saved, 10 is saved, and 12
                    // shows the toast and returns before anything is written.
                    if (((CurrencyEditText) view.findViewById(StorefrontResIds.specialPriceInput)).getNumericValue() <= items.get(holder.getAdapterPosition()).getPricePerUnit().getPrice()) {
                        hashMap.getSfConfig().setSpecialPrice(((CurrencyEditText) view.findViewById(StorefrontResIds.specialPriceInput)).getNumericValue());
                    } else {
                        Toast.makeText(context, StoreFrontStrings.specialPriceTooHigh, Toast.LENGTH_SHORT).show();
                        isSpSet = false;
                        return;
                    }
                } else {
                    // A zero or empty input stores 0.0, which binding treats as no special price.
                    hashMap.getSfConfig().setSpecialPrice(0.0);
                }

                // A blank description is stored as "" rather than left unset, so an earlier
                // description is replaced.
                if (((EditText) view.findViewById(StorefrontResIds.descriptionInput)).getText().length() > 0) {
                    hashMap.setDescription(((EditText) view.findViewById(StorefrontResIds.descriptionInput)).getText().toString());
                } else {
                    hashMap.setDescription("");
                }
                // Tags come from the local variant entry, which the tag sheet updates on dismiss.
                // This is how tag choices reach the write.
                if (items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getTags() != null) {
                    hashMap.setTags(items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getTags());
                }

                // The entry is keyed by the row's price-per-unit id, the same key binding uses to
                // look it up.
                variantHashMap.put(items.get(holder.getAdapterPosition()).getPricePerUnit().getId(), hashMap);

                // The payload has the shape {"variantConfig": {variantId: entry}}; with a merge
                // set, other variant ids already in the stored map stay.
                updates.put("variantConfig", variantHashMap);

                // Mirrors the write into the local item so a rebind shows the new values without a
                // reload. An existing entry is updated in place so fields this sheet does not edit,
                // such as stock, stay.
                if (items.get(holder.getAdapterPosition()).getItems().getVariantConfig() != null) {
                    ItemVariants current = items.get(holder.getAdapterPosition()).getItems().getVariantConfig().get(items.get(holder.getAdapterPosition()).getPricePerUnit().getId());
                    if (current != null && current.getSfConfig() != null) {
                        current.setSf(true);
                        current.getSfConfig().setSpecialPrice(hashMap.getSfConfig().getSpecialPrice());
                        current.setDescription(hashMap.getDescription());
                        current.setTags(hashMap.getTags());
                    } else {
                        items.get(holder.getAdapterPosition()).getItems().getVariantConfig().putAll(variantHashMap);
                    }
                } else {
                    items.get(holder.getAdapterPosition()).getItems().setVariantConfig(variantHashMap);
                }

                // Written to the selected business's item document with a merge, so item fields
                // outside variantConfig are untouched.
                Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(items.get(holder.getAdapterPosition()).getItems().getoId()).set(updates, SetOptions.merge());

                if (isSpSet) {
                    bottomSheetDialog.dismiss();
                }
            }
        });
        view.findViewById(StorefrontResIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

    }

    /**
     * Caches a row's views and sets up its inline tag list once per holder rather than on every
     * bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView priceView;
        TextView descriptionView;
        TextView categoryView;
        TextView specialPriceView;
        TextView stockView;
        Switch stockSwitch;
        ImageView imageView;
        RecyclerView tagsView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(StorefrontResIds.itemName);
            priceView = itemView.findViewById(StorefrontResIds.itemPrice);
            categoryView = itemView.findViewById(StorefrontResIds.itemCategory);
            stockSwitch = itemView.findViewById(StorefrontResIds.itemSwitch);
            descriptionView = itemView.findViewById(StorefrontResIds.itemDescription);
            specialPriceView = itemView.findViewById(StorefrontResIds.itemSpecialPrice);
            imageView = itemView.findViewById(StorefrontResIds.itemImage);
            stockView = itemView.findViewById(StorefrontResIds.itemStock);
            // The switch is hidden only in holders created after disableClick; holders made
            // earlier keep it.
            if (!clickEnabled) {
                stockSwitch.setVisibility(View.GONE);
            }

            tagsView = itemView.findViewById(StorefrontResIds.tagsList);
            FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
            manager.setFlexDirection(FlexDirection.ROW);
            manager.setFlexWrap(FlexWrap.NOWRAP);
            tagsView.setLayoutManager(manager);
            tagsView.setItemAnimator(new DefaultItemAnimator());
            // Nested scrolling is off so the inline chip list does not take scroll gestures from
            // the outer item list.
            tagsView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Shows a sheet listing all business tags with this variant's tags checked. position must
     * still point at the same row when the sheet is dismissed, and the row needs a variantConfig
     * entry for its variant id.
     */
    public void showTagSheet(int position, StringListAdapter tagsAdapter2) {
        View view = ((StoreFrontActivity) context).getLayoutInflater().inflate(LayoutIds.tagSheet, null);
        BottomSheetDialog sheetDialog = new BottomSheetDialog(context);
        sheetDialog.setContentView(view);
        sheetDialog.show();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = (FrameLayout) sheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            // Limit the sheet width to 450dp on wide landscape screens
            Configuration configuration = context.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (configuration.screenWidthDp > 450) {
                    final float scale = Resources.getSystem().getDisplayMetrics().density;
                    int width = (int) ((450) * scale + 0.5f);
                    sheetDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }

        RecyclerView tagsView = (RecyclerView) view.findViewById(StorefrontResIds.allTagsList);
        tagsView.setLayoutManager(new LinearLayoutManager(context));
        tagsView.setNestedScrollingEnabled(false);
        tagsView.setItemAnimator(new DefaultItemAnimator());

        TagAdapter tagAdapter = null;
        // With no stored tags the adapter starts from a new empty checked list.
        if (items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getTags() != null) {
            tagAdapter = new TagAdapter(context, AppState.business.getItemTags(), items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getTags());
        } else {
            tagAdapter = new TagAdapter(context, AppState.business.getItemTags(), new ArrayList<>());
        }
        tagsView.setAdapter(tagAdapter);

        // The anonymous listeners need an effectively final local, and tagAdapter is assigned
        // twice, so a final copy is captured.
        TagAdapter finalTagAdapter = tagAdapter;
        // On dismiss the checked tags are written into the local variant entry and the caller's
        // tag list is refreshed. Firestore is updated only if the variant sheet is then saved.
        // This step is skipped when no caller adapter was given.
        sheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (tagsAdapter2 != null) {
                    items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).setTags(finalTagAdapter.checkedTags);
                    tagsAdapter2.notifyDataSetChanged();
                }
            }
        });

        view.findViewById(StorefrontResIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetDialog.dismiss();
            }
        });
        // Adds a new business-wide tag from non-empty input. Nothing here checks for an existing
        // tag, so entering the same text again stores it a second time.
        view.findViewById(StorefrontResIds.addTagButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((EditText) view.findViewById(StorefrontResIds.tagInput)).getText().length() > 0) {
                    List<String> stringHashMap = new ArrayList<>();
                    // The business's own tag list is changed in place; when it had none, the new
                    // list is attached to the business first so later reads see the same list.
                    if (AppState.business.getItemTags() != null) {
                        stringHashMap = AppState.business.getItemTags();
                    } else {
                        AppState.business.setItemTags(stringHashMap);
                    }
                    stringHashMap.add(((EditText) view.findViewById(StorefrontResIds.tagInput)).getText().toString().toLowerCase());
                    // The whole tag list, not just the new tag, is written to the business
                    // document's itemTags field. The input is lowercased first, so "Spicy" is
                    // stored as "spicy".
                    Reff.business.document(LocalSave.getSelectedBusinessId(context)).update("itemTags", stringHashMap);
                    ((EditText) view.findViewById(StorefrontResIds.tagInput)).setText("");
                    finalTagAdapter.setTags(stringHashMap);
                    ((StoreFrontActivity) context).hideKeyboard();
                }
            }
        });
    }

    /**
     * Clicks on rows are ignored from now on. Holders that already exist keep their switch
     * visible, so this must be called before rows are created to hide the switches.
     */
    public void disableClick() {
        this.clickEnabled = false;
    }
}

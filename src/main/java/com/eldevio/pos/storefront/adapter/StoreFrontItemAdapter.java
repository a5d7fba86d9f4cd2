/*
 * Shows a store's catalogue as a grid of item header rows, each followed by its variant cards, and
 * lets staff change how variants appear on the storefront. The list holds Items and ItemVariants
 * objects side by side. The runtime class of each entry picks the layout, the span size and the
 * bind branch. Switch toggles and the save button of the variant bottom sheet gather changes in
 * pendingEdits, keyed by item id and variant id. After each change the whole map is handed to the
 * VariantsCallback. A tag sheet opened from the variant sheet writes its chosen tags back onto the
 * list entry and onto the small tag list in the variant sheet.
 */
package com.eldevio.pos.storefront.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.google.firebase.firestore.Source;
import com.google.gson.Gson;
import com.eldevio.pos.adapters.TagAdapter;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.callback.SimpleListener;
import com.eldevio.pos.common.activity.WeSearchImagesActivity;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.ItemVariants;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.VariantImages;
import com.eldevio.pos.common.ui.CurrencyEditText;
import com.eldevio.pos.storefront.ColorRes;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StoreFrontHomeActivity;
import com.eldevio.pos.storefront.StoreFrontStrings;
import com.eldevio.pos.storefront.StorefrontResIds;
import com.eldevio.pos.storefront.StorefrontResourceIds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter for a mixed list of item headers and variant cards, with bottom sheets for
 * editing a variant's storefront details and tags.
 */
public class StoreFrontItemAdapter extends RecyclerView.Adapter<StoreFrontItemAdapter.StoreFrontViewHolder> {
    /**
     * Static, so one value is shared by every adapter instance and every holder. It is read when
     * variant holders are created and when a variant card is clicked.
     */
    static boolean canEdit = true;
    /**
     * Layout resource id used both as the view type of header rows and as the layout inflated for
     * them.
     */
    private static final int groupLayout = LayoutIds.itemRow;
    /**
     * Edits not yet saved, keyed as itemId + "_" + variantId (item "A1" with variant "V2" gives
     * "A1_V2"). Each value is a separate ItemVariants that holds only the fields edited so far. It
     * is not the list entry itself.
     */
    public Map<String, ItemVariants> pendingEdits = new HashMap<>();
    private final Context context;
    private final VariantsCallback listener;
    /**
     * Mixed list: Items entries are header rows and ItemVariants entries are variant cards.
     * Positions index straight into it.
     */
    private ArrayList<Object> items;

    /**
     * Installs a span lookup on the given grid manager so the grid layout follows the list
     * contents. Only context, listener and items are kept.
     */
    public StoreFrontItemAdapter(Context context,
                                 ArrayList<Object> items,
                                 GridLayoutManager layoutManager,
                                 ItemMarker itemMarker,
                                 VariantsCallback listener,
                                 PlaceholderMarker placeholderMarker, boolean canEdit) {
        this.context = context;
        this.listener = listener;
        this.items = items;

        // Item headers span the whole row, variants take one cell
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a span count of 3, a header takes all 3 cells and starts a new row, while
                // each variant takes 1 cell, so three variants fit side by side.
                if (isItemAt(position)) {
                    return layoutManager.getSpanCount();
            }
                return 1;
            }
        });

    }

    /**
     * Decides header versus variant by the entry's runtime class. Every other type check in the
     * adapter depends on this split.
     */
    private boolean isItemAt(int pos) {
        return items.get(pos) instanceof Items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned value is a layout resource id, which onCreateViewHolder inflates directly,
        // so view type and layout are the same number.
        if (isItemAt(position)) {
            return groupLayout;
        } else
            return LayoutIds.variantRow;
    }

    @Override
    public void onBindViewHolder(StoreFrontItemAdapter.StoreFrontViewHolder holder, int position) {

        // Variant branch: fills the card from the ItemVariants at this position. Holders are
        // recycled, so each optional view is explicitly shown or hidden on every bind.
        if (holder.viewType == LayoutIds.variantRow) {
            ItemVariants itemRealm = (ItemVariants) items.get(position);
            // A variant with no name shows its price in angle brackets, e.g. price 12.5 gives
            // "<12.5>".
            String name = (itemRealm.getvName() != null && !itemRealm.getvName().isEmpty()) ? itemRealm.getvName() :
                     "<"  + itemRealm.getPrice() + ">";
            holder.nameText.setText(name);
            if (itemRealm.getTags() != null) {
                // A new tag adapter is built on every bind, so the card always shows this
                // variant's tags and never those of a recycled holder.
                StringListAdapter tagsAdapter = new StringListAdapter(itemRealm.getTags(),null, null, "");
                holder.tagList.setAdapter(tagsAdapter);
                holder.tagList.setVisibility(View.VISIBLE);
            } else {
                holder.tagList.setVisibility(View.GONE);
            }

            // Only the first image is shown. A null or empty image list, or a null first entry,
            // loads the placeholder instead.
            if (itemRealm.getImages() != null && itemRealm.getImages().size() > 0 && itemRealm.getImages().get(0) != null) {
                Glide.with(context).load(((VariantImages) itemRealm.getImages().get(0)).getUrl()).into(holder.imageView);
            } else {
                Glide.with(context).load(StorefrontResIds.placeholderImage).into(holder.imageView);
            }

            // The price is the currency prefix followed by the number formatted with the pattern
            // stored in LocalSave.
            holder.priceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(itemRealm.getPrice()));

            // A special price above zero is shown next to the regular price, and the regular price
            // is struck through.
            if (itemRealm.getSfConfig() != null && itemRealm.getSfConfig().getSpecialPrice() > 0) {
                holder.specialPriceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(itemRealm.getSfConfig().getSpecialPrice()));
                holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.specialPriceText.setVisibility(View.VISIBLE);
            } else {
                holder.specialPriceText.setVisibility(View.GONE);
                // The strike-through flag must be cleared here, because a recycled holder may
                // still carry it from a variant that had a special price.
                holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            if (itemRealm.getDescription() != null && !itemRealm.getDescription().isEmpty()) {
                holder.descriptionText.setText(itemRealm.getDescription());
                holder.descriptionText.setVisibility(View.VISIBLE);
            } else {
                holder.descriptionText.setVisibility(View.GONE);
            }

            // A positive stock shows with the "0.#" pattern, e.g. 4.0 gives "4 In Stock" and 2.5
            // gives "2.5 In Stock". Zero or negative stock shows the out-of-stock text in the
            // other colour.
            if (itemRealm.getStock() > 0) {
                holder.stockText.setTextColor(Constant.getColor(context, ColorRes.inStock));
                holder.stockText.setText(new DecimalFormat("0.#").format(itemRealm.getStock()) + " In Stock");
            } else {
                holder.stockText.setTextColor(Constant.getColor(context, ColorRes.outOfStock));
                holder.stockText.setText(StoreFrontStrings.outOfStock);
            }

            // The link host is the custom domain when one is set. Otherwise it is the store name
            // plus a fixed suffix. When neither is set, no copy or share listener is attached.
            if (AppState.storeFront != null) {
                String finalDomain = "";
                if (AppState.storeFront.getDomainName() != null && !AppState.storeFront.getDomainName().isEmpty()) {
                    finalDomain = AppState.storeFront.getDomainName();
                } else if (AppState.storeFront.getStoreName() != null && !AppState.storeFront.getStoreName().isEmpty()) {
                    finalDomain = AppState.storeFront.getStoreName() + ".store.example";
                }
                if (!finalDomain.isEmpty()) {
                    String linkDomain = finalDomain;
                    holder.copyLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Clip label is the item name directly followed by the variant name.
                            // The clip text is the host, then "/p/", then the variant id. The
                            // entry is read again at click time through the holder's current
                            // position.
                            ClipData clip = ClipData.newPlainText(((ItemVariants) items.get(holder.getAdapterPosition())).getItemName() +
                                    ((ItemVariants) items.get(holder.getAdapterPosition())).getvName(), "https://" + linkDomain + "/p/" + ((ItemVariants) items.get(holder.getAdapterPosition())).getId());
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(context, "Copied!!", Toast.LENGTH_LONG).show();
                        }
                    });

                    holder.shareLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // Shares the same product link as the copy button, as plain text,
                            // through the system chooser flow for ACTION_SEND.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://" + linkDomain + "/p/" + ((ItemVariants) items.get(holder.getAdapterPosition())).getId());
                            sendIntent.setType("text/plain");
                            context.startActivity(sendIntent);
                        }
                    });

                }

            }

            // The storefront switch is disabled whenever the staff publish check returns true, and
            // enabled otherwise.
            if (StaffHelper.checkSFItemPublish(holder.itemView.getContext(), false)) {
                holder.sfSwitch.setEnabled(false);
            } else {
                holder.sfSwitch.setEnabled(true);
            }

            // setChecked runs while the previous listener may still be attached to a recycled
            // holder. The isPressed guard below keeps that programmatic change from being recorded
            // as an edit.
            holder.sfSwitch.setChecked(itemRealm.getSf());
            holder.sfSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only changes made by the user's touch count. Changes from binding return
                    // here without touching pendingEdits.
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    // A holder that is being removed or rebound has no position, and the change is
                    // dropped.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        ItemVariants var = (ItemVariants) items.get(holder.getAdapterPosition());

                        ItemVariants variants1;
                        // Reuses the pending edit for this variant if one exists, so a toggle
                        // keeps the special price, description and tags already saved from the
                        // sheet.
                        if (pendingEdits.containsKey(var.getItemId() + "_" + var.getId())) {
                            variants1 = pendingEdits.get(var.getItemId() + "_" + var.getId());
                        } else {
                            variants1 = new ItemVariants();
                        }

                        // Only the pending copy gets the new flag. The list entry keeps its old
                        // value until the sheet's save copies it over.
                        variants1.setSf(isChecked);
                        pendingEdits.put(var.getItemId() + "_" + var.getId(), variants1);
                        if (listener != null) {
                            listener.onVariantsLoaded(pendingEdits);
                        }
                    }
                }
            });

            // Tapping a variant card opens the edit sheet only when the shared canEdit flag is
            // true and the staff edit check returns false.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (canEdit && !StaffHelper.checkCanEditItems(holder.itemView.getContext(), true)) {
                        showVariantSheet(holder, holder.getAdapterPosition());
                    }
                }
            });
        } else if (holder.viewType == LayoutIds.itemRow) {
            // Header branch: shows the item name, its category name and the number of variants.
            Items itemRealm = (Items) items.get(position);
            holder.nameText.setText(itemRealm.getName());
            System.out.println(itemRealm.getCatId());
            // The category is read only from the local Firestore cache. When the cached document
            // has a name it is shown; otherwise the name stored on the item is shown.
            Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).document(itemRealm.getCatId()).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot dataSnapshot) {
                    if (dataSnapshot != null && dataSnapshot.toObject(Category.class) != null && dataSnapshot.toObject(Category.class).getName() != null) {
                        holder.categoryText.setText(dataSnapshot.toObject(Category.class).getName());
                    } else
                        holder.categoryText.setText(itemRealm.getCatName());
                }
            });
            // Count comes from the price_unit list: 1 gives "1 variant", 0 or 3 give "0 variants"
            // and "3 variants".
            if (itemRealm.getPrice_unit().size() == 1) {
                holder.variantCountText.setText(itemRealm.getPrice_unit().size() + " variant");
            } else
                holder.variantCountText.setText(itemRealm.getPrice_unit().size() + " variants");

        }
    }

    @Override
    public StoreFrontItemAdapter.StoreFrontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id (see getItemViewType), so it can be inflated as is. The
        // holder keeps it to know which views to look up.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        return new StoreFrontItemAdapter.StoreFrontViewHolder(view, viewType);
    }

    /**
     * Opens the variant edit sheet for the entry at position. Edits in the sheet are copied into
     * pendingEdits and into the list entry only when Save is pressed. The context must be a
     * StoreFrontHomeActivity because of the cast used for inflation.
     */
    private void showVariantSheet(StoreFrontViewHolder holder, int position) {
        ItemVariants itemVariants = (ItemVariants) items.get(position);
        View bottomSheetLayout = ((StoreFrontHomeActivity) context).getLayoutInflater().inflate(LayoutIds.variantSheet, null);

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(bottomSheetLayout);
        bottomSheetDialog.show();

        // In landscape the sheet opens fully expanded instead of peeking.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration config = context.getResources().getConfiguration();
            // Limit the sheet to 450dp on wide landscape screens
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && config.screenWidthDp > 450) {
                int widthLandscape = 450;
                float density = Resources.getSystem().getDisplayMetrics().density;
                widthLandscape = (int) (widthLandscape * density + 0.5f);
                bottomSheetDialog.getWindow().setLayout(widthLandscape, ViewGroup.LayoutParams.MATCH_PARENT);
            }

        }

        bottomSheetLayout.findViewById(StorefrontResourceIds.editItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands editing of the full variant to the shared cart manager and closes the
                // sheet.
                AppState.cartManager.editVariant(itemVariants.getItemId(), itemVariants.getId());
                bottomSheetDialog.dismiss();
            }
        });

        RecyclerView tagList = (RecyclerView) bottomSheetLayout.findViewById(StorefrontResourceIds.tagList);
        final FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        // NOWRAP keeps all tags on one line instead of wrapping onto more rows.
        flexboxLayoutManager.setFlexWrap(FlexWrap.NOWRAP);
        tagList.setLayoutManager(flexboxLayoutManager);
        tagList.setItemAnimator(new DefaultItemAnimator());

        RecyclerView recyclerView = (RecyclerView) bottomSheetLayout.findViewById(StorefrontResourceIds.imageList);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The image adapter gets the variant and the dialog, so it can act on both.
        VariantImageAdapter adapter = new VariantImageAdapter(itemVariants.getImages(), context, itemVariants, bottomSheetDialog);
        recyclerView.setAdapter(adapter);

        List<String> tags;
        tags = new ArrayList<>();
        // A variant without tags gets an empty list, so the tag adapter never receives null.
        if (itemVariants.getTags() != null) {
            tags = itemVariants.getTags();
        }

        StringListAdapter tagsAdapter = new StringListAdapter(tags, null, null, "");
        // No-op listener set on the tag adapter.
        tagsAdapter.setListener(new SimpleListener() {
            @Override
            public void onDone() {

            }
        });
        tagList.setAdapter(tagsAdapter);

        ((AppCompatButton) bottomSheetLayout.findViewById(StorefrontResourceIds.editTagsButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag sheet is opened for the holder's current position rather than the
                // captured one, and only while the holder still has a position.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    showTagSheet(holder.getAdapterPosition(), tagsAdapter);
                }
            }
        });

        // Prefills the description when the variant has one. A null description leaves the field
        // empty.
        if (itemVariants.getDescription() != null) {
            ((EditText) bottomSheetLayout.findViewById(StorefrontResourceIds.descriptionInput)).setText(itemVariants.getDescription());
        }

        // The special price is prefilled with at most two decimals.
        if (itemVariants.getSfConfig() != null) {
            ((CurrencyEditText) bottomSheetLayout.findViewById(StorefrontResourceIds.specialPriceInput)).setText(new
                    DecimalFormat("#.##").format(itemVariants.getSfConfig().getSpecialPrice()));
        }
        // Opens the image search screen in upload mode for this variant, passing its item id,
        // variant id and current images as JSON, then closes the sheet.
        bottomSheetLayout.findViewById(StorefrontResourceIds.uploadImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    Intent intent = new Intent(context, WeSearchImagesActivity.class);
                    // A search key of item name plus variant name is passed only when the variant
                    // has no images yet.
                    if (((ItemVariants) items.get(holder.getAdapterPosition())).getImages() == null || ((ItemVariants) items.get(holder.getAdapterPosition())).getImages().size() == 0) {
                        intent.putExtra("key", ((ItemVariants) items.get(holder.getAdapterPosition())).getItemName() + " " + ((ItemVariants) items.get(holder.getAdapterPosition())).getvName());
                    }
                    intent.putExtra("type", "upload");
                    intent.putExtra("id", ((ItemVariants) items.get(holder.getAdapterPosition())).getItemId());
                    intent.putExtra("vid", ((ItemVariants) items.get(holder.getAdapterPosition())).getId());
                    intent.putExtra("images", new Gson().toJson(((ItemVariants) items.get(holder.getAdapterPosition())).getImages()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    bottomSheetDialog.dismiss();
                }
            }
        });


        // Same launch as upload, but with type "publish".
        bottomSheetLayout.findViewById(StorefrontResourceIds.publishImages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    Intent intent = new Intent(context, WeSearchImagesActivity.class);
                    if (((ItemVariants) items.get(holder.getAdapterPosition())).getImages() == null || ((ItemVariants) items.get(holder.getAdapterPosition())).getImages().size() == 0) {
                        intent.putExtra("key", ((ItemVariants) items.get(holder.getAdapterPosition())).getItemName() + " " + ((ItemVariants) items.get(holder.getAdapterPosition())).getvName());
                    }
                    intent.putExtra("type", "publish");
                    intent.putExtra("id", ((ItemVariants) items.get(holder.getAdapterPosition())).getItemId());
                    intent.putExtra("vid", ((ItemVariants) items.get(holder.getAdapterPosition())).getId());
                    intent.putExtra("images", new Gson().toJson(((ItemVariants) items.get(holder.getAdapterPosition())).getImages()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    bottomSheetDialog.dismiss();
                }
            }
        });

        // Save builds or reuses the pending edit for this variant and mirrors each field onto the
        // list entry at the captured position. It then refreshes the card and reports the whole
        // map.
        bottomSheetLayout.findViewById(StorefrontResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ItemVariants variants1;
                if (pendingEdits.containsKey(itemVariants.getItemId() + "_" + itemVariants.getId())) {
                    variants1 = pendingEdits.get(itemVariants.getItemId() + "_" + itemVariants.getId());
                } else {
                    // A variant with no pending edit starts with the storefront flag on, so saving
                    // from the sheet publishes it unless a toggle already recorded off.
                    variants1 = new ItemVariants();
                    variants1.setSf(true);
                }

                ((ItemVariants) items.get(position)).setSf(variants1.getSf());

                boolean dismissSheet = true;
                // A special price is accepted only when it is above zero and not above the regular
                // price. With price 100, 80 is stored and 120 is rejected.
                if (((CurrencyEditText) bottomSheetLayout.findViewById(StorefrontResourceIds.specialPriceInput)).getNumericValue() > 0) {
                    if (((CurrencyEditText) bottomSheetLayout.findViewById(StorefrontResourceIds.specialPriceInput)).getNumericValue() <= (itemVariants.getPrice())) {
                        variants1.getSfConfig().setSpecialPrice(((CurrencyEditText) bottomSheetLayout.findViewById(StorefrontResourceIds.specialPriceInput))
                                .getNumericValue());
                        ((ItemVariants) items.get(position)).getSfConfig().setSpecialPrice(((CurrencyEditText) bottomSheetLayout.findViewById(StorefrontResourceIds.specialPriceInput))
                                .getNumericValue());
                    } else {
                        // A rejected price keeps the sheet open. The steps below still run, so
                        // description and tags are still recorded and reported.
                        Toast.makeText(context, StoreFrontStrings.specialPriceTooHigh, Toast.LENGTH_SHORT).show();
                        dismissSheet = false;
                    }
                } else {
                    // Zero or an empty field clears the special price to 0, which hides it on the
                    // card.
                    variants1.getSfConfig().setSpecialPrice(0);
                    ((ItemVariants) items.get(position)).getSfConfig().setSpecialPrice(0);
                }
                // Empty text is stored as "" rather than left unchanged, so clearing the field
                // removes the description.
                if (((EditText) bottomSheetLayout.findViewById(StorefrontResourceIds.descriptionInput)).getText().length() > 0) {
                    variants1.setDescription(((EditText) bottomSheetLayout.findViewById(StorefrontResourceIds.descriptionInput)).getText().toString());
                    ((ItemVariants) items.get(position)).setDescription(((EditText) bottomSheetLayout.findViewById(StorefrontResourceIds.descriptionInput)).getText().toString());
                } else {
                    variants1.setDescription("");
                    ((ItemVariants) items.get(position)).setDescription("");
                }

                // Tags are read from itemVariants at save time. This picks up what the tag sheet
                // wrote onto the list entry when it refers to the same object.
                if (itemVariants.getTags() != null) {
                    variants1.setTags(itemVariants.getTags());
                    ((ItemVariants) items.get(position)).setTags(itemVariants.getTags());
                }

                // Put on every save, so a new pending copy becomes the one that later toggles
                // reuse.
                pendingEdits.put(itemVariants.getItemId() + "_" + itemVariants.getId(), variants1);
                // Rebinds the card so the new price, description, tags and switch state show at
                // once.
                notifyItemChanged(holder.getAdapterPosition());
                listener.onVariantsLoaded(pendingEdits);

                if (dismissSheet) {
                    bottomSheetDialog.dismiss();
                }
            }
        });

        bottomSheetLayout.findViewById(StorefrontResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Opens a picker over all of the business's tags with the variant's current tags pre-checked.
     * The picked set is applied when the sheet is dismissed by any means. New tags typed here are
     * added to the business list.
     */
    public void showTagSheet(int position, StringListAdapter tagsAdapter) {
        ItemVariants itemVariants = (ItemVariants) items.get(position);
        View bottomSheetLayout = ((StoreFrontHomeActivity) context).getLayoutInflater().inflate(LayoutIds.tagSheet, null);

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(bottomSheetLayout);
        bottomSheetDialog.show();

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration config = context.getResources().getConfiguration();
            // Limit the sheet to 450dp on wide landscape screens
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && config.screenWidthDp > 450) {
                int widthLandscape = 450;
                float density = Resources.getSystem().getDisplayMetrics().density;
                widthLandscape = (int) (widthLandscape * density + 0.5f);
                bottomSheetDialog.getWindow().setLayout(widthLandscape, ViewGroup.LayoutParams.MATCH_PARENT);
            }

        }

        RecyclerView tagPickerList = (RecyclerView) bottomSheetLayout.findViewById(StorefrontResourceIds.tagPickerList);

        tagPickerList.setLayoutManager(new LinearLayoutManager(context));
        tagPickerList.setNestedScrollingEnabled(false);
        tagPickerList.setItemAnimator(new DefaultItemAnimator());

        final TagAdapter picker;
        // The variant's own tag list is passed as the checked set. With no tags, a fresh empty
        // list is used.
        if (itemVariants.getTags() != null) {
            picker = new TagAdapter(context, AppState.business.getItemTags(), itemVariants.getTags());
        } else {
            picker = new TagAdapter(context, AppState.business.getItemTags(), new ArrayList<>());
        }
        tagPickerList.setAdapter(picker);

        // Closing the sheet in any way, by button, back or swipe, applies the checked tags to the
        // list entry and refreshes the variant sheet's tag list.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Without a tag adapter to refresh, the picked tags are not written back at all.
                if (tagsAdapter != null) {
                    ((ItemVariants) items.get(position)).setTags(picker.checkedTags);
                    tagsAdapter.setItems(picker.checkedTags);
                    tagsAdapter.notifyDataSetChanged();
                }
            }
        });

        bottomSheetLayout.findViewById(StorefrontResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetLayout.findViewById(StorefrontResourceIds.addTagButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored. Otherwise the text is lowercased and appended; the list
                // is not checked for an equal entry.
                if (((EditText) bottomSheetLayout.findViewById(StorefrontResourceIds.tagInput)).getText().length() > 0) {
                    List<String> list = new ArrayList<>();
                    // When the business has no tag list yet, the new list is stored on it first,
                    // so the append below lands in the shared business object.
                    if (AppState.business.getItemTags() != null) {
                        list = AppState.business.getItemTags();
                    } else {
                        AppState.business.setItemTags(list);
                    }

                    list.add(((EditText) bottomSheetLayout.findViewById(StorefrontResourceIds.tagInput)).getText().toString().toLowerCase());
                    // Writes the whole tag list to the business document's itemTags field, then
                    // clears the input and refreshes the picker with the longer list.
                    Reff.business.document(LocalSave.getSelectedBusinessId(context)).update("itemTags", list);
                    ((EditText) bottomSheetLayout.findViewById(StorefrontResourceIds.tagInput)).setText("");
                    picker.setTags(list);
                }
            }
        });
    }

    /**
     * Holds view references for either row kind, chosen by the view type given at creation. Fields
     * for the other kind stay null.
     */
    protected static class StoreFrontViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView categoryText;
        TextView variantCountText;
        TextView priceText;
        TextView specialPriceText;
        TextView descriptionText;
        TextView stockText;
        ImageView imageView;
        Switch sfSwitch;
        int viewType;
        RelativeLayout copyLink, shareLink;
        RecyclerView tagList;

        public StoreFrontViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            // Header rows look up only name, category and variant count. Every other field is left
            // null for them.
            if (viewType == groupLayout) {
                nameText = (TextView) itemView.findViewById(StorefrontResourceIds.itemName);
                categoryText = (TextView) itemView.findViewById(StorefrontResourceIds.categoryName);
                variantCountText = (TextView) itemView.findViewById(StorefrontResourceIds.variantCount);
            } else {
                nameText = (TextView) itemView.findViewById(StorefrontResourceIds.variantName);
                priceText = (TextView) itemView.findViewById(StorefrontResourceIds.price);
                TextView variantCategoryText = (TextView) itemView.findViewById(StorefrontResourceIds.variantCategory);
                sfSwitch = (Switch) itemView.findViewById(StorefrontResourceIds.storeFrontSwitch);
                descriptionText = (TextView) itemView.findViewById(StorefrontResourceIds.descriptionText);
                specialPriceText = (TextView) itemView.findViewById(StorefrontResourceIds.specialPriceText);
                imageView = (ImageView) itemView.findViewById(StorefrontResourceIds.variantImage);
                stockText = itemView.findViewById(StorefrontResourceIds.stockText);
                copyLink = itemView.findViewById(StorefrontResourceIds.copyLink);
                shareLink = itemView.findViewById(StorefrontResourceIds.shareLink);
                // The shared canEdit flag is read once, when the holder is created. Changing it
                // later does not re-show or hide switches on holders that already exist.
                if (!canEdit) {
                    sfSwitch.setVisibility(View.GONE);
                }
                tagList = (RecyclerView) itemView.findViewById(StorefrontResourceIds.tagList);
                // Each variant card gets its own single-line flex layout for its tags. Nested
                // scrolling is off so the tag row does not take scroll gestures from the grid.
                final FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(itemView.getContext());
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                flexboxLayoutManager.setFlexWrap(FlexWrap.NOWRAP);
                tagList.setLayoutManager(flexboxLayoutManager);
                tagList.setItemAnimator(new DefaultItemAnimator());
                tagList.setNestedScrollingEnabled(false);
            }

        }
    }
}

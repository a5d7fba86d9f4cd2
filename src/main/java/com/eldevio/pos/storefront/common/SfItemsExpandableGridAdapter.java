/*
 * Backs a grid RecyclerView of storefront catalogue rows, where Items entries act as full-width
 * headers and ItemVariant entries as cells that show price, special price, stock, tags, image and
 * a publish switch. Tapping a variant opens an edit bottom sheet. Saving that sheet, like pressing
 * the publish switch, records a partial ItemVariant change in pendingVariantEdits under an
 * "itemId_variantId" key and hands the whole map to the fragment listener. Saving also updates the
 * row in rows so that rebinding shows the new values. A nested sheet picks tags, adds new ones to
 * the business-wide list, and on dismiss writes the selection back into the row and the edit
 * sheet's labels. Other actions copy or share a product link built from the storefront domain,
 * open the full item editor, or start the image activity for upload or web search.
 */
package com.eldevio.pos.storefront.common;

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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.google.gson.Gson;
import com.eldevio.pos.common.activity.WeSearchImagesActivity;
import com.eldevio.pos.common.adapter.ItemTagAdapter;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.core.models.ItemVariant;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.VariantImages;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.common.ui.CurrencyEditText;
import com.eldevio.pos.storefront.R;
import com.eldevio.pos.storefront.StoreFrontHomeActivity;
import com.eldevio.pos.storefront.adapter.LabelDisplayAdapter;
import com.eldevio.pos.storefront.listener.ItemClickListener;
import com.eldevio.pos.storefront.listener.ItemFragmentAdapterListener;
import com.eldevio.pos.storefront.listener.SectionStateChangeListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SfItemsExpandableGridAdapter extends RecyclerView.Adapter<SfItemsExpandableGridAdapter.ViewHolder> {

   /**
    * Static, so it is shared by every adapter instance. It is read when a variant holder is built,
    * where false hides the switch, and again on each tap in onEditClicked. Changing it later
    * leaves existing holders' switch visibility as it was.
    */
   public static boolean canEdit = true;
    /**
     * The layout resource id doubles as the view type for Items rows, so onCreateViewHolder can
     * inflate the view type directly; variant rows use R.layout.G the same way.
     */
    public static final int itemLayoutRes = R.layout.F;
    public final ItemClickListener itemClickListener;
    public final SectionStateChangeListener sectionStateListener;
    public final ItemFragmentAdapterListener fragmentListener;
    /**
     * Mixed list: an Items entry is a header, and any other entry is cast to ItemVariant when
     * bound or acted on, so only these two types may be stored.
     */
    public ArrayList rows;
    public final Context context;
    public final boolean expandable;
    /**
     * Keyed by itemId + "_" + variantId, so item "A1" with variant "7" gives "A1_7". Each value is
     * an ItemVariant that carries the fields changed here (publish flag, special price,
     * description, tags). It is reused when the same variant is edited again, and the whole map
     * goes to the fragment listener after each change.
     */
    public Map pendingVariantEdits = new HashMap();

    public SfItemsExpandableGridAdapter(Context context, ArrayList rows, GridLayoutManager layoutManager, ItemClickListener itemClickListener, ItemFragmentAdapterListener reloadStorefront, SectionStateChangeListener sectionStateListener, boolean expandable) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.fragmentListener = reloadStorefront;
        this.sectionStateListener = sectionStateListener;
        this.rows = rows;
        this.expandable = expandable;
        // Item header rows span the whole grid row, variant rows take one cell
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public  int getSpanSize(int i) {
                // Reads rows at every lookup, so after rows is replaced or changed the span sizes
                // follow the new content without the lookup being set again.
                return isItemAtPosition(SfItemsExpandableGridAdapter.this, i) ? layoutManager.l3() : 1;
            }
        });


    }

    /**
     * Anything that is not an Items instance counts as a variant row.
     */
    private boolean isItemRow(int position) {
        return (rows.get(position) instanceof Items);
    }

    public static int getItemLayoutRes() {
        return itemLayoutRes;
    }

    @Override
    public int getItemViewType(int position) {
        if (isItemRow(position)) {
            return itemLayoutRes;
        }

        return R.layout.G;
    }


    /**
     * Static entry point used by the span lookup; it forwards to the private check.
     */
    public static boolean isItemAtPosition(SfItemsExpandableGridAdapter adapterItems, int position) {
        return adapterItems.isItemRow(position);
    }


    /**
     * Holds the views for both row kinds, but only the fields matching viewType are looked up. On
     * header holders the price, stock, switch, link and tag views stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, originalPriceView, extraView, descriptionView, categoryView;
        public TextView stockView, specialPriceView, variantCountView;
        public RelativeLayout copyLinkLayout, shareLayout;
        public ImageView imageView;
        public Switch publishSwitch;
        public int viewType;
        public View rootView;
        public RecyclerView tagsRecyclerView;


        public ViewHolder(View adapterItems, int viewType) {
            super(adapterItems);
            this.viewType = viewType;
            this.rootView = adapterItems;

            if (viewType == getItemLayoutRes()) {
                titleView = (TextView) adapterItems.findViewById(R.id.w4);
                categoryView = (TextView) adapterItems.findViewById(R.id.e0);
                variantCountView = (TextView) adapterItems.findViewById(R.id.Z4);

            } else {
                titleView = (TextView) adapterItems.findViewById(R.id.C4);
                originalPriceView = (TextView) adapterItems.findViewById(R.id.e3);
                extraView = (TextView) adapterItems.findViewById(R.id.f0);
                publishSwitch = (Switch) adapterItems.findViewById(R.id.m4);
                descriptionView = (TextView) adapterItems.findViewById(R.id.e1);
                specialPriceView = (TextView) adapterItems.findViewById(R.id.k1);
                imageView = (ImageView) adapterItems.findViewById(R.id.P1);
                stockView = (TextView) adapterItems.findViewById(R.id.h4);
                copyLinkLayout = (RelativeLayout) adapterItems.findViewById(R.id.k0);
                shareLayout = (RelativeLayout) adapterItems.findViewById(R.id.W3);
                // Uses the static flag at construction time. A holder built while canEdit is false
                // keeps its switch hidden, because binding never makes it visible again.
                if (!canEdit) {
                    publishSwitch.setVisibility(View.GONE);
                }

                tagsRecyclerView = (RecyclerView) rootView.findViewById(R.id.H3);
                // Tag chips are laid out in one horizontal row without wrapping, and nested
                // scrolling is turned off for this inner list.
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(rootView.getContext());
                layoutManager.V2(FlexDirection.ROW);
                layoutManager.X2(FlexWrap.NOWRAP);
                tagsRecyclerView.setLayoutManager(layoutManager);
                tagsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                tagsRecyclerView.setNestedScrollingEnabled(false);
            }


        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // Each branch below sets visibility, strike-through flag and text color in both of its
        // cases, because holders are recycled and would otherwise keep the previous row's state.
        if (holder.viewType == R.layout.G) {

            ItemVariant itemVariant = (ItemVariant) rows.get(position);

            // When vName is null or empty, the title becomes the raw price between angle brackets,
            // without currency or number formatting.
            String title = (itemVariant.getVName() != null && !itemVariant.getVName().isEmpty() ? itemVariant.getVName() : "<" + itemVariant.getPrice() + ">");
            holder.titleView.setText(title);
            List itemTags = itemVariant.getTags();
            // A non-null but empty tag list still shows the tag strip; only a null list hides it.
            if (itemTags != null) {
                holder.tagsRecyclerView.setAdapter(new LabelDisplayAdapter(itemVariant.getTags(), null, null, ""));
                holder.tagsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                holder.tagsRecyclerView.setVisibility(View.GONE);
            }

            // Only the first image is shown. With no images or a null first entry, R.drawable.a
            // goes through Glide into the same view instead, so a recycled holder does not keep
            // another variant's picture.
            if (itemVariant.getImages() != null && itemVariant.getImages().size() > 0
                    && itemVariant.getImages().get(0) != null) {
                Glide.u(context)
                        .w(((VariantImages) itemVariant.getImages().get(0)).getUrl())
                        .z0(holder.imageView);
            } else {
                Glide.u(context).u(R.drawable.a).z0(holder.imageView);
            }
            // The currency prefix is followed by the price, formatted with the pattern from
            // LocalSave.getNumberSystem and the app's decimal symbols.
            holder.originalPriceView.setText(LocalSave.getcurrency(context) +
                    new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols()).format(itemVariant.getPrice()));

            // A special price above zero is shown beside the original price, which gets struck
            // through. Zero, a negative value or a missing sfConfig hides it and clears the strike
            // flag.
            if (itemVariant.getSfConfig() != null && itemVariant.getSfConfig().getSpecialPrice() > 0) {
                holder.specialPriceView.setText(LocalSave.getcurrency(context) +
                        new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols())
                                .format(itemVariant.getSfConfig().getSpecialPrice()));
                holder.originalPriceView.setPaintFlags(holder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.specialPriceView.setVisibility(View.VISIBLE);
            } else {
                holder.specialPriceView.setVisibility(View.GONE);
                holder.originalPriceView.setPaintFlags(holder.originalPriceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            if (itemVariant.getDescription() != null && !itemVariant.getDescription().isEmpty()) {
                holder.descriptionView.setText(itemVariant.getDescription());
                holder.descriptionView.setVisibility(View.VISIBLE);
            } else {
                holder.descriptionView.setVisibility(View.GONE);
            }

            // Stock uses the pattern "0.#", so 3.0 shows "3" and 2.5 shows "2.5", followed by the
            // unit string. Zero or negative stock switches to the other color and the R.string.Y
            // text.
            if (itemVariant.getStock() > 0) {
                holder.stockView.setTextColor(Constant.getColor(context, R.color.f));
                holder.stockView.setText(new DecimalFormat("0.#", Common.getDecimalFormatSymbols()).format(itemVariant.getStock()) + " " + context.getString(R.string.O));
            } else {
                holder.stockView.setTextColor(Constant.getColor(context, R.color.h));
                holder.stockView.setText(R.string.Y);
            }


            // A configured domain name wins; otherwise the domain is storeName + "." + R.string.g.
            // With no storefront, or neither value set, domain stays empty and no link listeners
            // are attached in this bind.
            String domain = "";
            if (StateValue.storeFront != null) {
                if (StateValue.storeFront.getDomainName() != null && !StateValue.storeFront.getDomainName().isEmpty()) {
                    domain = StateValue.storeFront.getDomainName();
                } else if (StateValue.storeFront.getStoreName() != null && !StateValue.storeFront.getStoreName().isEmpty()) {
                    domain = StateValue.storeFront.getStoreName() + "." + context.getString(R.string.g);

                }
                if (!domain.isEmpty()) {
                    // A separate copy is needed because domain is reassigned above, and lambdas
                    // may only capture effectively final locals.
                    String linkDomain = domain;
                    holder.copyLinkLayout.setOnClickListener(v -> copyItemLink(holder, linkDomain, v));
                    holder.shareLayout.setOnClickListener(v -> shareItemLink(linkDomain, holder, v));
                }

            }

            // A true result from checkSFItemPublish disables the switch; the check runs on every
            // bind.
            if (StaffHelper.checkSFItemPublish(holder.itemView.getContext(), false)) {
                holder.publishSwitch.setEnabled(false);
            } else {
                holder.publishSwitch.setEnabled(true);
            }

            // setChecked runs while the listener from this holder's previous bind may still be
            // attached, so it can reach onPublishToggled; the isPressed guard there keeps such
            // changes out of the pending edits.
            holder.publishSwitch.setChecked(itemVariant.getSf());
            holder.publishSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onPublishToggled(holder, buttonView, isChecked));
            holder.itemView.setOnClickListener(v -> onEditClicked(holder, v));

        } else if (holder.viewType == R.layout.F) {
            // The category text starts from the stored catName and may later be replaced by the
            // category document's name.
            Items item = (Items) rows.get(position);

            holder.titleView.setText(item.getName());
            holder.categoryView.setText(item.getCatName());
            if (item.getCatId() != null && !item.getCatId().isEmpty()) {
                // Source.CACHE consults only Firestore's local cache, so this lookup makes no
                // network fetch.
                Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).document(item.getCatId()).get(Source.CACHE).addOnSuccessListener(documentSnapshot -> bindCategoryName(holder, item, documentSnapshot));
            }

            // The count comes from the size of price_unit, with the singular word only for exactly
            // one: 1 gives "1 variant", while 0 or 3 give "0 variants" or "3 variants".
            if (item.getPrice_unit().size() == 1) {
                holder.variantCountView.setText(item.getPrice_unit().size() + " variant");
            } else {
                holder.variantCountView.setText(item.getPrice_unit().size() + " variants");
            }
        }
    }

    /**
     * Uses the Category name when the snapshot converts to a Category with a non-null name;
     * otherwise it puts item.getCatName() back.
     */
    public static void bindCategoryName(ViewHolder holder, Items item, DocumentSnapshot documentSnapshot) {
        if (documentSnapshot != null && documentSnapshot.toObject(Category.class) != null
                && documentSnapshot.toObject(Category.class).getName() != null) {
            holder.categoryView.setText(documentSnapshot.toObject(Category.class).getName());
        } else {
            holder.categoryView.setText(item.getCatName());
        }
    }

    public final void copyItemLink(ViewHolder holder, String domain, View v) {
        Common.addEvent(context,"shopfront_items_copy_item_link",null,false);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(((ItemVariant) rows.get(holder.getAdapterPosition())).getItemName() + ((ItemVariant) rows.get(holder.getAdapterPosition())).getVName(), "https://" + domain + "/p/" + ((ItemVariant) rows.get(holder.getAdapterPosition())).getId());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, R.string.r0, Toast.LENGTH_LONG).show();
    }

    /**
     * Sends the same product URL as copyItemLink as plain text through ACTION_SEND, started from
     * the adapter's context.
     */
    public final void shareItemLink(String domain, ViewHolder holder, View v) {
        Common.addEvent(context,"shopfront_items_share_item_link",null,false);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://" + domain + "/p/" + ((ItemVariant) rows.get(holder.getAdapterPosition())).getId());
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    /**
     * Records the switch's new publish flag for the variant at the holder's current position,
     * merging it into any pending edit for that variant.
     */
    public final void onPublishToggled(ViewHolder holder, CompoundButton buttonView, boolean isChecked) {
        Common.addEvent(context,"shopfront_items_itempublish_toggled",null,false);
        // Changes that do not come from a press on the switch, such as setChecked during binding,
        // stop here.
        if (!buttonView.isPressed()) return;

        // NO_POSITION means the holder has no current row, and the toggle is then not recorded.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            ItemVariant vCopy = (ItemVariant) this.rows.get(holder.getAdapterPosition());
            ItemVariant varVariant = null;

            if (pendingVariantEdits.containsKey(vCopy.getItemId() + "_" + vCopy.getId())) {
                varVariant = (ItemVariant) pendingVariantEdits.get(vCopy.getItemId() + "_" + vCopy.getId());
            } else {
                // A new ItemVariant starts with default fields, so for a first edit only the flag
                // set below carries a chosen value.
                varVariant = new ItemVariant();
            }

            // The row object in rows is not changed here; only the pending edit changes, and the
            // switch itself shows the new state.
            varVariant.setSf(isChecked);
            pendingVariantEdits.put(vCopy.getItemId() + "_" + vCopy.getId(), varVariant);
            ItemFragmentAdapterListener varListener = this.fragmentListener;
            if (varListener != null) {
                varListener.onVariantsEdited(pendingVariantEdits);
            }
        }
    }

    public final void onEditClicked(ViewHolder holder, View v) {
        Common.addEvent(context,"shopfront_items_edit_clicked",null,false);
        // Opens the edit sheet only when the holder has a position, canEdit is true, and
        // checkCanEditItems returns false for this context.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && canEdit && !StaffHelper.checkCanEditItems(holder.itemView.getContext(), true)) {
            this.showItemEditSheet(holder, holder.getAdapterPosition());
        }
    }

    /**
     * Tag picker sheet for the variant at position; the selection is written back only when the
     * sheet is dismissed, through applyTagChanges.
     */
    public void showTagSheet(int position, LabelDisplayAdapter tags) {

        ItemVariant item = (ItemVariant) rows.get(position);
        View sheetView = ((StoreFrontHomeActivity) context).getLayoutInflater().inflate(R.layout.l, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(sheetView);

        bottomSheetDialog.show();

        // In landscape the sheet's behavior is passed STATE_EXPANDED, and on screens wider than
        // 450dp the window width is set to 450dp in pixels. With density 2.0 that is (int)(900 +
        // 0.5) = 900 px; the + 0.5f rounds to the nearest pixel instead of truncating.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.g);
            BottomSheetBehavior.from(bottomSheet).c(BottomSheetBehavior.STATE_EXPANDED);

            final Configuration configuration = context.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                final float scale = Resources.getSystem().getDisplayMetrics().density;
                int dpWidthInPx = (int) (450 * scale + 0.5f);
                bottomSheetDialog.getWindow().setLayout(dpWidthInPx, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        RecyclerView tagRecyclerView = (RecyclerView) sheetView.findViewById(R.id.M3);
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        tagRecyclerView.setNestedScrollingEnabled(false);
        tagRecyclerView.setItemAnimator(new DefaultItemAnimator());

        ItemTagAdapter itemTagAdapter;
        // The picker lists the business-wide tags, with the variant's current tags, or an empty
        // list, as the starting selection.
        if (item.getTags() != null) {
            itemTagAdapter = new ItemTagAdapter(context, StateValue.businessValue.getItemTags(), item.getTags());
        } else {
            itemTagAdapter = new ItemTagAdapter(context, StateValue.businessValue.getItemTags(), new ArrayList<>());
        }
        tagRecyclerView.setAdapter(itemTagAdapter);

        // The dismiss listener runs for the close button as well as any other way the dialog is
        // dismissed, so each of them applies the selection.
        bottomSheetDialog.setOnDismissListener(dialogInterface -> applyTagChanges(tags, position, itemTagAdapter, dialogInterface));

        sheetView.findViewById(R.id.h0).setOnClickListener(view -> onCloseClicked(bottomSheetDialog, view));
        sheetView.findViewById(R.id.r4).setOnClickListener(view -> addItemTag(sheetView, itemTagAdapter, view));
    }

    public final void applyTagChanges(LabelDisplayAdapter tags, int position, ItemTagAdapter itemTagAdapter, DialogInterface dialogInterface) {
        // With a null label adapter nothing is written. Otherwise the row's tags are replaced by
        // the picker's selection and the label list redraws. showItemEditSheet holds the same row
        // object as item, so saveItemEdits later picks these tags up through item.getTags().
        if (tags != null) {
            ((ItemVariant) rows.get(position)).setTags((ArrayList) itemTagAdapter.selectedTags);
            tags.setLabels(itemTagAdapter.selectedTags);
            tags.notifyDataSetChanged();
        }
    }

    /**
     * Dismissing also triggers applyTagChanges through the dismiss listener set in showTagSheet.
     */
    public static void onCloseClicked(BottomSheetDialog bottomSheetDialog, View view) {
        bottomSheetDialog.dismiss();
    }

    /**
     * Adds non-empty input as a lowercase tag to the business-wide list, first creating and
     * storing an empty list when none exists. It then writes the whole list to the business
     * document's itemTags field and refreshes the picker. Input is not compared with existing
     * tags, so entering "Sale" when "sale" exists appends a second "sale".
     */
    public final void addItemTag(View sheetView, ItemTagAdapter adapter, View view) {
        if (((EditText) sheetView.findViewById(R.id.q4)).getText().length() > 0) {
            List<String> itemTags = new ArrayList<>();
            if (StateValue.businessValue.getItemTags() != null) {
                itemTags = StateValue.businessValue.getItemTags();
            } else {
                StateValue.businessValue.setItemTags(itemTags);
            }
            itemTags.add(((EditText) sheetView.findViewById(R.id.q4)).getText().toString().toLowerCase());
            // The update's result is not waited for; the local list and picker change right away.
            Reff.business.document(LocalSave.getSelectedBusinessId(context)).update("itemTags", itemTags);
            ((EditText) sheetView.findViewById(R.id.q4)).setText("");
            adapter.replaceTags(itemTags);
        }
    }

    public static void onCancelClicked(BottomSheetDialog bottomSheetDialog, View v) {
        bottomSheetDialog.dismiss();
    }

    /**
     * Applies the edit sheet's values to the row in rows, so the rebind shows them, and to a
     * pending ItemVariant. It then notifies the fragment listener and closes the sheet only when
     * the special price is accepted.
     */
    public final void saveItemEdits(ItemVariant item, int position, View sheetView, ViewHolder holder, BottomSheetDialog bottomSheetDialog, View view) {
        Common.addEvent(context,"shopfront_items_edit_update",null,false);
        ItemVariant varian = null;
        boolean close = false;

        if (pendingVariantEdits.containsKey(item.getItemId() + "_" + item.getId())) {
            varian = (ItemVariant) pendingVariantEdits.get(item.getItemId() + "_" + item.getId());
        } else {
            varian = new ItemVariant();
            varian.setSf(true);
        }
        ((ItemVariant) rows.get(position)).setSf(varian.getSf());

        // A value above zero and at most the price is stored and closes the sheet. A value above
        // the price shows R.string.l, keeps the old special price and leaves the sheet open. Zero
        // or less clears it to 0. With price 100, entering 80 stores 80, 120 keeps the old value
        // and 0 clears it. The description and tag steps below run in all three cases.
        if (((CurrencyEditText) sheetView.findViewById(R.id.d3)).getNumericValue() > 0) {

            if (((CurrencyEditText) sheetView.findViewById(R.id.d3)).getNumericValue() <= item.getPrice()) {
                varian.getSfConfig().setSpecialPrice(((CurrencyEditText) sheetView.findViewById(R.id.d3)).getNumericValue());

                ((ItemVariant) rows.get(position)).getSfConfig().setSpecialPrice(((CurrencyEditText) sheetView.findViewById(R.id.d3)).getNumericValue());

                close = true;
            } else {
                Toast.makeText(context, R.string.l, Toast.LENGTH_SHORT).show();
            }
        } else {
            varian.getSfConfig().setSpecialPrice(0);
            ((ItemVariant) rows.get(position)).getSfConfig().setSpecialPrice(0);
            close = true;
        }

        // An empty description field stores "" rather than leaving the old text in place.
        if (((EditText) sheetView.findViewById(R.id.f1)).getText().length() > 0) {
            varian.setDescription(((EditText) sheetView.findViewById(R.id.f1)).getText().toString());
            ((ItemVariant) rows.get(position)).setDescription(((EditText) sheetView.findViewById(R.id.f1)).getText().toString());
        } else {
            varian.setDescription("");
            ((ItemVariant) rows.get(position)).setDescription("");
        }

        // item's current tag list, possibly just set by the tag picker, is copied into both; a
        // null list leaves them untouched.
        if (item.getTags() != null) {
            varian.setTags(item.getTags());
            ((ItemVariant) rows.get(position)).setTags(item.getTags());
        }

        pendingVariantEdits.put(item.getItemId() + "_" + item.getId(), varian);
        // Redraws the holder's current position, while the writes above used the position captured
        // when the sheet was opened.
        notifyItemChanged(holder.getAdapterPosition());
        fragmentListener.onVariantsEdited(pendingVariantEdits);
        if (close) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Passes the item id and variant id, with false as third argument, to the home listener's
     * openItemEdit, then closes the sheet.
     */
    public final void openItemEditor(ItemVariant item, BottomSheetDialog bottomSheetDialog, View v) {
        Common.addEvent(context,"shopfront_items_edit_editbtn_clicked",null,false);
        StateValue.stateHomeBaseListener.openItemEdit(item.getItemId(), item.getId(), false);
        bottomSheetDialog.dismiss();
    }

    /**
     * Opens the tag picker for the holder's current row, passing the edit sheet's label adapter so
     * that the picked tags show there once the picker closes.
     */
    public final void onAddTagsClicked(ViewHolder holder, LabelDisplayAdapter tags, View v) {
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            this.showTagSheet(holder.getAdapterPosition(), tags);
        }
    }

    /**
     * Used as the label adapter's listener in the edit sheet so that tapping a label there has no
     * effect.
     */
    public static void doNothing() {
    }

    /**
     * Starts the image activity with type "upload", the item id, the variant id and the Gson
     * string of the current image list. A "key" extra of itemName + " " + vName is added only when
     * the variant has no images, and the edit sheet is closed after the start.
     */
    public final void openImageUpload(ViewHolder holder, BottomSheetDialog bottomSheetDialog, View v) {
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            Common.addEvent(context,"shopfront_items_edit_upload_image",null,false);
            Intent intent = new Intent(context, WeSearchImagesActivity.class);
            if (((ItemVariant) rows.get(holder.getAdapterPosition())).getImages() == null || ((ItemVariant) rows.get(holder.getAdapterPosition())).getImages().size() == 0) {
                intent.putExtra("key", ((ItemVariant) rows.get(holder.getAdapterPosition())).getItemName() + " " + ((ItemVariant) rows.get(holder.getAdapterPosition())).getVName());
            }
            intent.putExtra("type", "upload");
            intent.putExtra("id", ((ItemVariant) rows.get(holder.getAdapterPosition())).getItemId());
            intent.putExtra("vid", ((ItemVariant) rows.get(holder.getAdapterPosition())).getId());
            String jsonImg = new Gson().x(((ItemVariant) rows.get(holder.getAdapterPosition())).getImages());
            intent.putExtra("images", jsonImg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Builds the same intent as openImageUpload except that the "type" extra is "publish".
     */
    public final void openWebImageSearch(ViewHolder holder, BottomSheetDialog bottomSheetDialog, View view) {
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            Common.addEvent(context,"shopfront_items_edit_web_search_image",null,false);
            Intent intent = new Intent(context, WeSearchImagesActivity.class);
            if (((ItemVariant) rows.get(holder.getAdapterPosition())).getImages() == null || ((ItemVariant) rows.get(holder.getAdapterPosition())).getImages().size() == 0) {
                intent.putExtra("key", ((ItemVariant) rows.get(holder.getAdapterPosition())).getItemName() + " " + ((ItemVariant) rows.get(holder.getAdapterPosition())).getVName());
            }
            intent.putExtra("type", "publish");
            intent.putExtra("id", ((ItemVariant) rows.get(holder.getAdapterPosition())).getItemId());
            intent.putExtra("vid", ((ItemVariant) rows.get(holder.getAdapterPosition())).getId());
            String jsonImg = new Gson().x(((ItemVariant) rows.get(holder.getAdapterPosition())).getImages());
            intent.putExtra("images", jsonImg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Builds the variant edit sheet with an image strip, tag labels, and description and
     * special-price fields, wired to the actions above. item and position are captured when the
     * sheet opens; the image actions and the tags button use the holder's current position
     * instead.
     */
    public final void showItemEditSheet(ViewHolder holder, int position) {
        ItemVariant item = (ItemVariant) rows.get(position);

        View sheetView = ((StoreFrontHomeActivity) context).getLayoutInflater().inflate(R.layout.r, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(sheetView);

        bottomSheetDialog.show();

        // Same landscape handling as in showTagSheet: expanded state, and a 450dp width on screens
        // wider than that.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.g);
            BottomSheetBehavior.from(bottomSheet).c(BottomSheetBehavior.STATE_EXPANDED);

            final Configuration configuration = context.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                final float scale = Resources.getSystem().getDisplayMetrics().density;
                int dpWidthInPx = (int) (450 * scale + 0.5f);
                bottomSheetDialog.getWindow().setLayout(dpWidthInPx, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        sheetView.findViewById(R.id.a2).setOnClickListener(v -> openItemEditor(item, bottomSheetDialog, v));

        RecyclerView tagRecyclerView = (RecyclerView) sheetView.findViewById(R.id.H3);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.V2(FlexDirection.ROW);
        layoutManager.X2(FlexWrap.NOWRAP);
        tagRecyclerView.setLayoutManager(layoutManager);
        tagRecyclerView.setItemAnimator(new DefaultItemAnimator());


        RecyclerView imageRecyclerView = (RecyclerView) sheetView.findViewById(R.id.J3);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        imageRecyclerView.setNestedScrollingEnabled(false);
        imageRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The image strip gets this adapter and the sheet, so VariantImagesAdapter can act back on
        // both.
        VariantImagesAdapter imageAdapter = new VariantImagesAdapter(item.getImages(), context, item, bottomSheetDialog, this);
        imageRecyclerView.setAdapter(imageAdapter);

        // Without tags, the label list starts as a new empty list that is not attached to the row.
        List itemTags = new ArrayList<>();
        List tags;
        if (item.getTags() != null) {
            tags = item.getTags();
        } else {
            tags = itemTags;
        }
        LabelDisplayAdapter tagAdapter = new LabelDisplayAdapter(tags, null, null, "");
        tagAdapter.setListener(SfItemsExpandableGridAdapter::doNothing);
        tagRecyclerView.setAdapter(tagAdapter);

        ((AppCompatButton) sheetView.findViewById(R.id.m)).setOnClickListener(v -> onAddTagsClicked(holder, tagAdapter, v));

        // Fields are prefilled from the row. The special price uses "#.##", so 12.5 shows "12.5"
        // and 0 shows "0".
        if (item.getDescription() != null) {
            ((EditText) sheetView.findViewById(R.id.f1)).setText(item.getDescription());
        }
        if (item.getSfConfig() != null) {
            ((CurrencyEditText) sheetView.findViewById(R.id.d3)).setText(new DecimalFormat("#.##", Common.getDecimalFormatSymbols()).format(item.getSfConfig().getSpecialPrice()));
        }
        sheetView.findViewById(R.id.Z2).setOnClickListener(v -> openImageUpload(holder, bottomSheetDialog, v));
        sheetView.findViewById(R.id.d5).setOnClickListener(view -> openWebImageSearch(holder, bottomSheetDialog, view));
        // Save reads the field values at tap time through saveItemEdits; cancel only dismisses and
        // records nothing.
        sheetView.findViewById(R.id.a).setOnClickListener(v -> saveItemEdits(item, position, sheetView, holder, bottomSheetDialog, v));
        sheetView.findViewById(R.id.h0).setOnClickListener(v -> onCancelClicked(bottomSheetDialog, v));
    }

    @Override
    public int getItemCount() {
        // Counts header and variant rows together, since both live in rows.
        return rows.size();
    }
}

/*
 * Backs a RecyclerView of storefront entries, each pairing an item with one unit-price variant.
 * Binding fills a row from that variant's entry in the item's variant config: its price, special
 * price, description, stock and tags. The row's category name is read from the local Firestore
 * cache. Switching a row's toggle off drops it from the list and reports it to
 * StoreFrontHomeActivity. Tapping a row opens an edit sheet, whose save merges a new variant entry
 * into the item's Firestore document and the local model. A nested tags sheet edits that variant's
 * tags and can add new business-wide tags. The host Context must be a StoreFrontHomeActivity,
 * because both sheets cast it.
 */
package com.eldevio.pos.storefront.common;

import android.annotation.SuppressLint;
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
import com.google.firebase.firestore.WriteBatch;
import com.eldevio.pos.common.activity.WeSearchImagesActivity;
import com.eldevio.pos.common.adapter.ItemTagAdapter;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.listener.StoreFrontListListner;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.core.models.ItemVariant;
import com.eldevio.pos.common.model.storefront.StoreFrontItems;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.common.ui.CurrencyEditText;
import com.eldevio.pos.storefront.R;
import com.eldevio.pos.storefront.StoreFrontHomeActivity;
import com.eldevio.pos.storefront.adapter.LabelDisplayAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreFrontListAdapter extends RecyclerView.Adapter<StoreFrontListAdapter.MyViewHolder> {
    /**
     * Both sheets cast this to StoreFrontHomeActivity, and the tags sheet also calls its
     * hideKeyboard, so the adapter only works inside that activity.
     */
    public final Context context;
    /**
     * The constructor replaces this with the caller's own list, so removals, additions and clears
     * here also change the caller's list.
     */
    public List<StoreFrontItems> items = new ArrayList<StoreFrontItems>();
    /**
     * A separate copy that receives the same additions and clears as items; removing a row with
     * the toggle leaves its entry here.
     */
    public List<StoreFrontItems> allItems = new ArrayList<StoreFrontItems>();
    /**
     * Read both when a holder is constructed and on every row click, so flipping it affects
     * holders created later and clicks made later.
     */
    public boolean editable = true;
    public WriteBatch batch = Reff.db.batch();

    /**
     * Keeps the caller's list as items by reference and copies its current contents into allItems.
     */
    public StoreFrontListAdapter(Context context, List<StoreFrontItems> itemList) {
        this.context = context;
        this.items = itemList;
        allItems.addAll(itemList);
    }

    /**
     * Appends to both lists and redraws every row, since no range is given.
     */
    public void addItems(List<StoreFrontItems> item) {
        items.addAll(item);
        allItems.addAll(item);
        notifyDataSetChanged();
    }
    /**
     * Empties both lists; because items may be the caller's list, the caller's list is emptied
     * too.
     */
    public void clearItems() {
        items.clear();
        allItems.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.D, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Returns the unit string, or an empty string when pricePerUnit or its unit string is null.
     * For example "Rice" with unit "kg" displays as "Rice kg", and with no unit it displays as
     * "Rice " with a trailing space.
     */
    public final String getUnitLabel(int position) {
        String unitLabel = "";
        if (items.get(position).getPricePerUnit() != null && items.get(position).getPricePerUnit().getUnitString() != null) {
            unitLabel = items.get(position).getPricePerUnit().getUnitString();
        }
        return unitLabel;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.name.setText(items.get(position).getItems().getName() + " " + getUnitLabel(position));

        // Reads the category only from the local Firestore cache. If the document is not cached,
        // the get fails and the category text stays empty.
        final String catId = items.get(position).getItems().getCatId();
        holder.category.setText("");
        // The tag records which category this holder is waiting for, so a cache result that
        // arrives after the holder was rebound can be recognised.
        holder.category.setTag(catId);
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).
                document(catId)
                .get(Source.CACHE)
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // A recycled holder rebound to another item carries a different catId tag,
                        // so a late result for the earlier item is ignored instead of overwriting
                        // the new row's text.
                        if (catId.equals(holder.category.getTag()) && documentSnapshot != null && documentSnapshot.exists() && documentSnapshot.toObject(Category.class)
                                .getName() != null) {
                            holder.category.setText(documentSnapshot.toObject(Category.class)
                                    .getName());
                        }
                    }
                });

        // Uses the tags of the variant entry keyed by the pricePerUnit id, or an empty list when
        // there is no variant config or no such entry. This dereferences getPricePerUnit() without
        // a null check, unlike getUnitLabel.
        LabelDisplayAdapter labelAdapter = new LabelDisplayAdapter(items.get(position).getItems().getVariantConfig() != null
                && items.get(position).getItems().getVariantConfig().containsKey(items.get(position).getPricePerUnit().getId())
                ? items.get(position)
                .getItems()
                .getVariantConfig()
                .get(items.get(position).getPricePerUnit().getId()).getTags() : new ArrayList<String>(), null, null, "");
        holder.tagsList.setAdapter(labelAdapter);

        // Passes the item's img when one is set, otherwise only the drawable resource, into the
        // holder's image view.
        if (items.get(position).getItems().getImg() != null) {
            Glide.u(context)
                    .w(items.get(position).getItems().getImg())
                    .U(R.drawable.g)
                    .z0(holder.image);
        } else {
            Glide.u(context)
                    .u(R.drawable.g)
                    .z0(holder.image);
        }

        // The price is the stored currency text followed by the number formatted with the
        // business's number pattern and Common's decimal symbols.
        holder.price.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols())
                .format(items.get(position).getPricePerUnit().getPrice()));
        // The special price, description and stock views are only set when the variant entry
        // exists; otherwise they keep what an earlier bind of this recycled holder put there.
        if (items.get(position).getItems().getVariantConfig() != null && items.get(position).getItems().getVariantConfig().containsKey(items.get(position).getPricePerUnit().getId())) {
            // Only a special price above zero counts as set; zero or a missing sfConfig shows the
            // plain price.
            if (items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getSfConfig() != null
                    && items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getSfConfig().getSpecialPrice() > 0) {
                holder.specialPrice.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context), Common.getDecimalFormatSymbols())
                        .format(items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getSfConfig().getSpecialPrice()));
                // ORs in the strike-through flag so the other paint flags of the price view are
                // kept.
                holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.specialPrice.setVisibility(View.VISIBLE);
            } else {
                holder.specialPrice.setVisibility(View.GONE);
                // Clears only the strike-through bit; holders are reused, so a row that once had a
                // special price would otherwise stay struck through.
                holder.price.setPaintFlags(holder.price.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }

            if (items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getDescription() != null &&
                    !items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getDescription().isEmpty()) {
                holder.description.setText(items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getDescription());
                holder.description.setVisibility(View.VISIBLE);
            } else {
                holder.description.setVisibility(View.GONE);
            }

            // A positive stock is shown with pattern "0.#", so 12.34 shows as "12.3" and 5.0 as
            // "5". Zero or negative stock uses color resource h and string resource Y instead.
            if (items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getStock() > 0) {
                holder.stock.setTextColor(Constant.getColor(context, R.color.f));
                holder.stock.setText(new DecimalFormat("0.#", Common.getDecimalFormatSymbols()).format(items.get(position).getItems().getVariantConfig().get(items.get(position).getPricePerUnit().getId()).getStock()));
            } else {
                holder.stock.setTextColor(Constant.getColor(context, R.color.h));
                holder.stock.setText(R.string.Y);
            }


        }

        // Every row in items is on the list, so the switch is reset to checked. The listener left
        // over from the holder's previous bind still fires, but returns at the isPressed check.
        holder.toggle.setChecked(true);
        holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked-state changes made in code, like the reset above, are ignored; only a
                // user's press continues.
                if (!compoundButton.isPressed()) {
                    return;
                }
                // Only switching off acts; switching back on does nothing here.
                if (!b) {
                    // -1 is RecyclerView's NO_POSITION, returned while the holder is no longer
                    // attached to an item.
                    if (holder.getAdapterPosition() != -1) {
                        // The entry is read before removal so its item id and unit id are still
                        // available for the activity call.
                        StoreFrontItems listItem = items.get(holder.getAdapterPosition());
                        items.remove(holder.getAdapterPosition());
                        ((StoreFrontHomeActivity) getContext(StoreFrontListAdapter.this)).updateStoreFrontItem(listItem.getItems().getoId(), listItem.getPricePerUnit().getId(), false);
                        notifyItemRemoved(holder.getAdapterPosition());
                    }
                }
            }
        });

        // Passes the position captured at bind time to the edit sheet; the sheet's buttons use the
        // holder's current adapter position instead.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    showEditSheet(holder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts only items, so rows removed by the toggle vanish even though allItems still holds
        // them.
        return items.size();
    }

    /**
     * Shows a sheet listing the business's item tags through ItemTagAdapter, with the variant's
     * current tags as the selection. On dismiss, the selection is written back into the variant
     * entry, and labelDisplayAdapter is refreshed. Adding a tag appends it to the business-wide
     * list and saves that list to Firestore. It requires a variant config holding an entry for the
     * row's unit id.
     */
    public void showTagsSheet(int position, LabelDisplayAdapter labelDisplayAdapter) {
        // Requires context to be a StoreFrontHomeActivity; any other Context throws
        // ClassCastException here.
        View view = ((StoreFrontHomeActivity) context).getLayoutInflater().inflate(R.layout.l, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.show();

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            BottomSheetBehavior behavior = BottomSheetBehavior.s0(((View) dialog.findViewById(com.google.android.material.R.id.g)));
            behavior.c(BottomSheetBehavior.STATE_EXPANDED);

            Configuration configuration = context.getResources().getConfiguration();
            int screenWidthDp = configuration.screenWidthDp;

            // Caps the sheet at 450 dp only on screens wider than that. Worked numbers: density
            // 2.0 gives 450 * 2.0 + 0.5 = 900.5, truncated to 900 px, and density 1.5 gives 675.5,
            // truncated to 675 px; the added 0.5 makes the cast round to nearest.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && screenWidthDp > 450) {
                // Adjust the width here
                int desiredWidthDp = 450;
                // Density comes from the system display metrics rather than from context's
                // resources.
                float scale = Resources.getSystem().getDisplayMetrics().density;
                int desiredWidthPx = (int) (desiredWidthDp * scale + 0.5f);
                dialog.getWindow().setLayout(desiredWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        RecyclerView backgroundColorList = view.findViewById(R.id.M3);
        backgroundColorList.setLayoutManager(new LinearLayoutManager(context));
        backgroundColorList.setNestedScrollingEnabled(false);
        backgroundColorList.setItemAnimator(new DefaultItemAnimator());
        ItemTagAdapter labelBackgroundAdapter;
        // Reads the variant entry directly, so a missing variant config or entry throws here. Null
        // tags fall back to an empty selection.
        if (items.get(position)
                .getItems()
                .getVariantConfig()
                .get(items.get(position).getPricePerUnit().getId()).getTags() != null) {
             labelBackgroundAdapter = new ItemTagAdapter(context, StateValue.businessValue.getItemTags(), items.get(position)
                    .getItems()
                    .getVariantConfig()
                     .get(items.get(position).getPricePerUnit().getId()).getTags());

        } else {
             labelBackgroundAdapter = new ItemTagAdapter(context, StateValue.businessValue.getItemTags(), new ArrayList<>());

        }
            // Both branches share the business tag list from StateValue, so the sheet shows the
            // same tag list the add button later extends.
            backgroundColorList.setAdapter(labelBackgroundAdapter);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // With a null labelDisplayAdapter the selection made in the sheet is discarded.
                // Otherwise selectedTags must be an ArrayList at runtime for the cast to succeed.
                if (labelDisplayAdapter != null) {
                    items.get(position)
                            .getItems()
                            .getVariantConfig()
                            .get(items.get(position).getPricePerUnit().getId()).
                            setTags((ArrayList<String>) labelBackgroundAdapter.selectedTags);
                    labelDisplayAdapter.notifyDataSetChanged();
                }
            }
        });
        // Dismissing here also runs the dismiss listener above, so closing the sheet is what
        // stores the selection.
        view.findViewById(R.id.h0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.r4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input is ignored.
                if (((EditText) view.findViewById(R.id.q4)).getText().length() > 0) {
                    List<String> itemTags = new ArrayList<>();
                    // Reuses the business's tag list from StateValue. When it is null, a new list
                    // is stored there first, so the tag appended below lands in the shared state.
                    if (StateValue.businessValue.getItemTags() != null) {
                        itemTags = StateValue.businessValue.getItemTags();
                    } else {
                        StateValue.businessValue.setItemTags(itemTags);
                    }

                    // Input is lowercased, so "Organic" is stored as "organic". There is no
                    // duplicate check, so entering an existing tag appends a second copy.
                    itemTags.add(((EditText) view.findViewById(R.id.q4)).getText().toString().toLowerCase());
                    // Writes the whole tag list to the business document's itemTags field; nothing
                    // waits for or inspects the result.
                    Reff.business.document(LocalSave.getSelectedBusinessId(getContext(StoreFrontListAdapter.this))).update("itemTags", itemTags);
                    ((EditText) view.findViewById(R.id.q4)).setText("");
                    // Refreshes the sheet's list from the extended tags; the input is cleared just
                    // before and the keyboard hidden after.
                    labelBackgroundAdapter.replaceTags(itemTags);
                    ((StoreFrontHomeActivity) getContext(StoreFrontListAdapter.this)).hideKeyboard();
                }
            }
        });
    }

    /**
     * Only stops edit sheets from opening on later clicks, and hides the toggle on holders created
     * afterwards; existing holders keep their toggle.
     */
    public void disableEditing() {
        editable = false;
    }

    /**
     * Shows the edit sheet for one row. It offers two buttons that report the entry to
     * stateHomeBaseListener with false, an image search launch, and a tags button that opens
     * showTagsSheet. The special price and description fields are prefilled from the variant
     * entry, and saving merges a rebuilt variant into Firestore and the local model.
     */
    public final void showEditSheet(final MyViewHolder holder, int position) {
        // Same cast requirement as the tags sheet: context must be a StoreFrontHomeActivity.
        View view = ((StoreFrontHomeActivity) context).getLayoutInflater().inflate(R.layout.r, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.show();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            BottomSheetBehavior behavior = BottomSheetBehavior.s0(((View) dialog.findViewById(com.google.android.material.R.id.g)));
            behavior.c(BottomSheetBehavior.STATE_EXPANDED);

            Configuration configuration = context.getResources().getConfiguration();
            int screenWidthDp = configuration.screenWidthDp;

            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && screenWidthDp > 450) {
                // Adjust the width here
                int desiredWidthDp = 450;
                float scale = Resources.getSystem().getDisplayMetrics().density;
                int desiredWidthPx = (int) (desiredWidthDp * scale + 0.5f);
                dialog.getWindow().setLayout(desiredWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        // Reports the item id and unit id with false to the shared home listener, then closes the
        // sheet.
        view.findViewById(R.id.a2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StateValue.stateHomeBaseListener.setStoreFrontItem(items.get(holder.getAdapterPosition()).getItems()
                                .getoId(),
                        items.get(holder.getAdapterPosition()).getPricePerUnit().getId(), false);
                dialog.dismiss();
            }
        });

        RecyclerView backgroundColorList = view.findViewById(R.id.H3);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.V2(FlexDirection.ROW);
        layoutManager.X2(FlexWrap.NOWRAP);
        backgroundColorList.setLayoutManager(layoutManager);
        backgroundColorList.setItemAnimator(new DefaultItemAnimator());

        // Reads the variant entry's tags directly, so this needs a variant config holding an entry
        // for the row's unit id.
        LabelDisplayAdapter labelBackgroundAdapter = new LabelDisplayAdapter(items.get(position)
                .getItems()
                .getVariantConfig()
                .get(items.get(position).getPricePerUnit().getId()).getTags(), null, null, "");


        labelBackgroundAdapter.setListener(new StoreFrontListListner() {
            @Override
            public void onChanged() {


            }
        });

        // This adapter is passed to showTagsSheet, which refreshes it when the tags sheet closes.
        backgroundColorList.setAdapter(labelBackgroundAdapter);

        ((AppCompatButton) view.findViewById(R.id.m)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current adapter position is used, not the bind-time one, so the tags sheet
                // edits the row this holder now shows.
                if (holder.getAdapterPosition() != -1) {
                    showTagsSheet(holder.getAdapterPosition(), labelBackgroundAdapter);
                }
            }
        });

        // Prefills the fields only when the variant entry exists. The "#.##" pattern shows 0 as
        // "0", 49.5 as "49.5" and 49.99 as "49.99".
        if (items.get(holder.getAdapterPosition()).getItems().getVariantConfig() != null && items.get(holder.getAdapterPosition()).getItems().getVariantConfig().containsKey(items.get(holder.getAdapterPosition()).getPricePerUnit().getId())) {
            // A null description leaves the field empty.
            if (items.get(holder.getAdapterPosition()).getItems().getVariantConfig().get(items.get(holder.getAdapterPosition()).getPricePerUnit().getId()).getDescription() != null) {
                ((EditText) view.findViewById(R.id.f1)).setText(items.get(holder.getAdapterPosition()).getItems().getVariantConfig().get(items.get(holder.getAdapterPosition()).getPricePerUnit().getId()).getDescription());
            }
            // Any sfConfig prefills the field, so an unset special price appears as "0".
            if (items.get(holder.getAdapterPosition()).getItems().getVariantConfig().get(items.get(holder.getAdapterPosition()).getPricePerUnit().getId()).getSfConfig() != null) {
                ((CurrencyEditText) view.findViewById(R.id.d3)).setText(new DecimalFormat("#.##", Common.getDecimalFormatSymbols()).format(items.get(holder.getAdapterPosition()).getItems().getVariantConfig().get(items.get(holder.getAdapterPosition()).getPricePerUnit().getId()).getSfConfig().getSpecialPrice()));
            }
        }

        // Does the same as the earlier listener call, but only while the holder still has a valid
        // position.
        view.findViewById(R.id.Z2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() != -1) {
                    StateValue.stateHomeBaseListener.setStoreFrontItem(items.get(holder.getAdapterPosition()).getItems()
                                    .getoId(),
                            items.get(holder.getAdapterPosition()).getPricePerUnit().getId(), false);
                    dialog.dismiss();
                }
            }
        });


        // Opens WeSearchImagesActivity with type "publish" and the item id. The "key" extra, the
        // item name plus unit label, is only added when the item has no img yet.
        view.findViewById(R.id.d5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() != -1) {
                    Intent intent = new Intent(getContext(StoreFrontListAdapter.this), WeSearchImagesActivity.class);
                    if (items.get(holder.getAdapterPosition()).getItems().getImg() == null) {
                        intent.putExtra("key", items.get(holder.getAdapterPosition()).getItems().getName() + " " + getUnitLabelFor(StoreFrontListAdapter.this, holder.getAdapterPosition()));
                    }
                    intent.putExtra("type", "publish");
                    intent.putExtra("id", items.get(holder.getAdapterPosition()).getItems().getoId());
                    // FLAG_ACTIVITY_NEW_TASK is added before the start, then the edit sheet is
                    // closed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext(StoreFrontListAdapter.this).startActivity(intent);
                    dialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.a).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh variant marked sf rather than editing the stored one.
                // getSfConfig() is called on this new instance without being set in this method.
                ItemVariant itemVariant = new ItemVariant();
                itemVariant.setSf(true);
                Map<String, ItemVariant> itemVariants = new HashMap<>();
                Map<String, Map<String, ItemVariant>> data = new HashMap<>();

                boolean shouldExit = true;
                // A special price of zero or below clears it to 0. One at or under the base price
                // is kept. One above the base price shows a toast and keeps the sheet open; the
                // variant is not written.
                if (((CurrencyEditText) view.findViewById(R.id.d3)).getNumericValue() > 0) {
                    if (((CurrencyEditText) view.findViewById(R.id.d3)).getNumericValue() <= items.get(holder.getAdapterPosition()).getPricePerUnit().getPrice()) {
                        itemVariant.getSfConfig().setSpecialPrice(((CurrencyEditText) view.findViewById(R.id.d3)).getNumericValue());
                    } else {
                        Toast.makeText(getContext(StoreFrontListAdapter.this), R.string.l, Toast.LENGTH_SHORT).show();
                        shouldExit = false;
                        return;
                    }
                } else {
                    itemVariant.getSfConfig().setSpecialPrice(0);
                }
                // An empty description is stored as "" rather than left unset, so the merge below
                // overwrites any older description.
                if (((EditText) view.findViewById(R.id.f1)).getText().length() > 0) {
                    itemVariant.setDescription(((EditText) view.findViewById(R.id.f1)).getText().toString());
                } else {
                    itemVariant.setDescription("");
                }
                // Tags are carried over from the existing variant entry, since this sheet has no
                // tag field of its own. This again requires that entry to exist.
                if (items.get(holder.getAdapterPosition())
                        .getItems()
                        .getVariantConfig()
                        .get(items.get(holder.getAdapterPosition()).getPricePerUnit().getId()).getTags() != null) {
                    itemVariant.setTags(items.get(holder.getAdapterPosition())
                            .getItems()
                            .getVariantConfig()
                            .get(items.get(holder.getAdapterPosition()).getPricePerUnit().getId()).getTags());
                }

                // The resulting document data has the shape {"variantConfig": {unitId: variant}},
                // keyed by the pricePerUnit id.
                itemVariants.put(items.get(holder.getAdapterPosition()).getPricePerUnit().getId(), itemVariant);
                data.put("variantConfig", itemVariants);
                // Updates the local model too. putAll replaces the whole entry for this unit id,
                // and entries for other unit ids stay.
                if (items.get(holder.getAdapterPosition()).getItems().getVariantConfig() != null) {
                    items.get(holder.getAdapterPosition()).getItems().getVariantConfig().putAll(itemVariants);
                } else {
                    items.get(holder.getAdapterPosition()).getItems().setVariantConfig(itemVariants);
                }

                // With SetOptions.merge(), the nested variantConfig map is merged, so other unit
                // ids' entries and other fields of the item document remain. No completion
                // listener is attached.
                Reff.getBusinessItems(LocalSave.getSelectedBusinessId(getContext(StoreFrontListAdapter.this))).document(items.get(holder.getAdapterPosition()).getItems().getoId())
                        .set(data, SetOptions.merge());
                if (shouldExit) {
                    dialog.dismiss();
                }
            }
        });

        // Closes the sheet without saving.
        view.findViewById(R.id.h0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Static access to getUnitLabel, used from the image search listener.
     */
    public static String getUnitLabelFor(StoreFrontListAdapter storeFrontListAdapter, int position) {
        return storeFrontListAdapter.getUnitLabel(position);
    }

    /**
     * Inner, not static, so its constructor can read editable and the adapter's context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView category;
        public Switch toggle;

        public TextView description;
        public TextView specialPrice;
        public TextView price;
        public ImageView image;
        public RecyclerView tagsList;
        public TextView stock;

        public MyViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.w4);
            price = view.findViewById(R.id.c3);
            category = view.findViewById(R.id.f0);
            toggle = view.findViewById(R.id.m4);
            description = view.findViewById(R.id.e1);
            specialPrice = view.findViewById(R.id.k1);
            image = view.findViewById(R.id.P1);
            stock = view.findViewById(R.id.h4);

            // Evaluated once per holder, so calling disableEditing later does not hide toggles on
            // holders already created.
            if (!editable) {
                toggle.setVisibility(View.GONE);
            }


            // The tag row's layout manager and animator are set once per holder; each bind only
            // swaps in a new adapter.
            tagsList = view.findViewById(R.id.H3);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext(StoreFrontListAdapter.this));
            layoutManager.V2(FlexDirection.ROW);
            layoutManager.X2(FlexWrap.NOWRAP);
            tagsList.setLayoutManager(layoutManager);
            tagsList.setItemAnimator(new DefaultItemAnimator());
            tagsList.setNestedScrollingEnabled(false);

        }
    }

    /**
     * Static accessor for the adapter's context, used from the anonymous listeners inside this
     * class.
     */
    public static Context getContext(StoreFrontListAdapter menuListAdapter) {
        return menuListAdapter.context;
    }
}

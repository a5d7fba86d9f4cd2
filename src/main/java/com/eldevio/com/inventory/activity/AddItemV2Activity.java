/*
 * Edits one inventory item and its priced variants in a form screen, then writes them to the
 * selected business's Firestore items collection. onCreate either builds a new item or reads an
 * existing one from the local cache, and bindItemToViews then fills the form and seeds the variant
 * list. Bottom sheets opened from the form edit a variant (showVariantDialog), change its stock
 * (showStockDialog, which queues ItemActivity records in pendingActivities), pick a category or
 * switch the sell mode. saveItem validates the form, copies the form and variant data onto the
 * item, merge-writes the item document and then writes each queued activity. While hasChanges is
 * set, onBackPressed shows a save-or-discard sheet instead of leaving.
 */
package com.eldevio.com.inventory.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.eldevio.com.inventory.R;
import com.eldevio.com.inventory.adapter.ActivityAdapter2;
import com.eldevio.com.inventory.adapter.ModifierCheckAdapter;
import com.eldevio.com.inventory.adapter.VariantAdapter;
import com.eldevio.com.inventory.binding.ItemFormBinding;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.ItemActivity;
import com.eldevio.pos.common.model.ItemVariants;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.ui.CurrencyEditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Form screen whose state lives in fields shared by its sheets. item is the object that is saved,
 * variantAdapter.variants holds the working variant list, editingVariant is the variant open in
 * the variant sheet, addStockMode drives the stock sheet, and pendingActivities collects stock
 * changes until save. Each bottom sheet reads and writes these fields directly, so opening one
 * sheet from another (stock from variant, history from stock) acts on the same list positions.
 */
public class AddItemV2Activity extends SalesSyncActivity {

    /**
     * Null until onCreate creates a new item or loadItem's cache read succeeds. bindItemToViews,
     * saveItem, the variant sheet's save button and confirmDeleteItem all dereference it.
     */
    Items item = null;
    private ItemFormBinding binding;
    /**
     * Replaced each time the category picker opens, so it always belongs to the most recent picker
     * sheet.
     */
    private com.eldevio.com.inventory.adapter.CategoryListAdapter categoryAdapter;
    /**
     * Set through setCategory, either from the cached category map in bindItemToViews or from
     * outside this class. validateItem refuses to save while it is null, which lets saveItem read
     * its id and name without a check.
     */
    Category category = null;
    /**
     * Holds the working variant list. Its variants field is indexed directly by the adapter
     * positions passed to the stock, history and variant sheets, so those positions must still be
     * valid when a sheet's callbacks run.
     */
    private VariantAdapter variantAdapter;
    /**
     * Replaced by each variant sheet. The save button reads its selectedIds, so it must belong to
     * the sheet that is open.
     */
    private ModifierCheckAdapter modifierAdapter;
    /**
     * Either a new ItemVariants for an add, or the very object held at that position in
     * variantAdapter.variants for an edit. In the edit case the setters in the save button change
     * the list entry before updateVariant is called.
     */
    ItemVariants editingVariant = null;
    /**
     * Set only by the date picker, and cleared each time a variant sheet opens.
     */
    private Calendar expiryDate = null;
    /**
     * Reset to true each time the stock sheet opens and flipped by its add and remove cards.
     * updateStockPreview uses it to add or subtract the typed quantity, and the update button uses
     * it to label the queued activity as "add" or "remove".
     */
    private boolean addStockMode = false;
    /**
     * Set by the three places that mark the form edited: the name and search watchers, sell-mode
     * changes and stock updates. Cleared by a successful save or by leaving without saving.
     */
    public boolean hasChanges = false;

    /**
     * Fetches the next page of up to three activity records for the variant at adapterPosition,
     * starting after the document in lastActivityDoc, and appends them to the history list in the
     * given sheet. A non-empty page moves the cursor to its last document and keeps the load-more
     * button visible. An empty page hides the button and clears the cursor, so the click guard in
     * showActivityHistory stops any further requests. A failed query changes nothing.
     */
    private void loadMoreActivity(final BottomSheetDialog dialog, int adapterPosition, final ActivityAdapter2 activityAdapter) {
        // Same filter and order as the first page (records whose oId is the variant id, newest "d"
        // first). startAfter only gives the correct next page if the order matches, so the two
        // queries must be changed together. The cursor must be non-null here; the only caller
        // checks this first.
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(AddItemV2Activity.this))
                .document(variantAdapter.variants.get(adapterPosition).getItemId())
                .collection("activity")
                .whereEqualTo("oId", variantAdapter.variants.get(adapterPosition).getId())
                .orderBy("d", Query.Direction.DESCENDING)
                .startAfter(lastActivityDoc)
                .limit(3L)
                .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (queryDocumentSnapshots != null) {
                    for (DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                        activityAdapter.addActivity(document.toObject(ItemActivity.class));
                    }

                    // Example: a page of three moves the cursor to the third document and the next
                    // click asks for the three after it. A page of zero hides the button. A page
                    // of one or two still leaves the button visible, and the next click then
                    // returns zero and hides it.
                    if (queryDocumentSnapshots.size() > 0) {
                        lastActivityDoc = queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() - 1);
                        dialog.findViewById(R.id.load_more_button).setVisibility(View.VISIBLE);
                    } else {
                        dialog.findViewById(R.id.load_more_button).setVisibility(View.GONE);
                        lastActivityDoc = null;
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Cursor shared by every history sheet. showActivityHistory sets it from its first page and
     * loadMoreActivity moves it forward, so opening a new history sheet replaces the position of
     * any earlier one.
     */
    private DocumentSnapshot lastActivityDoc = null;

    /**
     * Saves only when validateItem passes. It copies the name, category, price units, stock maps
     * and variant config onto item, merge-writes the item document, then writes every queued stock
     * activity and leaves through onBackPressed. The Firestore writes are started but not awaited,
     * so the screen closes before they complete.
     */
    private void saveItem() {
        if (validateItem()) {
            item.setName(((AppCompatEditText) findViewById(R.id.item_name_edit)).getText().toString());
            // category is non-null here because validateItem has just passed.
            item.setCatId(category.getoId());
            item.setCatName(category.getName());
            // Besides returning the price units, buildPricePerUnitList replaces the item's stocks
            // and fractions maps. Those maps are part of item.child, so this call must come before
            // the write below.
            item.setPrice_unit(buildPricePerUnitList());
            item.setVariantConfig(buildVariantConfig());
            item.setUat();
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(AddItemV2Activity.this))
                    .document(item.getoId())
                    .set(item.child, SetOptions.merge());
            // Cleared before the onBackPressed below, so that call takes the finishing branch
            // instead of opening the discard sheet again.
            hasChanges = false;
            // Each queued activity becomes its own document, keyed by its id, in the item's
            // "activity" subcollection. Activities are written only here, so leaving without
            // saving drops every stock change made in the stock sheet.
            for (ItemActivity activity : pendingActivities) {
                Reff.getBusinessItems(LocalSave.getSelectedBusinessId(AddItemV2Activity.this))
                        .document(item.getoId())
                        .collection("activity")
                        .document(activity.getId()).set(activity.child);
            }
            onBackPressed();
        }
    }

    /**
     * Opens a bottom sheet listing the business's categories from the local Firestore cache. The
     * sheet is handed to the category adapter. Closing the sheet in any way toggles the keyboard
     * through forceShowKeyboard.
     */
    private void showCategoryPicker() {
        View dialogView = getLayoutInflater().inflate(R.layout.category_select_layout, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(dialogView);
        dialog.show();
        // In landscape the sheet opens fully expanded, and on screens wider than 450dp it is
        // narrowed to 450dp. Example: at density 2.0 the width is (int)(450 × 2.0 + 0.5) = 900
        // pixels. Portrait keeps the default sheet size.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = getResources().getConfiguration();
            if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450)) {
                int dialogWidth = (int) (450 * getResources().getSystem().getDisplayMetrics().density + 0.5f);
                dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                forceShowKeyboard();
            }
        });
        RecyclerView categoryRecyclerView = (RecyclerView) dialog.findViewById(R.id.list_recycler);
        categoryAdapter = new com.eldevio.com.inventory.adapter.CategoryListAdapter(AddItemV2Activity.this, dialog);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(AddItemV2Activity.this));
        categoryRecyclerView.setNestedScrollingEnabled(false);
        categoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
        categoryRecyclerView.setAdapter(categoryAdapter);
        dialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Reads only from the local cache (Source.CACHE). There is no failure listener, so a
        // failed cache read leaves the list empty.
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(AddItemV2Activity.this)).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (queryDocumentSnapshots != null) {
                    categoryAdapter.updateFromSnapshot(queryDocumentSnapshots);
                }
            }
        });
    }

    /**
     * Offers unit or fraction selling. Either choice marks the form changed and updates the mode
     * views. updateSellMode changes only the label, the bottom layout and the tint; it does not
     * write the item's F flag, which buildPricePerUnitList reads when it builds the stock maps.
     */
    private void showSellModeDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.change_item_model_layout, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(dialogView);
        dialog.show();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = getResources().getConfiguration();
            if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450)) {
                int dialogWidth = (int) (450 * getResources().getSystem().getDisplayMetrics().density + 0.5f);
                dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        dialogView.findViewById(R.id.sell_by_unit_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasChanges = true;
                updateSellMode(false);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.sell_by_fraction_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasChanges = true;
                updateSellMode(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * Stock changes made in the stock sheet, in the order they were confirmed. Only saveItem
     * writes them, and nothing in this class removes entries, so every confirmed change stays
     * queued until the activity finishes.
     */
    private List<ItemActivity> pendingActivities = new ArrayList<>();

    /**
     * Queues a fractional stock change with the quantities kept as doubles and the F flag set to
     * true. The caller passes the previewed new total as enteredStock and the typed quantity as
     * changedStock. Example: current stock 5, typed 2.5 in add mode gives of = 5, nf = 7.5, cf =
     * 2.5 and a = true.
     */
    private void addFractionActivity(double originalStock, double enteredStock, String actionCtrl, double changedStock, String itemId, String note) {
        ItemActivity itemActivity = new ItemActivity();
        itemActivity.setId();
        itemActivity.setNf(enteredStock);
        itemActivity.setOf(originalStock);
        itemActivity.setCf(changedStock);
        // Needs a signed-in Firebase user. getCurrentUser() returns null otherwise, and this line
        // would then throw.
        itemActivity.setBy(FirebaseAuth.getInstance().getCurrentUser().getUid());
        itemActivity.setD(com.google.firebase.Timestamp.now());
        // The comparison ignores case. "remove" and "add" set exactly one of the two flags; any
        // other string leaves both false. The callers here pass only those two words.
        itemActivity.setRm(actionCtrl.equalsIgnoreCase("remove"));
        itemActivity.setA(actionCtrl.equalsIgnoreCase("add"));
        itemActivity.setF(true);
        itemActivity.setoId(itemId);
        itemActivity.setCom(note);
        pendingActivities.add(itemActivity);
    }

    /**
     * Same as addFractionActivity, but it rounds each quantity with Math.round into the integer
     * fields and sets the F flag to false. Math.round rounds halves upward: 2.5 becomes 3 and -2.5
     * becomes -2, so a fractional preview such as 7.5 is stored as 8.
     */
    private void addUnitActivity(double originalStock, double enteredStock, String actionCtrl, double changedStock, String itemId, String note) {
        ItemActivity itemActivity = new ItemActivity();
        itemActivity.setId();
        itemActivity.setNu((int) Math.round(enteredStock));
        itemActivity.setCu((int) Math.round(changedStock));
        itemActivity.setOu((int) Math.round(originalStock));
        itemActivity.setBy(FirebaseAuth.getInstance().getCurrentUser().getUid());
        itemActivity.setD(com.google.firebase.Timestamp.now());
        itemActivity.setRm(actionCtrl.equalsIgnoreCase("remove"));
        itemActivity.setA(actionCtrl.equalsIgnoreCase("add"));
        itemActivity.setF(false);
        itemActivity.setoId(itemId);
        itemActivity.setCom(note);
        pendingActivities.add(itemActivity);
    }

    /**
     * Fills the form from item and attaches the two text watchers. It must run after item is set
     * and after variantAdapter exists. onCreate calls it for a new item and loadItem's callback
     * calls it for an existing one, so the watchers are attached once per screen.
     */
    private void bindItemToViews() {
        // Sets the mode views to match the stored F flag.
        updateSellMode(item.getF());

        // The category is found by id in the in-memory map AppState.categoriesById. If the id is
        // not there, category stays null and validateItem blocks saving until one is picked.
        if (AppState.categoriesById.containsKey(item.getCatId())) {
            category = AppState.categoriesById.get(item.getCatId());
            setCategory(category);
        }
        ((AppCompatEditText) findViewById(R.id.item_name_edit)).setText(item.getName());
        if (((AppCompatEditText) findViewById(R.id.item_name_edit)).getText().length() > 0) {
            binding.iconView.setColorFilter(Constant.getColor(AddItemV2Activity.this, R.color.primary));
        } else {
            binding.iconView.setColorFilter(Constant.getColor(AddItemV2Activity.this, R.color.inactive));
        }

        // With no stored price units, one blank variant is added. The list is therefore never
        // empty when the form is first shown.
        if (item.getPrice_unit() != null && item.getPrice_unit().size() > 0) {
            // Converts the stored price units into the adapter's variant objects.
            variantAdapter.setVariants(Constant.PricePerUnit2VarientConfig(item, item.getPrice_unit(), "all"));
        } else {
            variantAdapter.addVariant(new ItemVariants());
        }
        // Any edit of the name field marks the form changed and tints iconImage: primary colour
        // while it has text, inactive colour when empty.
        binding.nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                hasChanges = true;
                if (charSequence.length() > 0) {
                    binding.iconImage.setColorFilter(Constant.getColor(AddItemV2Activity.this, R.color.primary));
                } else {
                    binding.iconImage.setColorFilter(Constant.getColor(AddItemV2Activity.this, R.color.inactive));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same pattern for the search field, but it tints iconView, the icon that bindItemToViews
        // tints from the item name above.
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                hasChanges = true;
                if (charSequence.length() > 0) {
                    binding.iconView.setColorFilter(Constant.getColor(AddItemV2Activity.this, R.color.primary));
                } else {
                    binding.iconView.setColorFilter(Constant.getColor(AddItemV2Activity.this, R.color.inactive));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * true selects the fraction layout (bottom layout visible) and false the unit layout (bottom
     * layout hidden). Both branches set a non-empty label before updateSellModeTint runs, so the
     * tint always ends up primary here.
     */
    private void updateSellMode(boolean isFunction) {

        if (!isFunction) {
            ((TextView) findViewById(R.id.sell_mode_text)).setText("Sell by Unit");
            binding.bottomLayout.setVisibility(View.GONE);
            updateSellModeTint();
        } else {
            ((TextView) findViewById(R.id.sell_mode_text)).setText("Sell by Fraction");
            binding.bottomLayout.setVisibility(View.VISIBLE);
            updateSellModeTint();
        }
    }

    /**
     * Loads the item from the local cache only, applies Constant.ItemPricePerUnitFix to it and
     * then binds it. A failed read has no listener, so item stays null and the form stays
     * unfilled.
     */
    private void loadItem(String id) {
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(AddItemV2Activity.this))
                .document(id)
                .get(Source.CACHE)
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot != null) {
                            item = Constant.ItemPricePerUnitFix(documentSnapshot.toObject(Items.class));
                            bindItemToViews();
                        }
                    }
                });
    }

    /**
     * Formats with the pattern chosen by getDateFormat and the device's default locale for month
     * names.
     */
    private void setExpiryText(Calendar expiryCal, TextView expiryDateText) {


        String dateFormat = getDateFormat();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        expiryDateText.setText(sdf.format(expiryCal.getTime()));
    }

    /**
     * Shows the stock that would result from the typed quantity: the current stock plus the
     * quantity in add mode, minus it in remove mode. Example: stock 10 and input 2.5 preview 12.5
     * in add mode and 7.5 in remove mode. Removal has no lower bound, so stock 2 minus 5 previews
     * -3. Empty input shows "-". Input that Double.parseDouble rejects, such as a lone ".", throws
     * NumberFormatException; the quantity watcher catches it.
     */
    private void updateStockPreview(int adapterPosition, BottomSheetDialog dialog, CharSequence s) {
        if (s.length() > 0) {
            if (addStockMode) {
                // US symbols make the decimal separator always ".". The update button parses this
                // text back with Double.parseDouble, so a locale comma would break that parse.
                DecimalFormat df1 = new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US));
                double curStock = Double.parseDouble(s.toString());
                double mainStock = variantAdapter.variants.get(adapterPosition).getStock();

                mainStock = mainStock + curStock;
                ((TextView) dialog.findViewById(R.id.new_stock_text)).setText(df1.format(mainStock));
            } else {
                DecimalFormat df1 = new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US));
                double curStock = Double.parseDouble(s.toString());
                double mainStock = variantAdapter.variants.get(adapterPosition).getStock();
                mainStock = mainStock - curStock;
                ((TextView) dialog.findViewById(R.id.new_stock_text)).setText(df1.format(mainStock));
            }
        } else {
            ((TextView) dialog.findViewById(R.id.new_stock_text)).setText("-");
        }
    }

    /**
     * true highlights the add card (positive background, white text, add icon) and outlines the
     * remove card. false does the opposite with the negative colour and the remove icon.
     */
    private void applyStockModeColors(boolean currentMode, BottomSheetDialog dialog) {
        if (currentMode) {
            ((CardView) dialog.findViewById(R.id.add_stock_card)).setCardBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.positive));
            ((TextView) dialog.findViewById(R.id.add_stock_text)).setTextColor(Constant.getColor(AddItemV2Activity.this, R.color.white));

            ((CardView) dialog.findViewById(R.id.remove_stock_card)).setCardBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.white));
            ((TextView) dialog.findViewById(R.id.remove_stock_text)).setTextColor(Constant.getColor(AddItemV2Activity.this, R.color.primary));


            ((ImageView) dialog.findViewById(R.id.stock_mode_icon)).setImageResource(R.drawable.ic_stock_add);
            ((ImageView) dialog.findViewById(R.id.stock_mode_icon)).setColorFilter(Constant.getColor(AddItemV2Activity.this, R.color.positive));

        } else {
            ((CardView) dialog.findViewById(R.id.add_stock_card)).setCardBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.white));
            ((TextView) dialog.findViewById(R.id.add_stock_text)).setTextColor(Constant.getColor(AddItemV2Activity.this, R.color.primary));

            ((CardView) dialog.findViewById(R.id.remove_stock_card)).setCardBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.negative));
            ((TextView) dialog.findViewById(R.id.remove_stock_text)).setTextColor(Constant.getColor(AddItemV2Activity.this, R.color.white));


            ((ImageView) dialog.findViewById(R.id.stock_mode_icon)).setImageResource(R.drawable.ic_stock_remove);
            ((ImageView) dialog.findViewById(R.id.stock_mode_icon)).setColorFilter(Constant.getColor(AddItemV2Activity.this, R.color.negative));

        }
    }

    /**
     * Primary tint when the sell-mode label has text, inactive otherwise.
     */
    private void updateSellModeTint() {
        if (((TextView) findViewById(R.id.sell_mode_text)).getText().length() > 0) {
            binding.topImage.setColorFilter(Constant.getColor(AddItemV2Activity.this, R.color.primary));
        } else {
            binding.topImage.setColorFilter(Constant.getColor(AddItemV2Activity.this, R.color.inactive));
        }
    }

    /**
     * Checks run in order and stop at the first failure: name, then category, then at least one
     * variant priced above 0. On a missing price it opens variant 0 for editing, or the add sheet
     * when the list is empty.
     */
    private boolean validateItem() {

        if (((AppCompatEditText) findViewById(R.id.item_name_edit)).getText().length() <= 0) {
            Constant.toastError(AddItemV2Activity.this, "Item Name Cannot Be Empty");
            return false;
        } else if (category == null) {
            Constant.toastError(AddItemV2Activity.this, "Please Select Category");
            return false;
        } else {

            boolean hasUnit = false;
            for (ItemVariants itemVariants : variantAdapter.variants) {
                if (itemVariants.getPrice() > 0) {
                    hasUnit = true;
                    break;
                }
            }
            if (!hasUnit) {
                showVariantDialog(variantAdapter.variants.isEmpty() ? -1 : 0);
                Constant.toastError(AddItemV2Activity.this, "Price of Variant not given, at least one variant price is Mandatory");

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Day-first only when the stored setting equals "dd-mm-yyyy" exactly. Any other value,
     * including null, gives the month-first pattern.
     */
    private String getDateFormat() {
        if (isDateFormatDmy()) {
            return ("dd/MMM/yyyy");
        } else {
            return ("MMM/dd/yyyy");
        }
    }

    /**
     * DateFormat.format(Object) accepts a Number as epoch milliseconds, so the long is boxed and
     * formatted as that instant in the device time zone.
     */
    private String formatDate(long timestamp) {
        String dateFormat = getDateFormat();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(timestamp);

    }

    /**
     * Copies one variant into the stored price-unit shape. Stock is written twice: as a double
     * through setF and rounded to an int through setS. Example: stock 3.6 gives f = 3.6 and s = 4.
     */
    private PricePerUnit toPricePerUnit(ItemVariants itemVariants) {
        PricePerUnit pu = new PricePerUnit();
        pu.setBarcode(itemVariants.getBarcode());
        pu.setCost(itemVariants.getCost());
        pu.setExpiry_alert_day(itemVariants.getExpAlertBefore());
        pu.setExpiry_date(itemVariants.getExpDate());
        pu.setF(itemVariants.getStock());
        pu.setI(itemVariants.getInclTax());
        pu.setId(itemVariants.getId());
        pu.setImages(itemVariants.getImages());
        pu.setIngredientHaspMap(itemVariants.getIngredientMap());
        pu.setModifiers(itemVariants.getModifiers());
        pu.setMrp(itemVariants.getMrp());
        pu.setNote(itemVariants.getIntNote());
        pu.setPrice(itemVariants.getPrice());
        pu.setS((int) Math.round(itemVariants.getStock()));
        pu.setSa(itemVariants.getsAlert());
        pu.setSfAdded(itemVariants.getSf());
        pu.setSku(itemVariants.getSku());
        pu.setT(itemVariants.getTax());
        pu.setTrackIngredient(itemVariants.getTrackIngredient());
        pu.setU(itemVariants.getsTrk());
        pu.setC(itemVariants.getsCtrl());
        pu.setUnitString(itemVariants.getvName());
        return pu;
    }

    /**
     * Returns the margin and colours the margin text green when positive, red when negative and
     * neutral at zero. Example: price 200 and cost 150 give (200 − 150) / 200 × 100 = 25. A price
     * of 0 would divide by zero, so both watchers call this only while the price is above 0.
     */
    private double updateDiscountPercent(BottomSheetDialog dialog) {

        // Margin in percent: (price - cost) / price
        double discountPercent = ((((CurrencyEditText) dialog.findViewById(R.id.price_edit)).getNumericValue() -
                ((CurrencyEditText) dialog.findViewById(R.id.cost_edit)).getNumericValue()) /
                ((CurrencyEditText) dialog.findViewById(R.id.price_edit)).getNumericValue()) * 100;
        if (discountPercent > 0) {
            ((TextView) dialog.findViewById(R.id.margin_text)).setTextColor(Constant.getColor(AddItemV2Activity.this, R.color.positive));
        } else if (discountPercent < 0) {
            ((TextView) dialog.findViewById(R.id.margin_text)).setTextColor(Constant.getColor(AddItemV2Activity.this, R.color.negative));
        } else {
            ((TextView) dialog.findViewById(R.id.margin_text)).setTextColor(Constant.getColor(AddItemV2Activity.this, R.color.neutral));
        }
        return discountPercent;
    }

    /**
     * Builds one price unit per variant from getPricedVariants. It also replaces both stock maps
     * on item, filling the one chosen by the item's F flag: fractions get the raw double, units
     * get the stock rounded to an int. The other map is saved empty. Example: F false and one
     * variant with stock 4.4 give units {id: 4} and fractions {}.
     */
    private List<PricePerUnit> buildPricePerUnitList() {
        List<PricePerUnit> pricePerUnits = new ArrayList<>();
        Map<String, Object> units = new HashMap<>();
        Map<String, Object> fractions = new HashMap<>();
        for (ItemVariants itemVariants : variantAdapter.getPricedVariants()) {

            pricePerUnits.add(toPricePerUnit(itemVariants));
            if (item.getF()) {
                fractions.put(itemVariants.getId(), itemVariants.getStock());
            } else {
                units.put(itemVariants.getId(), (int) Math.round(itemVariants.getStock()));
            }
        }
        item.setStocks(units);

        item.setFractions(fractions);
        return pricePerUnits;
    }

    /**
     * Keys each variant by id and writes its index in the getPricedVariants list into its position
     * field, so the saved order follows that list. Two variants with the same id keep only the
     * later one in the map.
     */
    private Map<String, ItemVariants> buildVariantConfig() {
        Map<String, ItemVariants> variantConfig = new HashMap<>();
        for (int varInt = 0; varInt < variantAdapter.getPricedVariants().size(); varInt++) {
            ItemVariants variant = variantAdapter.getPricedVariants().get(varInt);
            variant.setPosition(varInt);
            variantConfig.put(variant.getId(), variant);
        }
        return variantConfig;
    }

    /**
     * Shown by onBackPressed while there are unsaved changes. "Exit without saving" clears the
     * flag first so that onBackPressed finishes the screen, and the queued stock activities are
     * dropped. "Save and exit" runs saveItem; if validation fails, hasChanges stays true and the
     * onBackPressed that follows opens a new discard sheet.
     */
    private void showDiscardDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.item_dialog_unsaved, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(dialogView);
        dialog.show();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = getResources().getConfiguration();
            if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450)) {
                int dialogWidth = (int) (450 * getResources().getSystem().getDisplayMetrics().density + 0.5f);
                dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        dialogView.findViewById(R.id.exit_without_saving_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasChanges = false;
                onBackPressed();
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.save_and_exit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveItem();
                onBackPressed();
                dialog.dismiss();
            }
        });
    }

    /**
     * Hides the keyboard only when a focused view with a window token exists. Any exception from
     * the input method service is ignored.
     */
    private void hideKeyboard() {
        try {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * TextUtils.equals also accepts null, so a missing setting gives false instead of throwing.
     */
    private Boolean isDateFormatDmy() {
        String dateSystem = LocalSave.getTimestampSystem(AddItemV2Activity.this);
        if (TextUtils.equals(dateSystem, "dd-mm-yyyy")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the stock sheet for the variant at adapterPosition, always starting in add mode. The
     * typed quantity drives a preview of the new stock. Confirming stores that preview as the
     * variant's stock, mirrors it into preText and queues an activity record. Below the input it
     * lists the three newest stored activity records, with a link to a longer history sheet.
     */
    public void showStockDialog(int adapterPosition, TextView preText) {
        addStockMode = true;
        View dialogView = getLayoutInflater().inflate(R.layout.input_stock_dialog, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(dialogView);
        dialog.show();
        int currentOrientation = getResources().getConfiguration().orientation;

        // Unlike the other sheets, this one expands in every orientation. The 450dp width cap
        // still applies only in landscape on screens wider than 450dp.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        Configuration configuration = getResources().getConfiguration();
        if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450)) {
            int dialogWidth = (int) (450 * getResources().getSystem().getDisplayMetrics().density + 0.5f);
            dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                forceShowKeyboard();
            }
        });
        // Variants whose type is "fraction" (any case) accept decimal input; all others accept
        // whole numbers only.
        if (variantAdapter.variants.get(adapterPosition).getType() != null && variantAdapter.variants.get(adapterPosition).getType().equalsIgnoreCase("fraction")) {
            ((EditText) dialog.findViewById(R.id.stock_quantity_edit)).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            ((EditText) dialog.findViewById(R.id.stock_quantity_edit)).setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        dialog.findViewById(R.id.update_stock_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field only has to be non-empty; a typed 0 passes and queues a change of 0.
                if (((EditText) dialog.findViewById(R.id.stock_quantity_edit)).getText().length() > 0) {
                    hasChanges = true;
                    // The new stock is read back from the preview text, not recomputed, so it
                    // depends on updateStockPreview having run for the current input and mode.
                    variantAdapter.variants.get(adapterPosition).setStock(Double.parseDouble(((TextView) dialogView.findViewById(R.id.new_stock_text)).getText().toString()));

                    // preText is the stock text of the variant sheet that opened this one, so that
                    // sheet shows the new value at once. It may be null.
                    if (preText != null) {
                        DecimalFormat format = new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US));
                        preText.setText(format.format(variantAdapter.variants.get(adapterPosition).getStock()));
                    }

                    // The variant's type, not the item's sell mode, decides whether the change is
                    // queued as a fraction or a unit activity.
                    if (variantAdapter.variants.get(adapterPosition).getType() != null && variantAdapter.variants.get(adapterPosition).getType().equalsIgnoreCase("fraction")) {
                        addFractionActivity(
                                Double.parseDouble(((TextView) dialogView.findViewById(R.id.current_stock_text)).getText().toString()),
                                Double.parseDouble(((TextView) dialogView.findViewById(R.id.new_stock_text)).getText().toString()),
                                addStockMode ? "add" : "remove",
                                Double.parseDouble(((EditText) dialogView.findViewById(R.id.stock_quantity_edit)).getText().toString()),
                                variantAdapter.variants.get(adapterPosition).getId(),
                                ((EditText) dialogView.findViewById(R.id.stock_note_edit)).getText().toString());
                    } else {
                        addUnitActivity(
                                Double.parseDouble(((TextView) dialogView.findViewById(R.id.current_stock_text)).getText().toString()),
                                Double.parseDouble(((TextView) dialogView.findViewById(R.id.new_stock_text)).getText().toString()),
                                addStockMode ? "add" : "remove",
                                Double.parseDouble(((EditText) dialogView.findViewById(R.id.stock_quantity_edit)).getText().toString()),
                                variantAdapter.variants.get(adapterPosition).getId(),
                                ((EditText) dialogView.findViewById(R.id.stock_note_edit)).getText().toString());
                    }
                    // Redraws the form's variant list so it shows the changed stock.
                    variantAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    Constant.toastError(AddItemV2Activity.this, "Enter Stock Value cannot be 0 or empty!");
                }
            }
        });
        // Colours the cards for the initial add mode before any card is tapped.
        applyStockModeColors(addStockMode, dialog);
        ((CardView) dialog.findViewById(R.id.add_stock_card)).setOnClickListener(new View.OnClickListener() {
            // Switching mode recomputes the preview from the text already typed, so the shown new
            // stock always matches the selected card.
            @Override
            public void onClick(View view) {
                addStockMode = true;
                applyStockModeColors(addStockMode, dialog);
                updateStockPreview(adapterPosition, dialog, ((EditText) dialog.findViewById(R.id.stock_quantity_edit)).getText().toString());
            }
        });
        ((CardView) dialog.findViewById(R.id.remove_stock_card)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addStockMode = false;
                applyStockModeColors(addStockMode, dialog);
                updateStockPreview(adapterPosition, dialog, ((EditText) dialog.findViewById(R.id.stock_quantity_edit)).getText().toString());
            }
        });
        // The current stock uses the same US-symbol pattern as the preview, because the update
        // button parses both texts with Double.parseDouble.
        DecimalFormat format = new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US));
        ((TextView) dialog.findViewById(R.id.current_stock_text)).setText(format.format(variantAdapter.variants.get(adapterPosition).getStock()));
        ((TextView) dialog.findViewById(R.id.new_stock_text)).setText("-");
        ((EditText) dialog.findViewById(R.id.stock_quantity_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Parse errors from partial input are swallowed, so the preview keeps its last
                // value until the text parses again.
                try {
                    if (charSequence.length() > 0) {
                        updateStockPreview(adapterPosition, dialog, charSequence);
                    } else {
                        ((TextView) dialog.findViewById(R.id.new_stock_text)).setText("-");
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        dialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((EditText) dialogView.findViewById(R.id.stock_quantity_edit)).requestFocus();
        // Focus is requested first so that the keyboard opened by showKeyboard types into the
        // quantity field.
        showKeyboard();


        // The preview list reads stored records only. Changes still waiting in pendingActivities
        // are not shown until they are saved.
        RecyclerView activityRecyclerView = (RecyclerView) dialog.findViewById(R.id.list_recycler);

        ActivityAdapter2 activityAdapter = new ActivityAdapter2(AddItemV2Activity.this);
        activityRecyclerView.setLayoutManager(new LinearLayoutManager(AddItemV2Activity.this));
        activityRecyclerView.setNestedScrollingEnabled(false);
        activityRecyclerView.setItemAnimator(new DefaultItemAnimator());
        activityRecyclerView.setAdapter(activityAdapter);
        // The path uses the variant's item id and the filter uses the variant id. A variant
        // created in this session has both set only after its sheet's save button runs.
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(AddItemV2Activity.this))
                .document(variantAdapter.variants.get(adapterPosition).getItemId())
                .collection("activity")
                .whereEqualTo("oId", variantAdapter.variants.get(adapterPosition).getId())
                .orderBy("d", Query.Direction.DESCENDING)
                .limit(3L)
                .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (queryDocumentSnapshots != null) {
                    for (DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                        activityAdapter.addActivity(document.toObject(ItemActivity.class));
                    }
                    // A full page of three suggests there are more records, so only then is the
                    // load-more button shown. Fewer records leave it in its layout default.
                    if (queryDocumentSnapshots.size() == 3) {
                        dialog.findViewById(R.id.load_more_button).setVisibility(View.VISIBLE);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                System.out.println(e);
            }
        });

        // Opens a separate history sheet starting with the six newest records instead of paging
        // inside this sheet.
        dialog.findViewById(R.id.load_more_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showActivityHistory(adapterPosition, 6);
            }
        });
    }


    /**
     * Shows the newest records, up to limit, for the variant at adapterPosition. It stores the
     * last of them in lastActivityDoc, and the load-more button then adds pages of three through
     * loadMoreActivity.
     */
    public void showActivityHistory(int adapterPosition, int limit) {
        View dialogView = getLayoutInflater().inflate(R.layout.activity_history_dialog, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(dialogView);
        dialog.show();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = getResources().getConfiguration();
            if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450)) {
                int dialogWidth = (int) (450 * getResources().getSystem().getDisplayMetrics().density + 0.5f);
                dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        RecyclerView activityRecyclerView = (RecyclerView) dialog.findViewById(R.id.list_recycler);

        ActivityAdapter2 activityAdapter = new ActivityAdapter2(AddItemV2Activity.this);
        activityRecyclerView.setLayoutManager(new LinearLayoutManager(AddItemV2Activity.this));
        activityRecyclerView.setNestedScrollingEnabled(false);
        activityRecyclerView.setItemAnimator(new DefaultItemAnimator());
        activityRecyclerView.setAdapter(activityAdapter);
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(AddItemV2Activity.this))
                .document(variantAdapter.variants.get(adapterPosition).getItemId())
                .collection("activity")
                .whereEqualTo("oId", variantAdapter.variants.get(adapterPosition).getId())
                .orderBy("d", Query.Direction.DESCENDING)
                .limit(limit)
                .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (queryDocumentSnapshots != null) {
                    for (DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                        activityAdapter.addActivity(document.toObject(ItemActivity.class));
                    }

                    // The button is shown for any non-empty first page, even one shorter than
                    // limit. The next load-more then returns an empty page and hides it.
                    if (queryDocumentSnapshots.size() > 0) {
                        lastActivityDoc = queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() - 1);
                        dialog.findViewById(R.id.load_more_button).setVisibility(View.VISIBLE);
                    }

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
        dialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.load_more_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null after an empty page, so extra taps at the end of the history send no query.
                if (lastActivityDoc != null) {
                    loadMoreActivity(dialog, adapterPosition, activityAdapter);
                }
            }
        });
    }

    /**
     * Opens the variant sheet: -1 adds a new variant and any other value edits that list position.
     * The listeners are attached first and the fields are filled at the end of the method, so the
     * setChecked calls there fire the section listeners and open the matching sections. The same
     * order lets the price and cost watchers fill in the margin during the initial fill. Changes
     * reach the list only through the save button (or the delete button).
     */
    public void showVariantDialog(int adapterPosition) {
        if (adapterPosition == -1) {
            editingVariant = new ItemVariants();
        } else {
            editingVariant = variantAdapter.variants.get(adapterPosition);
        }
        // Cleared so that a date picked in an earlier sheet is not saved onto this variant.
        expiryDate = null;
        View dialogView = getLayoutInflater().inflate(R.layout.variant_dialog, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(dialogView);
        dialog.show();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = getResources().getConfiguration();
            if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450)) {
                int dialogWidth = (int) (450 * getResources().getSystem().getDisplayMetrics().density + 0.5f);
                dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                hideKeyboard();
            }
        });
        if (adapterPosition == -1) {
            ((AppCompatButton) dialogView.findViewById(R.id.save_variant_button)).setText(R.string.variant_dialog_pos_add);
        } else {
            ((AppCompatButton) dialogView.findViewById(R.id.save_variant_button)).setText(R.string.variant_dialog_pos_edit);
        }
        EditText priceEdit = ((EditText) dialogView.findViewById(R.id.price_edit));
        // Checked before the fields are filled at the end of this method, so it reflects the
        // freshly inflated field.
        if (priceEdit.getText().length() == 0) {
            priceEdit.requestFocus();
            showKeyboard();
        }
        // Tapping anywhere on the row toggles its checkbox. The checkbox listener below then shows
        // or hides the section, and the same pattern repeats for each optional section in this
        // sheet.
        dialog.findViewById(R.id.cost_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CheckBox) dialog.findViewById(R.id.cost_checkbox)).setChecked(!((CheckBox) dialog.findViewById(R.id.cost_checkbox)).isChecked());
            }
        });
        // The storefront option is shown only when AppState holds a storefront and the business
        // has a storefront id. Otherwise the checkbox stays in its layout default and its state is
        // still saved.
        if (AppState.storeFront != null && AppState.business.getSfId() != null) {
            ((CheckBox) dialog.findViewById(R.id.storefront_checkbox)).setVisibility(View.VISIBLE);
        }
        ((CheckBox) dialog.findViewById(R.id.cost_checkbox)).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                if (isChecked) {
                    dialog.findViewById(R.id.cost_layout).setVisibility(View.VISIBLE);
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.cost_layout).setElevation(0f);
                    }
                    dialog.findViewById(R.id.cost_header).setBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.off_white));
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.cost_header).setElevation(0f);
                    }
                } else {
                    dialog.findViewById(R.id.cost_layout).setVisibility(View.GONE);
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.cost_layout).setElevation(3f);
                    }
                    dialog.findViewById(R.id.cost_header).setBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.white));
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.cost_header).setElevation(3f);
                    }
                }
            }
        });
        dialog.findViewById(R.id.track_stock_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CheckBox) dialog.findViewById(R.id.track_stock_checkbox)).setChecked(!((CheckBox) dialog.findViewById(R.id.track_stock_checkbox)).isChecked());
            }
        });
        ((CheckBox) dialog.findViewById(R.id.track_stock_checkbox)).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            // Unlike the other sections, stock tracking shows or hides two layouts together: the
            // stock row and the stock-alert row.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                if (isChecked) {
                    dialog.findViewById(R.id.stock_layout).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.stock_alert_layout).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.track_stock_header).setBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.off_white));
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.track_stock_header).setElevation(0f);
                    }
                } else {
                    dialog.findViewById(R.id.stock_layout).setVisibility(View.GONE);
                    dialog.findViewById(R.id.stock_alert_layout).setVisibility(View.GONE);
                    dialog.findViewById(R.id.track_stock_header).setBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.white));
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.track_stock_header).setElevation(3f);
                    }
                }
            }
        });
        dialog.findViewById(R.id.barcode_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CheckBox) dialog.findViewById(R.id.barcode_checkbox)).setChecked(!((CheckBox) dialog.findViewById(R.id.barcode_checkbox)).isChecked());
            }
        });
        ((CheckBox) dialog.findViewById(R.id.barcode_checkbox)).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                if (isChecked) {
                    dialog.findViewById(R.id.barcode_layout).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.barcode_header).setBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.off_white));
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.barcode_header).setElevation(0f);
                    }
                } else {
                    dialog.findViewById(R.id.barcode_layout).setVisibility(View.GONE);
                    dialog.findViewById(R.id.barcode_header).setBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.white));
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.barcode_header).setElevation(3f);
                    }
                }
            }
        });
        dialog.findViewById(R.id.expiry_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CheckBox) dialog.findViewById(R.id.expiry_checkbox)).setChecked(!((CheckBox) dialog.findViewById(R.id.expiry_checkbox)).isChecked());
            }
        });
        ((CheckBox) dialog.findViewById(R.id.expiry_checkbox)).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                if (isChecked) {
                    dialog.findViewById(R.id.expiry_layout).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.expiry_header).setBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.off_white));
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.expiry_header).setElevation(0f);
                    }
                } else {
                    dialog.findViewById(R.id.expiry_layout).setVisibility(View.GONE);
                    dialog.findViewById(R.id.expiry_header).setBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.white));
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.expiry_header).setElevation(3f);
                    }
                }
            }
        });

        dialog.findViewById(R.id.tax_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CheckBox) dialog.findViewById(R.id.tax_checkbox)).setChecked(!((CheckBox) dialog.findViewById(R.id.tax_checkbox)).isChecked());
            }
        });
        ((CheckBox) dialog.findViewById(R.id.tax_checkbox)).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                if (isChecked) {
                    dialog.findViewById(R.id.tax_layout).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.tax_header).setBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.off_white));
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.tax_header).setElevation(0f);
                    }
                } else {
                    dialog.findViewById(R.id.tax_layout).setVisibility(View.GONE);
                    dialog.findViewById(R.id.tax_header).setBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.white));
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.tax_header).setElevation(3f);
                    }
                }
            }
        });
        dialog.findViewById(R.id.note_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CheckBox) dialog.findViewById(R.id.note_checkbox)).setChecked(!((CheckBox) dialog.findViewById(R.id.note_checkbox)).isChecked());
            }
        });
        ((CheckBox) dialog.findViewById(R.id.note_checkbox)).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                if (isChecked) {
                    dialog.findViewById(R.id.note_layout).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.note_header).setBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.off_white));
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.note_header).setElevation(0f);
                    }
                } else {
                    dialog.findViewById(R.id.note_layout).setVisibility(View.GONE);
                    dialog.findViewById(R.id.note_header).setBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.white));
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.note_header).setElevation(3f);
                    }
                }
            }
        });
        dialog.findViewById(R.id.modifier_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CheckBox) dialog.findViewById(R.id.modifier_checkbox)).setChecked(!((CheckBox) dialog.findViewById(R.id.modifier_checkbox)).isChecked());
            }
        });
        ((CheckBox) dialog.findViewById(R.id.modifier_checkbox)).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                if (isChecked) {
                    dialog.findViewById(R.id.modifier_layout).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.modifier_header).setBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.off_white));
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.modifier_header).setElevation(0f);
                    }
                } else {
                    dialog.findViewById(R.id.modifier_layout).setVisibility(View.GONE);
                    dialog.findViewById(R.id.modifier_header).setBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.white));
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.modifier_header).setElevation(3f);
                    }
                }
            }
        });

        dialog.findViewById(R.id.options_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CheckBox) dialog.findViewById(R.id.options_checkbox)).setChecked(!((CheckBox) dialog.findViewById(R.id.options_checkbox)).isChecked());
            }
        });
        ((CheckBox) dialog.findViewById(R.id.options_checkbox)).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                if (isChecked) {
                    dialog.findViewById(R.id.options_layout).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.options_header).setBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.off_white));
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.options_header).setElevation(0f);
                    }
                } else {
                    dialog.findViewById(R.id.options_layout).setVisibility(View.GONE);
                    dialog.findViewById(R.id.options_header).setBackgroundColor(Constant.getColor(AddItemV2Activity.this, R.color.white));
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        dialog.findViewById(R.id.options_header).setElevation(3f);
                    }
                }
            }
        });
        ((CurrencyEditText) dialog.findViewById(R.id.price_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (((CurrencyEditText) dialog.findViewById(R.id.cost_edit)).getNumericValue() > 0 && ((CurrencyEditText) dialog.findViewById(R.id.price_edit)).getNumericValue() > 0) {
                    DecimalFormat format = new DecimalFormat("0.##");
                    ((TextView) dialog.findViewById(R.id.margin_text)).setText(format.format(updateDiscountPercent(dialog)) + "%");
                } else {
                    ((TextView) dialog.findViewById(R.id.margin_text)).setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ((CurrencyEditText) dialog.findViewById(R.id.cost_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (((CurrencyEditText) dialog.findViewById(R.id.price_edit)).getNumericValue() > 0) {
                    DecimalFormat format = new DecimalFormat("0.##");
                    ((TextView) dialog.findViewById(R.id.margin_text)).setText(format.format(updateDiscountPercent(dialog)) + "%");
                } else {
                    ((TextView) dialog.findViewById(R.id.margin_text)).setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // An existing variant is removed from the working list by index. For a new variant (-1)
        // the sheet just closes. Nothing is stored until saveItem runs.
        dialog.findViewById(R.id.delete_variant_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapterPosition != -1) {
                    variantAdapter.variants.remove(adapterPosition);
                }
                variantAdapter.notifyDataSetChanged();
                dialog.dismiss();

            }
        });
        // A view keeps only its last click listener, so this one is replaced by the stock_row
        // listener set further down.
        dialog.findViewById(R.id.stock_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Saves only with a selling price above 0. Every field is read from its view whether or
        // not its section is open, so values in hidden sections are saved too. For an edit, the
        // setters below change the list entry itself.
        dialog.findViewById(R.id.save_variant_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((CurrencyEditText) dialogView.findViewById(R.id.price_edit)).getNumericValue() > 0) {
                    editingVariant.setPrice(((CurrencyEditText) dialog.findViewById(R.id.price_edit)).getNumericValue());
                    editingVariant.setCost(((CurrencyEditText) dialog.findViewById(R.id.cost_edit)).getNumericValue());
                    // The stock text holds either the formatted stored stock or the value mirrored
                    // back from the stock sheet. Empty means 0.
                    if (((TextView) dialog.findViewById(R.id.stock_text)).getText().length() > 0) {
                        editingVariant.setStock(Double.parseDouble(((TextView) dialog.findViewById(R.id.stock_text)).getText().toString()));
                    } else {
                        editingVariant.setStock(0);
                    }

                    editingVariant.setBarcode(((TextView) dialog.findViewById(R.id.barcode_edit)).getText().toString());
                    // The expiry is written only when a date was picked in this sheet. Otherwise,
                    // including when the expiry section is unchecked, the variant keeps whatever
                    // expiry date it already had.
                    if (((TextView) dialog.findViewById(R.id.expiry_date_text)).getText().length() > 0 && expiryDate != null) {
                        editingVariant.setExpDate(expiryDate.getTimeInMillis());
                    }
                    if (((TextView) dialog.findViewById(R.id.expiry_alert_edit)).getText().length() > 0) {
                        editingVariant.setExpAlertBefore(Integer.parseInt(((TextView) dialog.findViewById(R.id.expiry_alert_edit)).getText().toString()));
                    } else {
                        editingVariant.setExpAlertBefore(0);
                    }

                    // A variant without an id gets a temporary id from Reff.getTemp() and position
                    // 0. buildVariantConfig rewrites the position when the item is saved.
                    if (editingVariant.getId() == null || editingVariant.getId().isEmpty()) {
                        editingVariant.setId(Reff.getTemp());
                        editingVariant.setPosition(0);
                    }
                    editingVariant.setInclTax(((CheckBox) dialog.findViewById(R.id.tax_inclusive_checkbox)).isChecked());
                    if (((EditText) dialog.findViewById(R.id.tax_edit)).getText().length() > 0) {
                        editingVariant.setTax(Double.parseDouble(((EditText) dialog.findViewById(R.id.tax_edit)).getText().toString()));
                    } else {
                        editingVariant.setTax(0);
                    }
                    editingVariant.setIntNote(((EditText) dialog.findViewById(R.id.note_edit)).getText().toString());
                    // item.getName() is the name from the last load or save, not the text
                    // currently in the name field. A new item's name is set only when saveItem
                    // runs.
                    editingVariant.setItemId(item.getoId());
                    editingVariant.setItemName(item.getName());
                    // Assigns the adapter's selection list itself, not a copy.
                    editingVariant.setModifiers(modifierAdapter.selectedIds);
                    if (((EditText) dialog.findViewById(R.id.stock_alert_edit)).getText().length() > 0) {
                        editingVariant.setsAlert(Double.parseDouble(((EditText) dialog.findViewById(R.id.stock_alert_edit)).getText().toString()));
                    } else {
                        editingVariant.setsAlert(0);
                    }
                    editingVariant.setsCtrl((((CheckBox) dialog.findViewById(R.id.stock_control_checkbox))).isChecked());
                    editingVariant.setsTrk((((CheckBox) dialog.findViewById(R.id.track_stock_checkbox))).isChecked());
                    editingVariant.setvName((((EditText) dialog.findViewById(R.id.variant_name_edit))).getText().toString());
                    editingVariant.setSf((((CheckBox) dialog.findViewById(R.id.storefront_checkbox))).isChecked());
                    variantAdapter.updateVariant(adapterPosition, editingVariant);

                    dialog.dismiss();
                } else {
                    Constant.toastError(AddItemV2Activity.this, "Selling Price Cannot Be Empty or 0!");
                }
            }
        });
        ((EditText) dialog.findViewById(R.id.tax_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    if (charSequence.length() > 0 && Double.parseDouble(charSequence.toString()) > 99.99) {
                        ((EditText) dialog.findViewById(R.id.tax_edit)).setText("99.99");
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The stock sheet needs an existing list position, so a new variant cannot open it. Its
        // stock then comes from the stock text, which starts empty and is saved as 0.
        dialogView.findViewById(R.id.stock_edit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapterPosition != -1) {
                    showStockDialog(adapterPosition, (TextView) dialogView.findViewById(R.id.stock_text));
                }
            }
        });
        dialogView.findViewById(R.id.stock_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapterPosition != -1) {
                    showStockDialog(adapterPosition, (TextView) dialogView.findViewById(R.id.stock_text));
                }
            }
        });

        // The picker starts at today. The chosen day is stored in expiryDate with hour, minute and
        // second set to 0 and is shown with the selected date pattern.
        dialogView.findViewById(R.id.expiry_date_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                new com.eldevio.com.inventory.additem.PricePerUnitSheet.ExpiryDatePickerDialog(AddItemV2Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        expiryDate = Calendar.getInstance();
                        expiryDate.set(year, month, dayOfMonth, 0, 0, 0);
                        setExpiryText(expiryDate, (TextView) dialogView.findViewById(R.id.expiry_date_text));
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)).show();
            }
        });
        ((EditText) dialog.findViewById(R.id.barcode_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    dialog.findViewById(R.id.generate_barcode_button).setVisibility(View.GONE);
                } else {
                    dialog.findViewById(R.id.generate_barcode_button).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        dialogView.findViewById(R.id.generate_barcode_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditText) dialogView.findViewById(R.id.barcode_edit)).setText(generateBarcode());
            }
        });
        // The adapter is stored in the shared field because the save button reads its selection.
        // loadModifiers fills it asynchronously from the cache.
        RecyclerView modifierRecyclerView = (RecyclerView) dialog.findViewById(R.id.modifier_recycler);
        modifierAdapter = new ModifierCheckAdapter(AddItemV2Activity.this);
        modifierRecyclerView.setLayoutManager(new LinearLayoutManager(AddItemV2Activity.this));
        modifierRecyclerView.setNestedScrollingEnabled(false);
        modifierRecyclerView.setItemAnimator(new DefaultItemAnimator());
        modifierRecyclerView.setAdapter(modifierAdapter);
        modifierRecyclerView.addItemDecoration(new DividerItemDecoration(modifierRecyclerView.getContext(),
                new LinearLayoutManager(AddItemV2Activity.this).getOrientation()));
        loadModifiers(dialog);

        RecyclerView optionsRecyclerView = (RecyclerView) dialog.findViewById(R.id.options_recycler);
        ModifierCheckAdapter optionsAdapter = new ModifierCheckAdapter(AddItemV2Activity.this);
        optionsRecyclerView.setLayoutManager(new LinearLayoutManager(AddItemV2Activity.this));
        optionsRecyclerView.setNestedScrollingEnabled(false);
        optionsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        optionsRecyclerView.setAdapter(optionsAdapter);


        // The pattern comes from the business's number setting and is used for the price and the
        // cost. The stock, stock alert and tax below use their own patterns.
        DecimalFormat format = new DecimalFormat(LocalSave.getNumberSystem(AddItemV2Activity.this));
        if (editingVariant.getPrice() > 0) {
            ((CurrencyEditText) dialog.findViewById(R.id.price_edit)).setText(format.format(editingVariant.getPrice()));
        } else {
            ((CurrencyEditText) dialog.findViewById(R.id.price_edit)).setText("");
        }
        if (editingVariant.getvName() != null && !editingVariant.getvName().isEmpty()) {
            ((EditText) dialog.findViewById(R.id.variant_name_edit)).setText(editingVariant.getvName());
        } else {
            ((EditText) dialog.findViewById(R.id.variant_name_edit)).setText("");
        }

        if (editingVariant.getCost() > 0) {
            ((CheckBox) dialog.findViewById(R.id.cost_checkbox)).setChecked(true);
            ((CurrencyEditText) dialog.findViewById(R.id.cost_edit)).setText(format.format(editingVariant.getCost()));
        } else {
            ((CurrencyEditText) dialog.findViewById(R.id.cost_edit)).setText("");
            ((CheckBox) dialog.findViewById(R.id.cost_checkbox)).setChecked(false);
        }
        ((CheckBox) dialog.findViewById(R.id.track_stock_checkbox)).setChecked(editingVariant.getsTrk());

        // Stock uses the fraction pattern with US symbols, so the save button's Double.parseDouble
        // can read the text back. Zero or negative stock shows empty, which the save button then
        // stores as 0.
        if (editingVariant.getStock() > 0) {
            DecimalFormat decimalFormat;
            decimalFormat = new DecimalFormat(LocalSave.getFractionSystem(), new DecimalFormatSymbols(Locale.US));
            ((TextView) dialog.findViewById(R.id.stock_text)).setText(decimalFormat.format(editingVariant.getStock()));
        } else {
            ((TextView) dialog.findViewById(R.id.stock_text)).setText("");
        }
        if (editingVariant.getsAlert() > 0) {
            format = new DecimalFormat("0.###");
            ((EditText) dialog.findViewById(R.id.stock_alert_edit)).setText(format.format(editingVariant.getsAlert()));
        } else {
            ((EditText) dialog.findViewById(R.id.stock_alert_edit)).setText("");
        }
        ((CheckBox) dialog.findViewById(R.id.stock_control_checkbox)).setChecked(editingVariant.getsCtrl());
        if (editingVariant.getBarcode() != null && !editingVariant.getBarcode().isEmpty()) {
            ((CheckBox) dialog.findViewById(R.id.barcode_checkbox)).setChecked(true);
            ((EditText) dialog.findViewById(R.id.barcode_edit)).setText("" + editingVariant.getBarcode());
        } else {
            ((CheckBox) dialog.findViewById(R.id.barcode_checkbox)).setChecked(false);
            ((EditText) dialog.findViewById(R.id.barcode_edit)).setText("");
        }
        if (editingVariant.getExpDate() > 0) {
            ((CheckBox) dialog.findViewById(R.id.expiry_checkbox)).setChecked(true);
            ((TextView) dialog.findViewById(R.id.expiry_date_text)).setText(formatDate(editingVariant.getExpDate()));
        } else {
            ((CheckBox) dialog.findViewById(R.id.expiry_checkbox)).setChecked(false);
            ((TextView) dialog.findViewById(R.id.expiry_date_text)).setText("");
        }

        // The tax section opens when a rate is set or tax is marked inclusive, even if the rate is
        // 0.
        if (editingVariant.getTax() > 0 || editingVariant.getInclTax()) {
            ((CheckBox) dialog.findViewById(R.id.tax_checkbox)).setChecked(true);
        } else {
            ((CheckBox) dialog.findViewById(R.id.tax_checkbox)).setChecked(false);
        }
        ((CheckBox) dialog.findViewById(R.id.tax_inclusive_checkbox)).setChecked(editingVariant.getInclTax());
        if (editingVariant.getTax() > 0) {
            format = new DecimalFormat(LocalSave.getNumberSystem(AddItemV2Activity.this));
            ((TextView) dialog.findViewById(R.id.tax_edit)).setText(format.format(editingVariant.getTax()));
        } else {
            ((TextView) dialog.findViewById(R.id.tax_edit)).setText("");
        }

        if (editingVariant.getIntNote() != null && !editingVariant.getIntNote().isEmpty()) {
            ((CheckBox) dialog.findViewById(R.id.note_checkbox)).setChecked(true);
            ((TextView) dialog.findViewById(R.id.note_edit)).setText(editingVariant.getIntNote());
        } else {
            ((CheckBox) dialog.findViewById(R.id.note_checkbox)).setChecked(false);
            ((TextView) dialog.findViewById(R.id.note_edit)).setText("");
        }
        // The selection is first set to the variant's own list. When the cache read started by
        // loadModifiers succeeds, its callback runs after this method returns and replaces the
        // selection with a copy.
        if (editingVariant.getModifiers() != null && editingVariant.getModifiers().size() > 0) {
            ((CheckBox) dialog.findViewById(R.id.modifier_checkbox)).setChecked(true);
            modifierAdapter.selectedIds = editingVariant.getModifiers();
            modifierAdapter.notifyDataSetChanged();
        } else {
            ((CheckBox) dialog.findViewById(R.id.modifier_checkbox)).setChecked(false);
        }
    }

    // Random ten-digit barcode
    public String generateBarcode() {
        // Math.random() is in [0, 1), so the result ranges from 1,000,000,000 to 9,999,999,999 and
        // always has ten digits. Example: 0.5 gives floor(4,500,000,000) + 1,000,000,000 =
        // 5,500,000,000.
        long first = (long) Math.floor(Math.random() * 9000000000L) + 1000000000L;
        return first + "";
    }


    /**
     * Stores the category and shows its name. The icon is set back to inactive first and turns
     * primary only when the shown name is non-empty. Passing null keeps the previous title text
     * but leaves the icon inactive.
     */
    public void setCategory(Category category) {
        this.category = category;
        binding.secondImage.setColorFilter(Constant.getColor(AddItemV2Activity.this, R.color.inactive));
        if (category != null) {
            binding.titleText.setText(category.getName());
            if (binding.titleText.getText().length() > 0) {
                binding.secondImage.setColorFilter(Constant.getColor(AddItemV2Activity.this, R.color.primary));
            }
        }
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                AddItemV2Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles the keyboard, so calling it while the keyboard is already shown
        // hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Reads modifiers from the cache only. An empty or missing result shows the no-modifiers text.
     * Otherwise the selection becomes a copy of the editing variant's modifier ids before the list
     * is bound.
     */
    public void loadModifiers(BottomSheetDialog dialog) {
        // Cache-only read. A failed read has no listener, so the sheet shows neither modifiers nor
        // the empty-state text.
        Reff.getBusinessModifiers(LocalSave.getSelectedBusinessId(AddItemV2Activity.this)).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (queryDocumentSnapshots != null && queryDocumentSnapshots.size() > 0) {
                    if (editingVariant != null && editingVariant.getModifiers() != null) {
                        modifierAdapter.selectedIds = new ArrayList<>(editingVariant.getModifiers());
                    }
                    modifierAdapter.setModifiers(queryDocumentSnapshots);
                } else {
                    dialog.findViewById(R.id.no_modifiers_text).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While there are unsaved changes the screen stays open and the discard sheet asks what to
        // do. Otherwise it closes at once.
        if (hasChanges) {
            showDiscardDialog();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Builds the form and decides between edit and create. The variant adapter must be created
     * before either path, because bindItemToViews adds to or replaces its list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.item_form);
        binding.tertiaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the help page in a custom tab.
                Constant.openCustomTab("https://help.example/inventory-management/how-to-add-items-and-categories", AddItemV2Activity.this);
            }
        });
        binding.firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.footerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveItem();
            }
        });
        binding.cardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategoryPicker();
            }
        });

        binding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVariantDialog(-1);
            }
        });

        RecyclerView.LayoutManager layoutManagerPmnt = new LinearLayoutManager(this);
        binding.itemsRecycler.setLayoutManager(layoutManagerPmnt);
        binding.itemsRecycler.setItemAnimator(new DefaultItemAnimator());
        variantAdapter = new VariantAdapter(this);
        binding.itemsRecycler.setAdapter(variantAdapter);
        binding.itemsRecycler.setItemAnimator(new DefaultItemAnimator());


        binding.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSellModeDialog();
            }
        });

        // An "id" extra means edit mode: the item is loaded from the cache and the delete button
        // is shown. Without one, a new item gets a fresh id, starts in unit mode and is bound at
        // once.
        if (getIntent().getStringExtra("id") != null) {
            loadItem(getIntent().getStringExtra("id"));
            binding.secondaryButton.setVisibility(View.VISIBLE);
        } else {
            item = new Items();
            item.setoId();
            item.setF(false);
            bindItemToViews();
        }
        binding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode item is null until the cache read completes, so taps before that do
                // nothing.
                if (item != null && item.getoId() != null) {
                    confirmDeleteItem();
                }
            }
        });

    }

    public void forceShowKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                AddItemV2Activity.INPUT_METHOD_SERVICE);
        // Uses SHOW_IMPLICIT with the same toggle behaviour as showKeyboard, so it also hides a
        // keyboard that is already shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Asks before deleting, and only when StaffHelper.checkAdminItems returns false. On
     * confirmation it deletes the item's image from Firebase Storage and the item document from
     * Firestore, then closes the screen without waiting for either. Firestore does not delete
     * subcollections with their parent document, so the item's activity records stay stored.
     */
    public void confirmDeleteItem() {
        if (!StaffHelper.checkAdminItems(AddItemV2Activity.this, true)) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(
                    AddItemV2Activity.this);
            builder.title(R.string.delete_item);
            builder.iconRes(R.drawable.ic_info_for_dialog);
            builder.titleColorRes(R.color.primary);
            builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            builder.content(R.string.delete_item_dialog_desc);
            builder.positiveText(R.string.onproceed);
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    FirebaseStorage storage = FirebaseStorage.getInstance();
                    StorageReference storageRef = storage.getReference();
                    // Image path: images/items/<business id>/<item id>.png.
                    StorageReference desertRef = storageRef.child("images/items/" + LocalSave.getSelectedBusinessId(getApplicationContext()) + "/" + item.getoId() + ".png");
                    desertRef.delete();
                    Reff.getBusinessItems(LocalSave.getSelectedBusinessId(getApplicationContext())).document(item.getoId()).delete();
                    finish();
                }
            });
            builder.negativeText(R.string.cancel);
            builder.show();
        }
    }
}

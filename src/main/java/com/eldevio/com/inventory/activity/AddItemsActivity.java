/*
 * Runs the screen for creating an inventory item, editing a saved one, or editing an entry from an
 * import list, chosen in onCreate from intent extras. An "import" extra takes the item from
 * AppState.filteredItems at index "p", an "id" extra loads the cached Firestore document and then
 * calls loadItemDetails, and with neither a new Items gets a generated id. The pager fragments,
 * the back-stack fragments and the unit sheet share the public fields below and call back into
 * showUnitDialog, updateUnit, deleteUnit, setCategory and processImage. saveItem validates those
 * fields, copies them into item, notifies the AppState listeners, and then either merge-writes to
 * Firestore or replaces the import entry before finishing. Images go from processImage through
 * uCrop and onActivityResult to uploadImage, which sets imageUrl; isUploading blocks saving until
 * the upload ends.
 */
package com.eldevio.com.inventory.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;
import com.yalantis.ucrop.UCrop;
import com.eldevio.com.inventory.ColorRes;
import com.eldevio.com.inventory.DrawableRes;
import com.eldevio.com.inventory.IdRes;
import com.eldevio.com.inventory.LayoutRes;
import com.eldevio.com.inventory.StringRes;
import com.eldevio.com.inventory.additem.ActivityFragment;
import com.eldevio.com.inventory.additem.AddItemFragment;
import com.eldevio.com.inventory.additem.AddItemImagesFragment;
import com.eldevio.com.inventory.additem.CategoryFragment;
import com.eldevio.com.inventory.additem.ItemDescriptionFragment;
import com.eldevio.com.inventory.additem.PricePerUnitSheet;
import com.eldevio.com.inventory.additem.SecondaryFragment;
import com.eldevio.com.inventory.adapter.ActivityAdapter;
import com.eldevio.com.inventory.adapter.PriceAdapter;
import com.eldevio.com.inventory.adapter.PricePerUnitAdapter;
import com.eldevio.com.inventory.callback.AddItemView;
import com.eldevio.com.inventory.callback.BarcodeCallback;
import com.eldevio.com.inventory.callback.BarcodeListener;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.base.callback.ItemManagementListener;
import com.eldevio.pos.base.callback.ItemsListener;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Analytics;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.PickImageDialog;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.ItemActivity;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddItemsActivity extends SalesSyncActivity {
    /**
     * Registered through setItemFormView and null until then, so every use checks for null before
     * calling it.
     */
    public AddItemView itemFormView;
    /**
     * Defaults that saveItem writes to the item unless loadItemDetails has replaced them with
     * non-empty stored values.
     */
    public String shape = "circle_shape";
    /**
     * Set from the "id" extra when editing, or to the generated oId for a new item; it stays null
     * for imported items. It is passed to the fragments and the unit sheet.
     */
    public String itemId = null;
    /**
     * Null until setCategory receives a non-null category; validateCategory refuses to save while
     * it is null.
     */
    public Category category = null;
    /**
     * validateName rejects a length of 0; saveItem trims the name and converts it with
     * Constant.getCapsSentences before storing it.
     */
    public String itemName = "";
    public String colour = "red";
    /**
     * Filled by a finished upload or by the loaded item; saveItem copies it into the item only
     * when it is non-empty, so an empty value leaves the stored image as it is.
     */
    public String imageUrl = null;
    /**
     * In edit mode this stays null until the cached read in onCreate completes.
     */
    public Items item = null;
    public PricePerUnitAdapter priceUnitAdapter;
    public PriceAdapter unitAdapter;
    public ActivityAdapter activityAdapter;
    boolean favourite = false;
    /**
     * barcode, sku and notes are saved trimmed, or as "" when empty; barcode can also be set in
     * onResume from a scanned value.
     */
    public String barcode = "";
    public String sku = "";
    public String notes = "";
    /**
     * The list the unit adapters and ActivityAdapter display. A new item starts with one
     * placeholder PricePerUnit(true), which has no id, and validatePriceUnits rejects that
     * placeholder.
     */
    public List<PricePerUnit> priceUnits = new ArrayList<>();
    /**
     * True stores unit quantities as whole stock counts in the stocks map, false as fractions in
     * the fractions map; loadItemDetails sets it to the inverse of item.getF().
     */
    public boolean isStockMode = true;
    /**
     * Each entry is written as its own document under the item's "activity" subcollection when the
     * item is saved.
     */
    public List<ItemActivity> itemActivities = new ArrayList<>();
    /**
     * Holds up to three activities read by loadActivities; ActivityAdapter is built with this same
     * list, so it shows whatever is added here after a notify.
     */
    public List<ItemActivity> activityList = new ArrayList<>();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private PricePerUnitSheet unitDialog;
    private AddItemFragment itemsFragment;
    private ProgressBar progressBar;
    /**
     * The last document of the descending query, which is the oldest of the loaded activities.
     */
    private DocumentSnapshot lastSnapshot;
    private TabPagerAdapter pagerAdapter;
    AppState dataStore;

    /**
     * Set at the start of uploadImage and cleared when the upload completes, fails, or the bitmap
     * cannot be read.
     */
    private boolean isUploading;
    private FragmentManager fragmentManager;
    private BarcodeCallback mainBarcodeCallback;
    private BarcodeListener barcodeListener;
    /**
     * Fails when there are no units or the first unit has no id. On failure it shows a toast and
     * also opens the unit sheet with a blank unit, so the user can add one straight away.
     */
    private boolean validatePriceUnits() {
        if (priceUnits == null || priceUnits.size() <= 0 || priceUnits.get(0).getId() == null) {
            Toast.makeText(this, StringRes.addPriceUnitMessage, Toast.LENGTH_LONG).show();
            showUnitDialog(new PricePerUnit());
            return false;
        }
        return true;
    }

    private boolean validateCategory() {
        if (category == null) {
            Snackbar.make(findViewById(IdRes.snackbarRoot), StringRes.selectCategoryMessage, Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private boolean validateNotUploading() {
        if (isUploading) {
            Snackbar.make(findViewById(IdRes.snackbarRoot), getString(StringRes.imageUploadingMessage), Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private boolean validateName() {
        if (itemName.length() <= 0) {
            Snackbar.make(findViewById(IdRes.snackbarRoot), StringRes.enterNameMessage, Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * The && chain stops at the first failing check, so only that check's message appears. The
     * unit sheet opens only after the name and category have passed, and an upload in progress is
     * reported last.
     */
    private boolean validateItem() {
        hideKeyboard();
        return validateName() && validateCategory() && validatePriceUnits() && validateNotUploading();
    }

    /**
     * Hidden while saving so the form cannot be changed after its values have been copied into the
     * item.
     */
    private void hidePager() {
        findViewById(IdRes.viewPager).setVisibility(View.GONE);
    }

    /**
     * With change true the icon shows the state after the toggle, because the click handler calls
     * this before flipping favourite. For example, with favourite false a click sets the "on" icon
     * and then favourite becomes true. With change false the icon matches the current value.
     */
    private void updateFavouriteIcon(boolean change) {
        if (change) {
            if (!favourite) {
                ((ImageView) findViewById(IdRes.favouriteIcon)).setImageResource(DrawableRes.favouriteOn);
            } else {
                ((ImageView) findViewById(IdRes.favouriteIcon)).setImageResource(DrawableRes.favouriteOff);
            }
        } else {
            if (!favourite) {
                ((ImageView) findViewById(IdRes.favouriteIcon)).setImageResource(DrawableRes.favouriteOff);
            } else {
                ((ImageView) findViewById(IdRes.favouriteIcon)).setImageResource(DrawableRes.favouriteOn);
            }

        }
    }

    /**
     * Builds the value written to stocks or fractions. Removed ids are put first, each mapped to
     * FieldValue.delete(), and current units are put second. An id in both lists therefore ends with
     * the current unit's value. For example, removed ["u1"] and units [u2 with s=5] in stock mode
     * give {u1: FieldValue.delete(), u2: 5L}. Stock counts are widened to long and fractions come from
     * getF.
     */
    private Map<String, Object> buildStockMap(List<PricePerUnit> pricePerUnitList, List<String> servers) {
        Map<String, Object> map = new HashMap<>();

        for (String s : servers) {
            map.put(s, FieldValue.delete());
        }

        for (PricePerUnit pricePerUnit : pricePerUnitList) {
            if (isStockMode) {
                map.put(pricePerUnit.getId(), (long) pricePerUnit.getS());
            } else {
                map.put(pricePerUnit.getId(), pricePerUnit.getF());
            }
        }
        return map;
    }

    /**
     * Does nothing when validation fails. Otherwise it copies the form state into item, builds the
     * barcode list and the stock or fraction map, notifies listeners, persists the item and
     * finishes the activity.
     */
    private void saveItem() {
        if (validateItem()) {
            progressBar.setVisibility(View.VISIBLE);
            hidePager();
            // With no "id" extra, the save is logged to Analytics as a new item.
            if (getIntent().getStringExtra("id") == null) {
                Analytics.logNewItem(item.getoId(), this);
            }
            item.setName(Constant.getCapsSentences(itemName.trim()));
            // Categories built from imported names have the same oId and name (see
            // loadItemDetails), so these leave catId untouched and only catName is stored.
            if (!category.getName().equalsIgnoreCase(category.getoId())) {
                item.setCatId(category.getoId());
            }
            item.setCatName(category.getName());
            item.setFav(favourite);
            item.setColour(colour);
            item.setShape(shape);

            // Setting "" on the empty branch keeps item.getBarcode() non-null for the isEmpty
            // check further down.
            if (barcode != null && barcode.length() > 0) {
                item.setBarcode(this.barcode.trim());
            } else {
                item.setBarcode("");
            }

            if (sku != null && sku.length() > 0) {
                item.setSku(this.sku.trim());
            } else {
                item.setSku("");
            }

            if (notes != null && notes.length() > 0) {
                item.setNotes(this.notes.trim());
            } else {
                item.setNotes("");
            }

            if (imageUrl != null && imageUrl.length() > 0) {
                item.setImg(imageUrl.trim());
            }

            // The saved units come from the adapter's getPricedUnits, while the stock map below is
            // built from priceUnits.
            item.setPrice_unit(priceUnitAdapter.getPricedUnits());

            // Collects distinct, non-empty unit barcodes in unit order, then adds the item barcode
            // if it is new. For example, units with "A", "A", "B" and item barcode "C" give
            // ["A","B","C"]. The comparison is case-sensitive.
            List<String> bList = new ArrayList<>();

            for (PricePerUnit p : item.getPrice_unit()) {
                if (p.getBarcode() != null && !p.getBarcode().isEmpty() && !bList.contains(p.getBarcode())) {
                    bList.add(p.getBarcode());
                }
            }

            if (!item.getBarcode().isEmpty() && !bList.contains(item.getBarcode())) {
                bList.add(item.getBarcode());
            }


            // An empty list is not set, so the item keeps any bList it already had.
            if (bList.size() > 0) {
                item.setbList(bList);
            }


            // Only the active mode's map is rebuilt. It combines priceUnits with the adapter's
            // removed ids for that mode, so deleted units become FieldValue.delete() entries in
            // the merge write. item.setup then receives the mode.
            if (priceUnitAdapter != null) {
                if (isStockMode) {
                    item.setStocks(buildStockMap(priceUnits, priceUnitAdapter.removedStockIds));
                } else {
                    item.setFractions(buildStockMap(priceUnits, priceUnitAdapter.removedFractionIds));
                }

                item.setup(isStockMode);
            }

            // Both listeners are static fields on AppState and are called before any write. The
            // second argument is true when there is no "id" extra.
            ItemsListener dataHandler = AppState.itemsListener;
            if (dataHandler != null) {
                dataHandler.onItemUpdated(item, getIntent().getStringExtra("id") == null);
            }

            ItemManagementListener itemManagementListener = AppState.itemManagementListener;
            if (itemManagementListener != null) {
                itemManagementListener.onItemChanged(item);
            }

            // For non-imported items, item.child is merge-written to the business items document
            // keyed by oId, and the activities are written. Neither write is awaited, because
            // finish() follows in the same call.
            if (!getIntent().getBooleanExtra("import", false)) {
                Reff.getBusinessItems(LocalSave.getSelectedBusinessId(this)).document(item.getoId())
                        .set(item.child, SetOptions.merge())
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {

                            }
                        });

                saveActivities();

                LocalSave.saveFromAddItem(getApplicationContext(), true);
            } else {
                // Removing the entry and adding the item back at the same index keeps the import
                // list's order, with the edited item in the same position.
                AppState.filteredItems.remove(getIntent().getIntExtra("p", 0));
                AppState.filteredItems.add(getIntent().getIntExtra("p", 0), item);
                LocalSave.saveFromImportItem(getApplicationContext(), true);
            }

            // itemId is null only for imported items, so both imports and new items log "newItem".
            if (itemId != null) {
                Constant.addEvent("editItem", "unit", isStockMode + "");
            } else {
                Constant.addEvent("newItem", "unit", isStockMode + "");
            }

            priceUnitAdapter.notifyDataSetChanged();


            progressBar.setVisibility(View.GONE);
            // Records that the business now has items once any save completes.
            LocalSave.saveOnboardHasItems(this, 1L);
            finish();
        }
    }

    /**
     * Issues one set per activity, using the activity's own id as the document id. The writes are
     * separate calls, not a batch, and have no completion handling.
     */
    private void saveActivities() {
        if (itemActivities != null) {
            for (ItemActivity activity : itemActivities) {
                Reff.getBusinessItems(LocalSave.getSelectedBusinessId(this)).document(item.getoId())
                        .collection("activity").document(activity.getId()).set(activity.child);
            }
        }

    }

    /**
     * Requires itemId, so it is only called in edit mode. It clears the list first, then fetches
     * the three newest activities ordered by "d" descending.
     */
    private void loadActivities() {
        activityList.clear();
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(this)).document(itemId)
                .collection("activity").orderBy("d", Query.Direction.DESCENDING).limit(3L).get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot documentSnapshots) {
                        // A null result leaves the cleared list empty without notifying the
                        // adapter.
                        if (documentSnapshots != null) {
                            if (documentSnapshots.size() > 0) {
                                lastSnapshot = documentSnapshots.getDocuments().get(documentSnapshots.getDocuments().size() - 1);
                            }

                            for (DocumentSnapshot doc : documentSnapshots) {
                                activityList.add(doc.toObject(ItemActivity.class));
                            }

                            activityAdapter.notifyDataSetChanged();
                        }


                    }
                });
    }

    /**
     * Copies the stored item into the form fields. It needs item to be non-null. It is called from
     * the cached read's success in edit mode, or at the end of onCreate for imports.
     */
    private void loadItemDetails() {
        if (itemFormView != null) {
            if (item != null) {
                if (item.getName() != null) {
                    itemFormView.setName(item.getName());
                }
            }
        }

        // For saved items the category is looked up in the local cache by catId. If the document
        // does not exist, toObject returns null and setCategory ignores it.
        if (!getIntent().getBooleanExtra("import", false)) {
            if (item.getCatId() != null && !item.getCatId().isEmpty()) {
                Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(this)).document(item.getCatId()).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot != null) {
                            setCategory(documentSnapshot.toObject(Category.class), true);
                        }
                    }
                });
            }
        } else {
            // For imported items with a catId the cached category is used. Otherwise a Category is
            // built whose oId and name are both catName, which saveItem recognises and then leaves
            // catId unset.
            if (item.getCatName() != null) {
                Category category = new Category();
                if (item.getCatId() != null && !item.getCatId().isEmpty()) {
                    category.setName(item.getCatId());
                    Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(this)).document(item.getCatId()).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot documentSnapshot) {
                            if (documentSnapshot != null) {
                                setCategory(documentSnapshot.toObject(Category.class), true);
                            }
                        }
                    });
                } else {
                    category.setoId(item.getCatName());
                    category.setName(item.getCatName());
                    setCategory(category, true);
                }
            }
        }

        // getF() true marks a fraction item, so true here means fraction mode and false means
        // stock mode.
        if (item.getF()) {
            isStockMode = false;
        } else {
            isStockMode = true;
        }

        favourite = item.getFav();
        updateFavouriteIcon(false);

        // Each of these fields is overwritten only by a non-empty stored value, so empty stored
        // values keep the current defaults.
        if (item.getImg() != null && !item.getImg().isEmpty()) {
            imageUrl = item.getImg();
        }

        if (item.getColour() != null && !item.getColour().isEmpty()) {
            colour = item.getColour();
        }

        if (item.getShape() != null && !item.getShape().isEmpty()) {
            shape = item.getShape();
        }

        if (itemFormView != null) {
            itemFormView.updateImage();
        }

        if (item.getBarcode() != null && !item.getBarcode().isEmpty()) {
            barcode = item.getBarcode();
        }

        if (item.getSku() != null && !item.getSku().isEmpty()) {
            sku = item.getSku();
        }

        if (item.getNotes() != null && !item.getNotes().isEmpty()) {
            notes = item.getNotes();
        }

        // The units are rebuilt only when the item has a price_unit list.
        if (item.getPrice_unit() != null) {
            populateUnits();
        }
    }

    /**
     * Rebuilds priceUnits from the item's units and gives each one its quantity from the stocks or
     * fractions map, keyed by unit id. Values pass through a string, so a stored 5L becomes "5"
     * and then int 5 for setS.
     */
    private void populateUnits() {
        priceUnits.clear();

        int count = 0;

        for (PricePerUnit p : item.getPrice_unit()) {
            if (!item.getF() && item.getStocks().get(p.getId()) != null) {
                p.setS(Integer.parseInt(item.getStocks().get(p.getId()) + ""));
            } else if (item.getF() && item.getFractions().get(p.getId()) != null) {
                p.setF(Double.parseDouble(item.getFractions().get(p.getId()) + ""));
            }

            priceUnits.add(p);

            // When the "oid" extra matches a unit id (ignoring case), that unit's index is
            // remembered; count stays 0 when nothing matches.
            if (getIntent().getStringExtra("oid") != null && p.getId().equalsIgnoreCase(getIntent().getStringExtra("oid"))) {
                count = priceUnits.indexOf(p);
            }
        }

        priceUnitAdapter.setFractionMode(item.getF());
        priceUnitAdapter.notifyDataSetChanged();
        unitAdapter.notifyDataSetChanged();

        // The unit sheet opens automatically only when "oid" was supplied. It shows the matched
        // unit, or the first unit when none matched.
        if (getIntent().getStringExtra("oid") != null) {
            showUnitDialog(priceUnits.get(count));
        }
    }

    /**
     * Returns early when StaffHelper.checkAdminItems reports true. After confirmation it deletes
     * the storage image at the path uploadImage writes to and the item document, without waiting
     * for either, and then closes the screen.
     */
    public void deleteItem() {
        if (StaffHelper.checkAdminItems(this, true)) {
            return;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(AddItemsActivity.this);
        builder.title(StringRes.deleteItemTitle);
        builder.iconRes(DrawableRes.deleteIcon);
        builder.titleColorRes(ColorRes.dialogColor);
        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        builder.content(StringRes.deleteConfirmMessage);

        builder.positiveText(StringRes.deleteAction);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                FirebaseStorage storage = FirebaseStorage.getInstance();
                StorageReference storageReference = storage.getReference().child("images/items/" + LocalSave.getSelectedBusinessId(getApplicationContext()) + "/" + item.getoId() + ".png");
                storageReference.delete();
                Reff.getBusinessItems(LocalSave.getSelectedBusinessId(getApplicationContext())).document(item.getoId()).delete();
                finish();
            }
        });

        builder.negativeText(StringRes.cancelAction);

        builder.show();
    }

    /**
     * Adds ActivityFragment over the form with a back-stack entry. The add-unit button hidden here
     * is shown again by onBackPressed when the entry is popped.
     */
    public void showLoadMore(String type) {
        findViewById(IdRes.addUnitButton).setVisibility(View.GONE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag = "LoadMoreActivityFragment";
        transaction.addToBackStack(tag);
        transaction.add(IdRes.fragmentContainer, ActivityFragment.newInstance(itemId, type), tag);
        transaction.commit();
    }

    /**
     * Holds the characters typed since the last Enter.
     */
    String scannedBarcode = "";

    // Collects key presses from a hardware barcode scanner until Enter is pressed.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                char pressedKey = (char) event.getUnicodeChar();
                scannedBarcode += pressedKey;
            }
        }

        // On Enter the collected text is shown in a toast and the buffer is reset. For example,
        // keys 1, 2, 3 and then Enter show "Barcode Read: 123". The text is not stored in the
        // barcode field.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                Toast.makeText(getApplicationContext(), "Barcode Read: " + scannedBarcode, Toast.LENGTH_LONG).show();
                scannedBarcode = "";
            }
        }
        // Every event is also passed to the normal dispatch, so focused fields still receive the
        // keys.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Does nothing when no focused view with a window token exists.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Creates a new PricePerUnitSheet on every call and keeps the latest in unitDialog. The
     * add-unit button hidden here is shown again by updateUnit or onBackPressed.
     */
    public void showUnitDialog(final PricePerUnit pricePerUnit) {
        hideKeyboard();

        findViewById(IdRes.addUnitButton).setVisibility(View.GONE);
        unitDialog = PricePerUnitSheet.newInstance(itemId, pricePerUnit, item);
        unitDialog.show(getSupportFragmentManager(), unitDialog.getTag());

    }

    /**
     * Returns early when the staff check reports true. After confirmation it removes the first
     * unit whose id matches, ignoring case, and records that id in the removed list for the
     * current mode. For example, deleting u2 in stock mode adds "u2" to removedStockIds, and the
     * next save writes u2 as FieldValue.delete(). Ids are logged to Crashlytics.
     */
    public void deleteUnit(final PricePerUnit p) {
        if (StaffHelper.checkAdminItems(this, true)) {
            return;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(AddItemsActivity.this);
        builder.title(StringRes.deleteUnitTitle);
        builder.content(StringRes.deleteConfirmMessage);
        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (p != null && p.getId() != null) {
                    CrashlyticsReff.logMessage(p.getId());
                }
                for (PricePerUnit pricePerUnit : priceUnits) {
                    if (pricePerUnit != null && pricePerUnit.getId() != null) {
                        CrashlyticsReff.logMessage(pricePerUnit.getId());
                    }

                    if (pricePerUnit != null && pricePerUnit.getId() != null && p != null && p.getId() != null && pricePerUnit.getId().equalsIgnoreCase(p.getId())) {
                        priceUnits.remove(pricePerUnit);
                        (isStockMode ? priceUnitAdapter.removedStockIds : priceUnitAdapter.removedFractionIds).add(pricePerUnit.getId());
                        // Leaving the for-each right after the removal avoids a
                        // ConcurrentModificationException on the next iteration.
                        break;
                    }
                }

                priceUnitAdapter.notifyDataSetChanged();
                // barcodeListener is the unit sheet registered through setBarcodeListener.
                barcodeListener.onUnitsChanged();
            }
        });

        builder.positiveText(StringRes.deleteUnitAction);

        builder.negativeText(StringRes.cancelUnitAction);
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Units whose isEmpty() is true take the first branch and have their empty flag cleared
     * afterwards. For other units, entries without an id are removed first, and the unit is
     * appended only when add is true. Both adapters are then refreshed and the add-unit button is
     * shown again.
     */
    public void updateUnit(PricePerUnit pricePerUnit, boolean add) {

        if (pricePerUnit.isEmpty()) {
            for (int i = 0; i < priceUnits.size(); i++) {
                if (pricePerUnit.getId().equalsIgnoreCase(priceUnits.get(0).getId())) {
                    priceUnits.set(i, pricePerUnit);
                    break;
                }
            }

            pricePerUnit.empty = false;
        } else {
            for (int i = 0; i < priceUnits.size(); i++) {
                if (priceUnits.get(i).getId() == null) {
                    priceUnits.remove(i);
                }
            }
            if (add) {
                priceUnits.add(pricePerUnit);
            }
        }

        priceUnitAdapter.notifyDataSetChanged();
        unitAdapter.notifyDataSetChanged();
        findViewById(IdRes.addUnitButton).setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same back-stack pattern as showLoadMore, with CategoryFragment given an empty
     * second argument.
     */
    public void showCategoryFragment() {
        findViewById(IdRes.addUnitButton).setVisibility(View.GONE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag = "SelectCategoryFragment";
        transaction.addToBackStack(tag);
        transaction.add(IdRes.fragmentContainer, CategoryFragment.newInstance(itemId, ""), tag);
        transaction.commit();

    }

    /**
     * Needs a non-null item; a missing name is passed as "".
     */
    public void showImageFragment() {
        findViewById(IdRes.addUnitButton).setVisibility(View.GONE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag = "AddItemImageRepresentationFragment";
        transaction.addToBackStack(tag);
        transaction.add(IdRes.fragmentContainer, AddItemImagesFragment.newInstance(itemId, item.getName() != null ? item.getName() : ""), tag);
        transaction.commit();

    }

    public void setItemFormView(AddItemView itemFormView) {
        this.itemFormView = itemFormView;
    }

    public void setBarcodeListener(PricePerUnitSheet barcodeListener) {
        this.barcodeListener = barcodeListener;
    }

    public void setMainBarcodeCallback(BarcodeCallback barcodeListener) {
        this.mainBarcodeCallback = barcodeListener;
    }

    /**
     * The crop check comes first because a finished crop also returns RESULT_OK. Any other
     * RESULT_OK result is handed to the pick dialog's async result with its progress shown. Any
     * remaining result code dismisses the dialog, allowing state loss.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(result);
            uploadImage(resultUri);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(result);
        } else if (resultCode == RESULT_OK) {
            if (pickImageDialog != null) {
                pickImageDialog.showProgress(true);
                pickImageDialog.getAsyncResult().execute(result);
            }
        } else {


            if (pickImageDialog != null) {
                pickImageDialog.dismissAllowingStateLoss();
            }
        }

    }

    /**
     * Created by processImage and used by onActivityResult; it stays null until an image is first
     * picked.
     */
    PickImageDialog pickImageDialog;

    /**
     * The toolbar's up button also calls this. Fragments added by the show methods are popped one
     * at a time, and the activity itself only closes when the back stack is empty.
     */
    @Override
    public void onBackPressed() {
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 0) {
            fragmentManager.popBackStack();
            hideKeyboard();
            findViewById(IdRes.addUnitButton).setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Picks the item source from the extras, builds the adapters and the pager, and wires every
     * button on the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityAddItems);

        Toolbar toolbar = findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        progressBar = findViewById(IdRes.progressBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Adding needs permission when there is no "id" extra, and editing needs permission when
        // there is one. A true result from the staff check closes the screen.
        if (getIntent().getStringExtra("id") == null && StaffHelper.checkCanAddItems(this, true)) {
            finish();
        }

        if (getIntent().getStringExtra("id") != null && StaffHelper.checkCanEditItems(this, true)) {
            finish();
        }


        dataStore = AppState.getInstance();
        // An index "p" outside the import list throws and is caught here, showing a toast and
        // stopping setup with return.
        if (getIntent().getBooleanExtra("import", false)) {
            try {
                findViewById(IdRes.deleteButton).setVisibility(View.GONE);
                item = AppState.filteredItems.get(getIntent().getIntExtra("p", 0));
            } catch (Exception ex) {
                Toast.makeText(this, getString(StringRes.errorMessage), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        } else if (getIntent().getStringExtra("id") != null) {
            itemId = getIntent().getStringExtra("id");

            // Reads from the local cache only. Until this callback runs, item is null in edit
            // mode.
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(this)).document(itemId).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    if (documentSnapshot != null) {
                        findViewById(IdRes.deleteButton).setVisibility(View.VISIBLE);
                        item = documentSnapshot.toObject(Items.class);

                        if (item == null) {
                            Toast.makeText(AddItemsActivity.this, StringRes.itemNotFoundMessage, Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            loadItemDetails();
                        }

                        // Called after a successful load and also after a failed one, because the
                        // check is outside the null branch.
                        if (itemFormView != null) {
                            itemFormView.update();
                        }
                    }
                }
            });

            // Starts reading activities at the same time as the item read, since it needs only
            // itemId.
            loadActivities();

        } else {
            findViewById(IdRes.deleteButton).setVisibility(View.GONE);
            // The generated oId is also the storage name for the item's image and the Firestore
            // document id.
            item = new Items();
            item.setoId();
            itemId = item.getoId();
        }

        priceUnitAdapter = new PricePerUnitAdapter(this);
        unitAdapter = new PriceAdapter(this, getIntent().getStringExtra("id"));

        // Without an "id" extra the list starts with a placeholder unit; populateUnits clears the
        // list when an imported item is loaded.
        if (getIntent().getStringExtra("id") == null) {
            priceUnits.add(new PricePerUnit(true));
        }

        // The adapter shares activityList and priceUnits by reference, so later changes to those
        // lists appear after a notify.
        activityAdapter = new ActivityAdapter(this, activityList, priceUnits);

        fragmentManager = getSupportFragmentManager();

        viewPager = findViewById(IdRes.viewPager);
        tabLayout = findViewById(IdRes.tabLayout);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // Registering listeners in both directions keeps the selected tab and the visible page in
        // step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        viewPager.setAdapter(pagerAdapter);


        String[] arr = new String[0];
        new ArrayAdapter<String>(this, LayoutRes.listItem, arr);

        // The icon is updated before favourite flips, matching the change=true case of
        // updateFavouriteIcon.
        findViewById(IdRes.favouriteIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateFavouriteIcon(true);
                favourite = !favourite;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int positionOffset, float positionOffsetPixels, int off) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            // The add-unit button is shown only on page 0, and page 1 refreshes its unit list
            // whenever it is selected.
            @Override
            public void onPageSelected(int position) {
                hideKeyboard();
                if (position == 1 && unitAdapter != null) {
                    unitAdapter.notifyDataSetChanged();
                }

                if (position == 0) {
                    findViewById(IdRes.addUnitButton).setVisibility(View.VISIBLE);
                } else {
                    findViewById(IdRes.addUnitButton).setVisibility(View.GONE);
                }

            }
        });

        findViewById(IdRes.addUnitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUnitDialog(new PricePerUnit());
            }
        });

        findViewById(IdRes.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                showImageFragment();
            }
        });

        findViewById(IdRes.categoryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                showCategoryFragment();
            }
        });

        findViewById(IdRes.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveItem();
            }
        });

        // On any focus change the request to show the keyboard is posted, so it runs after the
        // view has finished handling focus.
        findViewById(IdRes.inputField).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                findViewById(IdRes.inputField).post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(findViewById(IdRes.inputField), InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });

        // Deletion is offered only once an item with an oId exists, which in edit mode means after
        // the cached read.
        findViewById(IdRes.deleteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item != null && item.getoId() != null) {
                    deleteItem();
                }
            }
        });

        // Only imported items reach here with a null itemId, since the other two paths set it
        // above.
        if (itemId == null && itemFormView != null) {
            itemFormView.updateImage();
        }

        // Imported items are already in memory, so their details load immediately; edit mode loads
        // them from the cache callback instead.
        if (getIntent().getBooleanExtra("import", false)) {
            loadItemDetails();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Refreshes both unit lists, then consumes scanned values left in LocalSave. Each value is
     * cleared as it is read, so it is delivered once.
     */
    @Override
    protected void onResume() {
        if (priceUnitAdapter != null) {
            priceUnitAdapter.notifyDataSetChanged();
            unitAdapter.notifyDataSetChanged();
        }

        // A unit barcode goes to the unit sheet's listener when one is registered.
        if (!LocalSave.getTempBarcode(this).isEmpty()) {
            String barcode = LocalSave.getTempBarcode(this);
            LocalSave.saveTempBarcode(this, "");
            if (barcodeListener != null) {
                barcodeListener.onBarcodeScanned(barcode);
            }
        }

        // The main barcode is stored in the barcode field before mainBarcodeCallback is notified.
        if (!LocalSave.getTempBarcodeMain(this).isEmpty()) {
            barcode = LocalSave.getTempBarcodeMain(this);
            LocalSave.saveTempBarcodeMain(this, "");
            if (mainBarcodeCallback != null) {
                mainBarcodeCallback.onMainBarcodeScanned();
            }
        }

        // When an item image was added elsewhere, the activity restarts with the same intent, and
        // the flag is cleared so this happens only once.
        if (LocalSave.getItemImageAdded(this)) {
            finish();
            startActivity(getIntent());
            LocalSave.saveItemImageAdded(this, false);
        }

        super.onResume();
    }

    /**
     * A null category is ignored, so the previous selection stays in place.
     */
    public void setCategory(Category category, boolean showChange) {
        if (category != null) {
            this.category = category;
            if (itemFormView != null) {
                itemFormView.showCategory(category, showChange);
            }
        }
    }

    /**
     * After an image is picked, the dialog is dismissed and onBackPressed pops the image fragment.
     * The crop folder is created if missing, and uCrop then starts with a 1:1 ratio capped at
     * 500x500 pixels. onActivityResult receives the result under UCrop.REQUEST_CROP.
     */
    public void processImage() {
        pickImageDialog = PickImageDialog.build(new PickSetup());
        pickImageDialog.setOnPickResult(new IPickResult() {
            @Override
            public void onPickResult(PickResult pickResult) {

                pickImageDialog.dismiss();
                onBackPressed();

                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZOPOS/crop", "crop.png");
                File path = new File(file.getParent());
                String parentImagePath = file.getParent();
                if (parentImagePath != null && !path.isDirectory()) {
                    path.mkdirs();
                }
                UCrop.of(pickResult.getUri(), Uri.fromFile(file)).withAspectRatio(1, 1).withMaxResultSize(500, 500).start(AddItemsActivity.this);

            }
        }).setOnPickCancel(new IPickCancel() {
            @Override
            public void onCancelClick() {
            }
        }).show(this);
    }

    /**
     * Maps colour names, ignoring case, to background drawables. A null colour gets red, and an
     * unknown name leaves the background unchanged.
     */
    public void setColourBackground(View view, String colour) {
        if (colour == null) {
            view.setBackgroundResource(DrawableRes.bgRed);
        } else if (colour.equalsIgnoreCase("red")) {
            view.setBackgroundResource(DrawableRes.bgRed);
        } else if (colour.equalsIgnoreCase("blue")) {
            view.setBackgroundResource(DrawableRes.bgBlue);
        } else if (colour.equalsIgnoreCase("pink")) {
            view.setBackgroundResource(DrawableRes.bgPink);
        } else if (colour.equalsIgnoreCase("purple")) {
            view.setBackgroundResource(DrawableRes.bgPurple);
        } else if (colour.equalsIgnoreCase("green")) {
            view.setBackgroundResource(DrawableRes.bgGreen);
        } else if (colour.equalsIgnoreCase("yellow")) {
            view.setBackgroundResource(DrawableRes.bgYellow);
        } else if (colour.equalsIgnoreCase("orange")) {
            view.setBackgroundResource(DrawableRes.bgOrange);
        } else if (colour.equalsIgnoreCase("cyan")) {
            view.setBackgroundResource(DrawableRes.bgCyan);
        } else if (colour.equalsIgnoreCase("brown")) {
            view.setBackgroundResource(DrawableRes.bgBrown);
        } else if (colour.equalsIgnoreCase("indigo")) {
            view.setBackgroundResource(DrawableRes.bgIndigo);
        } else if (colour.equalsIgnoreCase("instant")) {
            view.setBackgroundResource(DrawableRes.bgInstant);
        }
    }


    /**
     * Needs an item with an oId, because the storage path is built from it. The picked image is
     * re-encoded as PNG; the quality value has no effect on the lossless PNG format.
     */
    public void uploadImage(Uri uri) {
        if (item == null || item.getoId() == null) {
            Toast.makeText(this, StringRes.errorMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        isUploading = true;
        if (itemFormView != null) {
            itemFormView.setProgressVisible(true);
        }
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 75, baos);
            byte[] data = baos.toByteArray();
            // Uses the same path that deleteItem removes, so each item has at most one image file,
            // which every upload replaces.
            final StorageReference storageRef = FirebaseStorage.getInstance().getReference().child("images/items/" + LocalSave.getSelectedBusinessId(this) + "/" + item.getoId() + ".png");

            StorageMetadata.Builder metadataBuilder = new StorageMetadata.Builder();

            metadataBuilder.setContentType("image/png");
            // Lets clients cache the image for 7200 seconds, which is two hours.
            metadataBuilder.setCacheControl("public,max-age=7200");
            UploadTask uploadTask = storageRef.putBytes(data, metadataBuilder.build());

            uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                }
            });

            // Rethrowing a failed upload skips getDownloadUrl, so the complete listener receives
            // the upload's error instead of a URL.
            uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
                    if (!task.isSuccessful()) {
                        throw task.getException();
                    }

                    return storageRef.getDownloadUrl();
                }
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(Task<Uri> task) {
                    // On success imageUrl holds the download URL, which saveItem writes to the
                    // item. In both outcomes the progress view is hidden and isUploading is
                    // cleared.
                    if (task.isSuccessful()) {
                        Uri downloadUri = task.getResult();

                        imageUrl = downloadUri.toString();
                        if (itemFormView != null) {
                            itemFormView.updateImage();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), StringRes.errorMessage, Toast.LENGTH_SHORT).show();
                    }

                    if (itemFormView != null) {
                        itemFormView.setProgressVisible(false);
                    }

                    isUploading = false;
                }
            });
        } catch (IOException ex) {
            ex.printStackTrace();
            if (itemFormView != null) {
                itemFormView.setProgressVisible(false);
            }
            isUploading = false;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when a page is first created, and getCount limits
     * the pages to positions 0 through 2.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {


        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // The first page receives itemId and whether the item is new, and the created
                // fragment is kept in itemsFragment.
                itemsFragment = AddItemFragment.newInstance(itemId, getIntent().getStringExtra("id") == null);
                return itemsFragment;
            }
            if (position == 1) {
                return SecondaryFragment.newInstance("", "");
            }
            if (position == 2) {
                return ItemDescriptionFragment.newInstance("", "");
            }
            if (position == 3) {
                return ItemDescriptionFragment.newInstance("", "");
            } else return AddItemFragment.newInstance("", true);
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

    }
}

/*
 * Creates or edits a purchase record: the user picks items per price unit, enters quantity and
 * cost, and the screen totals them and saves the record through PurchaseViewModel. onCreate binds
 * the layout and calls setupViews, which wires the toolbar, list and click handlers and then calls
 * loadOrCreatePurchase. An "id" intent extra loads that purchase; without one, a new document id
 * is generated. Business items come from the Firestore cache, and a loaded purchase's stored lines
 * are matched back to those items in selectedItems, the map that drives recalculateTotals and the
 * list. showItemDialog edits one line and commits it when its sheet is dismissed, and savePurchase
 * copies everything into the Purchase and closes the screen.
 */
package com.eldevio.pos.purchase.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;
import com.yalantis.ucrop.UCrop;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.PickImageDialog;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PrePurchase;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.Purchase;
import com.eldevio.pos.common.model.PurchaseItems;
import com.eldevio.pos.common.model.Supplier;
import com.eldevio.pos.common.ui.CurrencyEditText;
import com.eldevio.pos.purchase.ColorRes;
import com.eldevio.pos.purchase.DialogRes;
import com.eldevio.pos.purchase.LayoutRes;
import com.eldevio.pos.purchase.PurchaseResourceIds;
import com.eldevio.pos.purchase.StringRes;
import com.eldevio.pos.purchase.adapter.ImagePickerAdapter;
import com.eldevio.pos.purchase.adapter.ItemSearchAdapter;
import com.eldevio.pos.purchase.adapter.PurchaseItemAdapter;
import com.eldevio.pos.purchase.binding.ImagePickerSheetBinding;
import com.eldevio.pos.purchase.binding.PurchaseDetailBinding;
import com.eldevio.pos.purchase.fragment.ImagePreviewFragment;
import com.eldevio.pos.purchase.fragment.ProductSearchSheet;
import com.eldevio.pos.purchase.fragment.SupplierPickerSheet;
import com.eldevio.pos.purchase.viewmodel.PurchaseViewModel;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddPurchaseActivity extends SalesSyncActivity implements View.OnClickListener {

    /**
     * Purchase date chosen in the picker. It starts at the current time and is the lower bound for
     * the expiry picker.
     */
    private Calendar purchaseCalendar;
    /**
     * Backing state for the expiry picker. It is reset to now whenever the purchase date changes;
     * the picked value reaches the record only through expiryDate.
     */
    private Calendar expiryCalendar;
    // Keyed by "<item id>:::<unit id>"
    public Map<String, PrePurchase> selectedItems = new HashMap<>();
    /**
     * Shows the selected lines; recalculateTotals replaces its contents from selectedItems on
     * every change.
     */
    private PurchaseItemAdapter itemAdapter;
    /**
     * Initial, empty backing list for itemAdapter; later lists come from recalculateTotals.
     */
    private List<PrePurchase> prePurchaseList = new ArrayList<>();
    private PurchaseDetailBinding binding;
    public PurchaseViewModel viewModel;
    /**
     * Either the "id" intent extra or a freshly generated document id. Image uploads are stored
     * under it, and a new Purchase takes it as its oId.
     */
    private String purchaseId;
    /**
     * Null for a new purchase until its first save; for an edit it is set by loadPurchase before
     * the lines are rebuilt.
     */
    private Purchase purchase;
    /**
     * Written to LocalSave when a new purchase is first saved.
     */
    private int purchasePrefixCount;

    /**
     * Set by the sheet's remove button and by the reset-unit lookup, so that the dismiss listener
     * skips committing the sheet's inputs.
     */
    boolean itemRemoved = false;
    /**
     * True when the sheet switched to new-unit mode while opened with a search adapter; dismissal
     * then appends a new PricePerUnit to the item.
     */
    boolean isNewUnit = false;
    /**
     * Cached business items that have at least one price unit, rebuilt on each loadBusinessItems
     * call.
     */
    public List<Items> itemList = new ArrayList<>();
    /**
     * Mirrors the bill input field and is written to the purchase as its bill.
     */
    private String billNumber;
    /**
     * Sum of the line quantities, where whole counts and fractional amounts are added together as
     * doubles.
     */
    private double totalQuantity;
    /**
     * Sum of quantity times cost price over all lines, computed in recalculateTotals.
     */
    private double subtotal;
    /**
     * subtotal plus the tax, other and shipping charges, set in updateTotals and saved as the
     * purchase total.
     */
    private double totalAmount;
    private int taxAmount;
    private int otherCharge;
    private int shippingCharge;

    private ActionBar actionBar;
    /**
     * Stays null until the user picks an expiry date; only a non-null value is saved as eDate.
     */
    private Date expiryDate = null;

    /**
     * Sheet opened by showSupplierPicker.
     */
    private ProductSearchSheet supplierPickerDialog;
    /**
     * Supplier whose email, name, number, phone code and id are copied into the purchase on save;
     * cleared when the supplier name is "self purchase".
     */
    private Supplier supplier;
    /**
     * Saved as the purchase's self flag; updateSupplier sets it from the displayed supplier name.
     */
    private boolean isSelfPurchase = false;
    /**
     * Sheet opened by showItemPicker.
     */
    private SupplierPickerSheet itemPickerDialog;

    /**
     * Each URL the view model emits after an upload is appended to imageUrls, and the image button
     * label is refreshed.
     */
    private void observeImageUrls() {
        viewModel.getImageUrl().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                imageUrls.add(url);
                updateImageCount();
            }
        });
    }

    /**
     * Shows the progress bar while the view model reports an upload in progress and hides it
     * otherwise.
     */
    private void observeLoading() {
        viewModel.isUploading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                } else {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * URLs of the attached images. bindPurchase replaces this reference with the loaded purchase's
     * own list, and savePurchase writes the current list back.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * A single listener shared by the add and close controls of the image sheet. Add closes the
     * sheet before starting the pick flow, so the picker does not open on top of it.
     */
    private View.OnClickListener createDialogClickListener(final Dialog dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == PurchaseResourceIds.add_image_button) {
                    dialog.dismiss();
                    processImage();
                }
                if (id == PurchaseResourceIds.close_button || id == PurchaseResourceIds.close_icon) {
                    dialog.dismiss();
                }
            }
        };
    }

    /**
     * Keeps billNumber in sync with every edit, so savePurchase does not read the field itself.
     */
    private void addBillTextWatcher() {
        binding.noteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                billNumber = binding.noteInput.getText().toString();
            }
        });
    }

    /**
     * Kept as a field so that onActivityResult can forward a pick result to it or dismiss it.
     */
    private PickImageDialog pickImageDialog;

    /**
     * Runs after loadBusinessItems has rebuilt the lines of a loaded purchase, and fills the
     * header fields from the record. Dates use the "dd/MMM/yy" pattern: a two-digit day, the short
     * month name and a two-digit year.
     */
    private void bindPurchase() {
        binding.totalText.setText(new SimpleDateFormat("dd/MMM/yy").format(purchase.getcAt().toDate()));
        if (purchase.geteDate() != null) {
            binding.subtotalText.setText(new SimpleDateFormat("dd/MMM/yy").format(purchase.geteDate().toDate()));
        }
        if (purchase.getNote() != null && !purchase.getNote().isEmpty()) {
            binding.searchInput.setText(purchase.getNote());
        }
        if (purchase.getImages() != null) {
            // From here on, imageUrls is the purchase's own list, so new uploads are appended to
            // it directly.
            imageUrls = purchase.getImages();
        }
        // The self flag takes precedence over a stored supplier id. Passing "Self Purchase" makes
        // updateSupplier set isSelfPurchase and clear supplier.
        if (purchase.getSelf()) {
            updateSupplier("Self Purchase", null);
        } else if (purchase.getsId() != null && !purchase.getsId().isEmpty()) {
            loadSupplier(purchase.getsId());
        }
        updateImageCount();
        // With no stored bill, the field instead shows the view model's receipt number as a hint.
        if (purchase.getBill() != null && !purchase.getBill().isEmpty()) {
            billNumber = purchase.getBill();
            binding.noteInput.setText(billNumber);
        } else {
            showBillHint();
        }
        // For a loaded purchase, the content becomes visible only here, after items, lines and
        // totals are in place.
        binding.progressBar.setVisibility(View.GONE);
        binding.scrollContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Labels the image button with the count of attached images, for example the images string
     * followed by "(3)" for three URLs; with none it asks the user to attach images.
     */
    private void updateImageCount() {
        if (imageUrls.size() == 0) {
            binding.cancelButton.setText(StringRes.attach_images);
        } else {
            binding.cancelButton.setText(getString(StringRes.images) + "(" + imageUrls.size() + ")");
        }
    }

    /**
     * Example: a subtotal of 150.5 with tax 10 and no other or shipping charge gives a total of
     * 160.5. Both amounts are shown with the currency prefix, using the saved number pattern.
     */
    private void updateTotals() {
        totalAmount = 0;
        totalAmount = subtotal + (double) taxAmount + (double) otherCharge + (double) shippingCharge;
        binding.statusText.setText(LocalSave.getcurrency(this) + new DecimalFormat(LocalSave.getNumberSystem(this)).format(totalAmount));
        binding.dateText.setText(LocalSave.getcurrency(this) + new DecimalFormat(LocalSave.getNumberSystem(this)).format(subtotal));
    }

    /**
     * The observer stores the loaded record and then rebuilds its lines from the cached items. The
     * buttons are switched to edit mode: draft hidden, delete shown, and the main button labelled
     * update.
     */
    private void loadPurchase(String purchaseId) {
        viewModel.getPurchase(purchaseId).observe(this, new Observer<Purchase>() {
            @Override
            public void onChanged(Purchase purchase) {
                AddPurchaseActivity.this.purchase = purchase;
                loadBusinessItems(false);
            }
        });
        binding.shareButton.setVisibility(View.GONE);
        binding.printButton.setVisibility(View.VISIBLE);
        binding.checkoutButton.setText(StringRes.update);
    }

    private void showBillHint() {
        // The receipt number is only a hint; billNumber stays null unless the user types into the
        // field.
        binding.noteInput.setHint(viewModel.getReceiptNumber());
    }

    /**
     * Uploads the cropped image under purchaseId and attaches the loading and URL observers for
     * this upload.
     */
    private void handleCropResult(Uri resultUri) {
        viewModel.uploadImage(resultUri, purchaseId);
        observeLoading();
        observeImageUrls();
    }

    /**
     * Margin is (price − cost) / cost × 100, where cost is the average-cost field. For example,
     * price 120 and cost 100 give "20%". A zero cost shows "-", and a parse failure leaves the
     * field as it was.
     */
    private void updateDiscountPercent(View itemView) {
        try {
            double purchasePrice = ((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.price_input)).getNumericValue();
            double costPrice = ((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.average_cost_input)).getNumericValue();
            if (costPrice != 0) {
                double discount = (purchasePrice - costPrice) / costPrice * 100;
                ((EditText) itemView.findViewById(PurchaseResourceIds.margin_text)).setText(new DecimalFormat("#.##").format(discount) + "%");
            } else {
                ((EditText) itemView.findViewById(PurchaseResourceIds.margin_text)).setText("-");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reached only through the delete button, which loadPurchase makes visible, so the "id" extra
     * is present. The purchase is deleted and the screen closes without waiting for the result.
     */
    private void showDiscardDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        builder.title(StringRes.delete_purchase);
        builder.iconRes(DialogRes.delete_icon);
        builder.titleColorRes(ColorRes.text_primary);
        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        builder.content(StringRes.delete_purchase_message);

        builder.positiveText(StringRes.delete);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction which) {
                materialDialog.dismiss();
                String id = getIntent().getStringExtra("id");
                viewModel.deletePurchase(id);
                finish();
            }
        });

        builder.negativeText(StringRes.cancel);

        builder.show();
    }

    /**
     * Reads all business items from the Firestore cache only, ordered by name. When isNew is
     * false, the stored lines of purchase are first collected in a map, then paired with the
     * cached items by id. Lines with no matching cached item and unit are left out of
     * selectedItems.
     */
    private void loadBusinessItems(boolean isNew) {
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(this)).orderBy("name").get(Source.CACHE)
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        if (queryDocumentSnapshots != null) {
                            itemList.clear();
                            Map<String, PrePurchase> prePurchaseMap = new HashMap<>();
                            if (!isNew) {
                                selectedItems.clear();
                                // Each stored line keeps either its whole count S (when getU() is
                                // true) or its fractional amount F, together with its cost. The
                                // item and unit are filled in later, once the cached item is
                                // found.
                                for (PurchaseItems purchaseItem : purchase.getItems()) {
                                    PrePurchase prePurchase = new PrePurchase();
                                    if (purchaseItem.getU()) {
                                        prePurchase.setS(purchaseItem.getS());
                                    } else {
                                        prePurchase.setF(purchaseItem.getF());
                                    }
                                    prePurchase.setCost_price(purchaseItem.getC());
                                    // The stored line's iId and oId are matched below against the
                                    // cached item's oId and the unit id.
                                    prePurchaseMap.put(purchaseItem.getiId() + ":::" + purchaseItem.getoId(), prePurchase);
                                }
                            }
                            for (DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                                Items tItem = document.toObject(Items.class);
                                // Items with no price units are left out of itemList. For those
                                // items the matching loop below finds nothing to pair either.
                                if (tItem.getPrice_unit().size() > 0) {
                                    for (PricePerUnit price_p_u : tItem.getPrice_unit()) {
                                        // Copies the current stock of each unit from the item's
                                        // maps into the unit. Whole-count items use the stocks map
                                        // parsed as an int, and fractional items use the fractions
                                        // map parsed as a double; a unit missing from the map
                                        // keeps its own value.
                                        if (!tItem.getF() && tItem.getStocks() != null && tItem.getStocks().get(price_p_u.getId()) != null) {
                                            price_p_u.setS(Integer.parseInt("" + tItem.getStocks().get(price_p_u.getId())));
                                        } else if (tItem.getF() && tItem.getFractions() != null && tItem.getFractions().get(price_p_u.getId()) != null) {
                                            price_p_u.setF(Double.parseDouble("" + tItem.getFractions().get(price_p_u.getId())));
                                        }

                                    }
                                    itemList.add(tItem);
                                }
                                // Pairs each stored line with its cached item and unit, and fills
                                // selectedItems with those lines.
                                if (!isNew) {
                                    for (PricePerUnit unit : tItem.getPrice_unit()) {
                                        if (prePurchaseMap.containsKey(tItem.getoId() + ":::" + unit.getId())) {
                                            PrePurchase prePurchase = prePurchaseMap.get(tItem.getoId() + ":::" + unit.getId());
                                            prePurchase.setItems(tItem);
                                            prePurchase.setSelected(unit);
                                            selectedItems.put(tItem.getoId() + ":::" + unit.getId(), prePurchase);
                                        }
                                    }
                                }
                            }
                            // Only for an edit: totals must be computed before bindPurchase, which
                            // reveals the content.
                            if (!isNew) {
                                prePurchaseMap.clear();
                                recalculateTotals();
                                bindPurchase();
                            }
                        }
                    }
                });
    }

    /**
     * Loads the stored supplier and shows its name; the observer also keeps the supplier object
     * for saving.
     */
    private void loadSupplier(String supplierId) {
        viewModel.getSupplier(supplierId).observe(this, new Observer<Supplier>() {
            @Override
            public void onChanged(Supplier supplier) {
                AddPurchaseActivity.this.supplier = supplier;
                updateSupplier(supplier.getName(), supplier);
            }
        });
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(PurchaseViewModel.class);
    }

    /**
     * The view model must exist before loadOrCreatePurchase, because both load paths and the bill
     * hint use it. The calendars must exist before the new-purchase path prints today's date.
     */
    private void setupViews() {
        initViewModel();
        purchaseCalendar = Calendar.getInstance();
        expiryCalendar = Calendar.getInstance();
        setSupportActionBar(binding.appToolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        itemAdapter = new PurchaseItemAdapter(this, prePurchaseList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        binding.itemsList.setLayoutManager(mLayoutManager);
        binding.itemsList.setItemAnimator(new DefaultItemAnimator());
        binding.itemsList.setAdapter(itemAdapter);
        binding.itemsList.setNestedScrollingEnabled(false);
        binding.subtotalText.setText("");
        binding.headerLayout.setOnClickListener(this);
        binding.footerLayout.setOnClickListener(this);
        binding.emptyLayout.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
        binding.checkoutButton.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);
        binding.printButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        addBillTextWatcher();
        loadOrCreatePurchase();
    }

    /**
     * The picker opens at the last expiry choice. Its minimum is one second before
     * purchaseCalendar's time, so days before the purchase date cannot be chosen.
     */
    private void showExpiryDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                expiryCalendar.set(Calendar.YEAR, year);
                expiryCalendar.set(Calendar.MONTH, monthOfYear);
                expiryCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                TextView _dateText = findViewById(PurchaseResourceIds.expiry_date_text);
                _dateText.setText(new SimpleDateFormat("dd/MMM/yy").format(expiryCalendar.getTime()));
                expiryDate = expiryCalendar.getTime();
            }
        }, expiryCalendar.get(Calendar.YEAR), expiryCalendar.get(Calendar.MONTH),
                expiryCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(purchaseCalendar.getTimeInMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * Changing the purchase date clears the shown expiry date and resets expiryCalendar to now, so
     * the next expiry picker starts from today.
     */
    private void showPurchaseDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                purchaseCalendar.set(Calendar.YEAR, year);
                purchaseCalendar.set(Calendar.MONTH, monthOfYear);
                purchaseCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                TextView _dateText = findViewById(PurchaseResourceIds.purchase_date_text);
                _dateText.setText(new SimpleDateFormat("dd/MMM/yy").format(purchaseCalendar.getTime()));
                TextView _expiryText = findViewById(PurchaseResourceIds.expiry_date_text);
                _expiryText.setText("");
                expiryCalendar = Calendar.getInstance();
            }
        }, purchaseCalendar.get(Calendar.YEAR), purchaseCalendar.get(Calendar.MONTH),
                purchaseCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    /**
     * The "id" extra selects edit mode. Without it, a new purchase gets an id from a new document
     * reference, which creates the id locally without writing anything, and only the cached items
     * are loaded.
     */
    private void loadOrCreatePurchase() {
        if (getIntent().getStringExtra("id") != null) {
            loadPurchase(getIntent().getStringExtra("id"));
            findViewById(PurchaseResourceIds.edit_options_layout).setVisibility(View.VISIBLE);
            purchaseId = getIntent().getStringExtra("id");
        } else {
            purchaseId = Reff.getBusinessPurchase(LocalSave.getSelectedBusinessId(this)).document().getId();
            showBillHint();
            binding.totalText.setText(new SimpleDateFormat("dd/MMM/yy").format(purchaseCalendar.getTime()));
            loadBusinessItems(true);
            binding.shareButton.setVisibility(View.VISIBLE);
            binding.printButton.setVisibility(View.GONE);
            binding.checkoutButton.setText(StringRes.create_purchase);
            binding.scrollContainer.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The focus listener is installed before requestFocus, so that the focus change it triggers
     * shows the soft keyboard.
     */
    private void focusAndShowKeyboard(EditText editText) {
        editText.setOnFocusChangeListener(new FocusKeyboardListener(this, editText));
        editText.requestFocus();
    }

    /**
     * With no selected lines, only a toast is shown and nothing is saved. isCheckout true stores
     * status "Pending", and false stores "Draft". Supplier fields are copied one by one and only
     * when non-null. The screen closes right after handing the record to the view model.
     */
    private void savePurchase(boolean isCheckout) {
        if (selectedItems.size() > 0) {
            // First save of a new purchase: the record is created here with the pre-generated id
            // and the current time as cAt.
            if (purchase == null) {
                purchase = new Purchase();
                purchase.setoId(purchaseId);
                purchase.setcAt(Timestamp.now());
                LocalSave.savePurchasePrefixCount(this, purchasePrefixCount);
            }
            purchase.setBill(billNumber);
            purchase.setuAt(Timestamp.now());
            purchase.setTotal(totalAmount);
            purchase.setSelf(isSelfPurchase);
            purchase.setImages(imageUrls);
            if (isCheckout) {
                purchase.setStatus("Pending");
            } else {
                purchase.setStatus("Draft");
            }
            if (supplier != null && supplier.getEmail() != null) {
                purchase.setsEmail(supplier.getEmail());
            }
            if (supplier != null && supplier.getName() != null) {
                purchase.setsName(supplier.getName());
            }
            if (supplier != null && supplier.getNumber() != null) {
                purchase.setsNumber(supplier.getNumber());
            }
            if (supplier != null && supplier.getPhoneCode() != null) {
                purchase.setsPhoneCode(supplier.getPhoneCode());
            }
            if (supplier != null && supplier.getId() != null) {
                purchase.setsId(supplier.getId());
            }
            // The view model turns the selected lines into the stored item list.
            purchase.setItems(viewModel.buildPurchaseItems(selectedItems));
            purchase.setSubtotal(subtotal);
            purchase.setQuantity(totalQuantity);
            if (expiryDate != null) {
                purchase.seteDate(new Timestamp(expiryDate));
            }
            // The note field's text is saved only when it is non-empty.
            if (binding.searchInput.getText().length() > 0) {
                purchase.setNote(binding.searchInput.getText().toString());
            }
            viewModel.savePurchase(purchase);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), StringRes.no_items_added, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A null name shows the placeholder in the hint color and leaves the supplier state unchanged.
     * Any name equal to "self purchase", ignoring case, clears supplier and sets isSelfPurchase. A
     * non-null supplier argument is stored first and is then cleared by that check.
     */
    public void updateSupplier(String name, Supplier supplier) {
        if (supplier != null) {
            this.supplier = supplier;
        }
        if (name != null) {
            binding.amountText.setTextColor(Constant.getColor(this, ColorRes.text_primary));
            binding.amountText.setText(name);
            if (name.equalsIgnoreCase("self purchase")) {
                this.supplier = null;
                isSelfPurchase = true;
            } else {
                isSelfPurchase = false;
            }
        } else {
            binding.amountText.setTextColor(Constant.getColor(this, ColorRes.text_hint));
            binding.amountText.setText(getString(StringRes.select_supplier));
        }
    }

    /**
     * Rebuilds the list from the values of selectedItems, in HashMap order, and sums each line.
     * Example: 2.5 of a fractional item at cost 40 gives 100, and 3 of a whole-count item at 15
     * gives 45, so subtotal is 145 and totalQuantity is 5.5. With no lines, the summary card is
     * hidden and updateTotals is not called.
     */
    public void recalculateTotals() {
        List<PrePurchase> purchases = new ArrayList<>(selectedItems.values());
        itemAdapter.replaceItems(purchases);
        if (itemAdapter.items.size() > 0) {
            binding.summaryCard.setVisibility(View.VISIBLE);
            subtotal = 0;
            totalQuantity = 0;
            for (PrePurchase purchase : purchases) {
                if (purchase.getItems().getF()) {
                    subtotal = subtotal + purchase.getF() * purchase.getCost_price();
                    totalQuantity = totalQuantity + purchase.getF();
                } else {
                    subtotal = subtotal + (double) purchase.getS() * purchase.getCost_price();
                    totalQuantity = totalQuantity + (double) purchase.getS();
                }
            }
            updateTotals();
        } else {
            binding.summaryCard.setVisibility(View.GONE);
        }
    }

    /**
     * Shows ImagePreviewFragment in fragment_container under the tag "ImageFullScreenFragment".
     * onBackPressed reopens the image sheet while fragmentManager.getBackStackEntryCount() is positive.
     */
    public void showImageFullScreen(String imageUrl) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.addToBackStack("ImageFullScreenFragment");
        ft.add(PurchaseResourceIds.fragment_container, ImagePreviewFragment.newInstance("", imageUrl), "ImageFullScreenFragment");
        ft.commit();
    }

    /**
     * Opens a two-column grid of the attached images with add and close controls. In landscape the
     * sheet is expanded. On screens wider than 450dp it is also capped at 450dp, converted to
     * pixels with rounding: at density 2.0 this gives 900 pixels.
     */
    public void showImagePicker() {
        final ImagePickerSheetBinding sheetBinding = DataBindingUtil.inflate(LayoutInflater.from(this), LayoutRes.image_picker_sheet, null, false);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetBinding.getRoot());
        bottomSheetDialog.show();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior.from((FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                int dialogWidth = (int) (450 * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                int dialogHeight = WindowManager.LayoutParams.MATCH_PARENT;
                bottomSheetDialog.getWindow().setLayout(dialogWidth, dialogHeight);
            }
        }
        ImagePickerAdapter itemAdapter = new ImagePickerAdapter(this, bottomSheetDialog);
        itemAdapter.addUrls(imageUrls);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        sheetBinding.imagesList.setLayoutManager(mLayoutManager);
        sheetBinding.imagesList.setItemAnimator(new DefaultItemAnimator());
        sheetBinding.imagesList.setAdapter(itemAdapter);
        sheetBinding.imagesList.setNestedScrollingEnabled(false);
        sheetBinding.addImageButton.setOnClickListener(createDialogClickListener(bottomSheetDialog));
        sheetBinding.closeButton.setOnClickListener(createDialogClickListener(bottomSheetDialog));
        sheetBinding.closeIcon.setOnClickListener(createDialogClickListener(bottomSheetDialog));
    }

    /**
     * The unit being edited in the open item sheet. It is shared with updateUnitSelection, the
     * sheet's watchers and PriceUnitLookupListener, and it is replaced when a new unit is created
     * on dismiss.
     */
    PricePerUnit selectedUnit;

    /**
     * Opens the sheet for one item and unit. A null itemSearchAdapter puts it in update mode: unit
     * options and the reset button are hidden, and the done button reads update. The inputs are
     * committed to selectedItems only in the dismiss listener, so every way of closing the sheet
     * passes through that logic.
     */
    public void showItemDialog(Items items, Context context, ItemSearchAdapter itemSearchAdapter, PricePerUnit unit) {
        isNewUnit = false;
        selectedUnit = unit;
        // The context is cast to this activity to use its layout inflater.
        final View itemView = ((AddPurchaseActivity) context).getLayoutInflater().inflate(LayoutRes.item_purchase_sheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(itemView);
        dialog.show();
        int orientation = context.getResources().getConfiguration().orientation;
        BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
            int dialogWidth = (int) (450 * Resources.getSystem().getDisplayMetrics().density + 0.5F);
            int dialogHeight = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);

        }
        // Reset for each sheet, so that a removal in an earlier sheet does not suppress this one's
        // commit.
        itemRemoved = false;
        if (itemSearchAdapter == null) {
            itemView.findViewById(PurchaseResourceIds.unit_options_layout).setVisibility(View.GONE);
        }
        // Commit rules: the price must be above 0, otherwise a toast is shown and the sheet
        // reopens with the keyboard on the price field. An empty quantity removes the line. A
        // positive quantity stores the line, with the cost only if the cost is above 0. A zero or
        // unparseable quantity, such as "2.5" for a whole-count item, leaves the line unchanged.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!itemRemoved) {
                    PrePurchase prePurchase = new PrePurchase();
                    if (((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.price_input)).getNumericValue() > 0) {
                        if (((RadioButton) itemView.findViewById(PurchaseResourceIds.new_unit_radio)).isChecked()) {
                            // The new unit gets a temporary id from Reff and is appended to the
                            // item's units and selected. From here on, selectedUnit is that new
                            // unit.
                            if (isNewUnit) {
                                PricePerUnit pricePerUnit = new PricePerUnit();
                                pricePerUnit.setId(Reff.getTemp());
                                pricePerUnit.setU(true);
                                pricePerUnit.isNew = true;
                                pricePerUnit.setCost(((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.cost_price_input)).getNumericValue());
                                pricePerUnit.setUnitString(((EditText) itemView.findViewById(PurchaseResourceIds.unit_name_input)).getText().toString());
                                List<PricePerUnit> tempList = items.getPrice_unit();
                                tempList.add(pricePerUnit);
                                items.setPrice_unit(tempList);
                                items.setSelected_list(pricePerUnit);
                                selectedUnit = pricePerUnit;
                            }
                            isNewUnit = false;
                        }
                        // This writes the price, and any unit name, into the unit object itself,
                        // so the change is visible wherever that unit is held.
                        selectedUnit.setPrice(((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.price_input)).getNumericValue());
                        if (((EditText) itemView.findViewById(PurchaseResourceIds.unit_name_input)).getText().length() > 0) {
                            selectedUnit.setUnitString(((EditText) itemView.findViewById(PurchaseResourceIds.unit_name_input)).getText().toString());
                        }
                        prePurchase.setItems(items);
                        prePurchase.setSelected(selectedUnit);
                        if (((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).getText().length() > 0) {
                            try {
                                boolean canAdd = false;
                                // For a fractional item, "2.5" becomes F = 2.5. For a whole-count
                                // item, "3" becomes S = 3.
                                if (items.getF() && Double.parseDouble(((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).getText().toString()) > 0) {
                                    prePurchase.setF(Double.parseDouble(((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).getText().toString()));
                                    canAdd = true;
                                } else if (!items.getF() && Integer.parseInt(((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).getText().toString()) > 0) {
                                    canAdd = true;
                                    prePurchase.setS(Integer.parseInt(((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).getText().toString()));
                                }
                                if (canAdd) {
                                    if (((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.cost_price_input)).getNumericValue() > 0) {
                                        prePurchase.setCost_price(((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.cost_price_input)).getNumericValue());
                                    }
                                    selectedItems.put(items.getoId() + ":::" + selectedUnit.getId(), prePurchase);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            selectedItems.remove(items.getoId() + ":::" + selectedUnit.getId());
                        }
                    } else {
                        Toast.makeText(context, StringRes.enter_selling_price, Toast.LENGTH_LONG).show();
                        dialog.show();
                        ((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.price_input)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                ((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.price_input)).post(new Runnable() {
                                    public void run() {
                                        InputMethodManager imm = (InputMethodManager) ((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.price_input)).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.price_input)), InputMethodManager.SHOW_IMPLICIT);
                                    }
                                });
                            }
                        });
                        ((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.price_input)).requestFocus();
                    }
                }
                // Runs on every dismiss, including removals, so that the search list and the
                // totals reflect the new state of selectedItems.
                if (itemSearchAdapter != null)
                    itemSearchAdapter.notifyDataSetChanged();
                recalculateTotals();
            }
        });

        ((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.price_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the margin as the price changes.
                updateDiscountPercent(itemView);
            }
        });

        itemView.findViewById(PurchaseResourceIds.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        itemView.findViewById(PurchaseResourceIds.close_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Previews the stock after the purchase as the typed quantity plus the unit's
                // current stock. For example, 4 in stock plus 3 typed shows " → 7", and 1.5 plus
                // 0.25 for a fractional item shows "1.750". Zero, negative or unparseable input
                // shows nothing.
                if (s.length() > 0) {
                    try {
                        ((TextView) itemView.findViewById(PurchaseResourceIds.new_stock_text)).setText("");
                        if (items.getF()) {
                            if (Double.parseDouble(s.toString()) > 0) {
                                ((TextView) itemView.findViewById(PurchaseResourceIds.new_stock_text)).setText(" \u2192     " + new DecimalFormat("0.000").format(Double.parseDouble(s.toString()) + selectedUnit.getF()));
                            }
                        } else {
                            if (Integer.parseInt(s.toString()) > 0) {
                                ((TextView) itemView.findViewById(PurchaseResourceIds.new_stock_text)).setText(" \u2192     " + (Integer.parseInt(s.toString()) + selectedUnit.getS()));
                            }

                        }
                    } catch (Exception e) {
                        ((TextView) itemView.findViewById(PurchaseResourceIds.new_stock_text)).setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Fractional items use a three-decimal hint and stock text, and whole-count items use
        // plain integers. The stock color is the positive one only for stock above 0; zero counts
        // as negative.
        if (items.getF()){
            ((TextView) itemView.findViewById(PurchaseResourceIds.quantity_input)).setHint(new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(0.0));
            ((TextView) itemView.findViewById(PurchaseResourceIds.current_stock_text)).setText(context.getString(StringRes.current_stock) + " = " + new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(selectedUnit.getF()));
            if (selectedUnit.getF() > 0)
                ((TextView) itemView.findViewById(PurchaseResourceIds.current_stock_text)).setTextColor(Constant.getColor(context, ColorRes.stock_positive));
            else
                ((TextView) itemView.findViewById(PurchaseResourceIds.current_stock_text)).setTextColor(Constant.getColor(context, ColorRes.stock_negative));
        }else{
            ((TextView) itemView.findViewById(PurchaseResourceIds.quantity_input)).setHint("0");
            ((TextView) itemView.findViewById(PurchaseResourceIds.current_stock_text)).setText(context.getString(StringRes.current_stock) + " = " + selectedUnit.getS());
            if (selectedUnit.getS() > 0)
                ((TextView) itemView.findViewById(PurchaseResourceIds.current_stock_text)).setTextColor(Constant.getColor(context, ColorRes.stock_positive));
            else
                ((TextView) itemView.findViewById(PurchaseResourceIds.current_stock_text)).setTextColor(Constant.getColor(context, ColorRes.stock_negative));
        }
        ((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.cost_price_input)).setHint(LocalSave.getcurrency(context) + "0.0");

        // Prefills the cost of an existing line, keeping its fraction: 1.25 is shown as 1.25.
        if (selectedItems.containsKey(items.getoId() + ":::" + selectedUnit.getId()) && selectedItems.get(items.getoId() + ":::" + selectedUnit.getId()).getCost_price() > 0) {
            ((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.cost_price_input)).setText(new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US)).format(selectedItems.get(items.getoId() + ":::" + selectedUnit.getId()).getCost_price()));
        }
        ((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.cost_price_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ((EditText) itemView.findViewById(PurchaseResourceIds.average_cost_input)).setText("");
                // In existing-unit mode, the average cost is the mean of the unit's cost and the
                // new cost, for example (10 + 14) / 2 = 12. With no unit cost, the new cost is
                // used; with no new cost, the unit cost is used. In new-unit mode, the unit name
                // follows the cost, for example 12.5 gives "C - 12.5".
                if (((RadioButton) itemView.findViewById(PurchaseResourceIds.existing_unit_radio)).isChecked()) {
                    try {
                        double baseCost = selectedUnit.getCost();
                        if (selectedUnit.getCost() > 0) {
                            if (((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.cost_price_input)).getNumericValue() > 0) {
                                baseCost = ((selectedUnit.getCost() + ((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.cost_price_input)).getNumericValue()) / 2);
                            }
                        } else {
                            baseCost = ((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.cost_price_input)).getNumericValue();
                        }
                        ((EditText) itemView.findViewById(PurchaseResourceIds.average_cost_input)).setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(baseCost));
                    } catch (Exception e) {
                    }
                } else if (((RadioButton) itemView.findViewById(PurchaseResourceIds.new_unit_radio)).isChecked()) {
                    try {
                        ((EditText) itemView.findViewById(PurchaseResourceIds.unit_name_input)).setText("C - " + new DecimalFormat("#.###").format(((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.cost_price_input)).getNumericValue()));
                    } catch (Exception e) {
                    }
                }
            }
        });

        ((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.average_cost_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The average-cost row shows only for values above 0. Its label reads current cost
                // when the value equals the unit's cost, and average cost otherwise. The margin is
                // then recomputed from that value.
                if (((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.average_cost_input)).getNumericValue() > 0) {
                    itemView.findViewById(PurchaseResourceIds.average_cost_layout).setVisibility(View.VISIBLE);
                    if (((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.average_cost_input)).getNumericValue() == selectedUnit.getCost()) {
                        ((TextView) itemView.findViewById(PurchaseResourceIds.average_cost_label)).setText(StringRes.current_cost);
                    } else {
                        ((TextView) itemView.findViewById(PurchaseResourceIds.average_cost_label)).setText(StringRes.average_cost);
                    }
                } else {
                    itemView.findViewById(PurchaseResourceIds.average_cost_layout).setVisibility(View.GONE);
                }
                updateDiscountPercent(itemView);
            }
        });

        // Adds 1 to the quantity, treating an empty field as 0. Fractional items are reformatted
        // to three decimals, so "2.5" becomes "3.500".
        itemView.findViewById(PurchaseResourceIds.increase_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items.getF()) {
                    double qty;
                    if (((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).getText().length() > 0) {
                        qty = Double.parseDouble(((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).getText().toString());
                    } else {
                        qty = 0;
                    }

                    qty = qty + 1;
                    ((TextView) itemView.findViewById(PurchaseResourceIds.quantity_input)).setText(new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble("" + qty)));


                } else {
                    int qty;
                    if (((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).getText().length() > 0) {
                        qty = Integer.parseInt(((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).getText().toString());
                    } else {
                        qty = 0;
                    }
                    qty = qty + 1;
                    ((TextView) itemView.findViewById(PurchaseResourceIds.quantity_input)).setText("" + qty);
                }

            }
        });

        // Subtracts 1 only when the current quantity is above 0; an empty field counts as 0, so
        // nothing changes.
        itemView.findViewById(PurchaseResourceIds.decrease_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items.getF()) {
                    double qty;
                    if (((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).getText().length() > 0) {
                        qty = Double.parseDouble(((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).getText().toString());
                    } else {
                        qty = 0;
                    }
                    if (qty > 0) {
                        qty = qty - 1;
                        ((TextView) itemView.findViewById(PurchaseResourceIds.quantity_input)).setText(new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble("" + qty)));
                    }
                } else {
                    int qty;
                    if (((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).getText().length() > 0) {
                        qty = Integer.parseInt(((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).getText().toString());
                    } else {
                        qty = 0;
                    }
                    if (qty > 0) {
                        qty = qty - 1;
                        ((TextView) itemView.findViewById(PurchaseResourceIds.quantity_input)).setText("" + qty);
                    }
                }

            }
        });

        // Prefills the quantity from an existing line for this item and unit, or clears it. Only
        // the fractional branch moves focus to the quantity field and raises the keyboard.
        if (items.getF()) {
            if (selectedItems.containsKey(items.getoId() + ":::" + selectedUnit.getId())) {
                ((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).setText(new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US)).format(selectedItems.get(items.getoId() + ":::" + selectedUnit.getId()).getF()));
            } else {
                ((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).setText("");
            }
            focusAndShowKeyboard(((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)));

        } else {
            if (selectedItems.containsKey(items.getoId() + ":::" + selectedUnit.getId())) {
                ((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).setText("" + selectedItems.get(items.getoId() + ":::" + selectedUnit.getId()).getS());
            } else {
                ((EditText) itemView.findViewById(PurchaseResourceIds.quantity_input)).setText("");
            }
        }

        // The reset button reloads the item from cache through ItemClickListener. It is shown only
        // when the sheet was opened with a search adapter.
        itemView.findViewById(PurchaseResourceIds.reset_unit_button).setOnClickListener(new ItemClickListener(this, context, items, itemSearchAdapter, dialog));
        if (itemSearchAdapter != null) {
            itemView.findViewById(PurchaseResourceIds.reset_unit_button).setVisibility(View.VISIBLE);
        } else {
            itemView.findViewById(PurchaseResourceIds.reset_unit_button).setVisibility(View.GONE);
        }
        // Tapping either row checks its radio and unchecks the other one.
        itemView.findViewById(PurchaseResourceIds.new_unit_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioButton) itemView.findViewById(PurchaseResourceIds.new_unit_radio)).setChecked(true);
                ((RadioButton) itemView.findViewById(PurchaseResourceIds.existing_unit_radio)).setChecked(false);
            }
        });
        itemView.findViewById(PurchaseResourceIds.existing_unit_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioButton) itemView.findViewById(PurchaseResourceIds.new_unit_radio)).setChecked(false);
                ((RadioButton) itemView.findViewById(PurchaseResourceIds.existing_unit_radio)).setChecked(true);
            }
        });
        ((RadioButton) itemView.findViewById(PurchaseResourceIds.existing_unit_radio)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((RadioButton) itemView.findViewById(PurchaseResourceIds.new_unit_radio)).setChecked(!isChecked);
                // Each radio sets the other to the opposite state. A setChecked call that does not
                // change the state fires no listener, so the pair does not loop. Only this radio
                // also refreshes the unit fields.
                updateUnitSelection(isChecked, itemView, selectedUnit, itemSearchAdapter != null, items);
            }
        });
        ((RadioButton) itemView.findViewById(PurchaseResourceIds.new_unit_radio)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((RadioButton) itemView.findViewById(PurchaseResourceIds.existing_unit_radio)).setChecked(!isChecked);
            }
        });
        ((RadioButton) itemView.findViewById(PurchaseResourceIds.existing_unit_radio)).setChecked(true);
        // Add is shown when the sheet is opened from search, and update otherwise.
        if (itemSearchAdapter != null) {
            ((AppCompatButton) itemView.findViewById(PurchaseResourceIds.done_button)).setText(StringRes.add);
        } else {
            ((AppCompatButton) itemView.findViewById(PurchaseResourceIds.done_button)).setText(StringRes.update);
        }
        ((AppCompatButton) itemView.findViewById(PurchaseResourceIds.done_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done only dismisses; the dismiss listener does the commit.
                dialog.dismiss();
            }
        });
        ((AppCompatButton) itemView.findViewById(PurchaseResourceIds.remove_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the line and sets itemRemoved, so the dismiss listener skips the commit
                // but still refreshes the list and totals.
                selectedItems.remove(items.getoId() + ":::" + selectedUnit.getId());
                itemRemoved = true;
                dialog.dismiss();
            }
        });
        // Forces the initial existing-unit state, so the unit name, average cost and price are
        // filled from selectedUnit when the sheet opens.
        updateUnitSelection(true, itemView, selectedUnit, itemSearchAdapter != null, items);
    }

    /**
     * The unit name and price are read from the selectedUnit field, while the average cost uses
     * the unit parameter. Existing mode shows the unit name, or a hint such as "<25.0>" built from
     * the price. New mode hides the average row and names the unit after the cost rounded to a
     * whole number, so 12.7 gives "C - 13".
     */
    public void updateUnitSelection(boolean isChecked, View itemView, final PricePerUnit unit, boolean hasItem, Items items) {
        ((RadioButton) itemView.findViewById(PurchaseResourceIds.existing_unit_radio)).setChecked(isChecked);
        if (isChecked) {
            ((TextView) itemView.findViewById(PurchaseResourceIds.unit_label)).setText(StringRes.unit);
            ((EditText) itemView.findViewById(PurchaseResourceIds.unit_name_input)).setEnabled(true);

            if (selectedUnit.getUnitString() != null && !selectedUnit.getUnitString().isEmpty()) {
                ((EditText) itemView.findViewById(PurchaseResourceIds.unit_name_input)).setText(selectedUnit.getUnitString());
            } else {
                ((EditText) itemView.findViewById(PurchaseResourceIds.unit_name_input)).setHint("<" + selectedUnit.getPrice() + ">");
            }
            try {
                // Same averaging rule as the cost watcher: the mean of the unit cost and the
                // entered cost when both are positive. The row appears only when the result is
                // above 0.
                double baseCost = unit.getCost();
                if (unit.getCost() > 0) {
                    if (((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.cost_price_input)).getNumericValue() > 0) {
                        baseCost = ((unit.getCost() + ((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.cost_price_input)).getNumericValue()) / 2);
                    }
                } else {
                    baseCost = ((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.cost_price_input)).getNumericValue();
                }
                ((EditText) itemView.findViewById(PurchaseResourceIds.average_cost_input)).setText(LocalSave.getcurrency(this) + new DecimalFormat(LocalSave.getNumberSystem(this)).format(baseCost));
                if (baseCost > 0)
                    itemView.findViewById(PurchaseResourceIds.average_cost_layout).setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        } else {
            itemView.findViewById(PurchaseResourceIds.average_cost_layout).setVisibility(View.GONE);
            ((TextView) itemView.findViewById(PurchaseResourceIds.unit_label)).setText(StringRes.new_unit);
            ((EditText) itemView.findViewById(PurchaseResourceIds.unit_name_input)).setEnabled(true);
            try {
                ((EditText) itemView.findViewById(PurchaseResourceIds.unit_name_input)).setText("C - " + new DecimalFormat("#").format(((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.cost_price_input)).getNumericValue()));
            } catch (Exception e) {
            }

            // A new unit is created on dismiss only when the sheet was opened with a search
            // adapter.
            if (hasItem) {
                isNewUnit = true;
            }
        }
        ((CurrencyEditText) itemView.findViewById(PurchaseResourceIds.price_input)).setText(new DecimalFormat(LocalSave.getNumberSystem(this)).format(selectedUnit.getPrice()));
    }

    /**
     * Each view id is checked on its own. Date rows open pickers, the bottom buttons save as
     * pending or draft or delete, and the image button opens the image flow.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == binding.headerLayout.getId())
            showPurchaseDatePicker();
        if (id == binding.footerLayout.getId())
            showExpiryDatePicker();
        if (binding.emptyLayout.getId() == id)
            showItemPicker();
        if (id == binding.saveButton.getId())
            showSupplierPicker();
        if (id == binding.checkoutButton.getId())
            savePurchase(true);
        if (id == binding.shareButton.getId())
            savePurchase(false);
        if (id == binding.printButton.getId())
            showDiscardDialog();
        if (id == binding.cancelButton.getId())
            onPickImageClicked();
    }

    /**
     * The binding must be set before setupViews, which reads its views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutRes.activity_add_purchase);
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; super still receives the event.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lets the user pick an image, then crops it with UCrop to at most 1000 × 1000 pixels. The
     * crop is written to one fixed file under external storage, so each crop overwrites the
     * previous one, and missing parent folders are created first. Cancel does nothing.
     */
    public void processImage() {
        pickImageDialog = PickImageDialog.build(new PickSetup());
        pickImageDialog.setOnPickResult(new IPickResult() {
            @Override
            public void onPickResult(PickResult r) {
                pickImageDialog.dismiss();
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZOPOS/crop/crop.png");
                File parentDirectory = new File(file.getParent());
                if (file.getParent() != null && !parentDirectory.isDirectory()) {
                    parentDirectory.mkdirs();
                }
                (UCrop.of(r.getUri(), Uri.fromFile(file))
                        .withMaxResultSize(1000, 1000)).start(AddPurchaseActivity.this);
            }
        }).setOnPickCancel(new IPickCancel() {
            @Override
            public void onCancelClick() {
            }
        }).show(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop result is checked first, by request code. Any other successful result goes to
        // the pick dialog's async handler, which shows progress while it works. Any other result
        // code closes the pick dialog.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            handleCropResult(resultUri);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        } else if (resultCode == RESULT_OK) {
            if (pickImageDialog != null) {
                pickImageDialog.showProgress(true);
                pickImageDialog.getAsyncResult().execute(data);
            }
        } else {
            if (pickImageDialog != null) {
                pickImageDialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A non-empty back stack means the full-screen image preview is open, so back closes it
        // and reopens the image sheet.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            showImagePicker();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * With no images attached, the button goes straight to picking one; otherwise it shows the
     * attached images first.
     */
    public void onPickImageClicked() {
        if (imageUrls.size() == 0) {
            processImage();
        } else {
            showImagePicker();
        }
    }

    /**
     * Opens a ProductSearchSheet with empty arguments.
     */
    public void showSupplierPicker() {
        supplierPickerDialog = ProductSearchSheet.newInstance("", "");
        supplierPickerDialog.show(getSupportFragmentManager(), supplierPickerDialog.getTag());
    }

    /**
     * Opens a SupplierPickerSheet with empty arguments.
     */
    public void showItemPicker() {
        itemPickerDialog = SupplierPickerSheet.newInstance("", "");
        itemPickerDialog.show(getSupportFragmentManager(), itemPickerDialog.getTag());
    }

}

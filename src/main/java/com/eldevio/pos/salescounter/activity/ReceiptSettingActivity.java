/*
 * Edits a business's receipt details and receipt print settings, which are stored in one Firestore
 * business document. onCreate restores the chosen WhatsApp package, wires the form, and loads the
 * document so populateFields can fill the form. A logo goes through several steps: picking an
 * image (GligarPicker or the system photo picker), cropping with UCrop, onActivityResult,
 * uploading to Firebase Storage, and saveIconUrl, which writes the "icon" field on its own.
 * saveSettings turns the form into a Business and a ReceiptPrintSettings, merges them into the
 * document, notifies the home listener and closes the screen.
 */
package com.eldevio.pos.salescounter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.opensooq.supernova.gligar.GligarPicker;
import com.yalantis.ucrop.UCrop;
import com.eldevio.pos.common.base.BaseActivity;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.FileUtil;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.Subscribe;
import com.eldevio.pos.common.listener.StateHomeBaseListener;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.ReceiptPrintSettings;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.salescounter.LayoutRes;
import com.eldevio.pos.salescounter.SalesStrings;
import com.eldevio.pos.salescounter.databinding.ActivityReceiptSettingsBinding;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

public class ReceiptSettingActivity extends BaseActivity {

    public ActivityReceiptSettingsBinding binding;
    /**
     * Holds the logo URL shown in the form, or null when there is none. populateFields and
     * saveIconUrl set it, and the remove button clears it. saveSettings reads it to decide whether
     * the stored icon gets deleted.
     */
    public String iconUrl = null;
    /**
     * Stays true unless stored print settings exist, in which case populateFields copies their
     * override flag here. saveSettings writes it back unchanged.
     */
    public boolean showPoweredBy = true;
    /**
     * True for the standard WhatsApp package and false for the business package.
     * updateWhatsAppRadios reads it to decide which radio is checked.
     */
    public boolean isWhatsApp;
    /**
     * Set to true when an upload starts and back to false in the upload's completion listener.
     */
    public boolean isUploadingLogo;
    /**
     * Used only on API levels above S_V2. Older devices go through GligarPicker instead.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityReceiptSettingsBinding) DataBindingUtil.setContentView(this,
                LayoutRes.activity_receipt_setting);

        String whatsAppPackage = LocalSave.getWhatsAppPackage(ReceiptSettingActivity.this);
        // The match ignores case. Any other stored value, including the business package, gives
        // false, so the business radio ends up selected.
        isWhatsApp = whatsAppPackage.equalsIgnoreCase("com.whatsapp");

        // Runs before the radio listeners below are attached, so setting the initial checked state
        // does not save the package again.
        updateWhatsAppRadios();

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checking this radio saves the package, and updateWhatsAppRadios then unchecks the other
        // radio. That radio's listener gets false and does nothing, so no second save happens.
        binding.whatsappRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LocalSave.saveWhatsAppPackage(ReceiptSettingActivity.this, "com.whatsapp");
                    isWhatsApp = true;
                    updateWhatsAppRadios();
                }
            }
        });
        binding.whatsappBusinessRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LocalSave.saveWhatsAppPackage(ReceiptSettingActivity.this, "com.whatsapp.w4b");
                    isWhatsApp = false;
                    updateWhatsAppRadios();
                }
            }
        });

        binding.logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });

        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettings();
            }
        });

        // The amount-saved template input is shown only while this switch is on. saveSettings
        // checks the template only when the switch is on.
        binding.showAmountSavedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.amountSavedTemplateLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        binding.showListPriceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.listPriceLabelLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        // Clears only the local state and the preview. The stored icon is removed later, when
        // saveSettings sees that iconUrl is null.
        binding.removeLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconUrl = null;
                if (getApplicationContext() == null) return;
                Glide.with(ReceiptSettingActivity.this)
                        .load(com.eldevio.pos.salescounter.Drawables.logo_placeholder)
                        .into(binding.logoImage);
                binding.removeLogo.setVisibility(View.GONE);
            }
        });

        binding.textMessageInput.setText("#total " + getString(SalesStrings.total_text_message));
        binding.textMessageInput.setText("Note : #total " + getString(SalesStrings.total_note_message));

        if (LocalSave.getSelectedBusinessId(this) != null) {
            // Reads from the local cache first. If the document is not cached, the cache read
            // fails and the document is read from the server instead.
            Reff.business.document(LocalSave.getSelectedBusinessId(this)).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    // toObject gives null when the document does not exist, and the form then
                    // keeps its default texts.
                    Business business = documentSnapshot.toObject(Business.class);
                    if (business != null) populateFields(business);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Reads from the server. No failure listener is attached, so if this read also
                    // fails the form is not filled.
                    Reff.business.document(LocalSave.getSelectedBusinessId(ReceiptSettingActivity.this)).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot documentSnapshot) {
                            Business business = documentSnapshot.toObject(Business.class);
                            if (business != null) populateFields(business);
                        }
                    });
                }
            });
        }

        // Chooses the tax-number hint from the same tax_type string that saveSettings and
        // populateFields use.
        updateTaxHint();

        // Registered in onCreate because an activity result launcher has to be registered before
        // the activity is started.
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                uri -> {
                    if (uri != null) {
                        try {
                            // The chosen content URI is decoded and written to a JPEG file. Its
                            // path then goes to startCrop, the same input the GligarPicker path
                            // supplies through its "images" extra.
                            Bitmap bitmap = decodeBitmap(uri);
                            File file = saveBitmapToFile(getApplicationContext(), bitmap, "tmpFile");
                            startCrop(new String[]{file.getPath()});
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), getString(SalesStrings.image_pick_failed), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The photo picker gives a null URI when the user closes it without
                        // choosing an image.
                        Toast.makeText(getApplicationContext(), getString(SalesStrings.image_pick_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows the logo progress and then starts a picker. On API 32 and lower, GligarPicker returns
     * its result to onActivityResult under request code 100. On newer versions, the result goes to
     * the launcher callback registered in onCreate.
     */
    public final void openImagePicker() {
        binding.logoProgress.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            new GligarPicker()
                    .limit(1)
                    .requestCode(100)
                    .withActivity(ReceiptSettingActivity.this)
                    .show();
        } else if (pickImageLauncher != null) {
            pickImageLauncher.launch(
                    new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
        }
        Constant.toastSucess(this, "Opening, Please Wait");
    }

    /**
     * Only fields put into business.child are written, and the write is a merge. Phone, address,
     * tax number, website and last message are written as "" when empty, which clears them. Name
     * and text message are set only when filled, so an empty input leaves the stored value as it
     * is.
     */
    public final void saveSettings() {
        Common.addEvent(getApplicationContext(), "receipt_settings_saved", null, false);
        Business business = new Business();
        if (binding.businessNameInput.getText().length() > 0) business.setName(binding.businessNameInput.getText().toString());
        if (binding.phoneInput.getText().length() > 0) business.setPhone(binding.phoneInput.getText().toString()); else business.setPhone("");
        if (binding.addressInput.getText().length() > 0) business.setAddress(binding.addressInput.getText().toString()); else business.setAddress("");
        if (binding.taxNoInput.getText().length() > 0) {
            String taxType = getString(SalesStrings.tax_type);
            String taxValue = binding.taxNoInput.getText().toString();
            // With tax type "vat", the input "12345" is saved as "VAT: 12345", while "VAT: 12345"
            // stays as typed. populateFields removes this prefix again for display.
            if (taxType.equals("vat") && !taxValue.startsWith("VAT: ")) {
                taxValue = "VAT: " + taxValue;
            }
            business.setTax_no(taxValue);
        } else {
            business.setTax_no("");
        }
        if (binding.websiteInput.getText().length() > 0) business.setWebsite(binding.websiteInput.getText().toString()); else business.setWebsite("");
        if (binding.lastMessageInput.getText().length() > 0) business.setLastMessage(binding.lastMessageInput.getText().toString()); else business.setLastMessage("");
        if (binding.textMessageInput.getText().length() > 0) business.setTextMessage(binding.textMessageInput.getText().toString());

        // A null iconUrl means the logo was removed or never set, so the icon is marked for
        // deletion in the same merge.
        if (iconUrl == null) business.setIconDelete();

        business.setAutoEmail(binding.autoEmailSwitch.isChecked());

        // When on, the setting is stored as the map {"name": true}. When off, the whole field is
        // deleted, and populateFields then reads the missing map as off.
        if (binding.showCashierNameSwitch.isChecked()) {
            HashMap<String, Boolean> cashierSettings = new HashMap<>();
            cashierSettings.put("name", true);
            business.setCashierSettings(cashierSettings);
        } else {
            business.child.put("cashierSettings", FieldValue.delete());
        }

        ReceiptPrintSettings settings = new ReceiptPrintSettings();
        settings.setShowPoweredByOverride(showPoweredBy);
        settings.setShowAmountSaved(binding.showAmountSavedSwitch.isChecked());
        // The template must contain "#total". If it does not while the switch is on, a toast is
        // shown and the method returns before anything is written, so the screen stays open. If
        // the switch is off, a template without "#total" is not stored and saving continues.
        if (binding.amountSavedTemplateInput.getText() != null && binding.amountSavedTemplateInput.getText().toString().contains("#total"))
            settings.setAmountSavedTemplate(binding.amountSavedTemplateInput.getText().toString());
        else if (binding.showAmountSavedSwitch.isChecked()) {
            Toast.makeText(this, SalesStrings.amount_saved_template_missing_total, Toast.LENGTH_LONG).show();
            return;
        }
        settings.setTitle(binding.titleInput.getText().toString());
        settings.setShowLogo(binding.showLogoSwitch.isChecked());
        settings.setShowBusinessPhone(binding.showBusinessPhoneSwitch.isChecked());
        settings.setShowBusinessAddress(binding.showBusinessAddressSwitch.isChecked());
        settings.setShowBusinessTaxNo(binding.showBusinessTaxNoSwitch.isChecked());
        settings.setShowBusinessWebsite(binding.showBusinessWebsiteSwitch.isChecked());
        settings.setShowListPrice(binding.showListPriceSwitch.isChecked());
        settings.setShowRate(binding.showRateSwitch.isChecked());
        settings.setShowCustomerPhone(binding.showCustomerPhoneSwitch.isChecked());
        settings.setShowCustomerAddress(binding.showCustomerAddressSwitch.isChecked());
        settings.setSetAppLocalLang(binding.setAppLocalLangSwitch.isChecked());
        settings.setShowNumberOfItems(binding.showNumberOfItemsSwitch.isChecked());
        settings.setShowPaymentDetails(binding.showPaymentDetailsSwitch.isChecked());
        settings.setShowChangeReturned(binding.showChangeReturnedSwitch.isChecked());
        settings.setShowPoweredBy(binding.showPoweredBySwitch.isChecked());
        // Accounts without premium always store "powered by" as shown, whatever the switch says.
        // If isPremium throws, the switch value is kept.
        try {
            if (!Subscribe.isPremium(this)) settings.setShowPoweredBy(true);
        } catch (Exception ignored) {}

        // A blank label falls back to "MRP", the same default populateFields shows.
        if (settings.getShowListPrice()) {
            String listPriceLabel = binding.listPriceLabelInput.getText().toString();
            if (listPriceLabel == null || listPriceLabel.isEmpty()) listPriceLabel = "MRP";
            settings.setListPriceLabel(listPriceLabel);
        }

        // Stores "name" when the name radio is checked, otherwise "time_added".
        settings.setItemsOrderBy(binding.orderByNameRadio.isChecked() ? "name" : "time_added");

        business.child.put("receiptPrintSettings", settings);

        // Merge keeps every document field that is not in child. The write is not awaited: the
        // toast, the listener call and finish happen right away.
        Reff.business.document(LocalSave.getSelectedBusinessId(this))
                .set(business.child, SetOptions.merge());
        Toast.makeText(this, SalesStrings.receipt_settings_saved, Toast.LENGTH_LONG).show();
        hideKeyboard();
        StateHomeBaseListener stateHomeBaseListener = StateValue.stateHomeBaseListener;
        // Tells the home screen's listener, if one is registered, that the business data has
        // changed.
        if (stateHomeBaseListener != null) stateHomeBaseListener.onBusinessUpdated();
        finish();
    }

    public final void updateWhatsAppRadios() {
        if (isWhatsApp) {
            binding.whatsappRadio.setChecked(true);
            binding.whatsappBusinessRadio.setChecked(false);
        } else {
            binding.whatsappRadio.setChecked(false);
            binding.whatsappBusinessRadio.setChecked(true);
        }
    }

    /**
     * Called when the logo upload completes. Unlike the other settings, the "icon" field is
     * written right away with update, so the new logo is stored even if the user leaves without
     * saving. Firestore's update fails when the document does not exist.
     */
    public final void saveIconUrl(String url) {
        if (!Common.isValidContext(ReceiptSettingActivity.this)) return;
        iconUrl = url;
        binding.logoProgress.setVisibility(View.GONE);
        Glide.with(ReceiptSettingActivity.this).load(iconUrl).into(binding.logoImage);
        Reff.business.document(LocalSave.getSelectedBusinessId(this)).update("icon", url);
    }

    /**
     * Only "vat" chooses a different hint. Both "tax" and any other value use the tax-number hint.
     */
    public final void updateTaxHint() {
        String taxType = getString(SalesStrings.tax_type);
        int hintResId;
        if (taxType.equals("tax")) {
            hintResId = SalesStrings.tax_number_hint;
        } else if (taxType.equals("vat")) {
            hintResId = SalesStrings.vat_number_hint;
        } else {
            hintResId = SalesStrings.tax_number_hint;
        }
        binding.taxNoInput.setHint(hintResId);
    }

    /**
     * Null fields leave their inputs as they are. The last message and text message instead get
     * default texts, and the default text message ends with " #total".
     */
    public final void populateFields(Business business) {
        if (business.getName() != null) binding.businessNameInput.setText(business.getName());
        if (business.getPhone() != null) binding.phoneInput.setText(business.getPhone());
        if (business.getAddress() != null) binding.addressInput.setText(business.getAddress());
        if (business.getTax_no() != null) {
            String taxType = getString(SalesStrings.tax_type);
            String taxNoInDb = business.getTax_no();
            String taxValueToShow = taxNoInDb;
            // With tax type "vat", a stored "VAT: 12345" is shown as "12345". A value without the
            // prefix is shown unchanged.
            if (taxType.equals("vat") && taxNoInDb.startsWith("VAT: ")) {
                taxValueToShow = taxNoInDb.substring("VAT: ".length());
            }
            binding.taxNoInput.setText(taxValueToShow);
        }
        if (business.getWebsite() != null) binding.websiteInput.setText(business.getWebsite());
        if (business.getLastMessage() != null)
            binding.lastMessageInput.setText(business.getLastMessage());
        else binding.lastMessageInput.setText(SalesStrings.default_last_message);

        // Avoids starting a Glide load and setting iconUrl for an activity that is already
        // finishing when the asynchronous read returns.
        if (!isFinishing()) {
            if (business.getIcon() != null) {
                iconUrl = business.getIcon();
                Glide.with(ReceiptSettingActivity.this).load(business.getIcon()).into(binding.logoImage);
                binding.removeLogo.setVisibility(View.VISIBLE);
            }
        }

        if (business.getTextMessage() != null)
            binding.textMessageInput.setText(business.getTextMessage());
        else binding.textMessageInput.setText(getString(SalesStrings.default_text_message) + " #total");

        binding.autoEmailSwitch.setChecked(business.getAutoEmail());

        // This value is set again further down from the map's "name" entry, and that later check
        // decides the final state.
        binding.showCashierNameSwitch.setChecked(business.getCashierSettings() != null);

        // Defaults are used when the document has no print settings. In that case showPoweredBy
        // keeps its current value.
        ReceiptPrintSettings settings = new ReceiptPrintSettings();
        if (business.getReceiptPrintSettings() != null) {
            settings = business.getReceiptPrintSettings();
            showPoweredBy = settings.getShowPoweredByOverride();
        }

        binding.showAmountSavedSwitch.setChecked(settings.getShowAmountSaved());
        // An empty stored template leaves whatever text the input already has.
        if (!settings.getAmountSavedTemplate().isEmpty())
            binding.amountSavedTemplateInput.setText(settings.getAmountSavedTemplate());
        binding.showListPriceSwitch.setChecked(settings.getShowListPrice());
        binding.showRateSwitch.setChecked(settings.getShowRate());
        binding.showBusinessPhoneSwitch.setChecked(settings.getShowBusinessPhone());

        settings.getItemsOrderBy();
        binding.orderByTimeRadio.setChecked(settings.getItemsOrderBy().equals("time_added"));

        binding.showBusinessAddressSwitch.setChecked(settings.getShowBusinessAddress());
        binding.showBusinessTaxNoSwitch.setChecked(settings.getShowBusinessTaxNo());
        binding.showBusinessWebsiteSwitch.setChecked(settings.getShowBusinessWebsite());
        binding.showLogoSwitch.setChecked(settings.getShowLogo());
        binding.setAppLocalLangSwitch.setChecked(settings.getSetAppLocalLang());
        binding.showNumberOfItemsSwitch.setChecked(settings.getShowNumberOfItems());
        binding.showPaymentDetailsSwitch.setChecked(settings.getShowPaymentDetails());
        binding.showChangeReturnedSwitch.setChecked(settings.getShowChangeReturned());
        binding.titleInput.setText(settings.getTitle());
        // The switch is on only when both the stored flag and the override are true.
        binding.showPoweredBySwitch.setChecked(settings.getShowPoweredBy() && settings.getShowPoweredByOverride());

        try {
            // Accounts without premium cannot turn the switch off, which matches saveSettings
            // forcing the flag to true.
            if (!Subscribe.isPremium(this)) binding.showPoweredBySwitch.setEnabled(false);
            else binding.showPoweredBySwitch.setEnabled(true);
        } catch (Exception ignored) {}

        if (settings.getShowListPrice()) {
            binding.listPriceLabelLayout.setVisibility(View.VISIBLE);
            String stringRes = settings.getListPriceLabel();
            if (stringRes.isEmpty()) stringRes = "MRP";
            binding.listPriceLabelInput.setText(stringRes);
        } else {
            binding.listPriceLabelLayout.setVisibility(View.GONE);
        }

        binding.showCustomerPhoneSwitch.setChecked(settings.getShowCustomerPhone());
        binding.showCustomerAddressSwitch.setChecked(settings.getShowCustomerAddress());

        if (business.getCashierSettings() != null) {
            if (business.getCashierSettings().get("name") != null)
                binding.showCashierNameSwitch.setChecked((Boolean) business.getCashierSettings().get("name"));
            else binding.showCashierNameSwitch.setChecked(false);
        } else binding.showCashierNameSwitch.setChecked(false);

        // For example, "time_added" checks the time radio, and "" or "name" checks the name radio.
        // Any other non-empty value also selects time.
        if (!settings.getItemsOrderBy().isEmpty() && !settings.getItemsOrderBy().equals("name")) {
            binding.orderByNameRadio.setChecked(false);
            binding.orderByTimeRadio.setChecked(true);
        } else {
            binding.orderByNameRadio.setChecked(true);
            binding.orderByTimeRadio.setChecked(false);
        }

        // The two order options behave as a radio pair
        binding.orderByNameRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) binding.orderByTimeRadio.setChecked(false);
        });
        binding.orderByTimeRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) binding.orderByNameRadio.setChecked(false);
        });
    }

    /**
     * Only the first path is cropped. The result is a square image of at most 500 by 500 pixels,
     * written to a new cache file. UCrop returns to onActivityResult with UCrop.REQUEST_CROP. A
     * null or empty array starts nothing.
     */
    private void startCrop(String[] photo) {
        if (photo != null && photo.length > 0) {
            findViewById(com.eldevio.com.inventory.Ids.logo_upload_progress).setVisibility(View.VISIBLE);
            File file = FileUtil.createUniqueCacheFile(ReceiptSettingActivity.this);
            UCrop.of(Uri.fromFile(new File(photo[0])), Uri.fromFile(file))
                    .withAspectRatio(1f, 1f)
                    .withMaxResultSize(500, 500)
                    .start(ReceiptSettingActivity.this);
        }
    }

    /**
     * Opens the URI for reading, decodes the bitmap, and closes the descriptor before returning.
     */
    private Bitmap decodeBitmap(Uri uri) throws IOException {
        ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri, "r");
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
        pfd.close();
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 in the app's files directory. Write errors are
     * only printed, and the File is returned either way.
     */
    private File saveBitmapToFile(Context context, Bitmap bitmap, String name) {
        File f = new File(context.getFilesDir(), "$name.jpg");
        try {
            OutputStream fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    private void hideKeyboard() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Loads the cropped image and encodes it as PNG. PNG is lossless, so the quality value 75 has
     * no effect. The object path is built from the selected business id, so each new upload for
     * the same business replaces the previous file. The cache-control header lets clients cache
     * the image for 7200 seconds, which is two hours.
     */
    public void uploadLogo(Uri uri) {
        isUploadingLogo = true;
        try {
            Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 75, baos);
            byte[] data;
            data = baos.toByteArray();
            StorageReference ref = FirebaseStorage.getInstance().getReference().child("images/logo/" + LocalSave.getSelectedBusinessId(this)
                    + "/" + LocalSave.getSelectedBusinessId(ReceiptSettingActivity.this) + ".png");
            ref.putBytes(data, new StorageMetadata.Builder().setContentType("image/png").setCacheControl("public,max-age=7200").build())
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot snapshot) {
                        }
                    })
                    .continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                        @Override
                        public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
                            // Rethrowing makes the chained task fail, so an upload error reaches
                            // the completion listener below as a failure, and no download URL is
                            // requested.
                            if (!task.isSuccessful()) throw task.getException();
                            return ref.getDownloadUrl();
                        }
                    })
                    .addOnCompleteListener(new OnCompleteListener<Uri>() {
                        @Override
                        public void onComplete(Task<Uri> task) {
                            if (task.isSuccessful()) {
                                Uri downloadUri = task.getResult();
                                saveIconUrl(downloadUri.toString());
                            } else {
                                Toast.makeText(getApplicationContext(), com.eldevio.com.inventory.Strings.logo_upload_failed, Toast.LENGTH_SHORT).show();
                            }
                            // Runs on both success and failure, so the flag is cleared and the
                            // upload progress view is hidden either way.
                            isUploadingLogo = false;
                            findViewById(com.eldevio.com.inventory.Ids.logo_upload_progress).setVisibility(View.GONE);
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A successful crop goes to the upload, and logoProgress stays visible until saveIconUrl hides
     * it. A crop error is checked for any request code. A successful GligarPicker result, request
     * code 100, goes on to cropping. Every other result, such as a cancel, hides the progress.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            uploadLogo(resultUri);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            binding.logoProgress.setVisibility(View.GONE);
            UCrop.getError(data);
        } else if (resultCode == RESULT_OK && requestCode == 100) {
            // Result of the image picker started with request code 100
            startCrop(data.getExtras().getStringArray("images"));
        } else {
            binding.logoProgress.setVisibility(View.GONE);
        }
    }
}

/*
 * Lets the user edit the list of banner entries for one storefront home-page section and writes
 * the result back into the shared StateValue.storeFront home-page config. Banners come from the
 * section whose id arrives in the "id" intent extra, or start as a single new entry. Each entry
 * gets either a colour from a fixed palette or an image, which is picked, copied to a JPEG,
 * cropped to 2:1 with UCrop, uploaded to Firebase Storage and applied through its download URL.
 * The fields type and sectionId carry the picked entry across the asynchronous picker, crop and
 * upload steps. Saving either replaces the matching section's data or appends a new "banners"
 * section, then finishes.
 */
package com.eldevio.pos.storefront.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.yalantis.ucrop.UCrop;
import com.eldevio.pos.common.base.BaseActivity;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.FileUtil;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.storefront.HomePageConfig;
import com.eldevio.pos.common.model.storefront.HomeScreenList;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StorefrontIds;
import com.eldevio.pos.storefront.StringRes;
import com.eldevio.pos.storefront.adapter.BannerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import petrov.kristiyan.colorpicker.ColorPicker;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions callbacks so storage-permission results return to processImage
 * through request code 44.
 */
public class LayoutActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * The list shows the adapter's items, and those same items are saved into the config on save.
     */
    public RecyclerView recyclerView;
    public BannerAdapter adapter;
    /**
     * Built from adapter.items and the adapter, then attached to the list through an
     * ItemTouchHelper in onCreate.
     */
    public me.rishabhkhanna.recyclerswipedrag.a dragHelper;
    /**
     * Upload kind set by processImage; only "banner" produces a storage name that contains the
     * business and section ids.
     */
    public String type;
    /**
     * Entry id set by processImage and read when the crop result is uploaded; it lives on the
     * activity because several result callbacks sit between the two.
     */
    public String sectionId;
    /**
     * True from the start of uploadImage until its completion listener runs, on success or failure
     * alike.
     */
    public boolean uploading;
    /**
     * Registered in onCreate and used by processImage only on API levels above 32.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityLayout);
        findViewById(StorefrontIds.back).setOnClickListener(view -> {
            onBackPressed();
        });
        // Logs an analytics event, then saves the layout; saving also closes the screen.
        findViewById(StorefrontIds.save).setOnClickListener(view -> {
            Common.addEvent(getApplicationContext(), "shopfront_layouts_add_banner_saved", null, false);
            saveAndFinish(LayoutActivity.this);
        });
        recyclerView = findViewById(StorefrontIds.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new BannerAdapter(this);
        recyclerView.setAdapter(adapter);
        // An existing section is edited only when an id extra is present; with no id the adapter
        // starts empty and a new section is created on save.
        if (getIntent().getStringExtra("id") != null) {
            if (StateValue.storeFront.getHomePageConfig() != null && StateValue.storeFront.getHomePageConfig().getData() != null) {
                for (HomeScreenList homeScreenList : StateValue.storeFront.getHomePageConfig().getData()) {
                    // Ids match case-insensitively and the loop does not break, so if several
                    // sections share an id the last one's data wins.
                    if (getIntent().getStringExtra("id").equalsIgnoreCase(homeScreenList.getId())) {
                        adapter.setItems(homeScreenList.getData());
                    }
                }
            }
        }
        dragHelper = new me.rishabhkhanna.recyclerswipedrag.a(adapter.items, adapter);
        dragHelper.E(true);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Gives a new or empty section one entry to edit.
        if (adapter.items.size() == 0) {
            adapter.addItem();
        }
        findViewById(StorefrontIds.add).setOnClickListener(view -> adapter.addItem());
        // Registered during onCreate because result launchers must be registered before the
        // activity is started; a null result means the picker closed without a choice.
        pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), result -> {
            if (result != null) {
                try {
                    Bitmap bitmap = decodeBitmap(result);
                    // Each pick overwrites the same tmpFile.jpg in app storage; the crop then
                    // reads from that path.
                    File file = saveBitmapToFile(getApplicationContext(), bitmap, "tmpFile");
                    String[] path = new String[1];
                    path[0] = file.getPath();
                    startCrop(path);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getString(StringRes.imageLoadFailed), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(StringRes.imageLoadFailed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the picked content through a read-only file descriptor and decodes it fully into
     * memory before closing the descriptor.
     */
    private Bitmap decodeBitmap(Uri selectedFileUri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedFileUri, "r");
        Bitmap image = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
        parcelFileDescriptor.close();
        return image;
    }

    /**
     * A write error is only printed and the File is still returned, so the caller carries on with
     * whatever was written.
     */
    private File saveBitmapToFile(Context context, Bitmap bitmap, String name) {
        File mediaStorageDir = context.getFilesDir();
        File file = new File(mediaStorageDir, name + ".jpg");
        try {
            OutputStream outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Does nothing for a null or empty array; only the first path is cropped.
     */
    private void startCrop(String[] filePaths) {
        if (filePaths != null && filePaths.length > 0) {
            Uri sourceUri = Uri.fromFile(new File(filePaths[0]));
            Uri destinationUri = Uri.fromFile(FileUtil.createUniqueCacheFile(this));
            // A 2:1 ratio capped at 2000 by 1000 pixels gives wide banner images, and a larger
            // crop is scaled down to those bounds.
            float aspectRatioX = 2;
            float aspectRatioY = 1;
            int maxWidth = 2000;
            int maxHeight = 1000;
            // The crop result comes back through onActivityResult with UCrop.REQUEST_CROP.
            UCrop.of(sourceUri, destinationUri)
                    .withAspectRatio(aspectRatioX, aspectRatioY)
                    .withMaxResultSize(maxWidth, maxHeight)
                    .start(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful crop sends its output URI straight to upload, which uses the type and
        // sectionId stored when the pick began.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            uploadImage(resultUri);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            startCrop(data.getExtras().getStringArray("images"));
        }
    }

    public static void saveAndFinish(LayoutActivity layoutActivity) {
        layoutActivity.saveLayout();
    }

    /**
     * Creates the config and its section list on demand, so an empty config still ends up with a
     * list to add to.
     */
    private void saveLayout() {
        if (StateValue.storeFront.getHomePageConfig() == null) {
            StateValue.storeFront.setHomePageConfig(new HomePageConfig());
        }
        if (StateValue.storeFront.getHomePageConfig().getData() == null) {
            StateValue.storeFront.getHomePageConfig().setData(new ArrayList<>());
        }
        // When sections exist and there is no id extra, the first loop pass appends a new banner
        // section, publishes the list and returns, so the other sections are never compared.
        if (StateValue.storeFront.getHomePageConfig().getData().size() != 0) {
            for (HomeScreenList homeScreenList : StateValue.storeFront.getHomePageConfig().getData()) {
                if (getIntent().getStringExtra("id") == null) {
                    addBannerSection();
                    StateValue.layoutSize = StateValue.storeFront.getHomePageConfig().getData();
                    finish();
                    return;
                }
                // With an id, only the matching section's data is replaced by the adapter's list;
                // if nothing matches, the config stays as it was.
                if (getIntent().getStringExtra("id").equalsIgnoreCase(homeScreenList.getId())) {
                    homeScreenList.setData(adapter.items);
                    break;
                }
            }
        } else {
            // An empty section list always gains a new banner section, even when an id extra was
            // passed.
            addBannerSection();
        }
        // Publishes the whole section list through StateValue.layoutSize before closing.
        StateValue.layoutSize = StateValue.storeFront.getHomePageConfig().getData();
        finish();
    }

    /**
     * The new section holds the adapter's item list under a fresh id from Reff.getTemp() and the
     * type "banners", and is appended at the end of the list.
     */
    public final void addBannerSection() {
        HomeScreenList homeScreenList = new HomeScreenList();
        homeScreenList.setId(Reff.getTemp());
        homeScreenList.setType("banners");
        homeScreenList.setData(adapter.items);
        StateValue.storeFront.getHomePageConfig().getData().add(homeScreenList);
    }

    public static void pickColor(LayoutActivity layoutActivity, String id) {
        layoutActivity.showColorPicker(id);
    }

    public static String getSectionId(LayoutActivity layoutActivity) {
        return layoutActivity.sectionId;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } catch (Exception e) {
        }
    }

    /**
     * Stores type and sectionId only after the permission check passes, so a denied request leaves
     * the previous values in place.
     */
    @AfterPermissionGranted(44)
    public void processImage(String type, String id) {
        String[] perms = Common.getStoragePermission();
        if (EasyPermissions.hasPermissions(this, perms)) {
            this.type = type;
            this.sectionId = id;
            // API 32 and below use the builder chain, which passes 100; newer versions use the
            // system photo picker restricted to images.
            if (Build.VERSION.SDK_INT <= 32) {
                new com.opensooq.supernova.gligar.a()
                        .a(1)
                        .b(100)
                        .d(this)
                        .c();
            } else {
                if (pickMediaLauncher != null) {
                    ActivityResultContracts.PickVisualMedia.ImageOnly mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
                    PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                            .setMediaType(mediaType)
                            .build();
                    pickMediaLauncher.launch(request);
                }
            }
            // The toast appears straight after the picker is launched, before the user has chosen
            // anything.
            Constant.toastSucess(this, getString(StringRes.selectImage));
        } else {
            // Asks with a rationale under code 44; a grant brings EasyPermissions back to
            // processImage.
            EasyPermissions.requestPermissions(
                    this,
                    getString(StringRes.storagePermissionRationale),
                    44,
                    perms);
        }
    }

    /**
     * Offers 19 fixed hex colours; the chosen string goes to the adapter for the entry with this
     * id.
     */
    public final void showColorPicker(String id) {
        ArrayList<String> colors = new ArrayList<String>();
        colors.add("#ffc107");
        colors.add("#2196f3");
        colors.add("#607d8b");


        colors.add("#795548");

        colors.add("#00bcd4");
        colors.add("#ff5722");

        colors.add("#673ab7");

        colors.add("#4caf50");
        colors.add("#9e9e9e");

        colors.add("#3f51b5");
        colors.add("#03a9f4");
        colors.add("#8bc34a");

        colors.add("#cddc39");

        colors.add("#ff9800");

        colors.add("#e91e63");


        colors.add("#9c27b0");


        colors.add("#f44336");

        colors.add("#009688");

        colors.add("#ffeb3b");

        ColorPicker bar = new ColorPicker(this).setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onChooseColor(int p, int c) {
                // A position of -1 means no colour was chosen, so the entry keeps its colour;
                // otherwise a position such as 0 maps to "#ffc107".
                if (p == -1)
                    return;
                adapter.setColor(colors.get(p), id);
            }
        }).setColors(colors);
        bar.show();
    }

    /**
     * Builds a bottom sheet offering an image or a colour for one entry; either choice closes the
     * sheet.
     */
    public void showImageSourceSheet(String id) {
        LayoutInflater factory = getLayoutInflater();
        final View sheetView = factory.inflate(LayoutIds.imageSourceSheet, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
        // In landscape the sheet opens fully expanded, because the collapsed height would show too
        // little of it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior.from(((FrameLayout)mBottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet))).setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = getResources().getConfiguration();
            // On screens wider than 450dp the sheet is held to 450dp; at density 2.0 that is
            // (int)(450 × 2.0 + 0.5) = 900 pixels, with the 0.5 rounding to the nearest pixel.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                float density = Resources.getSystem().getDisplayMetrics().density;
                mBottomSheetDialog.getWindow()
                        .setLayout((int) (450 * density + 0.5f),
                                ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        sheetView.findViewById(StorefrontIds.pickImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processImage("banner", id);
                mBottomSheetDialog.dismiss();
            }
        });
        sheetView.findViewById(StorefrontIds.pickColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickColor(LayoutActivity.this, id);
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Hides the soft keyboard only when a focused view with a window token exists, since hiding
     * needs that token.
     */
    public void hideKeyboard() {

        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Hides save and shows progress while uploading, so the layout cannot be saved before the
     * download URL arrives.
     */
    public void uploadImage(Uri uri) {
        uploading = true;
        findViewById(StorefrontIds.progress).setVisibility(View.VISIBLE);
        findViewById(StorefrontIds.save).setVisibility(View.GONE);
        // Copied now because sectionId can change if another pick starts before this asynchronous
        // upload ends.
        final String uploadSectionId = sectionId;
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Re-encodes the cropped image as PNG; PNG is lossless, so the quality argument has no
            // effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] data = baos.toByteArray();
            // Relies on processImage having set type already; for business "b1" and section "s3"
            // the name is "b1_s3", so the same entry always maps to the same storage path.
            String id = type.equalsIgnoreCase("banner") ? LocalSave.getSelectedBusinessId(this) + "_" + sectionId : "";
            final StorageReference ref = FirebaseStorage.getInstance().getReference().child("images/banner/" + id + ".png");
            // Sets a PNG content type and allows caching for 7200 seconds, that is two hours.
            UploadTask uploadTask = ref.putBytes(data, new StorageMetadata.Builder().setContentType("image/png").setCacheControl("public,max-age=7200").build());
            uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                public void handleProgress(UploadTask.TaskSnapshot taskSnapshot) {
                }

                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    handleProgress(taskSnapshot);
                }
            }).continueWithTask(new Continuation() {
                @Override
                public Task then(@NonNull Task task) throws Exception {
                    if (!task.isSuccessful()) {
                        throw task.getException();
                    }
                    return ref.getDownloadUrl();
                }
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {

                @Override
                public void onComplete(Task<Uri> task) {
                    // Success needs both the upload and the URL lookup to succeed; on either
                    // outcome the spinner is hidden and save comes back.
                    if (task.isSuccessful()) {
                        Uri downloadUri = task.getResult();
                        // The image is applied to the section this upload was started for.
                        adapter.setImage(uploadSectionId, downloadUri);
                        findViewById(StorefrontIds.progress).setVisibility(View.GONE);
                        findViewById(StorefrontIds.save).setVisibility(View.VISIBLE);

                    } else {
                        // Passes the string resource id directly to the Toast, which resolves the
                        // text itself.
                        Toast.makeText(getApplicationContext(), StringRes.uploadFailed, Toast.LENGTH_SHORT).show();
                        findViewById(StorefrontIds.progress).setVisibility(View.GONE);
                        findViewById(StorefrontIds.save).setVisibility(View.VISIBLE);
                    }
                    // Cleared only here, so an IOException thrown before the upload starts leaves
                    // uploading true and the spinner showing.
                    uploading = false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

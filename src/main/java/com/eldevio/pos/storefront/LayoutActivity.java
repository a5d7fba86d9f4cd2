/*
 * Edits one banner section of the storefront home page held in AppState. Banners from the section
 * whose id arrives as the intent extra id are loaded into BannerAdapter, where they can be dragged
 * into order, added to, and given a palette colour or an uploaded image. For an image,
 * processImage records imageType and bannerId and opens a picker. A 2:1 UCrop crop then returns
 * through onActivityResult to uploadBannerImage, which stores a PNG in Firebase Storage and gives
 * its download URL to the banner. Saving puts the adapter's list into the home page config and
 * closes the screen.
 */
package com.eldevio.pos.storefront;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.storage.OnProgressListener;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;
import com.yalantis.ucrop.UCrop;
import me.rishabhkhanna.recyclerswipedrag.RecyclerHelper;
import petrov.kristiyan.colorpicker.ColorPicker;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.PickImageBaseDialog;
import com.eldevio.pos.common.helper.PickImageDialog;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.storefront.BannerDetail;
import com.eldevio.pos.common.model.storefront.HomePageConfig;
import com.eldevio.pos.common.model.storefront.HomeScreenList;
import com.eldevio.pos.storefront.adapter.BannerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LayoutActivity extends SalesSyncActivity implements EasyPermissions.PermissionCallbacks {

    private RecyclerView recyclerView;
    private RecyclerHelper<BannerDetail> dragAdapter;
    /**
     * Its banners list is the very object that saving stores into the home page config.
     */
    public BannerAdapter bannerAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityLayout);

        findViewById(StorefrontResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Saving also finishes the activity.
        findViewById(StorefrontResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveHomePageConfig();
            }
        });
        recyclerView = (RecyclerView) findViewById(StorefrontResourceIds.bannerList);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        bannerAdapter = new BannerAdapter(this);
        recyclerView.setAdapter(bannerAdapter);

        // Only sections whose id equals the extra, ignoring case, contribute banners; if several
        // match, all their banners are appended in list order, and without the extra the list
        // starts empty.
        if (getIntent().getStringExtra("id") != null && AppState.storeFront.getHomePageConfig() != null && AppState.storeFront.getHomePageConfig().getData() != null) {
            for (HomeScreenList homeScreenList : AppState.storeFront.getHomePageConfig().getData()) {
                if (getIntent().getStringExtra("id").equalsIgnoreCase(homeScreenList.getId())) {
                    bannerAdapter.addBanners(homeScreenList.getData());
                }
            }
        }
        // Drag-to-reorder support for the banner list
        dragAdapter = new RecyclerHelper<BannerDetail>((ArrayList<BannerDetail>) bannerAdapter.banners, bannerAdapter);
        dragAdapter.setRecyclerItemDragEnabled(true);
        new ItemTouchHelper(dragAdapter).attachToRecyclerView(recyclerView);

        // A section with no banners, new or loaded, opens with one row added by addBanner so there
        // is something to edit.
        if (bannerAdapter.banners.size() == 0) {
            bannerAdapter.addBanner();
        }
        findViewById(StorefrontResourceIds.addBannerButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bannerAdapter.addBanner();
            }
        });
    }

    /**
     * Appends a new banners section whose data is the adapter's list object itself, not a copy;
     * the home page config and its data list must already exist, which saveHomePageConfig ensures
     * before calling.
     */
    private void addBannerSection() {
        HomeScreenList homeScreenList = new HomeScreenList();
        homeScreenList.setId(Reff.getTemp());
        homeScreenList.setType("banners");
        homeScreenList.setData(bannerAdapter.banners);
        AppState.storeFront.getHomePageConfig().getData().add(homeScreenList);
    }

    /**
     * Offers 19 fixed hex colours; the picker reports a position, which indexes this same list to
     * get the hex string passed to the adapter along with the banner id, and cancelling leaves the
     * banner unchanged.
     */
    private void showColorPicker(String id) {
        ArrayList<String> colors = new ArrayList<>();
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
        ColorPicker colorPicker = new ColorPicker(this);
        colorPicker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
            @Override
            public void onChooseColor(int position, int color) {
                bannerAdapter.setBannerBackground(colors.get(position), id);
            }

            @Override
            public void onCancel() {

            }
        });
        colorPicker.setColors(colors);
        colorPicker.show();
    }


    /**
     * A missing config or data list is created here rather than treated as an error.
     */
    private void saveHomePageConfig() {
        if (AppState.storeFront.getHomePageConfig() == null) {
            AppState.storeFront.setHomePageConfig(new HomePageConfig());
        }
        if (AppState.storeFront.getHomePageConfig().getData() == null) {
            AppState.storeFront.getHomePageConfig().setData(new ArrayList<>());
        }
        // The config and its data list are non-null from here on.
        if (AppState.storeFront.getHomePageConfig().getData().size() != 0) {
            // Update the section being edited, or add a new one when no id was passed
            for (HomeScreenList homeScreenList : AppState.storeFront.getHomePageConfig().getData()) {
                // With an id, the matching section's data is replaced by the adapter's list and
                // the loop stops; if no section matches, nothing is added. E.g. id abc over
                // sections [x, abc] updates the second.
                if (getIntent().getStringExtra("id") != null) {
                    if (getIntent().getStringExtra("id").equalsIgnoreCase(homeScreenList.getId())) {
                        homeScreenList.setData(bannerAdapter.banners);
                        break;
                    }
                } else {
                    // Without an id the first pass appends one section and breaks; going on with a
                    // for-each over an ArrayList just appended to would throw
                    // ConcurrentModificationException.
                    addBannerSection();
                    break;
                }
            }
        } else {
            // An empty list always gets a new section, even when an id was passed.
            addBannerSection();
        }
        // AppState.homeScreenLists now refers to the same list object as the config, not a copy.
        AppState.homeScreenLists = AppState.storeFront.getHomePageConfig().getData();
        finish();
    }

    /**
     * Does nothing when no view has focus or the focused view has no window token.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Opens a bottom sheet that offers either an image or a colour for the banner with this id.
     */
    public void showImageOptions(String id) {
        View view = getLayoutInflater().inflate(LayoutIds.bannerOptionsSheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.show();

        // In landscape the sheet is fully expanded, and on screens wider than 450dp its width is
        // capped at 450dp in pixels, e.g. density 2.0 gives (int)(900 + 0.5) = 900.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration conf = getResources().getConfiguration();
            if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE && conf.screenWidthDp > 450) {
                float density = Resources.getSystem().getDisplayMetrics().density;
                dialog.getWindow().setLayout((int) ((float) 450 * density + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        view.findViewById(StorefrontResourceIds.pickImageOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // banner is the only image type that processImage crops and that uploadBannerImage
                // names after the business and banner.
                processImage("banner", id);
                dialog.dismiss();
            }
        });
        view.findViewById(StorefrontResourceIds.pickColorOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showColorPicker(id);
                dialog.dismiss();
            }
        });

    }

    /**
     * Cleared when an upload finishes, whether it succeeded or failed.
     */
    public boolean uploading;

    public void uploadBannerImage(Uri uri) {
        // Save is hidden during upload so the config cannot be saved before the image URL arrives.
        // It is restored when the upload finishes.
        findViewById(StorefrontResourceIds.uploadProgress).setVisibility(View.VISIBLE);
        findViewById(StorefrontResourceIds.saveButton).setVisibility(View.GONE);
        final String uploadBannerId = bannerId;

        Bitmap bitmap = null;
        try {
            // The picked image is decoded in full and re-encoded as PNG in memory; the quality
            // value 100 is ignored for PNG.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            byte[] byteArray = stream.toByteArray();
            String name;
            // Banner files are named from the business id and the banner id, e.g. business b1 and
            // banner 7 give images/banner/b1_7.png, so a new image for the same banner replaces
            // the stored object.
            if (imageType.equalsIgnoreCase("banner")) {
                name = LocalSave.getSelectedBusinessId(LayoutActivity.this) + "_" + bannerId;
            } else {
                name = "";
            }
            StorageReference reference = FirebaseStorage.getInstance().getReference().child("images/banner/" + name + ".png");
            // Cache-Control lets caches keep the image for 7200 seconds, two hours.
            StorageMetadata.Builder metadata = new StorageMetadata.Builder().setContentType("image/png").setCacheControl("public,max-age=" + 7200);
            UploadTask uploadTask = reference.putBytes(byteArray, metadata.build());
            uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(@NonNull UploadTask.TaskSnapshot taskSnapshot) {

                }
            });
            uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                    // Rethrowing a failed upload makes the chained task fail, so onComplete shows
                    // the failure toast instead of asking for a URL.
                    if (!task.isSuccessful()) {
                        throw task.getException();
                    }
                    return reference.getDownloadUrl();
                }
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {
                    if (task.isSuccessful()) {
                        Uri downloadUri = task.getResult();
                        // The banner id is captured when the upload starts, so it matches the
                        // banner this image was picked for.
                        bannerAdapter.setBannerImage(uploadBannerId, downloadUri);
                    } else {
                        Toast.makeText(getApplicationContext(), StoreFrontStrings.uploadFailed, Toast.LENGTH_SHORT).show();
                    }
                    // These resets run in both branches, so the Save button returns after a failed
                    // upload too.
                    findViewById(StorefrontResourceIds.uploadProgress).setVisibility(View.GONE);
                    findViewById(StorefrontResourceIds.saveButton).setVisibility(View.VISIBLE);
                    uploading = false;
                }
            });
        } catch (
                IOException e) {
            // A failure to read or decode the image is only logged.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The crop result is tested first because it also arrives with RESULT_OK; any other OK
        // result is taken as the picker's own and handled by its async task, while other results
        // dismiss the picker even after state has been saved.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            uploadBannerImage(resultUri);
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Exceptions thrown while EasyPermissions dispatches the result are caught and ignored.
        try {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } catch (Exception e) {

        }
    }

    /**
     * Set by processImage and read after the crop returns to choose the storage name;
     * uploadBannerImage copies bannerId when an upload starts.
     */
    private String imageType, bannerId;
    private PickImageDialog pickImageDialog;

    @AfterPermissionGranted(44)
    public void processImage(String imageType, String id) {
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Only with both storage permissions granted are the type and banner id recorded and the
        // picker shown; otherwise a rationale is shown and the request is made with code 44.
        if (EasyPermissions.hasPermissions(this, perms)) {
            LayoutActivity.this.imageType = imageType;
            LayoutActivity.this.bannerId = id;
            pickImageDialog = PickImageDialog.build(new PickSetup());
            pickImageDialog.setOnPickResult(new IPickResult() {
                        @Override
                        public void onPickResult(PickResult r) {
                            pickImageDialog.dismiss();
                            if (imageType.equalsIgnoreCase("banner")) {
                                // Every banner crop writes to the same cache file
                                // store_banner.png, fixed at 2:1 and at most 2000x1000 pixels, and
                                // UCrop returns through onActivityResult with UCrop.REQUEST_CROP.
                                UCrop.of(r.getUri(), Uri.fromFile(new File(getCacheDir(), "store_banner.png")))
                                        .withAspectRatio(2, 1)
                                        .withMaxResultSize(2000, 1000)
                                        .start(LayoutActivity.this);
                            }
                        }
                    })
                    .setOnPickCancel(new IPickCancel() {
                        @Override
                        public void onCancelClick() {

                        }
                    })
                    .show(LayoutActivity.this);
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(StoreFrontStrings.imagePermissionRationale),
                    44, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * A refusal leaves the screen as it is, and the user can tap the image option again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}

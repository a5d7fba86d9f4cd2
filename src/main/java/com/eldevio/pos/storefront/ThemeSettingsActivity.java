/*
 * Lets the user edit either the storefront cover page or its home page, chosen by the "type"
 * intent extra. Edits are written into the shared AppState.storeFront, which is then sent through
 * FirebaseFunctionsReff.createStorefront. Images go from processImage (permission check, then
 * picker dialog) to UCrop, come back through onActivityResult to uploadImage, and are stored in
 * Firebase Storage. The returned download URL is routed to a banner or to the cover by the
 * bannerKey field. Banner and section editors are fragments stacked over the layout, and
 * onBackPressed pops them and reloads the home list from AppState.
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
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;
import com.yalantis.ucrop.UCrop;
import com.eldevio.pos.base.StringRes;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.FirebaseFunctionsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.PickImageDialog;
import com.eldevio.pos.common.model.storefront.CoverPageConfig;
import com.eldevio.pos.common.model.storefront.HomePageConfig;
import com.eldevio.pos.common.model.storefront.HomeScreenList;
import com.eldevio.pos.storefront.adapter.BannerAdapter;
import com.eldevio.pos.storefront.adapter.HomeScreenAdapter;
import com.eldevio.pos.storefront.fragment.BannerFragment;
import com.eldevio.pos.storefront.settings.HomeScreenEditFragment;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import me.rishabhkhanna.recyclerswipedrag.RecyclerHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ThemeSettingsActivity extends SalesSyncActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Set in onCreate. Used both to add editor fragments and, through its back stack count, to
     * decide what Back does.
     */
    public FragmentManager fragmentManager;
    /**
     * Holds the banners being edited. It is filled in showBannerFragment, cleared before a new
     * banner is started, and given the uploaded image URL by uploadImage.
     */
    public BannerAdapter storefrontHelper;
    /**
     * Cover background URL. Null hides the cover image view. It is set from the stored config in
     * onCreate or after a cover upload, and copied into CoverPageConfig on save.
     */
    String backgroundUrl = null;
    /**
     * Banner id set by processImage. Non-null selects the 16:9 crop and the banner storage path;
     * null selects the cover. It is reset to null after a successful banner upload.
     */
    String bannerKey = null;
    /**
     * Only created in home mode, so it stays null when the screen edits the cover.
     */
    private HomeScreenAdapter homeAdapter;
    private boolean uploadInProgress;
    /**
     * Last picker dialog built, kept so onActivityResult can hand it plain results or dismiss it.
     */
    private PickImageDialog pickImageDialog;

    /**
     * Called after onCreate reads the stored config and after each cover upload, so the view
     * always matches backgroundUrl.
     */
    private void loadCoverImage() {
        if (backgroundUrl != null) {
            Glide.with(this).load(backgroundUrl).into((ImageView) findViewById(R.id.coverImageIv));
            findViewById(R.id.coverImageIv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.coverImageIv).setVisibility(View.GONE);
        }
    }

    /**
     * A null banner starts a new one with a null id. Otherwise the banner's data is copied into
     * storefrontHelper and its id is passed to the fragment.
     */
    public void showBannerFragment(HomeScreenList banner) {
        String orderId = null;
        if (banner != null) {
            orderId = banner.getId();
            storefrontHelper.addBanners(banner.getData());
        }
        // Hidden while the editor is shown; onBackPressed makes it visible again.
        findViewById(R.id.saveLayout).setVisibility(View.GONE);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The back stack entry is what makes onBackPressed pop this fragment instead of closing
        // the activity.
        fragmentTransaction.addToBackStack("BannerFragment");
        // The fragment is added on top of the existing views rather than replacing them.
        fragmentTransaction.add(R.id.switch_theme_background, BannerFragment.newInstance(orderId, ""), "BannerFragment");
        fragmentTransaction.commit();
    }

    public void hideKeyboard() {
        // Skips the call when nothing is focused, since the input manager needs a window token.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The type is "category" or "product" from the add sheet, and screenDetails is null when a new
     * section is created.
     */
    public void showItemCategoryFragment(String type, HomeScreenList screenDetails) {
        findViewById(R.id.saveLayout).setVisibility(View.GONE);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack("ItemCategoryFragment");
        fragmentTransaction.add(R.id.switch_theme_background, HomeScreenEditFragment.newInstance(type, screenDetails), "ItemCategoryFragment");
        fragmentTransaction.commit();

    }

    // Uploads the image as PNG; the download URL becomes the pending banner's image or the cover background.
    public void uploadImage(Uri resultUri) {
        findViewById(R.id.uploadingProgressBar).setVisibility(View.VISIBLE);
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] data = baos.toByteArray();
            String type = "cover";
            String loc = LocalSave.getSelectedBusinessId(this);
            // Example: business id "b1" with bannerKey "k7" gives images/banner/b1_k7.png, while a
            // cover gives images/cover/b1.png. A new cover upload therefore overwrites the
            // previous one at the same path.
            if (bannerKey != null) {
                type = "banner";
                loc = LocalSave.getSelectedBusinessId(this) + "_"+bannerKey;
            }

            final StorageReference storageRef = FirebaseStorage.getInstance().getReference().child("images/" + type + "/" + loc + ".png");
            UploadTask uploadTask;

            StorageMetadata.Builder metadata = new StorageMetadata.Builder();
            metadata.setContentType("image/png");
            // Lets clients cache the image for 7200 seconds, which is two hours.
            metadata.setCacheControl("public,max-age=7200");
            uploadTask = storageRef.putBytes(data, metadata.build());
            uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                @SuppressWarnings("VisibleForTests")
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {

                }
            });

            uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                    // Rethrowing makes the chained task fail, so onComplete takes the toast branch
                    // instead of asking for a download URL.
                    if (!task.isSuccessful()) {
                        throw task.getException();
                    }
                    return storageRef.getDownloadUrl();
                }
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {

                    if (task.isSuccessful()) {
                        Uri downloadUrl = task.getResult();
                        // bannerKey is read when the upload finishes, not when it started.
                        // Clearing it makes the next upload default to the cover unless
                        // processImage sets it again.
                        if (bannerKey != null) {
                            storefrontHelper.updateBannerImage(bannerKey, downloadUrl.toString());
                            bannerKey = null;
                        } else {
                            backgroundUrl = downloadUrl.toString();
                            loadCoverImage();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), StoreFrontStrings.uploadFailedMessage, Toast.LENGTH_SHORT).show();
                    }
                    // Runs on both success and failure, so the progress bar shown at the start is
                    // hidden either way.
                    findViewById(R.id.uploadingProgressBar).setVisibility(View.GONE);
                    uploadInProgress = false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The crop result is tested first by request code. Any other OK result is treated as
        // coming from the picker dialog's own intent.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            uploadImage(UCrop.getOutput(intent));

        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(intent);

        } else if (resultCode == RESULT_OK) {
            if (pickImageDialog != null) {
                // Shows the picker's progress, then hands the returned intent to its async result
                // task.
                pickImageDialog.showProgress(true);
                pickImageDialog.getAsyncResult().execute(intent);
            }
        } else {
            if (pickImageDialog != null) {
                // Any other result dismisses the picker. The state-loss variant lets this run even
                // after the activity has saved its state.
                pickImageDialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Pops only one editor per Back press. The home list is reloaded from AppState so changes
        // an editor made there show up.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            hideKeyboard();
            findViewById(R.id.saveLayout).setVisibility(View.VISIBLE);
            if (AppState.storeFront.getHomePageConfig() != null && AppState.storeFront.getHomePageConfig().getData() != null) {
                homeAdapter.setHomeScreens(AppState.storeFront.getHomePageConfig().getData());
            }

        } else {
            // With no editor open, the default behaviour closes the screen.
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityThemeSettings);
        // Every later step reads AppState.storeFront, so without it the screen closes before any
        // view is wired.
        if (AppState.storeFront == null) {
            finish();
            return;
        }
        fragmentManager = getSupportFragmentManager();

        storefrontHelper = new BannerAdapter(this);
        // A "cover" value, in any letter case, selects cover mode; any other value selects home
        // mode. The save button repeats this same test.
        if (getIntent().getStringExtra("type").equalsIgnoreCase("cover")) {
            findViewById(R.id.coverPageConfig).setVisibility(View.VISIBLE);
            findViewById(R.id.homePageConfig).setVisibility(View.GONE);
            findViewById(R.id.addItemBtn).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tittleTv)).setText(StoreFrontStrings.coverPageTitle);
        } else {
            findViewById(R.id.homePageConfig).setVisibility(View.VISIBLE);
            findViewById(R.id.coverPageConfig).setVisibility(View.GONE);
            findViewById(R.id.addItemBtn).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tittleTv)).setText(StoreFrontStrings.homePageTitle);

            RecyclerView recyclerView = findViewById(R.id.homeItemRV);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Starts empty and is filled from the saved home config below.
            homeAdapter = new HomeScreenAdapter(new ArrayList<>(), this, null);
            recyclerView.setAdapter(homeAdapter);
            // Lets the home screen sections be reordered by dragging.
            RecyclerHelper selectionTracker = new RecyclerHelper(homeAdapter.homeScreens, homeAdapter);
            selectionTracker.setRecyclerItemDragEnabled(true);
            new ItemTouchHelper(selectionTracker).attachToRecyclerView(recyclerView);
            if (AppState.storeFront != null) {
                if (AppState.storeFront != null && AppState.storeFront.getHomePageConfig() != null) {
                    // If the home config or its data is missing, the list simply stays empty.
                    if (AppState.storeFront.getHomePageConfig() != null && AppState.storeFront.getHomePageConfig().getData() != null) {
                        if (homeAdapter != null)
                            homeAdapter.setHomeScreens(AppState.storeFront.getHomePageConfig().getData());
                    }

                }
            }

        }

        findViewById(R.id.uploadCoverImageBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null id leaves bannerKey null, so the picked image is cropped 2:1 and uploaded
                // as the cover.
                processImage(null);
            }
        });
        ((Switch) findViewById(R.id.enableCoverPageCb)).setChecked(AppState.storeFront.getHasCoverPage());
        ((Switch) findViewById(R.id.enableHomePageCb)).setChecked(AppState.storeFront.getHasHomePage());
        if (AppState.storeFront.getCoverPageConfig() != null) {

            // An empty or missing title falls back to the business name. An empty address leaves
            // the field as the layout defines it.
            if (AppState.storeFront.getCoverPageConfig().getTitle() != null && !AppState.storeFront.getCoverPageConfig().getTitle().isEmpty()) {
                ((EditText) findViewById(R.id.nameET)).setText(AppState.storeFront.getCoverPageConfig().getTitle());
            } else {
                ((EditText) findViewById(R.id.nameET)).setText(AppState.business.getName());
            }
            if (AppState.storeFront.getCoverPageConfig().getText() != null && !AppState.storeFront.getCoverPageConfig().getText().isEmpty()) {
                ((EditText) findViewById(R.id.addressET)).setText(AppState.storeFront.getCoverPageConfig().getText());
            }
            if (AppState.storeFront.getLogoUrl() != null && !AppState.storeFront.getLogoUrl().isEmpty()) {
                AppState.storeFront.getLogoUrl();
            } else if (AppState.business.getIcon() != null && !AppState.business.getIcon().isEmpty()) {
                AppState.business.getIcon();
            }
            // An empty stored URL is treated like none, so backgroundUrl stays null and the cover
            // view is hidden.
            if (AppState.storeFront.getCoverPageConfig().getBackgroundUrl() != null && !AppState.storeFront.getCoverPageConfig().getBackgroundUrl().isEmpty()) {
                backgroundUrl = AppState.storeFront.getCoverPageConfig().getBackgroundUrl();
            }
            loadCoverImage();

        }
        findViewById(R.id.addItemBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The sheet offers three choices: a new banner, a category section or a product
                // section.
                final View item = getLayoutInflater().inflate(LayoutIds.addItemBottomSheet, null);
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ThemeSettingsActivity.this);
                mBottomSheetDialog.setContentView(item);
                mBottomSheetDialog.show();

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    // In landscape the sheet is forced fully open.
                    BottomSheetBehavior.from((FrameLayout) mBottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
                    Configuration configuration = ThemeSettingsActivity.this.getResources().getConfiguration();
                    // On wide landscape screens the sheet is limited to 450dp.
                    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                        final float scale = Resources.getSystem().getDisplayMetrics().density;
                        // Converts 450dp to pixels and rounds. Example: density 2.0 gives 450 ×
                        // 2.0 + 0.5 = 900.5, truncated to 900 px.
                        mBottomSheetDialog.getWindow().setLayout((int) (450 * scale + 0.5f),
                                ViewGroup.LayoutParams.MATCH_PARENT);
                    }

                }

                item.findViewById(R.id.item_bannner).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBottomSheetDialog.dismiss();
                        // Clearing first keeps the data of a previously edited banner out of the
                        // new one.
                        storefrontHelper.banners.clear();
                        showBannerFragment(null);
                    }
                });
                item.findViewById(R.id.item_category).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBottomSheetDialog.dismiss();
                        showItemCategoryFragment("category", null);

                    }
                });
                item.findViewById(R.id.item_product).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBottomSheetDialog.dismiss();
                        showItemCategoryFragment("product", null);

                    }
                });
            }
        });
        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cover mode reuses the existing CoverPageConfig object when there is one. It
                // overwrites title, text, theme and background, where the background may be null.
                if (getIntent().getStringExtra("type").equalsIgnoreCase("cover")) {
                    CoverPageConfig coverPageConfig = new CoverPageConfig();
                    if (AppState.storeFront.getCoverPageConfig() != null)
                        coverPageConfig = AppState.storeFront.getCoverPageConfig();
                    coverPageConfig.setTitle(((EditText) findViewById(R.id.nameET)).getText().toString());
                    coverPageConfig.setText(((EditText) findViewById(R.id.addressET)).getText().toString());
                    coverPageConfig.setTheme("default");
                    coverPageConfig.setBackgroundUrl(backgroundUrl);
                    AppState.storeFront.setCoverPageConfig(coverPageConfig);
                    AppState.storeFront.setHasCoverPage(((Switch) findViewById(R.id.enableCoverPageCb)).isChecked());
                } else {
                    HomePageConfig homePageConfig = new HomePageConfig();
                    if (AppState.storeFront.getHomePageConfig() != null)
                        homePageConfig = AppState.storeFront.getHomePageConfig();
                    // Home mode stores the adapter's current list, including any drag reordering.
                    homePageConfig.setData(homeAdapter.homeScreens);
                    AppState.storeFront.setHomePageConfig(homePageConfig);
                    AppState.storeFront.setHasHomePage(((Switch) findViewById(R.id.enableHomePageCb)).isChecked());
                }
                // The whole storefront is sent, whichever page was edited. The screen closes right
                // after the call without waiting on it.
                FirebaseFunctionsReff.createStorefront(AppState.business.getSfId(), AppState.storeFront, ThemeSettingsActivity.this);
                finish();

            }
        });
        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without building or sending any config from this screen.
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Passes the results to EasyPermissions, which reports to onPermissionsGranted or
            // onPermissionsDenied. The catch stops any exception it throws from propagating.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } catch (Exception e) {
        }
    }

    // Picks an image and crops it: 16:9 for a banner, 2:1 for the cover.
    @AfterPermissionGranted(44)
    public void processImage(String orderId) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Without both storage permissions, it asks for them with request code 44 and does not
        // show the picker. bannerKey is only set on the granted path.
        if (EasyPermissions.hasPermissions(this, perms)) {
            bannerKey = orderId;
            (pickImageDialog = PickImageDialog.build(new PickSetup()))
                    .setOnPickResult(new IPickResult() {
                        @Override
                        public void onPickResult(PickResult r) {
                            pickImageDialog.dismiss();
                            if (bannerKey != null) {
                                // Crops write to fixed cache files, so each new crop replaces the
                                // previous one. Banners are capped at 2560×1440 (16:9) and covers
                                // at 4000×2000 (2:1).
                                UCrop.of(r.getUri(), Uri.fromFile(new File(getCacheDir(), "acme_banner.png"))).withAspectRatio(16, 9).withMaxResultSize(2560, 1440).start(ThemeSettingsActivity.this);
                            } else {
                                UCrop.of(r.getUri(), Uri.fromFile(new File(getCacheDir(), "acme_cover.png"))).withAspectRatio(2, 1).withMaxResultSize(4000, 2000).start(ThemeSettingsActivity.this);
                            }

                        }
                    })
                    .setOnPickCancel(new IPickCancel() {
                        @Override
                        public void onCancelClick() {

                        }
                    }).show(this);

        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(StoreFrontStrings.storagePermissionRationale),
                    44,
                    perms);

        }
    }

    /**
     * Crops the image at path to a square of at most 500×500 and writes it to
     * ACMEPOS/crop/crop.png on external storage. It returns true when the crop started and false
     * when permission had to be requested. The crop result is uploaded through onActivityResult
     * like the others, routed by bannerKey's current value.
     */
    @AfterPermissionGranted(44)
    public boolean selectedImage(String path) {

        String[] perms;
        perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File f = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/ACMEPOS/crop/crop.png");


            File directory = new File(f.getParent());
            // Creates the crop folder when it is missing, since UCrop writes its output there.
            if (f.getParent() != null && !directory.isDirectory()) {
                directory.mkdirs();
            }
            UCrop.of(Uri.parse(path), Uri.fromFile(f)).withAspectRatio(1, 1).withMaxResultSize(500, 500).start(this);
            return true;
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(StringRes.permissionRationale),
                    44,
                    perms);
        }

        return false;
    }

    /**
     * A denial leaves the screen as it is.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }
}

/*
 * Runs the storefront editor screen, whose bottom-navigation fragments register themselves through
 * setters so the activity can push updates to them. A Firestore snapshot listener on the
 * business's storefront document stores the parsed StoreFront in AppState, then notifies each
 * registered fragment and the image-select listener. An image change starts in processImage, which
 * checks storage permissions, shows a picker and crops the pick with UCrop to a shape chosen by
 * imageType. onActivityResult then passes the crop to uploadImage, which stores a PNG in Firebase
 * Storage and reports the download URL. imageType must stay unchanged until an upload completes,
 * because the completion callback reads the field again.
 */
package com.eldevio.pos.storefront;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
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
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.base.callback.RefreshListener;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.SyneVikGo;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.PickImageDialog;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.StoreFront;
import com.eldevio.pos.storefront.adapter.RefreshCallback;
import com.eldevio.pos.storefront.adapter.TextInputListener;
import com.eldevio.pos.storefront.adapter.ToggleListener;
import com.eldevio.pos.storefront.adapter.Updatable;
import com.eldevio.pos.storefront.databinding.ActivityHomeBinding;
import com.eldevio.pos.storefront.listener.ImageSelectListener;
import com.eldevio.pos.storefront.ui.dashboard.DashboardFragment;
import com.eldevio.pos.storefront.ui.home.HomeFragment;
import com.eldevio.pos.storefront.ui.items.ItemsFragment;
import com.eldevio.pos.storefront.ui.ordersetting.OrderSettingFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class StoreFrontHomeActivity extends SalesSyncActivity implements EasyPermissions.PermissionCallbacks, RefreshListener {


    /**
     * Holds "banner", "coverDesktop" or "coverMobile", always compared ignoring case. It is set
     * only in processImage when permissions are held, and uploadImage calls equalsIgnoreCase on
     * it, so it must be set before any upload starts.
     */
    private String imageType;

    /**
     * Assigned in onCreate; onBackPressed pops its back stack before letting the activity close.
     */
    public FragmentManager fragmentManager;
    /**
     * The most recent picker; onActivityResult forwards non-crop results to it or dismisses it.
     */
    private PickImageDialog pickImageDialog;
    /**
     * Fragments register through setters and the field stays null until then, so every use checks
     * for null first.
     */
    private Updatable orderSettingFragment;
    private RefreshCallback dashboardFragment;
    /**
     * Set at the start of uploadImage and cleared in the upload's completion callback, whether the
     * upload succeeded or failed.
     */
    public boolean uploadingImage;

    public BottomNavigationView bottomNavigation;
    public ActivityHomeBinding binding;
    /** True while a cover or banner image is uploading; the layout screen waits for it before saving. */
    public boolean isBusy;
    private ImageSelectListener imageSelectListener;
    /**
     * At most one registration is kept: loadStoreFront removes the previous one before adding a
     * new one, and onDestroy removes the last.
     */
    private ListenerRegistration storeFrontListener;
    /**
     * Reused by getItems, so every caller shares this one instance and sees its contents replaced
     * on the next call.
     */
    private List<Items> items = new ArrayList<>();

    TextInputListener itemsFragment;
    ToggleListener homeFragment;

    public StoreFrontHomeActivity() {
        Reff.db.batch();
        Reff.db.batch();
        itemsFragment = null;
        homeFragment = null;
    }

    /**
     * The refresh flag only reaches homeFragment.onToggled; onCreate passes false and
     * refreshStoreFront passes true. Because the listener is replaced, calling this with a
     * different id switches which document is watched.
     */
    private void loadStoreFront(String userId, boolean refresh) {
        if (storeFrontListener != null)
            storeFrontListener.remove();
        storeFrontListener = Reff.getBusinessStoreFront(LocalSave.getSelectedBusinessId(this)).document(userId).addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot value, FirebaseFirestoreException e) {
                // On a snapshot error nothing happens, so AppState.storeFront keeps its last value
                // and no listener is notified.
                if (e == null) {
                    CrashlyticsReff.logMessage("StoreFront", value.getReference().getPath(), value.getId());
                    // toObject returns null when the document does not exist, and the listeners
                    // below are still notified, so they must cope with a null storefront.
                    AppState.storeFront = value.toObject(StoreFront.class);
                    if (AppState.storeFront != null && AppState.storeFront.getOrderConfig() != null) {
                        AppState.storeFront.getAppointmentConfig();
                    }

                    // Listeners are told in a fixed order: home, order setting, dashboard, then
                    // the image-select listener.
                    if (homeFragment != null)
                        homeFragment.onToggled(refresh);

                    if (orderSettingFragment != null)
                        orderSettingFragment.update();

                    if (dashboardFragment != null)
                        dashboardFragment.update();

                    if (imageSelectListener != null)
                        imageSelectListener.update();

                }
            }
        });
    }

    public void startLayoutActivity(int pos, String id) {
        Intent dashboard = new Intent(this, LayoutActivity.class);
        dashboard.putExtra("id", id);
        dashboard.putExtra("position", pos);
        startActivity(dashboard);
    }

    public void refreshStoreFront(String id) {
        loadStoreFront(id, true);
    }

    /**
     * Refills the shared list from AppState.items on every call; for example, if AppState.items
     * holds three items, any earlier reference to the returned list now also holds those three.
     */
    public List<Items> getItems() {
        items.clear();
        items.addAll(AppState.items);
        return items;
    }

    /**
     * Inverse of hidePlaceholder: shows the placeholder and hides the search bar.
     */
    public void showPlaceholder() {
        findViewById(R.id.layout_placeholder).setVisibility(View.VISIBLE);
        findViewById(R.id.search_layout).setVisibility(View.GONE);
    }

    /** Opens the banner editor for the section with this id, or for a new section when id is null. */
    public void openBannerScreen(int pos, String id) {
        startLayoutActivity(pos, id);
    }

    /** Opens the category ("category") or product ("product") section editor. */
    public void openSectionScreen(String type, String id) {
        startCatItemActivity(type, id);
    }

    /**
     * Hides the search bar behind the placeholder while the layout screen is open.
     */
    public void onLayoutScreenOpened() {
        showPlaceholder();
    }

    /** After the layout is saved the store tab is shown. */
    public void onLayoutSaved() {
        bottomNavigation.setSelectedItemId(R.id.navigation_home);
    }

    public void setImageSelectListener(ImageSelectListener listener) {
        this.imageSelectListener = listener;
    }

    public void startCatItemActivity(String type, String id) {
        Intent dashboard = new Intent(this, LayoutCatItemActivity.class);
        dashboard.putExtra("type", type);
        dashboard.putExtra("id", id);
        startActivity(dashboard);
    }

    /**
     * Inverse of showPlaceholder: hides the placeholder and brings the search bar back.
     */
    public void hidePlaceholder() {
        findViewById(R.id.layout_placeholder).setVisibility(View.GONE);
        findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
    }

    public void setDashboardFragment(DashboardFragment fragment) {
        dashboardFragment = fragment;
    }

    public void setHomeFragment(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public void setItemsFragment(ItemsFragment itemsFragment) {
        this.itemsFragment = itemsFragment;
    }

    public void setOrderSettingFragment(OrderSettingFragment orderSettingFragment) {
        this.orderSettingFragment = orderSettingFragment;
    }

    /**
     * Reads the image at uri, encodes it as PNG and uploads it, then fetches the download URL and
     * routes it by imageType. Both busy flags are raised first so other code can see an upload is
     * in flight.
     */
    public void uploadImage(Uri uri) {
        uploadingImage = true;
        isBusy = true;
        // Desktop covers drive the dashboard's loading state and mobile covers its refreshing
        // state; banners touch neither.
        if (dashboardFragment != null && imageType.equalsIgnoreCase("coverDesktop"))
            dashboardFragment.setLoading(true);

        if (dashboardFragment != null && imageType.equalsIgnoreCase("coverMobile"))
            dashboardFragment.setRefreshing(true);

        try {
            // Decodes the full image through the content resolver; a read failure lands in the
            // IOException catch below.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                    getContentResolver(),
                    uri);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // PNG is lossless, so Android ignores the quality value of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            byte[] data = baos.toByteArray();

            String fileName = imageType;

            // For imageType "coverMobile" and business id "b1" this gives "coverMobile_b1", stored
            // below at "images/cover/coverMobile_b1.png". The name is fixed per business and type,
            // so each upload replaces the previous file.
            fileName += "_" + LocalSave.getSelectedBusinessId(this);

            // Banners go to their own folder, both cover variants share one
            String imagePath = "banner";

            if (!imageType.equalsIgnoreCase("banner"))
                imagePath = "cover";

            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageRef = storage.getReference().child("images/" + imagePath + "/" + fileName + ".png");
            StorageMetadata.Builder metadataBuilder = new StorageMetadata.Builder();
            metadataBuilder.setContentType("image/png");
            // Allows caches to keep the file for 7200 seconds (two hours), and since the path is
            // reused, clients may see the old image for up to that long after a change.
            metadataBuilder.setCacheControl("public,max-age=7200");
            UploadTask uploadTask = storageRef.putBytes(data, metadataBuilder.build());
            uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {

                }
            });

            // Rethrowing the upload's exception makes the final listener see a failed task; only
            // after a successful upload is the download URL requested.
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
                    // On success the URL goes to the dashboard and the image-select listener by
                    // cover variant; for "banner" neither receives it here.
                    if (task.isSuccessful()) {
                        Uri downloadUri = task.getResult();
                        if (dashboardFragment != null && imageType.equalsIgnoreCase("coverDesktop")) {
                            dashboardFragment.showMessage(downloadUri.toString());
                            dashboardFragment.setLoading(false);
                        }

                        if (dashboardFragment != null && imageType.equalsIgnoreCase("coverMobile")) {
                            dashboardFragment.showError(downloadUri.toString());
                            dashboardFragment.setRefreshing(false);
                        }
                        if (imageSelectListener != null && imageType.equalsIgnoreCase("coverDesktop"))
                            imageSelectListener.onDesktopImageChanged(downloadUri.toString());
                        if (imageSelectListener != null && imageType.equalsIgnoreCase("coverMobile"))
                            imageSelectListener.onMobileImageChanged(downloadUri.toString());

                    } else {
                        // Any failure, whether in the upload or in fetching the URL, ends up here
                        // as a short toast.
                        Toast.makeText(getApplicationContext(), R.string.upload_failed, Toast.LENGTH_SHORT).show();
                    }
                    // Both flags are cleared on success and on failure, so a later upload can
                    // start.
                    uploadingImage = false;
                    isBusy = false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitialized() {
        if (itemsFragment != null) {
            itemsFragment.onCleared();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful crop goes straight to upload. A crop error is read and dropped. Any other
        // OK result belongs to the picker's own activity and is processed by its async task. Any
        // remaining non-OK result, such as a cancelled crop, dismisses the picker.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            uploadImage(resultUri);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        } else {
            if (resultCode == RESULT_OK) {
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
    }

    @Override
    public void onBackPressed() {
        // Pops fragment back stack entries first, and only with an empty stack falls back to the
        // default behaviour of closing the activity.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, and the binding
        // attaches to that already-inflated content root.
        setContentView(com.eldevio.pos.storefront.R.layout.activity_home);
        bottomNavigation = findViewById(R.id.nav_view);
        binding = ActivityHomeBinding.bind(findViewById(android.R.id.content));
        AppState.setRefreshListener(this);
        fragmentManager = getSupportFragmentManager();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar's up arrow behaves exactly like the back key, popping fragments before
        // closing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Users without storefront access are told so and the activity is finished.
        if (!StaffHelper.canUseSF(this)) {
            StaffHelper.dontHavePermission(this);
            finish();
        }

        // Declaring these four destinations as top level means none of them shows an up arrow in
        // the action bar.
        AppBarConfiguration appBarConfiguration =
                new AppBarConfiguration.Builder(R.id.navigation_dashboard, R.id.navigation_home, R.id.navigation_items, R.id.navigation_order_setting)
                        .build();

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(bottomNavigation, navController);

        // Unlike the toolbar arrow, this button closes the activity at once, without popping
        // fragments.
        findViewById(R.id.app_bar_home_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EditText itemSearchField = findViewById(R.id.search_field);
        // Only onTextChanged is forwarded; each keystroke passes the full current text to the
        // items fragment when one is registered.
        itemSearchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (itemsFragment != null) {
                    itemsFragment.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The storefront is watched only when the business already has a storefront id; otherwise
        // no listener is set up.
        if (AppState.business != null && AppState.business.getSfId() != null)
            loadStoreFront(AppState.business.getSfId(), false);

        findViewById(R.id.help_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the selected bottom-navigation item id as a string under the key "screen".
                SyneVikGo.showChats(StoreFrontHomeActivity.this, "screen", bottomNavigation.getSelectedItemId() + "");
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Removing the registration stops snapshot callbacks from reaching fragments after the
        // activity is gone.
        if (storeFrontListener != null) {
            storeFrontListener.remove();
            storeFrontListener = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * AppState values select a tab on each resume; when both are set, the order-setting tab wins
     * because it is selected last.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppState.homeScreenLists != null) {
            bottomNavigation.setSelectedItemId(R.id.navigation_items);
        }

        if (AppState.defaultWeek != null) {
            bottomNavigation.setSelectedItemId(R.id.navigation_order_setting);
        }
        SyneVikGo.updateUnreadMessages(this);

    }

    /**
     * When both storage permissions are held, stores imageType and shows a picker. Otherwise it
     * requests them with code 44 and a rationale, and imageType is left unchanged.
     */
    @AfterPermissionGranted(44)
    public void processImage(String imageType) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            this.imageType = imageType;

            pickImageDialog = PickImageDialog.build(
                    new PickSetup()
            );

            pickImageDialog.setOnPickResult(new IPickResult() {
                @Override
                public void onPickResult(PickResult r) {
                    pickImageDialog.dismiss();
                    // Each type gets its own crop: banner 2:1 at most 2000x1000, desktop cover 2:1
                    // at most 4000x2000, mobile cover 1:2 at most 1000x2000. Any other type closes
                    // the picker without cropping. Each type writes to a fixed cache file, so
                    // repeated crops overwrite it.
                    if (StoreFrontHomeActivity.this.imageType.equalsIgnoreCase("banner"))
                        UCrop.of(r.getUri(), Uri.fromFile(new File(getCacheDir(), "examplepos_banner.png")))
                                .withAspectRatio(2f, 1f)
                                .withMaxResultSize(2000, 1000)
                                .start(StoreFrontHomeActivity.this);
                    else if (StoreFrontHomeActivity.this.imageType.equalsIgnoreCase("coverDesktop"))
                        UCrop.of(r.getUri(), Uri.fromFile(new File(getCacheDir(), "examplepos_cover_desktop.png")))
                                .withAspectRatio(2f, 1f)
                                .withMaxResultSize(4000, 2000)
                                .start(StoreFrontHomeActivity.this);
                    else if (StoreFrontHomeActivity.this.imageType.equalsIgnoreCase("coverMobile"))
                        UCrop.of(r.getUri(), Uri.fromFile(new File(getCacheDir(), "examplepos_cover_mobile.png")))
                                .withAspectRatio(1f, 2f)
                                .withMaxResultSize(1000, 2000)
                                .start(StoreFrontHomeActivity.this);
                }
            }).setOnPickCancel(new IPickCancel() {
                // Cancelling the picker does nothing here; a later result with a non-OK code
                // dismisses the dialog in onActivityResult.
                @Override
                public void onCancelClick() {

                }
            }).show(this);


        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_rationale),
                    44, perms);
        }
    }


}

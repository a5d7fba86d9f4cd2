/*
 * Lets the user attach an image to one variant of a stored item, either by searching web images or
 * by picking one from the device, and then crops, uploads and records it. The intent extras drive
 * it: "type" picks upload mode (device picker) or search mode (keyword search), "key" seeds the
 * search, "vid" names the variant and "id" names the Firestore item document. Both paths end in a
 * square UCrop crop whose result comes back through onActivityResult. That handler reads the item
 * from the Firestore cache and passes it to uploadImage, which stores a PNG in Firebase Storage
 * and appends its download URL to the matching variant. Storage permissions are requested under
 * code 44; selectedImage parks its URL in pendingImageUrl until onPermissionsGranted resumes it.
 */
package com.eldevio.pos.common.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;
import com.yalantis.ucrop.UCrop;
import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.base.LayoutIds;
import com.eldevio.pos.base.StringRes;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.adapters.ImageResultAdapter;
import com.eldevio.pos.common.helper.FirebaseFunctionsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.PickImageDialog;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.VariantImages;
import com.eldevio.pos.common.model.WebGoogle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WeSearchImagesActivity extends SalesSyncActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * The adapter is built over this same list, so clearing or filling it and then calling
     * notifyDataSetChanged refreshes the grid.
     */
    public List<WebGoogle> searchResults = new ArrayList<>();
    public ImageResultAdapter adapter;
    /**
     * Seconds since the epoch as uppercase hex, used as the upload file name; for example
     * 1700000000 s gives "6553F100". Two uploads in the same second get the same name.
     */
    public String currentTimeHex() {
        long larg = System.currentTimeMillis() / 1000;
        return Long.toHexString(larg).toUpperCase();
    }

    /**
     * Expects a List of Maps; any other non-null type fails the cast. Each map is turned into a
     * Gson tree and then bound to WebGoogle. It relies on the adapter from onCreate's search
     * branch. A null response leaves the old results and the progress spinner as they are.
     */
    public void loadSearchResults(Object response) {
        if (response != null) {
            searchResults.clear();
            Gson gson = new Gson();
            List<Map> resultsFound = ((List<Map>)response);
            for (Map result : resultsFound) {
                JsonElement jsonObject = gson.toJsonTree(result);
                WebGoogle webResult = gson.fromJson(jsonObject, WebGoogle.class);
                searchResults.add(webResult);
                adapter.notifyDataSetChanged();
            }
            findViewById(IdRes.progress).setVisibility(View.GONE);

        }
    }

    /**
     * Assigned only in search mode.
     */
    private RecyclerView recyclerView;

    /**
     * Needs a non-null item with an oId; otherwise it only shows an error toast. The bitmap is
     * read from the cropped file and re-encoded as PNG, where the quality value 75 has no effect
     * because PNG is lossless. The bytes go to Storage, then the download URL is fetched and
     * written into the item's price_unit list.
     */
    public void uploadImage(final Uri fileUri, final Items items) {
        if(items!=null && items.getoId()!=null) {
            findViewById(IdRes.progress).setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), "Uploading, Please Wait....", Toast.LENGTH_SHORT).show();
            Bitmap thumb_bitmap = null;
            try {
                thumb_bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                thumb_bitmap.compress(Bitmap.CompressFormat.PNG, 75, baos);
                final byte[] thumb_byte = baos.toByteArray();
                // Storage path layout: b/<business id>/i/<item oId>/<vid extra>/<hex seconds>.png.
                final StorageReference storageRef = FirebaseStorage.getInstance().getReference().child("b/" + LocalSave.getSelectedBusinessId(this) + "/i/" + items.getoId() + "/" + getIntent().getStringExtra("vid") + "/" + currentTimeHex() + ".png");
                // Lets caches keep the file for 7200 seconds, which is two hours.
                final StorageMetadata.Builder metadata = new StorageMetadata.Builder().setContentType("image/png").setCacheControl("public,max-age=7200");
                final UploadTask uploadTask = storageRef.putBytes(thumb_byte, metadata.build());
                uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(@NonNull UploadTask.TaskSnapshot taskSnapshot) {
                    }
                });
                // Rethrowing a failed upload makes the chained task fail, so the completion
                // listener below takes its error branch instead of asking for a URL.
                uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                    @Override
                    public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }
                        // Continue with the task to get the download URL
                        return storageRef.getDownloadUrl();
                    }
                }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        if (task.isSuccessful()) {
                            Uri downloadUri = task.getResult();
                            VariantImages images = new VariantImages();
                            images.setId(Reff.getTemp());
                            images.setUrl(downloadUri.toString());
                            List<VariantImages> tempImages = new ArrayList<>();;
                            // Finds the variant whose id matches "vid", ignoring case, and appends
                            // to its existing image list or to a new one. If no variant matches,
                            // the new image is not added anywhere, but price_unit is still written
                            // back.
                            for (PricePerUnit pricePerUnit : items.getPrice_unit()) {
                                if (pricePerUnit.getId().equalsIgnoreCase(getIntent().getStringExtra("vid"))) {
                                    tempImages = pricePerUnit.getImages() != null ? pricePerUnit.getImages() : tempImages;
                                    tempImages.add(images);
                                    pricePerUnit.setImages(tempImages);
                                    break;
                                }
                            }
                            // Writes the whole price_unit list back, keyed by the "id" extra
                            // rather than by the item's oId.
                            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(WeSearchImagesActivity.this)).document(getIntent().getStringExtra("id")).update("price_unit", items.getPrice_unit());
                            // Requires the "type" extra to be present; only type "item" records
                            // the image-added flag.
                            if(getIntent().getStringExtra("type").equalsIgnoreCase("item")){
                                LocalSave.saveItemImageAdded(WeSearchImagesActivity.this,true);
                            }

                            // The activity closes only on success. The spinner is hidden in both
                            // branches.
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), StringRes.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                        findViewById(IdRes.progress).setVisibility(View.GONE);
                    }
                });
            } catch (IOException e) {
                // A failure to read the bitmap is only logged, so the spinner shown above stays
                // visible.
                e.printStackTrace();
            }
        }else {
            Toast.makeText(this, StringRes.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        FirebaseFunctionsReff.searchProductImages(getIntent().getStringExtra("key"), WeSearchImagesActivity.this);
        if (pendingImageUrl != null) {
            String url = pendingImageUrl;
            pendingImageUrl = null;
            selectedImage(url);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // do nothing

    }

    /**
     * EasyPermissions calls this again once every permission of request 44 is granted. That
     * request code is shared with selectedImage, so one grant can trigger both this search and
     * onPermissionsGranted.
     */
    @AfterPermissionGranted(44)
    public boolean importNow() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
           FirebaseFunctionsReff.searchProductImages(getIntent().getStringExtra("key"), WeSearchImagesActivity.this);
            return true;
        } else {
            // Ask for both permissions
            EasyPermissions.requestPermissions(this, getString(StringRes.permission_rationale), 44, perms);
            return false;

        }
    }

    /**
     * The crop check comes first, so a finished crop is never passed to the picker dialog. Any
     * other OK result is handed to the picker's async handler, and a cancel closes the picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri croppedUri = UCrop.getOutput(data);

            // Source.CACHE reads only the local Firestore copy; if the document isn't cached the
            // task fails and nothing happens, since only a success listener is attached. A missing
            // document yields null items, which uploadImage rejects with a toast.
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(this)).document(getIntent().getStringExtra("id")).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    if (documentSnapshot != null) {
                        Items items = documentSnapshot.toObject(Items.class);
                        uploadImage(croppedUri, items);
                    }
                }
            });

        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);

            System.out.println(cropError.getLocalizedMessage());
        } else if (resultCode == RESULT_OK) {
            if (pickImageDialog != null) {
                pickImageDialog.showProgress(true);
                pickImageDialog.getAsyncResult().execute(data);
            }
        } else {
            Toast.makeText(this, "Image not Available for Crop", Toast.LENGTH_SHORT).show();
            if (pickImageDialog != null) {
                pickImageDialog.dismissAllowingStateLoss();
            }
        }


    }

    /**
     * Set only by processImage, so the OK and cancel branches of onActivityResult do nothing in
     * search mode.
     */
    PickImageDialog pickImageDialog;

    /**
     * A missing "vid" calls finish, but the rest of onCreate still runs, and "type" must also be
     * present. Upload mode hides the search box and opens the picker at once; search mode wires
     * the input, the grid and an optional first search from "key".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_we_search_images);
        if (getIntent().getStringExtra("vid") == null) {
            finish();
        }
        final androidx.appcompat.widget.Toolbar toolbar = findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if(getIntent().getStringExtra("type").equalsIgnoreCase("upload")){
            findViewById(IdRes.search_container).setVisibility(View.GONE);
            processImage();

        }else {
            findViewById(IdRes.search_container).setVisibility(View.VISIBLE);
            ((EditText) findViewById(IdRes.search_input)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Only the keyboard's search action is consumed. An empty query is swallowed
                    // without a request.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (((EditText) findViewById(IdRes.search_input)).getText().length() > 0) {
                            // The request is fired first, then the old results are cleared and the
                            // spinner shown until loadSearchResults hides it.
                            FirebaseFunctionsReff.searchProductImages(((EditText) findViewById(IdRes.search_input)).getText().toString(), WeSearchImagesActivity.this);
                            searchResults.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            findViewById(IdRes.progress).setVisibility(View.VISIBLE);
                        }
                        handled = true;
                    }
                    return handled;
                }
            });
            // An empty "key" neither fills the box nor searches.
            if (getIntent().getStringExtra("key") != null && !getIntent().getStringExtra("key").isEmpty()) {
                ((EditText) findViewById(IdRes.search_input)).setText(getIntent().getStringExtra("key"));
                FirebaseFunctionsReff.searchProductImages(getIntent().getStringExtra("key"), WeSearchImagesActivity.this);
            }
            recyclerView = findViewById(IdRes.recycler_view);
            adapter = new ImageResultAdapter(this, searchResults);

            // Three vertical staggered columns for the result thumbnails.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            if (getIntent().getStringExtra("key") != null) {
                findViewById(IdRes.progress).setVisibility(View.VISIBLE);
            } else {
                findViewById(IdRes.progress).setVisibility(View.GONE);
            }
        }
        // Clears only the typed text; the current results stay on screen.
        findViewById(IdRes.clear_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditText) findViewById(IdRes.search_input)).setText("");
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        try {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the picker. A picked image is cropped to 1:1 at no more than 500x500 into one fixed
     * file on external storage, which each crop overwrites. UCrop returns the result to
     * onActivityResult under UCrop.REQUEST_CROP.
     */
    public void processImage() {
        pickImageDialog = PickImageDialog.build(new PickSetup());
        pickImageDialog.setOnPickResult(new IPickResult() {
            @Override
            public void onPickResult(PickResult pickResult) {
                pickImageDialog.dismiss();
                // Creates the parent folder before UCrop writes into it.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZOPOS/crop/crop.png");
                File folderFile = new File(file.getParent());
                if (file.getParent() != null) {
                    if (!folderFile.isDirectory()) {
                        folderFile.mkdirs();
                    }
                }
                UCrop.of(pickResult.getUri(), Uri.fromFile(file))
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(500, 500)
                        .start(WeSearchImagesActivity.this);
            }
        }).setOnPickCancel(new IPickCancel() {
            @Override
            public void onCancelClick() {

            }
        }).show(this);
    }

    /**
     * An image URL waiting for storage permission, consumed once by onPermissionsGranted.
     */
    private String pendingImageUrl;

    /**
     * Returns true when the crop screen was started and false when permission had to be requested
     * first. The URL is passed to UCrop as its source, with the same fixed output file and limits
     * as processImage.
     */
    public boolean selectedImage(final String imageUrl) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZOPOS/crop/crop.png");
            File folderFile = new File(file.getParent());
            if (file.getParent() != null) {
                if (! folderFile.isDirectory()) {
                    folderFile.mkdirs();
                }
            }
            UCrop.of(Uri.parse(imageUrl), Uri.fromFile(file))
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(500, 500)
                    .start(this);
            return true;
        } else {
            pendingImageUrl = imageUrl;
            EasyPermissions.requestPermissions(this, getString(StringRes.permission_rationale), 44, perms);
        }
        return false;

    }
}

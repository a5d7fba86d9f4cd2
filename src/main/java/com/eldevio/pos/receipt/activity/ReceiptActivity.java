/*
 * Shows the business profile screen in a container and lets the user pick and upload a business
 * logo. onCreate adds the profile fragment once and passes it the "finish" extra. A picked image
 * is read fully into memory and uploaded to Firebase Storage under a path built from the selected
 * business id. The file's download URL is then written to that business document's "icon" field.
 */
package com.eldevio.pos.receipt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.eldevio.pos.R;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.receipt.changes.BusinessProfileFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Hosts the business profile that heads and ends each receipt. The extra "finish" (default true)
 * makes the profile's back button close this screen.
 */
public class ReceiptActivity extends AppCompatActivity {
    private static final int PICK_ICON = 41;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, BusinessProfileFragment.newInstance(getIntent().getBooleanExtra("finish", true), ""))
                    .commit();
        }
    }

    /**
     * Called by the profile once it has saved.
     */
    public void closeSettings() {
        finish();
    }

    /**
     * Lets the user pick an image for the business logo; it is uploaded when picked.
     */
    public void getIcon() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, null), PICK_ICON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results from other requests, cancelled picks and intents without a content URI.
        if (requestCode != PICK_ICON || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        final String businessId = LocalSave.getSelectedBusinessId(this);
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the stream in 8 KB chunks until read returns -1, so the whole image is held
            // in memory before the upload.
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            // For business id b the object is stored at images/logo/b/b.png, so each new pick
            // overwrites the previous logo.
            final StorageReference ref = FirebaseStorage.getInstance().getReference().child("images/logo/" + businessId + "/" + businessId + ".png");
            ref.putBytes(bytes.toByteArray()).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot snapshot) {
                    ref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            // The business document is updated only after both the upload and the
                            // URL lookup succeed.
                            Reff.business.document(businessId).update("icon", uri.toString());
                        }
                    });
                }
            });
        } catch (IOException | NullPointerException e) {
            // A null stream from openInputStream surfaces here as a NullPointerException and is
            // shown to the user the same way as a read error.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}

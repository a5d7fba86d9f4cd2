/*
 * Shows a storefront QR card and saves it as an image. onCreate fills the business logo, name,
 * contact number, store URL and a QR code of that URL from StateValue. The download button hides
 * itself and asks EasyPermissions for storage permission. With permission, the card layout is
 * drawn into a bitmap, scaled, written as PNG to a cache file and offered through
 * FileActionDialog. The button is shown again after success, a save failure or a denied
 * permission. Request code 1 ties requestPermissions to @AfterPermissionGranted, so downloadNow
 * runs again after a grant.
 */
package com.eldevio.pos.storefront.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eldevio.com.inventory.InventoryStringRes;
import com.eldevio.pos.common.base.BaseActivity;
import com.eldevio.pos.common.dialog.FileActionDialog;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.FileUtil;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StorefrontDrawables;
import com.eldevio.pos.storefront.StorefrontIds;
import com.eldevio.pos.storefront.StringRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class GenerateSFQRActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    //permission
    @Override
    public void onPermissionsGranted(int requestCode, List perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List perms) {
        // Nothing is saved when permission is denied, so the button hidden by the click handler is
        // restored.
        findViewById(StorefrontIds.downloadButton).setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which dispatches to the callbacks above and to
        // the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
/**
 * Static entry point that lets the click listener reach the private downloadNow.
 */
public  static void triggerDownload(GenerateSFQRActivity activity){
    activity.downloadNow();
}
    /**
     * Request code 1 matches the one passed to requestPermissions below.
     */
    @AfterPermissionGranted(1)
    private void downloadNow() {
        if (EasyPermissions.hasPermissions(this, Common.getStoragePermission())) {
            try {
                saveViewAsImage("QR-" + new Date().getTime());
                // Reached only when saving threw no IOException.
                Constant.toastSucess(GenerateSFQRActivity.this, getString(InventoryStringRes.downloadSuccessMessage));
            } catch (IOException e) {
                e.printStackTrace();
                findViewById(StorefrontIds.downloadButton).setVisibility(View.VISIBLE);
            }
            return;
        } else {
            // Shows the rationale and requests permission; a grant comes back to this method
            // through the annotation.
            EasyPermissions.requestPermissions(this, getString(StringRes.storagePermissionRationale), 1, Common.getStoragePermission());
        }
    }


    /**
     * Fits the longer side to desiredHeight. For example, 800x400 with 200 gives ratio 2, so
     * 200x100; 400x800 with 400 gives ratio 0.5, so 200x400. A square takes the else branch.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int desiredHeight) {
        // Calculate the aspect ratio of the original bitmap
        float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();

        // Calculate the new width and height
        int newWidth, newHeight;
        if (aspectRatio > 1) {
            newWidth = desiredHeight;
            newHeight = (int) (desiredHeight / aspectRatio);
        } else {
            newHeight = desiredHeight;
            newWidth = (int) (desiredHeight * aspectRatio);
        }

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public void saveViewAsImage(String filename) throws IOException {
        View rootView = (LinearLayout) findViewById(StorefrontIds.qrCardLayout);

        // Sized to the card's current laid-out width and height.
        Bitmap original_bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(original_bitmap);

        Drawable bgDrawable = rootView.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // Without a background, the white fill keeps the saved PNG from being transparent.
            canvas.drawColor(Color.WHITE);
        }
        rootView.draw(canvas);

        File file = FileUtil.createUniqueImageCacheFile(this);
        FileOutputStream fos = new FileOutputStream(file);

        try {

            // Half the card's height; a 600x1000 card scales to 300x500.
            int desiredHeight = original_bitmap.getHeight() / 2;
            Bitmap bitmap = scaleBitmap(original_bitmap, desiredHeight);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            FileActionDialog.showDialog(file, getSupportFragmentManager());

            // Restores the button hidden in the click handler; if saving fails first, the caller
            // shows it again.
            findViewById(StorefrontIds.downloadButton).setVisibility(View.VISIBLE);

        } catch (Exception e) {
            // Any failure here, including in the dialog, surfaces as IOException, so downloadNow's
            // catch shows the button again.
            throw new IOException();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityGenerateSfQr);

        // A non-empty icon URL is loaded with Glide; otherwise the bundled default icon is used.
        if(StateValue.businessValue.getIcon()!=null && ! StateValue.businessValue.getIcon().isEmpty()){
            Glide.with(this).load(StateValue.businessValue.getIcon()).into(((ImageView) findViewById(StorefrontIds.businessLogo)));
        }else{
            Glide.with(this).load(StorefrontDrawables.defaultBusinessIcon).into(((ImageView) findViewById(StorefrontIds.businessLogo)));
        }

        ((TextView) findViewById(StorefrontIds.businessName)).setText(StateValue.businessValue.getName());

        // The WhatsApp text is written first and either phone line below overwrites it, so it
        // stays only when both phone numbers are null.
        if(StateValue.storeFront.getContact().getWhatsappNumber()!=null) {
            ((TextView) findViewById(StorefrontIds.contactNumber)).setText(getString(StringRes.whatsappLabel) + " :" + StateValue.storeFront.getContact().getWhatsappNumber());
        }

        if(StateValue.storeFront.getContact().getPhone()!=null) {
            ((TextView) findViewById(StorefrontIds.contactNumber)).setText(getString(StringRes.phoneLabel) + " :" + StateValue.storeFront.getContact().getPhone());
        }else if(StateValue.businessValue.getPhone()!=null){
            ((TextView) findViewById(StorefrontIds.contactNumber)).setText(getString(StringRes.phoneLabel) + " :" + StateValue.businessValue.getPhone());
        }

        String url;
        // A custom domain is preferred; otherwise the URL is a subdomain built from the store name
        // and the storefront domain string.
        if(StateValue.storeFront.getDomainName()!=null){
            url  ="https://"+StateValue.storeFront.getDomainName();
        }else{
            url  = "https://" + StateValue.storeFront.getStoreName() + "." + getString(StringRes.storefrontDomain);
        }

        ((TextView) findViewById(StorefrontIds.storeUrl)).setText(url);
        ((ImageView) findViewById(StorefrontIds.qrCodeImage)).setImageBitmap(Constant.getQRCode(url, 300, 300));

        findViewById(StorefrontIds.downloadButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the click, then hides the button until the download finishes or fails.
                Common.addEvent(getApplicationContext(), "shopfront_generate_qr_download_clicked", null, false);
                findViewById(StorefrontIds.downloadButton).setVisibility(View.GONE);
                triggerDownload(GenerateSFQRActivity.this);
            }
        });
    }
}

/*
 * Shows the store's logo, name, contact line and web address with a QR code of that address, and
 * saves the rendered QR card as a PNG in the public Pictures/StoreQR folder. Tapping download
 * hides the button and calls downloadNow, which checks storage permissions and then either saves
 * at once or asks for them. EasyPermissions re-runs downloadNow after request code 1 is granted.
 * saveQrImage draws the card into a bitmap and shrinks it through resizeBitmap. It writes the
 * file, opens it in a viewer, posts a notification and has the media scanner index it.
 */
package com.eldevio.pos.storefront;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.notification.NotificationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class GenerateSFQRActivity extends SalesSyncActivity implements EasyPermissions.PermissionCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityGenerateQr);

        // The logo comes from the business icon when it is a non-empty string, otherwise from the
        // resource StorefrontResIds.firstResId.
        if (AppState.business.getIcon() != null && !AppState.business.getIcon().isEmpty()){
            Glide.with(GenerateSFQRActivity.this).load(AppState.business.getIcon()).into((ImageView) findViewById(StorefrontResourceIds.storeLogo));
        }else{
            Glide.with(GenerateSFQRActivity.this).load(StorefrontResIds.firstResId).into((ImageView) findViewById(StorefrontResourceIds.storeLogo));
        }

        ((TextView) findViewById(StorefrontResourceIds.storeName)).setText(AppState.business.getName());
        // The contact line prefers the storefront WhatsApp number, then the storefront phone, then
        // the business phone; when all three are null the text view keeps what the layout set.
        if (AppState.storeFront.getContact().getWhatsappNumber() != null){
            ((TextView) findViewById(StorefrontResourceIds.storeContact)).setText("WhatsApp :"+AppState.storeFront.getContact().getWhatsappNumber());
        }else if (AppState.storeFront.getContact().getPhone() != null){
            ((TextView) findViewById(StorefrontResourceIds.storeContact)).setText("Contact Us :"+AppState.storeFront.getContact().getPhone());
        }else if (AppState.business.getPhone() != null){
            ((TextView) findViewById(StorefrontResourceIds.storeContact)).setText("Contact Us :"+AppState.business.getPhone());
        }
        String url = "";
        if (AppState.storeFront.getDomainName() != null){
            url = "https://"+AppState.storeFront.getDomainName();
        }else{
            url = "https://"+AppState.storeFront.getStoreName()+".storefront.example";
        }
        ((TextView)findViewById(StorefrontResourceIds.storeUrl)).setText(url);
        ((ImageView)findViewById(StorefrontResourceIds.qrImage)).setImageBitmap(Constant.getQRCode(url,300, 300));
        findViewById(StorefrontResourceIds.downloadButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is shown again at the end of a save, when saving fails or when the
                // permission is denied.
                findViewById(StorefrontResourceIds.downloadButton).setVisibility(View.GONE);
                downloadNow();
            }
        });
    }

    /**
     * EasyPermissions calls this no-argument method again once request code 1 is granted, which is
     * why onPermissionsGranted can stay empty.
     */
    @AfterPermissionGranted(1)
    private void downloadNow() {
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            try {
                // The millisecond time suffix gives each save its own file name, so repeated saves
                // do not overwrite one another.
                saveQrImage("QR-" + new Date().getTime());
            } catch (IOException e) {
                // An IOException, including any write failure that saveQrImage rewraps, is only
                // logged and brings the download button back.
                e.printStackTrace();
                findViewById(StorefrontResourceIds.downloadButton).setVisibility(View.VISIBLE);
            }
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(StoreFrontStrings.storagePermissionRationale),
                    1, perms);
        }
    }

    /**
     * Scales so the longer side equals maxWidth, keeping the aspect ratio; a square image takes
     * the portrait branch because ratio 1 is not above 1. E.g. 600x800 with maxWidth 400 gives
     * ratio 0.75, width 300, height 400.
     */
    public Bitmap resizeBitmap(Bitmap image, int maxWidth) {
        int width = image.getWidth();
        int height = image.getHeight();
        int bound = maxWidth;
        float ratio = ((float) width / (float) height);
        if (ratio > 1) {

            // landscape bitmap
            // calculating the reduced height according to ratio
            height = (int) ((float) bound / ratio);
            width = bound;
        } else {
            // portrait bitmap
            // calculating the reduced width
            width = (int) ((float) bound * ratio);
            height = bound;
        }
        // creating the new bitmap object
        image = Bitmap.createScaledBitmap(image, width, height, true);
        return image;
    }

    /**
     * The card must already be laid out, because Bitmap.createBitmap rejects a zero width or
     * height.
     */
    public void saveQrImage(String fileName) throws IOException {
        NotificationHelper notificationHelper = new NotificationHelper(this);
        notificationHelper.createNotificationChannel();
        // Render the QR card into a bitmap
        LinearLayout mSignature = (LinearLayout) findViewById(StorefrontResourceIds.qrCard);
        Bitmap bitmap = Bitmap.createBitmap(
                mSignature.getWidth(),
                mSignature.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background is drawn first, or plain white when there is none, so transparent parts
        // of the card come out white in the PNG.
        Drawable bgDrawable = mSignature.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        mSignature.draw(canvas);

        // If the directory cannot be created, the FileOutputStream constructor throws
        // FileNotFoundException, an IOException that downloadNow handles.
        File path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES + "/" + "StoreQR");
        // Create the storage directory if it does not exist
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path, fileName + ".png");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The content URI comes from the FileProvider registered under the package name plus
        // .provider; the view intent grants read access to it and is also handed to the
        // notification helper.
        Uri url = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        intent.setDataAndType(url, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The bound is half the card height, so a portrait card is saved at half size in each
            // dimension, e.g. 600x800 becomes 300x400; the quality value is ignored for PNG.
            resizeBitmap(bitmap, (bitmap.getHeight() / 2)).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Toast.makeText(getApplicationContext(), StoreFrontStrings.qrSaved, Toast.LENGTH_LONG).show();
            notificationHelper.showNotification(getString(StoreFrontStrings.qrNotificationTitle), getString(StoreFrontStrings.qrNotificationText), "", intent);

            // The media scanner's completion callback may arrive off the main thread, so its toast
            // is posted through runOnUiThread.
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), StoreFrontStrings.qrScanned, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
            findViewById(StorefrontResourceIds.downloadButton).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            throw new IOException();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Showing the button again lets the user retry after refusing storage access.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        findViewById(StorefrontResourceIds.downloadButton).setVisibility(View.VISIBLE);
    }

    /**
     * Forwarding the result to EasyPermissions is what triggers onPermissionsDenied or the re-run
     * of downloadNow.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}

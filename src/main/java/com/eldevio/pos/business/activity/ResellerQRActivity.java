/*
 * Scans a QR code and uses it to activate a reseller subscription for the current business. When a
 * scan arrives, scanning stops and a background thread opens the scanned link. It takes the final
 * URL that the request ends on, decodes its "url" query parameter and splits the code after
 * "/ract/" at a dot into a referral code and an activation token. The token is saved locally, and
 * the referral code is merged into the user document and checked with a cloud function. The
 * returned reseller account id, the business country code and the saved token are then sent to
 * register the subscription. The progress dialog is dismissed on each success and failure branch
 * shown.
 */
package com.eldevio.pos.business.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;
import com.google.android.gms.vision.barcode.Barcode;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eldevio.pos.base.StringRes;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.base.callback.StoreFrontListener;
import com.eldevio.pos.base.callback.StringResultListener;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.resource.LayoutIds;
import com.eldevio.pos.resource.StringIds;
import com.eldevio.pos.resource.ViewIds;
import com.eldevio.pos.settings.ui.ScannerFragment;
import com.eldevio.pos.common.helper.FirebaseFunctionsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ResellerQRActivity extends SalesSyncActivity implements ScannerFragment.ScanListener {

    private DisplayMetrics metrics;
    private ScannerFragment scannerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityResellerQr);
        Toolbar toolbar = findViewById(ViewIds.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        scannerFragment = ScannerFragment.newInstance(true, false, 0);
        scannerFragment.setScanListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.scannerContainer, scannerFragment);
        transaction.commit();

        scannerFragment.setBeepSound("beep.mp3");
        // Scanning starts at once; because onScanned stops it, the scan button is the way to scan
        // again.
        scannerFragment.startScanning();
        findViewById(ViewIds.scanButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                scannerFragment.startScanning();
            }
        });
    }


    @Override
    public void onScannerReady() {

    }

    @Override
    public void onScanned(final Barcode result) {
        // Scanning stops first so that one code is handled at a time.
        scannerFragment.stopScanning();
        vibrateOnScan(true);
        activateReseller(result);


    }

    @Override
    public void onScanError(final String errorMessage) {

    }

    private void activateReseller(final Barcode scanResult) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(ResellerQRActivity.this);
        builder.content(StringRes.processing);
        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        builder.progress(true, 0);
        final MaterialDialog dialog = builder.build();
        dialog.show();

        // The network request runs on a separate thread because it blocks.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Follow redirects to reach the final activation link
                    URL url = new URL(scanResult.rawValue);
                    URLConnection urlConnection = url.openConnection();
                    urlConnection.connect();
                    // Reading the input stream makes the request run. For HTTP links, getURL then
                    // reports the URL the request ended on after any followed redirects, not
                    // necessarily the scanned one.
                    urlConnection.getInputStream();
                    Uri uri = Uri.parse(urlConnection.getURL().toString());
                    try {
                        // A missing "url" parameter gives null, and decode then throws; the outer
                        // catch dismisses the dialog. A decoded link whose path is "/ract/ABC.XYZ"
                        // gives referCode "ABC.XYZ" and the parts "ABC" and "XYZ".
                        String referURL = URLDecoder.decode(uri.getQueryParameter("url"), "UTF-8");
                        String referCode = new URL(referURL).getPath().replace("/ract/", "");
                        String[] codeCombine = referCode.split("\\.");

                        // A code with no dot has no second part, so this index throws and the
                        // outer catch dismisses the dialog. The token is stored before the server
                        // calls, read back when the request is built, and cleared only after the
                        // subscription is registered.
                        LocalSave.saveActToken(ResellerQRActivity.this, codeCombine[1]);
                        Map<String, Object> nUser = new HashMap<>();
                        nUser.put("referralCode", codeCombine[0]);
                        nUser.put("referralType", "reseller");
                        DocumentReference user = Reff.getUser(ResellerQRActivity.this);
                        // A merge write changes only these two fields of the user document, and it
                        // is skipped when there is no user reference.
                        if (user != null) user.set(nUser, SetOptions.merge());


                        FirebaseFunctionsReff.checkReferCode2(codeCombine[0], ResellerQRActivity.this, new StringResultListener() {
                            @Override
                            public void onSuccess(String data) {
                                try {

                                    org.json.JSONObject obj = new org.json.JSONObject(data);
                                    // A business without a country code cannot be registered, so
                                    // the user is sent to CreateBusinessActivity with the selected
                                    // business id instead.
                                    if (AppState.business.getCountryCode() != null && !AppState.business.getCountryCode().isEmpty()) {
                                        // optString with a null fallback returns null when the key
                                        // is absent, which is treated as an invalid reseller code.
                                        if (obj.optString("resellerAccountId", null) != null) {
                                            Map<String, Object> requestPayload = new HashMap<>();
                                            Map<String, Object> providerData = new HashMap<>();
                                            requestPayload.put("providerId", "RESELLER_ACTIVATION_CODE");
                                            requestPayload.put("businessId", AppState.business.getoId());
                                            providerData.put("resellerAccountId", obj.getString("resellerAccountId"));
                                            providerData.put("businessCountryCode", AppState.business.getCountryCode());
                                            providerData.put("resellerActivationCode", LocalSave.getActToken(ResellerQRActivity.this));
                                            requestPayload.put("providerData", providerData);
                                            FirebaseFunctionsReff.registerSubscription(requestPayload, ResellerQRActivity.this, new StringResultListener() {
                                                @Override
                                                public void onSuccess(String data) {

                                                    dialog.dismiss();
                                                    LocalSave.saveActToken(ResellerQRActivity.this, null);
                                                    // The store front listener, if one is registered, is
                                                    // told to refresh before this screen closes.
                                                    StoreFrontListener storeFrontListener = AppState.storeFrontListener;
                                                    if (storeFrontListener != null) {
                                                        storeFrontListener.refresh();
                                                    }
                                                    finish();
                                                    System.out.println(data);
                                                }

                                                @Override
                                                public void onFail() {
                                                    dialog.dismiss();
                                                }
                                            });
                                        } else {
                                            dialog.dismiss();
                                            Toast.makeText(ResellerQRActivity.this, StringIds.invalidResellerCode, Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        dialog.dismiss();
                                        Toast.makeText(ResellerQRActivity.this, StringIds.countryCodeRequired, Toast.LENGTH_LONG).show();
                                        Intent createBusiness = new Intent(ResellerQRActivity.this, CreateBusinessActivity.class);
                                        createBusiness.putExtra("id", LocalSave.getSelectedBusinessId(ResellerQRActivity.this));
                                        startActivity(createBusiness);
                                    }
                                } catch (JSONException e) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onFail() {
                                dialog.dismiss();
                            }
                        }, true);
                    } catch (UnsupportedEncodingException e) {
                        dialog.dismiss();
                        e.printStackTrace();
                    }


                } catch (Exception e) {
                    dialog.dismiss();
                }
            }
        }).start();
    }

    /**
     * The phone vibrates for 100 ms on each call; the beep plays only when data is true, which
     * onScanned always passes.
     */
    private void vibrateOnScan(boolean data) {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(100);

        if (data) {
            scannerFragment.playBeep();
        }
    }

    @Override
    public void onBitmapScanned(final SparseArray<Barcode> sparseArray) {

    }

    @Override
    public void onScannedMultiple(final List<Barcode> barcodes) {

    }
}

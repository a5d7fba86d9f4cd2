/*
 * Shows a help page or a support chat inside an AdvancedWebView, choosing which from the "type"
 * intent extra. With a type, onCreate maps it to a help-center path in the device language (hi, es
 * or fr, otherwise en), and back presses walk the web view's history first. Without a type, it
 * builds a support chat URL from the signed-in Firebase user and the current business in AppState,
 * but only when a connection is active. The activity registers itself as the web view's listener,
 * yet its page and download callbacks only print an empty line.
 */
package com.eldevio.pos.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.base.LayoutIds;
import com.eldevio.pos.base.StringRes;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.app.AppState;

import im.delight.android.webview.AdvancedWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class HelpActivity extends SalesSyncActivity implements AdvancedWebView.Listener {
    /**
     * Assigned from the layout in onCreate and used afterwards by onActivityResult and
     * onBackPressed.
     */
    public AdvancedWebView webView;
    /**
     * Returns true only when the ConnectivityManager reports an active network and that network is
     * connected; no active network gives null and therefore false. Only the chat branch of
     * onCreate consults it.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService( CONNECTIVITY_SERVICE );
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then the same result is forwarded to the web
        // view so it receives results of any activity it started.
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println();
        webView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callbacks required by AdvancedWebView.Listener: page errors, downloads, page starts and page
     * finishes only print an empty line, and external page requests are ignored.
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        System.out.println();
    }

    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, long contentLength, String mimeType, String filename) {
        System.out.println();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        System.out.println();
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    @Override
    public void onPageFinished(String url) {
        System.out.println();
    }


    @Override
    public void onBackPressed() {
            // A non-null type extra marks help-page mode, where the activity closes only when the
            // web view has no earlier page to return to; in chat mode back always closes. The
            // toolbar's navigation click calls this method, so the up arrow behaves the same way.
            if(getIntent().getStringExtra("type") != null){
                // the web view handled the back press by navigating back
                if (!webView.onBackPressed()) {
                        return;
                }
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_help);
        Toolbar toolbar = (Toolbar) findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The close button finishes at once, skipping the web view history that back would walk.
        findViewById(IdRes.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView = findViewById(IdRes.web_view);
        // Cookies and the listener are set before any URL is loaded further down.
        webView.setCookiesEnabled(true);
        webView.setListener(this, this);
        // Picks the language segment of the help URL from the device locale: hi, es and fr pass
        // through and anything else stays en. The checks run in sequence, so on a device set to es
        // the first check sets en and the second replaces it with es, giving
        // .../es/table-of-content for type main.
        String lang = "en";
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("hi")) {
            lang = "hi";
        } else {
            lang = "en";
        }
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("es")) {
            lang = "es";
        }
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {
            lang = "fr";
        }
        // Type values are compared ignoring case, so "Sales" and "sales" both open the counter
        // page. An unrecognised type loads nothing and leaves the web view empty, and this branch
        // does not check the network.
        if(getIntent().getStringExtra("type") != null){
            if(getIntent().getStringExtra("type").equalsIgnoreCase("main")) {
                webView.loadUrl("https://help.vendor.example/" + lang + "/table-of-content");
            }else if (getIntent().getStringExtra("type").equalsIgnoreCase("sales")){
                webView.loadUrl("https://help.vendor.example/" + lang + "/table-of-content/counter");
            }else if (getIntent().getStringExtra("type").equalsIgnoreCase("analytics")){
                webView.loadUrl("https://help.vendor.example/" + lang + "/table-of-content/reports");
            }else if (getIntent().getStringExtra("type").equalsIgnoreCase("createBusiness")){
                webView.loadUrl("https://help.vendor.example/" + lang + "/table-of-content/create-a-new-business");
            }else if (getIntent().getStringExtra("type").equalsIgnoreCase("businessSettings")){
                webView.loadUrl("https://help.vendor.example/" + lang + "/table-of-content/business-settings");
            }else if (getIntent().getStringExtra("type").equalsIgnoreCase("gendralSettings")){
                webView.loadUrl("https://help.vendor.example/" + lang + "/table-of-content/general-settings");
            }else if (getIntent().getStringExtra("type").equalsIgnoreCase("today")){
                webView.loadUrl("https://help.vendor.example/" + lang + "/table-of-content/today");
            }else if (getIntent().getStringExtra("type").equalsIgnoreCase("staff")){
                webView.loadUrl("https://help.vendor.example/" + lang + "/table-of-content/staff-management/how-to-add-staff");
            }else if (getIntent().getStringExtra("type").equalsIgnoreCase("dashboard")){
                webView.loadUrl("https://help.vendor.example/" + lang + "/table-of-content/dashboard");
            }

        } else {
            ((TextView)findViewById(IdRes.toolbar_title)).setText(StringRes.chat_title);
            // Without a connection no chat URL is loaded and only a short toast is shown.
            if(isNetworkAvailable()){
                // Business type, name and phone come from AppState.business and are encoded with
                // URLEncoder, which turns spaces into '+'. Each stays an empty string when the
                // business or the value is missing or empty, so its query parameter is sent blank
                // rather than left out.
                String type = "";
                if(AppState.business != null && AppState.business.getType() != null && !AppState.business.getType().isEmpty()){
                    type = AppState.business.getType();
                    try {
                        type = URLEncoder.encode(type, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                String bname = "";
                if(AppState.business != null && AppState.business.getName() != null && !AppState.business.getName().isEmpty()){
                    bname = AppState.business.getName();
                    try {
                        bname = URLEncoder.encode(bname, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                String phone = "";
                if(AppState.business != null && AppState.business.getPhone() != null && !AppState.business.getPhone().isEmpty()){
                    phone = AppState.business.getPhone();
                    try {
                        phone = URLEncoder.encode(phone, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // A signed-in user gets a chat URL that carries their identity and business
                // details; otherwise a fixed login-screen label is sent as the name.
                if(FirebaseAuth.getInstance().getCurrentUser() != null){
                    String name = "";
                    if(FirebaseAuth.getInstance().getCurrentUser().getDisplayName() != null && !FirebaseAuth.getInstance().getCurrentUser().getDisplayName().isEmpty()){
                        name = FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
                        try {
                            name = URLEncoder.encode(name, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    // The name parameter is the Uri-encoded prefix "POS : " (POS%20%3A%20)
                    // followed by the URLEncoder-encoded display name, so a display name of Shop
                    // Owner is sent as POS%20%3A%20Shop+Owner. The email is Uri-encoded when
                    // present and left blank when null.
                    String url = "https://chat.vendor.example/chat?name=" + Uri.encode("POS : ") + name + "&id=" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "&pid=" + LocalSave.getPlayerId(HelpActivity.this) + "&bid=" + LocalSave.getSelectedBusinessId(HelpActivity.this) + "&type=" + type + "&phone=" + phone + "&bname=" + bname
                            + "&email=" + (FirebaseAuth.getInstance().getCurrentUser().getEmail() != null ? Uri.encode(FirebaseAuth.getInstance().getCurrentUser().getEmail()) : "");
                    webView.loadUrl(url);
                } else {
                    String url = "https://chat.vendor.example/chat?name=" + Uri.encode("POS : LOGIN SCREEN");
                    webView.loadUrl(url);
                }
            } else {
                Toast.makeText(getApplicationContext(), StringRes.no_internet, Toast.LENGTH_SHORT).show();
            }

        }

    }
}

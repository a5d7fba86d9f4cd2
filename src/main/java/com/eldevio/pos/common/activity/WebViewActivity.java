/*
 * Shows a web page from the "url" extra in an AdvancedWebView with JavaScript on, and exposes an
 * "Android" bridge whose closeApp lets the page close the activity. If the device's display
 * language isn't English and "business" is false, the page is loaded through Google Translate into
 * the device language. Activity results and lifecycle events are passed on to the web view.
 * MyWebClient holds the logic for showing and removing a fullscreen custom view such as video.
 */
package com.eldevio.pos.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.base.LayoutIds;
import com.eldevio.pos.base.activity.SalesSyncActivity;

import im.delight.android.webview.AdvancedWebView;

import java.util.Locale;

public class WebViewActivity extends SalesSyncActivity implements AdvancedWebView.Listener {
    private AdvancedWebView webView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the web view, which uses them for pages that start a file chooser.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // AdvancedWebView.onBackPressed goes back in page history and returns false when it can,
        // and returns true only when there is no history left. So back closes the activity only
        // then, or at once whenever the display language name isn't "english".
        if (webView.onBackPressed() || !Locale.getDefault().getDisplayLanguage().equalsIgnoreCase("english")) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_web_view);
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


        webView = (AdvancedWebView) findViewById(IdRes.webview);
        webView.setListener(this, this);
        webView.getSettings().setJavaScriptEnabled(true);

        // Page scripts reach closeApp as Android.closeApp(a, b).
        webView.addJavascriptInterface(new JavascriptBridge(this), "Android");

        if (getIntent().getStringExtra("url") != null) {
            String url = getIntent().getStringExtra("url");
            // Translation applies only when the display language isn't English and the "business"
            // extra is false, which is its default.
            if (!Locale.getDefault().getDisplayLanguage().equalsIgnoreCase("english") && !getIntent().getBooleanExtra("business", false)) {
                String lang = Locale.getDefault().getLanguage();
                // For a French device the language is "fr", giving ...&tl=fr&u=<original url>,
                // with the original URL appended as it is.
                url = "https://translate.google.com/translate?depth=1&hl=en&nv=1&rurl=translate.google.com&sl=en&sp=nmt4&tl=" + lang + "&u=" + getIntent().getStringExtra("url");
                webView.loadUrl(url);
            } else {
                webView.loadUrl(getIntent().getStringExtra("url"));
                // Pay pages hide the toolbar, but only on the direct, untranslated path.
                if (getIntent().getStringExtra("url").contains("/pay/")) {
                    toolbar.setVisibility(View.GONE);
                }
            }
        } else {
            getIntent().getStringExtra("html");
        }
        if (getIntent().getStringExtra("title") != null) {
            ((TextView) findViewById(IdRes.toolbar_title)).setText(getIntent().getStringExtra("title"));
        }

    }

    @Override
    public void onDestroy() {
        // The web view is torn down before super.onDestroy, paused before super.onPause and
        // resumed after super.onResume, mirroring the activity's order.
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }


    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }


    /**
     * Fullscreen support. A show request while a view is already shown hides that view instead.
     * The saved orientation and system UI flags are restored on hide.
     */
    public class MyWebClient extends WebChromeClient {

        private View mCustomView;

        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        public Bitmap getDefaultVideoPoster() {
            if (WebViewActivity.this == null) {
                return null;
            }
            return BitmapFactory.decodeResource(WebViewActivity.this.getApplicationContext().getResources(), 2130837573);
        }

        public void onHideCustomView() {
            ((FrameLayout) WebViewActivity.this.getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            WebViewActivity.this.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            WebViewActivity.this.setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        /**
         * Records the UI flags and orientation before adding the view over the whole decor view
         * and entering immersive fullscreen, so onHideCustomView can put them back.
         */
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            this.mOriginalSystemUiVisibility = WebViewActivity.this.getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = WebViewActivity.this.getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout) WebViewActivity.this.getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            WebViewActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    public class JavascriptBridge {
        JavascriptBridge(Context c) {

        }

        @JavascriptInterface
        public void closeApp(String messageA, String messageB) {

            // Both message arguments are ignored; the call only finishes the activity.
            finish();

        }


    }
}

/*
 * Shows the page named by the "url" intent extra inside an AdvancedWebView. A toolbar up arrow
 * goes through onBackPressed, and a separate close button finishes the activity directly. The
 * activity registers itself as the web view's listener; its page callbacks only print blank lines
 * or do nothing. Activity results are forwarded to the web view so it can handle the results of
 * intents it started.
 */
package com.eldevio.pos.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.base.LayoutIds;
import com.eldevio.pos.base.activity.SalesSyncActivity;

import im.delight.android.webview.AdvancedWebView;

public class PayPalCheckOutActivity extends SalesSyncActivity implements AdvancedWebView.Listener {

    public AdvancedWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_pay_pal_check_out);
        // setSupportActionBar must run before the calls below, because getSupportActionBar() is
        // dereferenced right away.
        Toolbar toolbar = (Toolbar) findViewById(IdRes.toolbar);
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
        // Close finishes at once and skips the back handling that onBackPressed applies when a
        // "type" extra is present.
        findViewById(IdRes.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(IdRes.web_view);
        // Passes this activity both as the host activity and as the listener for page events.
        webView.setListener(this, this);
        // Without a "url" extra nothing is loaded, and the web view stays empty.
        if (getIntent().getStringExtra("url") != null) {
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println();
        // Forwarded after the superclass call, so the web view receives every result whatever its
        // request code.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With a "type" extra, back leaves only when webView.onBackPressed() returns true. Without that extra,
        // back always leaves.
        if (getIntent().getStringExtra("type") != null && !webView.onBackPressed()) {
            // the web view handled the back press itself
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        System.out.println();
    }

    /**
     * External page requests get no handling here.
     */
    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onPageFinished(String url) {
        System.out.println();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        System.out.println();
    }

    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, long contentLength, String mimetype, String filename) {
        System.out.println();
    }
}

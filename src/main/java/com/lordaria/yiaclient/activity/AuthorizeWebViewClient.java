/*
 * Web view client that watches the authorization page for a URL containing access_token and passes
 * it to Authorize.handleAccessToken. It checks at page start, when a URL is about to load, and at
 * page finish. The activity's tokenHandled flag gates every one of these calls, so setting it
 * stops further hand-offs.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthorizeWebViewClient extends WebViewClient {
    final Authorize authorize;
    
    AuthorizeWebViewClient(final Authorize authorize) {
        this.authorize = authorize;
    }
    
    @Override
    public void onPageFinished(final WebView view, final String url) {
        Log.d("backurl", "page finished:" + url);
        if (url.indexOf("access_token") != -1 && !this.authorize.tokenHandled) {
            this.authorize.handleAccessToken(url);
        }
        // The null check covers the case where no loading dialog exists; cancel runs only while it
        // is showing.
        if (this.authorize.loadingDialog != null && this.authorize.loadingDialog.isShowing()) {
            this.authorize.loadingDialog.cancel();
        }
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (url.indexOf("access_token") != -1 && !this.authorize.tokenHandled) {
            this.authorize.handleAccessToken(url);
        }
        // Returning false lets the web view load the URL itself, even when the URL carried the
        // token.
        return false;
    }
    
    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        Log.d("backurl", "page start:" + url);
        if (url.indexOf("access_token") != -1 && !this.authorize.tokenHandled) {
            this.authorize.handleAccessToken(url);
        }
        if (this.authorize.loadingDialog != null && this.authorize.loadingDialog.isShowing()) {
            this.authorize.loadingDialog.cancel();
        }
    }
}

/*
 * Keeps link navigation inside the WebView: each URL the page tries to open is loaded into the
 * same view, and returning true marks the load as handled.
 */
package com.lordaria.yiaclient.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebClauseViewClient extends WebViewClient {
    final WebClauseActivity activity;

    WebClauseViewClient(WebClauseActivity webclauseactivity) {
        activity = webclauseactivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        webview.loadUrl(s);
        return true;
    }
}

/*
 * Keeps link navigation inside LvliWebActivity's WebView: each requested URL is loaded into the
 * same view, and true is returned so no external browser is launched.
 */
package com.lordaria.yiaclient.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ResumeWebViewClient extends WebViewClient {

    final LvliWebActivity activity;

    ResumeWebViewClient(LvliWebActivity a) {
        activity = a;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}

package com.lordaria.yiaclient.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link navigation inside this WebView.
 */
class NewsWebViewClient extends WebViewClient {

    final NewsWebViewActivity activity;

    NewsWebViewClient(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the url by hand stops the system from opening an external
        // browser.
        view.loadUrl(url);
        return true;
    }
}

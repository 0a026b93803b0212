/*
 * Chrome client for the authorization web view. After the default handling, it writes each
 * load-progress value to the debug log under the tag newProgress.
 */
package com.lordaria.yiaclient.activity;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AuthorizeChromeClient extends WebChromeClient {
    final Authorize authorize;
    
    AuthorizeChromeClient(final Authorize authorize) {
        this.authorize = authorize;
    }
    
    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.d("newProgress", String.valueOf(newProgress) + "..");
    }
}

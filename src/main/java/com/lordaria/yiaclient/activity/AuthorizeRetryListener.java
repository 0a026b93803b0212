/*
 * Dialog button handler that retries authorization. With a network available, it reloads authUrl
 * in the activity's web view. Without one, it sends message 100 to the activity's handler, which
 * AuthorizeHandler turns into showDialog(4), so the prompt appears again.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.os.Message;

import com.tencent.weibo.sdk.android.api.util.Util;

class AuthorizeRetryListener implements DialogInterface.OnClickListener {
    final Authorize authorize;
    
    AuthorizeRetryListener(final Authorize authorize) {
        this.authorize = authorize;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (Util.isNetworkAvailable(this.authorize)) {
            this.authorize.webView.loadUrl(this.authorize.authUrl);
            return;
        }
        final Message msg = Message.obtain();
        msg.what = 100;
        this.authorize.handler.sendMessage(msg);
    }
}

/*
 * Message handler for the authorization screen. A message with what 100 makes Authorize show its
 * managed dialog number 4, and other codes are ignored. AuthorizeRetryListener posts 100 when no
 * network is available.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

class AuthorizeHandler extends Handler {
    final Authorize authorize;
    
    AuthorizeHandler(final Authorize authorize) {
        this.authorize = authorize;
    }
    
    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100: {
                this.authorize.showDialog(4);
            }
        }
    }
}

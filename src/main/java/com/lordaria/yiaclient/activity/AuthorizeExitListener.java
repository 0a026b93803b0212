/*
 * Dialog button handler that finishes the Authorize activity, closing the authorization screen
 * whichever button index was pressed.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class AuthorizeExitListener implements DialogInterface.OnClickListener {
    final Authorize authorize;
    
    AuthorizeExitListener(final Authorize authorize) {
        this.authorize = authorize;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.authorize.finish();
    }
}

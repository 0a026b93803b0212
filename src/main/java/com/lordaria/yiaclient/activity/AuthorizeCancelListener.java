/*
 * Click handler that closes the authorization screen by finishing the Authorize activity,
 * whichever view it is attached to.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class AuthorizeCancelListener implements View.OnClickListener {
    final Authorize authorize;
    
    AuthorizeCancelListener(final Authorize authorize) {
        this.authorize = authorize;
    }
    
    @Override
    public void onClick(final View v) {
        this.authorize.finish();
    }
}

/*
 * Opens the Umeng social user center on start to sign in with a third-party account. It forwards
 * each activity result to the Umeng SSO handler registered for that request code, so the
 * third-party authorization can finish. initView must create mController before any result
 * arrives, since onActivityResult uses it.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;

public class ThreeLoginActivity extends BaseActivity {
    private UMSocialService mController;

    @Override
    public void initView() {
        // The service is looked up under the descriptor "com.umeng.login" with RequestType.SOCIAL,
        // and the user center opens at once; the 16 is passed through as is.
        mController = UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
        mController.openUserCenter(this, 16);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SSO handler is found by requestCode; when none matches, the result goes only to the
        // superclass.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void initListeners() {
        
    }
}

package com.lordaria.client.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.lordaria.yiaclient.activity.R;

import java.io.File;

/**
 * Authorization listener that carries a pending share. On success it saves the token and posts the
 * text, plus the image if one is set.
 */
class ShareAuthListener implements WeiboAuthListener {
    final SocialShareHelper owner;
    final File file;
    final String text;


    ShareAuthListener(SocialShareHelper owner, File file, String text) {
        this.owner = owner;
        this.file = file;
        this.text = text;
    }

    @Override
    public void onCancel() {
        // The literal 1 and 0 here match Toast.LENGTH_LONG and Toast.LENGTH_SHORT.
        Toast.makeText(this.owner.context, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete(Bundle bundle) {
        this.owner.accessToken = Oauth2AccessToken.parseAccessToken(bundle);
        if (this.owner.accessToken.isSessionValid()) {
            ShareAuthHelper.saveAccessToken(this.owner.context, this.owner.accessToken);
            // An image is used only when a file is present and its path is not empty; otherwise
            // only the text is posted.
            if ((this.file != null) && (this.file.toString().length() > 0)) {
                // The token comes from the fresh parse, not storage, so the share does not depend
                // on the save above.
                this.owner.new ShareImageTask(this.file).executeIfOnline(this.owner.accessToken.getToken(), this.text);
            } else {
                this.owner.new ShareTextTask().executeIfOnline(this.owner.accessToken.getToken(), this.text);
            }
            Toast.makeText(this.owner.context, R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
        } else {
            // On an invalid session nothing is shared. The pending text and file are dropped.
            String code = bundle.getString("code");
            String errMsg = this.owner.context.getString(R.string.weibosdk_demo_toast_auth_failed);

            if (!TextUtils.isEmpty(code))
                errMsg = errMsg + "\nObtained the code: " + code;
            Toast.makeText(this.owner.context, errMsg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onWeiboException(WeiboException exception) {
        Toast.makeText(this.owner.context, "Auth exception : " + exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}

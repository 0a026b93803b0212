package com.lordaria.client.util;

import android.widget.Toast;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

/**
 * Turns Tencent Weibo HTTP results into share callbacks with shareType 2.
 */
class WeiboShareCallback implements HttpCallback {
    final SocialShareHelper owner;

    WeiboShareCallback(SocialShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            ModelResult modelResult = (ModelResult) result;
            // An expired token only shows the server message. No success or failure callback is
            // sent.
            if (modelResult.isExpires()) {
                Toast.makeText(this.owner.context, modelResult.getError_message(), Toast.LENGTH_SHORT).show();
                return;
            } else if (modelResult.isSuccess()) {
                this.owner.shareListener.onShareSuccess(2);
                return;
            }

            this.owner.shareListener.onShareFailure(2);
            return;
        }

        // A null result is reported as success.
        this.owner.shareListener.onShareSuccess(2);
    }
}

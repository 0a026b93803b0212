// Stands in for the Sina Weibo SDK's sign-in (com.sina.weibo.sdk.auth.WeiboAuth): the person cancels.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}

	public void anthorize(WeiboAuthListener listener) {
		listener.onCancel();
	}
}

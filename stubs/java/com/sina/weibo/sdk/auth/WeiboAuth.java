// Stands in for the Sina Weibo SDK's sign-in (com.sina.weibo.sdk.auth.WeiboAuth): the person cancels.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

public class WeiboAuth {

	private static Bundle testValues;

	/** For tests only: later sign-ins complete with these values (null: cancelled again). */
	public static void setTestAnswer(Bundle values) {
		testValues = values;
	}

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}

	public void anthorize(WeiboAuthListener listener) {
		if (testValues != null) {
			listener.onComplete(testValues);
		} else {
			listener.onCancel();
		}
	}
}

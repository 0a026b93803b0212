// Stands in for the Umeng social SDK's sign-in records (OauthHelper): no platform is signed in.
package com.umeng.socialize.db;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {

	public static boolean isAuthenticated(Context context, SHARE_MEDIA media) {
		return false;
	}
}

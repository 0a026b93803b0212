// Stands in for the Umeng social SDK's service factory: the user centre opens and is closed unused.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SocializeConfig;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		final SocializeConfig config = new SocializeConfig();
		return new UMSocialService() {
			@Override
			public void openUserCenter(Context context, int... flags) {
				// As when the person leaves the user centre without signing in: nothing changes.
			}

			@Override
			public SocializeConfig getConfig() {
				return config;
			}
		};
	}
}

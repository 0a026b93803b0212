// Stands in for the Umeng social SDK's service (com.umeng.socialize.controller.UMSocialService).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SocializeConfig;

public interface UMSocialService {

	void openUserCenter(Context context, int... flags);

	SocializeConfig getConfig();
}

// Stands in for the Umeng social SDK's single sign-on handler (UMSsoHandler).
package com.umeng.socialize.controller;

import android.content.Intent;

public interface UMSsoHandler {

	void authorizeCallBack(int requestCode, int resultCode, Intent data);
}

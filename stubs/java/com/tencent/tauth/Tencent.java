// Stands in for the QQ SDK (com.tencent.tauth.Tencent): a share is answered as cancelled by the person.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		if (listener == null) {
			return;
		}
		listener.onCancel();
	}

	/** No QQ screen was started, so no result belongs to it. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}

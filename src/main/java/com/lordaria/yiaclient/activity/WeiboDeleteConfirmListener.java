/*
 * A dialog confirm listener that deletes the post whose id is in the activity's pid field, read at
 * click time.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class WeiboDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	final WeiboDetailActivity activity;

	WeiboDeleteConfirmListener(WeiboDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.deleteWeibo(activity.pid);
	}
}

/*
 * A dialog button listener whose click does nothing; it keeps the activity reference but never
 * reads it.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

// 对话框按钮的点击事件监听器
class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final StarAudioDetailActivity activity;

	EmptyDialogClickListener(StarAudioDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}

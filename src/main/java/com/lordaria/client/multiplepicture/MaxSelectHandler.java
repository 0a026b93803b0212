/*
 * Shows a short toast naming the current SelectionState.maxCount when a message with what 0
 * arrives; every other message code is ignored.
 */
package com.lordaria.client.multiplepicture;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MaxSelectHandler extends Handler {
	final ImageGridActivity activity;

	MaxSelectHandler(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, "最多选择" + SelectionState.maxCount + "张图片",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}

/*
 * Handler for the photo grid adapter. When a what 1 message arrives, the code LoadBitmapsRunnable
 * sends, it refreshes SendPhotoActivity's photoAdapter.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

class PhotoAdapterHandler extends Handler
{
	final SendPhotoActivity.PhotoGridAdapter owner;

	PhotoAdapterHandler(SendPhotoActivity.PhotoGridAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			// 更新UI
			owner.activity.photoAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}

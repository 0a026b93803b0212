/*
 * Handler for SendTextImageActivity's image grid adapter. It calls notifyDataSetChanged on
 * imageAdapter when a what 1 message arrives and passes every message on to Handler.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

class TextPhotoAdapterHandler extends Handler
{
	final SendTextImageActivity.ImageGridAdapter owner;

	TextPhotoAdapterHandler(SendTextImageActivity.ImageGridAdapter owner)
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
			owner.activity.imageAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}

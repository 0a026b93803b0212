package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button that opens the login screen.
 */
class SendTextImageLoginClickListener implements DialogInterface.OnClickListener
{
	final SendTextImageActivity activity;

	SendTextImageLoginClickListener(SendTextImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		// 转向登录界面
		Intent it = new Intent(activity, LoginActivity.class);
		// source 2 tells LoginActivity where the request came from.
		it.putExtra("source", 2);
		activity.startActivity(it);
	}
}

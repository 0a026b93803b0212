/*
 * Button handler for a SendTextImageActivity dialog; its onClick does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener
{
	final SendTextImageActivity activity;

	CancelDialogClickListener(SendTextImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{

	}
}

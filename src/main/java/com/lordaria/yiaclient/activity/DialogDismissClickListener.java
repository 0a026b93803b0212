/*
 * Popup button that only dismisses the SelectPhotoPopup and changes no picture selection.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.View.OnClickListener;

class DialogDismissClickListener implements OnClickListener
{
	final SendPhotoActivity.SelectPhotoPopup dialog;
	final SendPhotoActivity activity;

	DialogDismissClickListener(SendPhotoActivity.SelectPhotoPopup dialog, SendPhotoActivity activity)
	{
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		dialog.dismiss();
	}
}

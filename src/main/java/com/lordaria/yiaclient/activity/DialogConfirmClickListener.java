/*
 * Popup button that calls takePhoto on the SelectPhotoPopup and then dismisses it, in that order,
 * so takePhoto runs while the popup still shows.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.View.OnClickListener;

class DialogConfirmClickListener implements OnClickListener
{
	final SendPhotoActivity.SelectPhotoPopup dialog;
	final SendPhotoActivity activity;

	DialogConfirmClickListener(SendPhotoActivity.SelectPhotoPopup dialog, SendPhotoActivity activity)
	{
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		dialog.takePhoto();
		dialog.dismiss();
	}
}

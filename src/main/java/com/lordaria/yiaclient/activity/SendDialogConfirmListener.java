/*
 * A click listener for the photo popup of SendTextImageActivity that calls takePhoto on the
 * popup's activity and then dismisses the popup.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class SendDialogConfirmListener implements View.OnClickListener {
	final SendTextImageActivity.PhotoPopupWindow dialog;
	final SendTextImageActivity activity;
	
	SendDialogConfirmListener(SendTextImageActivity.PhotoPopupWindow popupWindow, SendTextImageActivity sendActivity) {
		dialog = popupWindow;
		activity = sendActivity;
	}

	public void onClick(View v) {
		dialog.activity.takePhoto();
		dialog.dismiss();
	}
}

package com.lordaria.yiaclient.activity;

import android.view.View;

class SendImagePopupDismissListener implements View.OnClickListener {
	final SendTextImageActivity.PhotoPopupWindow dialog;
	final SendTextImageActivity activity;
	
	SendImagePopupDismissListener(SendTextImageActivity.PhotoPopupWindow popupWindow, SendTextImageActivity sendActivity) {
		dialog = popupWindow;
		activity = sendActivity;
	}

	/**
	 * Only closes the popup. The activity reference is kept but not used.
	 */
	public void onClick(View v) {
		dialog.dismiss();
	}
}

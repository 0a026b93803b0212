/*
 * Handles the camera choice in the photo popup: asks the popup's activity to take a photo, and
 * dismisses the popup once takePhoto returns.
 */
package com.lordaria.yiaclient.activity.job;

import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {
	
	final SendRecruitingWorkDetailActivity.PhotoPopupWindow dialog;
	final SendRecruitingWorkDetailActivity activity;
	
	DialogConfirmClickListener(SendRecruitingWorkDetailActivity.PhotoPopupWindow dialog,SendRecruitingWorkDetailActivity activity){
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.activity.takePhoto();
		dialog.dismiss();
	}

}

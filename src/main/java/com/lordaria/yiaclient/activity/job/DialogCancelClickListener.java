/*
 * Closes the photo popup and does nothing else; both constructor arguments are kept, but onClick
 * only uses the popup.
 */
package com.lordaria.yiaclient.activity.job;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener{

	final SendRecruitingWorkDetailActivity.PhotoPopupWindow dialog;
	final SendRecruitingWorkDetailActivity activity;
	
	DialogCancelClickListener(SendRecruitingWorkDetailActivity.PhotoPopupWindow dialog,SendRecruitingWorkDetailActivity activity){
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}

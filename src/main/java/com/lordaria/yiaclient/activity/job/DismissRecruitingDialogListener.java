/*
 * Click handler for the recruiting screen that dismisses the dialog handed in at construction,
 * whichever view it is attached to.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.view.View;

class DismissRecruitingDialogListener implements View.OnClickListener {

	final SendRecruitingActivity activity;
	final Dialog dialog;

	DismissRecruitingDialogListener(SendRecruitingActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

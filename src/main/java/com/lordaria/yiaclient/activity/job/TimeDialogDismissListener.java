/*
 * Closes the time dialog when clicked, leaving the activity's chosen start and end times
 * unchanged.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.view.View;

class TimeDialogDismissListener implements View.OnClickListener {
	final SendInvitationLetterActivity activity;
	final Dialog dialog;

	TimeDialogDismissListener(SendInvitationLetterActivity activity, Dialog vgDialog) {
		this.activity = activity;
		this.dialog = vgDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

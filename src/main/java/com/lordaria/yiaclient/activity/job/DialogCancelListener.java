/*
 * Closes the given dialog when its button is clicked, leaving every value on the invitation
 * activity as it was.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	final SendInvitationLetterActivity activity;
	final Dialog dialog;

	DialogCancelListener(SendInvitationLetterActivity publishJobActivity,
			Dialog vgDialog) {
		this.activity = publishJobActivity;
		this.dialog = vgDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}

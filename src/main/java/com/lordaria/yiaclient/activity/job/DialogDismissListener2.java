package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog without applying anything.
 */
class DialogDismissListener2 implements View.OnClickListener {
	final SendInvitationLetterActivity activity;
	final Dialog dialog;

	DialogDismissListener2(SendInvitationLetterActivity activity, Dialog vgDialog) {
		this.activity = activity;
		this.dialog = vgDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

/*
 * Click handler that dismisses the dialog passed to its constructor, whichever view it is attached
 * to.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	
	final SendInvitationLetterActivity activity;
	final Dialog dialog;

	DismissDialogListener(SendInvitationLetterActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

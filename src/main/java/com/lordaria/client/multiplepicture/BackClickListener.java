/*
 * Closes the image grid screen on click and replaces the default exit animation with the
 * tran_pre_in and tran_pre_out transitions.
 */
package com.lordaria.client.multiplepicture;

import android.view.View;

import com.lordaria.yiaclient.activity.R;

class BackClickListener implements View.OnClickListener {
	final ImageGridActivity activity;

	BackClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}

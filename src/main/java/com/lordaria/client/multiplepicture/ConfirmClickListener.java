/*
 * Confirms the picks in the image grid. It leaves the screen in a way chosen by the fromActivity
 * code, then copies the picked paths into the shared SelectionState list, up to its size limit.
 */
package com.lordaria.client.multiplepicture;

import android.content.Intent;
import android.view.View;

import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.SendPhotoActivity;

import java.util.ArrayList;

class ConfirmClickListener implements View.OnClickListener {
	final ImageGridActivity activity;

	ConfirmClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> imageProductId = new ArrayList<String>();
		for (String v1 : activity.adapter.selectedPaths.values()) {
			imageProductId.add(v1);
		}
		// The flag is cleared after the first confirm, so while it stays false later clicks skip
		// the navigation and only copy paths.
		if (SelectionState.clickable) {
			if (activity.fromActivity.equals("15")) {
				activity.finish();
			} else if (activity.fromActivity.equals("19")) {
				Intent intent = new Intent(activity, SendPhotoActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else if (activity.fromActivity.equals("22")) {
				activity.finish();
			} else if (activity.fromActivity.equals("26")) {
				Intent intent = new Intent(activity, SendPhotoActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				activity.finish();
			}
			SelectionState.clickable = false;
			activity.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
		}

		for (int i = 0; i < imageProductId.size(); i++) {
			// The limit is checked for each path, so with maxCount 8, six paths already held and
			// four picked, only the first two are added.
			if (SelectionState.selectedPaths.size() < SelectionState.maxCount) {
				SelectionState.selectedPaths.add(imageProductId.get(i));
			}
		}
		activity.finish();
	}
}

/*
 * A click listener for the photo popup of SendTextImageActivity. It opens PhotoAlbumActivity from
 * the popup's activity with FROM_ACTIVITY set to "15", plays the slide-left transition, and then
 * dismisses the popup.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.multiplepicture.PhotoAlbumActivity;
import com.lordaria.yiaclient.activity.R;

class PhotoAlbumClickListener implements View.OnClickListener {
	final SendTextImageActivity.PhotoPopupWindow dialog;
	final SendTextImageActivity activity;
	
	PhotoAlbumClickListener(SendTextImageActivity.PhotoPopupWindow popupWindow, SendTextImageActivity sendActivity) {
		dialog = popupWindow;
		activity = sendActivity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(dialog.activity, PhotoAlbumActivity.class);
		intent.putExtra("FROM_ACTIVITY", "15");
		dialog.activity.startActivity(intent);
		dialog.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		dialog.dismiss();
	}
}

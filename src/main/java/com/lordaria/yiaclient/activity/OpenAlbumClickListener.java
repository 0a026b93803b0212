/*
 * Popup button that opens PhotoAlbumActivity with FROM_ACTIVITY set to "22", applies a left-slide
 * transition and dismisses the popup.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lordaria.client.multiplepicture.PhotoAlbumActivity;

class OpenAlbumClickListener implements OnClickListener
{
	final SendPhotoActivity.SelectPhotoPopup dialog;
	final SendPhotoActivity activity;

	OpenAlbumClickListener(SendPhotoActivity.SelectPhotoPopup dialog, SendPhotoActivity activity)
	{
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		// 访问相册
		Intent intent = new Intent(dialog.activity, PhotoAlbumActivity.class);
		intent.putExtra("FROM_ACTIVITY", "22");
		dialog.activity.startActivity(intent);
		// Called right after startActivity so that the slide animations apply to this transition.
		dialog.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		dialog.dismiss();
	}
}

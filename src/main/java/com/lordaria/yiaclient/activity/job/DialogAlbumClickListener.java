/*
 * Handles the album choice in the photo popup by opening PhotoAlbumActivity from the popup's
 * activity with a slide-in transition, then closing the popup.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.multiplepicture.PhotoAlbumActivity;
import com.lordaria.yiaclient.activity.R;

class DialogAlbumClickListener implements View.OnClickListener {

	final SendRecruitingWorkDetailActivity.PhotoPopupWindow dialog;
	final SendRecruitingWorkDetailActivity activity;
	
	DialogAlbumClickListener(SendRecruitingWorkDetailActivity.PhotoPopupWindow dialog,SendRecruitingWorkDetailActivity activity){
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog.activity, PhotoAlbumActivity.class);
		intent.putExtra("FROM_ACTIVITY", "15");
		dialog.activity.startActivity(intent);
		
		// overridePendingTransition must come right after startActivity to apply to that launch.
		dialog.activity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
		
		dialog.dismiss();

	}

}

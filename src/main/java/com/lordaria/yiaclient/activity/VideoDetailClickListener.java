/*
 * Opens VideoDetailActivity for the fragment's selectedVideo after setting its md to "12". The
 * user id and the video go in a bundle under "VIDEO_BUNDLE", and the activity is started for
 * result with request code 22. The slide-left transition is applied right after the start call.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class VideoDetailClickListener implements View.OnClickListener {

	final TvVideoFragment fragment;

	VideoDetailClickListener(TvVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.selectedVideo.setMd("12");
		Bundle bundle = new Bundle();
		bundle.putString("yuid", fragment.userId);
		bundle.putSerializable("VIDEOBEAN", fragment.selectedVideo);
		Intent intent = new Intent(fragment.getActivity(),VideoDetailActivity.class);
		intent.putExtra("VIDEO_BUNDLE", bundle);
		fragment.startActivityForResult(intent, 22);
		// 打开新界面效果
		fragment.getActivity().overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
	}
}

package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

/**
 * Play toggle for the post when a picture is shown. It uses the new player view.
 */
class AudioDetailPicturePlayClickListener implements View.OnClickListener {

	AudioDetailPicturePlayClickListener(DetailAdapter detailAdapter) {
		adapter = detailAdapter;
	}

	final DetailAdapter adapter;

	public void onClick(View v) {
		// 当改变播放路径的时候先让之前的按钮归位
		PlayerView playerView = (PlayerView) v
				.findViewById(R.id.staraudio_detail_item_playerview_new);
		// Clears the comment so resetPlayer restores the post's duration, not a comment's.
		adapter.currentComment = null;
		String signedUrl = adapter.audioPlayer.buildSignedUrl(
				"http://voice.audioapp.example/" + adapter.starAudio.getMcpath(),
				adapter.starAudio.getVid(), adapter.starAudio.getCctimes());
		// The same URL acts as a toggle: a playing clip stops, an idle one restarts.
		if (signedUrl.equals(adapter.audioPlayer.getUrl())) {
			// 如果点击的是当前播放的语音则暂停播放
			if (adapter.audioPlayer.isPlaying()) {
				adapter.audioPlayer.stop();
				adapter.resetPlayer();
			} else {
				// 当前语音未在播放
				adapter.currentPlayer = playerView;
				// 设置新的地址
				adapter.audioPlayer
						.setUrl(adapter.audioPlayer.buildSignedUrl(
								"http://voice.audioapp.example/"
										+ adapter.starAudio.getMcpath(),
								adapter.starAudio.getVid(),
								adapter.starAudio.getCctimes()));
				// 开始播放
				adapter.audioPlayer.togglePlayOrDownload();
			}
		} else {
			// 点击的是其他语音
			if (adapter.audioPlayer.isPlaying()) {
				adapter.audioPlayer.stop();
				adapter.resetPlayer();
			}
			// Switched only after resetPlayer, so the old row's UI is reset, not the new one.
			adapter.currentPlayer = playerView;
			// 设置新的地址
			adapter.audioPlayer.setUrl(adapter.audioPlayer.buildSignedUrl(
					"http://voice.audioapp.example/" + adapter.starAudio.getMcpath(),
					adapter.starAudio.getVid(), adapter.starAudio.getCctimes()));
			// 开始播放
			adapter.audioPlayer.togglePlayOrDownload();
		}

	}

}

package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

/**
 * Play toggle for the post with no picture. It mirrors AudioDetailPicturePlayClickListener but uses the older
 * player view.
 */
class AudioDetailPlayClickListener implements View.OnClickListener {

	AudioDetailPlayClickListener(DetailAdapter detailAdapter) {
		adapter = detailAdapter;
	}

	final DetailAdapter adapter;

	public void onClick(View v) {
		// 当改变播放路径的时候先让之前的按钮归位
		PlayerView playerView = (PlayerView) v
				.findViewById(R.id.staraudio_detail_item_playerview);
		// Comment cleared so that reset text shows the post duration.
		adapter.currentComment = null;
		String signedUrl = adapter.audioPlayer.buildSignedUrl(
				"http://voice.audioapp.example/" + adapter.starAudio.getMcpath(),
				adapter.starAudio.getVid(), adapter.starAudio.getCctimes());
		// Matching URL: stop if playing, otherwise restart the same clip.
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
			// Assigned after the previous player has been reset.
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

package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

/**
 *绑定语音播放事件
 */
class MvCommentPlayClickListener implements View.OnClickListener {


	final MvCommentAdapter adapter;

	MvCommentPlayClickListener(MvCommentAdapter adapter) {
		this.adapter = adapter;

	}


	@Override
	public void onClick(View v) {

		// v is the playButton, whose tag is the row's CommentBean; the PlayerView is looked up
		// under it.
		final CommentBean bean = (CommentBean) v.getTag();
		final PlayerView playerView = (PlayerView) v
				.findViewById(R.id.video_detail_item_comment_playerview);

		String url = adapter.player.buildSignedUrl(
				"http://voice.example/" + bean.getMcpath(), bean.getId(),
				bean.getCctimes());

		// Clicking the clip that is loaded now stops it if it is playing, or starts it again if
		// not. Clicking another clip stops the current one first, so only one clip ever plays.
		if (url.equals(adapter.player.getUrl())) {
			/** 如果点击上次播放的云片段,控制播放的暂停 */
			if (adapter.player.isPlaying()) {
				adapter.player.stop();
				adapter.resetPlayState();
			} else {
				// Row and comment are set before togglePlayOrDownload, because the player's
				// handler messages redraw currentPlayer.
				adapter.currentComment = bean;
				adapter.currentPlayer = playerView;
				adapter.player.setUrl(adapter.player.buildSignedUrl(
						"http://voice.example/" + bean.getMcpath(),
						bean.getId(), bean.getCctimes()));
				adapter.player.togglePlayOrDownload();

			}
		} else {// 点击播放新的语音
			if (adapter.player.isPlaying()) {
				adapter.player.stop();
				adapter.resetPlayState();
			}
			adapter.currentComment = bean;
			adapter.currentPlayer = playerView;
			adapter.player.setUrl(adapter.player.buildSignedUrl(
					"http://voice.example/" + bean.getMcpath(), bean.getId(),
					bean.getCctimes()));
			adapter.player.togglePlayOrDownload();
		}

	}

}

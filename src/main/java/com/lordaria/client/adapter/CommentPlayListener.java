/*
 * Handles a tap on a comment's voice area; the tapped view's tag gives the comment and its player
 * view. If the comment's signed URL equals the player's URL, the tap toggles between stopping and
 * playing. Otherwise any current playback is stopped and its row reset, then the adapter is
 * pointed at the new row and playback starts.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

class CommentPlayListener implements View.OnClickListener {
	CommentPlayListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		CommentBean comment = (CommentBean) view.getTag();
		PlayerView playerView = (PlayerView) view
				.findViewById(R.id.weibo_detail_item_comment_playerview);
		// The URL must be built exactly as in bindCommentView for this comparison to match.
		if (this.adapter.player.buildSignedUrl(
				new StringBuilder()
						.append("http://voice.example/")
						.append(comment.getMcpath()).toString(),
				comment.getId(), comment.getCctimes()).equals(
						this.adapter.player.getUrl())) {
			if (this.adapter.player.isPlaying()) {
				this.adapter.player.stop();
				this.adapter.resetPlayer();
			} else {
				this.adapter.selectedComment = comment;
				this.adapter.playerView = playerView;
				this.adapter.player.setUrl(this.adapter.player.buildSignedUrl(
						new StringBuilder()
								.append("http://voice.example/")
								.append(comment.getMcpath()).toString(),
						comment.getId(), comment.getCctimes()));
				this.adapter.player.togglePlayOrDownload();
			}
		} else {
			if (this.adapter.player.isPlaying()) {
				this.adapter.player.stop();
				// resetPlayer runs before playerView is replaced, so it resets the previous row's
				// controls.
				this.adapter.resetPlayer();
			}
			this.adapter.selectedComment = comment;
			this.adapter.playerView = playerView;
			this.adapter.player.setUrl(this.adapter.player.buildSignedUrl(
					new StringBuilder()
							.append("http://voice.example/")
							.append(comment.getMcpath()).toString(),
							comment.getId(), comment.getCctimes()));
			this.adapter.player.togglePlayOrDownload();
		}
		this.adapter.selectedComment = comment;
	}

	final CommentAdapter adapter;
}

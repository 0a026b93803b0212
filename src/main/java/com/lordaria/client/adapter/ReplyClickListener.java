/*
 * Handles a tap on a comment row: it reads the CommentBean tagged on the row's play layout and
 * hands it to the adapter's reply listener.
 */
package com.lordaria.client.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.yiaclient.activity.R;

/**
 *回复的点击事件监听类
 */
class ReplyClickListener implements View.OnClickListener {

	final MvCommentAdapter adapter;

	ReplyClickListener(MvCommentAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public void onClick(View v) {
		CommentBean comment = (CommentBean) ((LinearLayout) v
				.findViewById(R.id.video_detail_item_comment_linearlayout_play))
				.getTag();
		// Set first, so currentComment already holds the comment when onCommentClick runs.
		adapter.currentComment = comment;
		adapter.replyListener.onCommentClick(adapter.currentComment);

	}

}

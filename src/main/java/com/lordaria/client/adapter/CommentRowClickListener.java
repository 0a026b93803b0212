/*
 * On a row tap, reads the comment from the row's voice area tag, stores it as the adapter's
 * selected comment and hands it to the reply listener.
 */
package com.lordaria.client.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.yiaclient.activity.R;

class CommentRowClickListener implements View.OnClickListener {
	CommentRowClickListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		CommentBean comment = (CommentBean) ((LinearLayout) view
				.findViewById(R.id.weibo_detail_item_comment_linearlayout_play))
				.getTag();
		this.adapter.selectedComment = comment;
		adapter.replyListener.onCommentClick(adapter.selectedComment);
	}

	final CommentAdapter adapter;
}

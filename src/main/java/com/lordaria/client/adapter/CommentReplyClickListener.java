/*
 * Handles a tap on a comment row: it finds the row's play layout, takes the CommentBean tagged
 * there, stores it as the adapter's playingComment and hands it to the reply listener, which must
 * have been set through setListeners.
 */
package com.lordaria.client.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.yiaclient.activity.R;

class CommentReplyClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;

    //点击评论回复评论
    CommentReplyClickListener(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.video_detail_item_comment_linearlayout_play);
        CommentBean commentBean = (CommentBean) linearLayout.getTag();// 文本回复评论
        adapter.playingComment = commentBean;
        adapter.replyListener.onCommentClick(adapter.playingComment);
    }
}

package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.TextView;

import com.lordaria.client.bean.CommentBean;

class NewsCommentItemClickListener implements View.OnClickListener {
    final NewsCommentActivity.CommentAdapter commentHolder;

    NewsCommentItemClickListener(NewsCommentActivity.CommentAdapter commentHolder) {
        this.commentHolder = commentHolder;
    }

    @Override
    public void onClick(View v) {//Derives comment from author view, which has comment as tag
        // The clicked view must contain the name view, whose tag holds the comment.
        CommentBean comment = (CommentBean) ((TextView) v.findViewById(R.id.centre_listitem_name)).getTag();
        commentHolder.activity.selectedComment = comment;
        // The selected comment is stored on the activity before the panel shows, because the panel
        // callbacks read it from there.
        commentHolder.listener.onCommentClick(commentHolder.activity.selectedComment);
    }
}

package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.TextView;

import com.lordaria.client.bean.CommentBean;

/**
 * The tag on the name TextView must hold the row's CommentBean. It becomes selectedComment before
 * the panel opens.
 */
class MusicCommentItemClickListener implements View.OnClickListener {

    final MusicCommentActivity.CommentAdapter holder;

    MusicCommentItemClickListener(MusicCommentActivity.CommentAdapter cm) {
        holder = cm;
    }

    public void onClick(View view) {
        TextView textView = (TextView) view
                .findViewById(R.id.centre_listitem_name);
        CommentBean cb = (CommentBean) textView.getTag();
        holder.activity.selectedComment = cb;
        holder.listener.onCommentClick(
                holder.activity.selectedComment);
    }

}

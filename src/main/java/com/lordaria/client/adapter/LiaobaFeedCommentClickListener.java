/*
 * Click listener for a comment row that reads the CommentBean stored as the tag of the row's play
 * layout, records it as the owner's current comment and passes it to the owner's
 * commentClickListener.
 */
package com.lordaria.client.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.yiaclient.activity.R;

class LiaobaFeedCommentClickListener implements View.OnClickListener {
    
    final LiaobaFeedAdapter owner;
    
    LiaobaFeedCommentClickListener(LiaobaFeedAdapter owner) {
        this.owner = owner;
    }
    
    
    @Override
    public void onClick(View v) {
        // The bean comes from the play layout's tag, so the row must be tagged before a click. An
        // untagged layout casts to null, and null is what reaches the callback.
        LinearLayout play = (LinearLayout)v.findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
        CommentBean  bean = (CommentBean)play.getTag();
        owner.currentComment = bean;
        owner.commentClickListener.onCommentClick(owner.currentComment);
    }
}

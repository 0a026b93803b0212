package com.lordaria.client.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.yiaclient.activity.R;

/**
 * 评论点击
 *
 */
class WeiboCommentItemClickListener implements View.OnClickListener {
    final WeiboCommentAdapter adapter;

    WeiboCommentItemClickListener(WeiboCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The row's comment is read from its play layout tag. That tag is set for every row,
        // including rows without voice.
        CommentBean commentBean = (CommentBean)((LinearLayout) view.findViewById(R.id.weibo_detail_item_comment_linearlayout_play)).getTag();
        adapter.currentComment =commentBean;
        // commentListener must have been set through setListeners, or this call throws.
        adapter.commentListener.onCommentClick(adapter.currentComment);
    }
}

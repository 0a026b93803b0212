/*
 * Handles a tap on a whole comment row by taking the CommentBean that getCommentView stored as the
 * play layout's tag and handing it to the adapter.
 */
package com.lordaria.yiaclient.activity.company;

import android.view.View;
import android.widget.LinearLayout;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.yiaclient.activity.R;

/**
 * 描述：评论中单个对象项的点击监听器
 */
class CommentItemClickListener implements View.OnClickListener{
    final WeiboDetailAdapter adapter;

    CommentItemClickListener(WeiboDetailAdapter weiboDetailAdapter) {
        this.adapter = weiboDetailAdapter;
    }

    @Override
    public void onClick(View v) {
        LinearLayout playLayout = (LinearLayout) v
                .findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
        CommentBean commentBean = (CommentBean) playLayout.getTag();
        adapter.currentComment = commentBean;
        // commentListener is set through setListeners, which has to run before any row is tapped.
        adapter.commentListener.onCommentClick(adapter.currentComment);
    }

}

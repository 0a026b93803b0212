/*
 * Handles a click anywhere on a comment row. It reads back the CommentBean that DetailAdapter
 * stored on the row's play layout, records it as the adapter's currentComment, and passes it to
 * the adapter's CommentActionListener.
 */
package com.lordaria.client.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.yiaclient.activity.R;

class CommentItemClickListener implements View.OnClickListener {
    CommentItemClickListener(DetailAdapter detailAdapter) {
        adapter = detailAdapter;
    }

    final DetailAdapter adapter;

    public void onClick(final View v) {
        LinearLayout playLayout = (LinearLayout) v
                .findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
        // The tag holds a CommentBean only for rows built by buildCommentView, which sets it on
        // every bind, so the bean always matches the row's current data.
        CommentBean commentBean = (CommentBean) playLayout.getTag();
        adapter.currentComment = commentBean;
        // commentListener is null until setListeners has been called, so rows must not be
        // clickable before then.
        adapter.commentListener.onCommentClick(adapter.currentComment);

    }
}

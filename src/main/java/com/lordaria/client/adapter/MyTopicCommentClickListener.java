/*
 * Passes the tapped comment row to the adapter's comment callback, reading the CommentBean from
 * the tag of the row's play layout.
 */
package com.lordaria.client.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.yiaclient.activity.R;

class MyTopicCommentClickListener implements View.OnClickListener {
    private final MyTopicDetailAdapter adapter;

    MyTopicCommentClickListener(MyTopicDetailAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
      LinearLayout linearLayout = (LinearLayout) arg0
          .findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
      // The cast needs a CommentBean in that layout's tag. It is stored as currentComment before
      // the callback runs.
      CommentBean comment = (CommentBean) linearLayout.getTag();
      adapter.currentComment = comment;
      // commentClickListener must have been set through setCallbacks before any row is clicked.
      adapter.commentClickListener.onCommentClick(adapter.currentComment);
    }
  }

package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

class MyTopicCommentPlayClickListener implements View.OnClickListener {
    final MyTopicDetailAdapter adapter;

    MyTopicCommentPlayClickListener(MyTopicDetailAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
      // The tag is the CommentBean set on playLayout, and the listener is attached to that same
      // layout.
      CommentBean comment = (CommentBean) arg0.getTag();
      PlayerView view = (PlayerView) arg0.findViewById(R.id.weibo_detail_item_comment_playerview);
      // Unlike the post listener, this one resets the UI right after stopping, so the old row's
      // progress is cleared before a new clip starts.
      if (adapter.player.isPlaying()) {
        adapter.player.stop();
        adapter.resetPlayer();
        // Clicking the comment that is already playing only stops it; a different comment switches
        // playback to that comment.
        if (!adapter.player.buildSignedUrl("http://voice-comment.example/" + comment.getMcpath(),
            comment.getId(), comment.getCctimes()).equals(adapter.player.getUrl())) {
          adapter.currentComment = comment;
          adapter.playerView = view;
          String url = adapter.player.buildSignedUrl("http://voice-comment.example/" + comment.getMcpath(),
              comment.getId(), comment.getCctimes());
          adapter.player.setUrl(url);
          adapter.player.togglePlayOrDownload();
        }
      } else {
        adapter.currentComment = comment;
        adapter.playerView = view;
        String url = adapter.player.buildSignedUrl("http://voice-comment.example/" + comment.getMcpath(),
            comment.getId(), comment.getCctimes());
        adapter.player.setUrl(url);
        adapter.player.togglePlayOrDownload();
      }
    }
  }

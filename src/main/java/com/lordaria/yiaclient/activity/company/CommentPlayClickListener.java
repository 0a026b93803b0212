/*
 * Starts, stops or switches voice playback when a comment's play area is tapped. It shares the
 * adapter's single VoicePlayer, and its currentComment and currentPlayer fields, with the timer
 * and handler classes. The signed URL of the tapped comment is compared with the player's URL. A
 * match toggles the same clip; anything else moves playback to the tapped comment.
 */
package com.lordaria.yiaclient.activity.company;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

/**
 * 描述：评论播放监听器
 */
class CommentPlayClickListener implements View.OnClickListener {
    final WeiboDetailAdapter adapter;

    CommentPlayClickListener(WeiboDetailAdapter weiboDetailAdapter) {
        this.adapter = weiboDetailAdapter;
    }

    @Override
    public void onClick(View v) {
        // v is the play layout, whose tag getCommentView set to the comment and which contains the
        // row's PlayerView.
        CommentBean commentBean = (CommentBean) v.getTag();
        PlayerView playerView = (PlayerView) v
                .findViewById(R.id.weibo_detail_item_comment_playerview);
        String url = adapter.mediaPlayer.buildSignedUrl(
                "http://voice.example/" + commentBean.getMcpath(),
                commentBean.getId(), commentBean.getCctimes());
        if (url.equals(adapter.mediaPlayer.getUrl())) {
            if (adapter.mediaPlayer.isPlaying()) {
                adapter.mediaPlayer.stop();
                adapter.resetPlayer();
            } else {
                adapter.currentComment = commentBean;
                adapter.currentPlayer = playerView;
                adapter.mediaPlayer.setUrl(adapter.mediaPlayer.buildSignedUrl(
                        "http://voice.example/" + commentBean.getMcpath(),
                        commentBean.getId(), commentBean.getCctimes()));
                adapter.mediaPlayer.togglePlayOrDownload();
            }
        } else {
            // resetPlayer works on currentPlayer, so the old row must be reset before
            // currentPlayer is pointed at the tapped row.
            if (adapter.mediaPlayer.isPlaying()) {
                adapter.mediaPlayer.stop();
                adapter.resetPlayer();
            }
            adapter.currentComment = commentBean;
            adapter.currentPlayer = playerView;
            adapter.mediaPlayer.setUrl(adapter.mediaPlayer.buildSignedUrl(
                    "http://voice.example/" + commentBean.getMcpath(),
                    commentBean.getId(), commentBean.getCctimes()));
            adapter.mediaPlayer.togglePlayOrDownload();
        }
    }

}

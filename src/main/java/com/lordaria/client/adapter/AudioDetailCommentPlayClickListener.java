package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

/**
 * Play toggle for a comment's voice clip. The bean comes from the view tag set in
 * buildCommentView.
 */
class AudioDetailCommentPlayClickListener implements View.OnClickListener {

    AudioDetailCommentPlayClickListener(DetailAdapter detailAdapter) {
        adapter = detailAdapter;
    }

    final DetailAdapter adapter;

    public void onClick(View v) {
        // 当改变播放路径的时候先让之前的按钮归位
        CommentBean commentBean = (CommentBean) v.getTag();
        // Searches inside the clicked play layout for its own player view.
        PlayerView playerView = (PlayerView) v
                .findViewById(R.id.weibo_detail_item_comment_playerview);
        String signedUrl = adapter.audioPlayer.buildSignedUrl("http://voice2.audioapp.example/"
                + commentBean.getMcpath(), commentBean.getId(), commentBean.getCctimes());
        // Same clip: stop if playing, else replay it. A different clip stops the current one
        // first.
        if (signedUrl.equals(adapter.audioPlayer.getUrl())) {
            // 如果点击的是当前播放的语音则暂停播放
            if (adapter.audioPlayer.isPlaying()) {
                adapter.audioPlayer.stop();
                adapter.resetPlayer();
            } else {
                // 当前语音未在播放
                adapter.currentComment = commentBean;
                adapter.currentPlayer = playerView;
                // 设置新的地址
                adapter.audioPlayer.setUrl(adapter.audioPlayer.buildSignedUrl(
                        "http://voice2.audioapp.example/" + commentBean.getMcpath(), commentBean.getId(),
                        commentBean.getCctimes()));
                // 开始播放
                adapter.audioPlayer.togglePlayOrDownload();
            }
        } else {
            // 点击的是其他语音
            if (adapter.audioPlayer.isPlaying()) {
                adapter.audioPlayer.stop();
                adapter.resetPlayer();
            }
            // Set after resetPlayer so the old clip's duration is restored on the old row.
            adapter.currentComment = commentBean;
            adapter.currentPlayer = playerView;
            // 设置新的地址
            adapter.audioPlayer.setUrl(adapter.audioPlayer.buildSignedUrl("http://voice2.audioapp.example/"
                    + commentBean.getMcpath(), commentBean.getId(), commentBean.getCctimes()));
            // 开始播放
            adapter.audioPlayer.togglePlayOrDownload();
        }

    }

}

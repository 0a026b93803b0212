package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

/**
 * Toggles playback of a comment's voice clip: stop, resume or switch to another clip.
 */
class VideoCommentPlayClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;

    //评论语音播放点击事件
    VideoCommentPlayClickListener(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final String BASE_URL = "http://dtvoi2.media.example/";
        CommentBean commentBean = (CommentBean) v.getTag(); // 读取评论对象
        // Searches inside the clicked play layout, so it finds the player view of this same row.
        PlayerView playerView = (PlayerView) v.findViewById(R.id.video_detail_item_comment_playerview); // 读取内部播放器控件

        // Compares by signed URL: the same URL means the click hit the clip already loaded.
        if (adapter.voicePlayer.buildSignedUrl(BASE_URL + commentBean.getMcpath(), commentBean.getId(), commentBean.getCctimes()).equals(adapter.voicePlayer.getUrl())) {
            if (adapter.voicePlayer.isPlaying()) {
                // 如果播放器正在播放，则停止。
                adapter.voicePlayer.stop();
                adapter.resetPlayer(); // 重置播放器
            } else {
                // 如果点击的播放器已经播放过，但是中途停止了。则继续开始播放
                adapter.playingComment = commentBean;
                adapter.playingView = playerView;
                adapter.voicePlayer.setUrl(adapter.voicePlayer.buildSignedUrl(BASE_URL + commentBean.getMcpath(), commentBean.getId(), commentBean.getCctimes()));
                adapter.voicePlayer.togglePlayOrDownload();
            }

        } else {
            // The current clip is stopped and its row reset before playingView is pointed at the
            // new row; reversing these would reset the wrong row.
            if (adapter.voicePlayer.isPlaying()) {
                // 如果播放器正在播放，则停止。
                adapter.voicePlayer.stop();
                adapter.resetPlayer(); // 重置播放器
            }

            //首先读取评论对象，开始播放语音
            adapter.playingComment = commentBean;
            adapter.playingView = playerView;
            adapter.voicePlayer.setUrl(adapter.voicePlayer.buildSignedUrl(BASE_URL + commentBean.getMcpath(), commentBean.getId(), commentBean.getCctimes()));
            adapter.voicePlayer.togglePlayOrDownload(); // 切换下载或播放动作
        }
    }
}

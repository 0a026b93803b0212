package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

class WeiboCommentPlayClickListener implements View.OnClickListener {
    final WeiboCommentAdapter weibo;

    WeiboCommentPlayClickListener(WeiboCommentAdapter weibo) {
        this.weibo = weibo;
    }

    @Override
    public void onClick(View view) {
        // The tag is the CommentBean that getCommentView stored on the play layout.
        final CommentBean bean = (CommentBean) view.getTag();

        PlayerView playerView = (PlayerView)view.findViewById(R.id.weibo_detail_item_comment_playerview);
        String currentUrl = weibo.audioPlayer.buildSignedUrl( "http://voice.example/" + bean.getMcpath(),bean.getId(),bean.getCctimes());
        // Tapping the clip that is currently loaded toggles it. Tapping a different clip stops any
        // playback and starts the new one.
        if(currentUrl.equals(weibo.audioPlayer.getUrl())) {

            if(weibo.audioPlayer.isPlaying() ) {
                weibo.audioPlayer.stop();
                weibo.resetPlayer();
            }else {
                // The comment and the player view are recorded before playback starts, because the
                // start and reset callbacks use them.
                weibo.currentComment = bean;
                weibo.player = playerView;
                weibo.audioPlayer.setUrl( weibo.audioPlayer.buildSignedUrl("http://voice.example/" + bean.getMcpath(),bean.getId(),bean.getCctimes()));
                weibo.audioPlayer.togglePlayOrDownload();
            }
        }else {
            if(weibo.audioPlayer.isPlaying() ) {
                weibo.audioPlayer.stop();
                weibo.resetPlayer();
            }
            weibo.currentComment = bean;
            weibo.player = playerView;
            weibo.audioPlayer.setUrl( weibo.audioPlayer.buildSignedUrl("http://voice.example/" + bean.getMcpath(),bean.getId(),bean.getCctimes()));
            weibo.audioPlayer.togglePlayOrDownload();
        }
    }
}

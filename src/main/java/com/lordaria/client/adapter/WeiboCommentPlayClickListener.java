package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

class WeiboCommentPlayClickListener implements View.OnClickListener {
    final WeiboCommentAdapter adapter;

    WeiboCommentPlayClickListener(WeiboCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag is the CommentBean that getCommentView stored on the play layout.
        final CommentBean bean = (CommentBean) view.getTag();

        PlayerView playerView = (PlayerView)view.findViewById(R.id.weibo_detail_item_comment_playerview);
        String currentUrl = adapter.audioPlayer.buildSignedUrl( "http://voice.example/" + bean.getMcpath(),bean.getId(),bean.getCctimes());
        // Tapping the clip that is currently loaded toggles it. Tapping a different clip stops any
        // playback and starts the new one.
        if(currentUrl.equals(adapter.audioPlayer.getUrl())) {

            if(adapter.audioPlayer.isPlaying() ) {
                adapter.audioPlayer.stop();
                adapter.resetPlayer();
            }else {
                // The comment and the player view are recorded before playback starts, because the
                // start and reset callbacks use them.
                adapter.currentComment = bean;
                adapter.playerView = playerView;
                adapter.audioPlayer.setUrl( adapter.audioPlayer.buildSignedUrl("http://voice.example/" + bean.getMcpath(),bean.getId(),bean.getCctimes()));
                adapter.audioPlayer.togglePlayOrDownload();
            }
        }else {
            if(adapter.audioPlayer.isPlaying() ) {
                adapter.audioPlayer.stop();
                adapter.resetPlayer();
            }
            adapter.currentComment = bean;
            adapter.playerView = playerView;
            adapter.audioPlayer.setUrl( adapter.audioPlayer.buildSignedUrl("http://voice.example/" + bean.getMcpath(),bean.getId(),bean.getCctimes()));
            adapter.audioPlayer.togglePlayOrDownload();
        }
    }
}

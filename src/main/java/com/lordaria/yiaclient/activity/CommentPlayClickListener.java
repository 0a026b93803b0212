/*
 * Plays or stops a comment's audio clip when its row is tapped. The CommentBean comes from the
 * view's tag, and the player view is found inside the row. The clip address is a fixed prefix plus
 * the bean's mcpath, signed by the activity's audioPlayer with the bean's id and cctimes.
 * Comparing this address with the player's current one decides whether to toggle the clip or
 * switch to a new one. Before each play, currentBean and currentPlayerView on the activity are set
 * so that it knows which row is active.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

class CommentPlayClickListener implements android.view.View.OnClickListener {
    final ActorCentreCommentActivity.CommentAdapter holder;

    CommentPlayClickListener(ActorCentreCommentActivity.CommentAdapter adapter) {
        holder = adapter;
    }

    public void onClick(View view) {
        CommentBean bean = (CommentBean) view.getTag();
        PlayerView playerview = (PlayerView) view.findViewById(R.id.weibo_detail_item_comment_playerview);
        String url = (new StringBuilder()).append("http://audio.example/").append(bean.getMcpath()).toString();
        // Same clip as the current one: toggle playback; otherwise stop and play the new clip
        if (holder.activity.audioPlayer.buildSignedUrl(url, bean.getId(), bean.getCctimes()).equals(holder.activity.audioPlayer.getUrl())) {
            // Tapping the clip that is already playing stops it and returns without starting
            // playback again.
            if (holder.activity.audioPlayer.isPlaying()) {
                holder.activity.audioPlayer.stop();
                holder.activity.stopPlaying();
                return;
            }
            holder.activity.currentBean = bean;
            holder.activity.currentPlayerView = playerview;
            url = (new StringBuilder()).append("http://audio.example/").append(bean.getMcpath()).toString();
            holder.activity.audioPlayer.setUrl(holder.activity.audioPlayer.buildSignedUrl(url, bean.getId(), bean.getCctimes()));
            holder.activity.audioPlayer.togglePlayOrDownload();
            return;
        } else {
            // For a different clip, any clip that is playing is stopped first so that only one
            // plays, and then the tapped clip is set up and started.
            if (holder.activity.audioPlayer.isPlaying()) {
                holder.activity.audioPlayer.stop();
                holder.activity.stopPlaying();
            }
            holder.activity.currentBean = bean;
            holder.activity.currentPlayerView = playerview;
            url = (new StringBuilder()).append("http://audio.example/").append(bean.getMcpath()).toString();
            holder.activity.audioPlayer.setUrl(holder.activity.audioPlayer.buildSignedUrl(url, bean.getId(), bean.getCctimes()));
            holder.activity.audioPlayer.togglePlayOrDownload();
            return;
        }
    }
}

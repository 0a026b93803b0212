/*
 * Play-button listener for comment rows. It builds a signed URL from the clicked comment's mcpath,
 * id and cctimes and starts it on the owner's audio player, after first stopping and resetting any
 * clip that is already playing.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

class LiaobaFeedCommentPlayClickListener implements View.OnClickListener {
    
    final LiaobaFeedAdapter owner;
    
    LiaobaFeedCommentPlayClickListener(LiaobaFeedAdapter owner) {
        this.owner = owner;
    }
    
    
    @Override
    public void onClick(View v) {
            CommentBean bean = (CommentBean)v.getTag();
            PlayerView  player  = (PlayerView)v.findViewById(R.id.weibo_detail_item_comment_playerview);
            if(owner.audioPlayer.isPlaying()){
                owner.audioPlayer.stop();
                owner.resetPlayer();
                //判断现在播放的是否跟刚刚点击的是一条记录
                String newUrl = owner.audioPlayer.buildSignedUrl("http://voice2.media.example/"+bean.getMcpath(), bean.getId(), bean.getCctimes());
                // On a match the tap only stops playback. On a mismatch the clicked row becomes
                // current and its URL is loaded, so one tap switches straight from one comment's
                // clip to another.
                if(newUrl.equals(owner.audioPlayer.getUrl()))
                    return;
                owner.currentComment = bean;
                owner.currentPlayer = player;
                owner.audioPlayer.setUrl(owner.audioPlayer.buildSignedUrl("http://voice2.media.example/"+bean.getMcpath(), bean.getId(), bean.getCctimes()));
                owner.audioPlayer.togglePlayOrDownload();
            }else{
                owner.currentComment=bean;
                owner.currentPlayer=player;
                owner.audioPlayer.setUrl(owner.audioPlayer.buildSignedUrl("http://voice2.media.example/"+bean.getMcpath(),bean.getId(),bean.getCctimes()));
                owner.audioPlayer.togglePlayOrDownload();
            }
    }
}

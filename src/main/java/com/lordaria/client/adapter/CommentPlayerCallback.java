/*
 * Listener on the feed adapter's voice player. Stop and completion both reset the player view
 * through the owner. The start of playback posts a play count of type "42" for the owner's liaoba
 * bid, and failures are ignored here.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

class CommentPlayerCallback implements PlayerListener{
    
    final LiaobaFeedAdapter owner;
    
    CommentPlayerCallback(LiaobaFeedAdapter owner) {
        this.owner = owner;
    }
    
    

    @Override
    public void onPlayStopped(VoicePlayer player) {
        owner.resetPlayer();
    }

    @Override
    public void onPlayCompleted(VoicePlayer player) {
        owner.resetPlayer();
    }

    @Override
    public void onPlayStarting(VoicePlayer player) {
        owner.postPlayCount(String.valueOf(42) , owner.liaoba.getBid());
    }

    @Override
    public void onPlayFailed(VoicePlayer player) {
        
    }

}

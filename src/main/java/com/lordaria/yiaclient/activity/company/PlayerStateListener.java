/*
 * Forwards the VoicePlayer's completion and stop events to resetPlayer, so the current comment row
 * shows its full length and start icon again; the starting and failed events are left empty.
 */
package com.lordaria.yiaclient.activity.company;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

/**
 * 描述：播放器播放状态监听器
 */
class PlayerStateListener implements PlayerListener{
    final WeiboDetailAdapter adapter;

    PlayerStateListener(WeiboDetailAdapter weiboDetailAdapter) {
        this.adapter = weiboDetailAdapter;
    }

    @Override
    public void onPlayCompleted(VoicePlayer player) {
        adapter.resetPlayer();
    }

    @Override
    public void onPlayStopped(VoicePlayer player) {
        adapter.resetPlayer();
    }

    @Override
    public void onPlayStarting(VoicePlayer player) {

    }

    @Override
    public void onPlayFailed(VoicePlayer player) {

    }

}

package com.lordaria.client.adapter;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

/**
 * Resets the row display when playback finishes or is stopped; start and failure leave it
 * unchanged.
 */
class VideoCommentPlayerCallback implements PlayerListener {
    final CommentListAdapter adapter;

    VideoCommentPlayerCallback(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPlayCompleted(VoicePlayer player) { // 播放完成时回调
        adapter.resetPlayer(); // 重置实例
    }

    @Override
	public void onPlayStopped(VoicePlayer player) { // 播放被终止时回调
        adapter.resetPlayer(); // 重置实例
    }

    @Override
	public void onPlayFailed(VoicePlayer player) { // 播放失败时回调

    }

    @Override
	public void onPlayStarting(VoicePlayer player) { // 开始播放时回调
    }

}

package com.lordaria.client.adapter;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

/**
 * Resets the row display when playback finishes or is stopped; pause and prepare leave it
 * unchanged.
 */
class PlayerCallback3 implements PlayerListener {
    final CommentListAdapter adapter;

    PlayerCallback3(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCompleted(VoicePlayer player) { // 播放完成时回调
        adapter.resetPlayer(); // 重置实例
    }

    @Override
	public void onStopped(VoicePlayer player) { // 播放被终止时回调
        adapter.resetPlayer(); // 重置实例
    }

    @Override
	public void onPaused(VoicePlayer player) { // 暂停播放被回调

    }

    @Override
	public void onPrepared(VoicePlayer player) { // 下载完毕可播放时被回调
    }

}

/*
 * Restores the shared row display through resetPlayer when playback completes or fails; start and
 * stop events do nothing here.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

/***
 * 接收播放状态变化
 *
 */
class PlayerStateListener implements PlayerListener {
	final TrendsAdapter trendsAdapter;
	PlayerStateListener(TrendsAdapter trendsAdapter) {
		this.trendsAdapter = trendsAdapter;
	}
	
	/**准备播放**/
	@Override
	public void onPlayStarting(VoicePlayer player) {
	}
	/**播放完成**/
	@Override
	public void onPlayCompleted(VoicePlayer player) {
		trendsAdapter.resetPlayer();
	}
	/**准备错误**/
	@Override
	public void onPlayFailed(VoicePlayer player) {
		trendsAdapter.resetPlayer();
	}
	/**播放终止**/
	@Override
	public void onPlayStopped(VoicePlayer player) {
	}

}

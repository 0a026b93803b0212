/*
 * Receives the VoicePlayer's callback messages on the thread that built the adapter and turns them
 * into row updates. Codes 110, 112 and 113 reset the current row, and 111 marks it as playing and
 * restarts the progress timer.
 */
package com.lordaria.yiaclient.activity.company;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

/**
 * 描述：播放器Handler
 */
class PlayerMessageHandler extends Handler {
    final WeiboDetailAdapter adapter;

    PlayerMessageHandler(WeiboDetailAdapter weiboDetailAdapter) {
        this.adapter = weiboDetailAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 110:
            adapter.resetPlayer();
            break;
        case 111:// 开始播放，启动进度定时器
            adapter.showPlayingState();
            // The old timer and task are cancelled first so that only one task drives the progress
            // bar.
            if (adapter.progressTimer != null) {
                adapter.progressTimer.cancel();
            }
            if (adapter.progressTask != null) {
                adapter.progressTask.cancel();
            }
            if (adapter.currentPlayer.getProgressView() != null) {
                adapter.currentPlayer.getProgressView().setProgress(0);
            }
            // A cancelled java.util.Timer cannot schedule again, so a new one is created on each
            // start; the 200 ms period gives five updates a second.
            adapter.progressTimer = new Timer();
            adapter.progressTask = adapter.createProgressTask();
            adapter.progressTimer.schedule(adapter.progressTask, 0, 200);
            break;
        case 112:
            adapter.resetPlayer();
            break;
        case 113:// 音频文件格式不支持
            Toast.makeText(adapter.context, "声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT).show();
            adapter.resetPlayer();
            break;
        default:
            break;
        }
    }
}

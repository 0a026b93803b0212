package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

/**
 * Main-thread handler for player status codes posted by VoicePlayer.
 */
class AudioDetailPlayerMessageHandler extends Handler {

    AudioDetailPlayerMessageHandler(DetailAdapter detailAdapter) {
        adapter = detailAdapter;
    }
    
    final DetailAdapter adapter;

    public void handleMessage(Message msg) {
        switch (msg.what) {
        // 停止播放时
        case 110:
        // 110 and 112 both end playback and restore the idle button.
        case 112:
            adapter.resetPlayer();
            break;
        // 开始播放
        case 111:
            adapter.showStopIcon();
            if (null != adapter.progressTimer)
                adapter.progressTimer.cancel();
            if (null != adapter.progressTask)
                adapter.progressTask.cancel();
            // Cancels any previous timer first so two polling loops never run together.
            if (null != adapter.currentPlayer.getProgressView()) {
                adapter.currentPlayer.getProgressView().setProgress(0);
            }
            adapter.progressTimer = new Timer();
            adapter.progressTask = adapter.createProgressTask();
            // Polls every 200ms, starting immediately.
            adapter.progressTimer.schedule(adapter.progressTask, 0, 200);
            break;
        // 文件格式不支持，不能播放
        case 113:
            // 113 signals an unsupported format; the UI is reset after the message is shown.
            Toast.makeText(adapter.context, "声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT).show();
            adapter.resetPlayer();
            break;
        }
    }
}

/*
 * Turns the voice player's message codes into row UI changes on the adapter's handler thread:
 * codes 110, 112 and 113 reset the playing row, with 113 first showing an unsupported-format
 * toast, and 111 marks playback started and starts a progress ticker.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

class PlayHandler extends Handler {
    final WeiboCommentAdapter adapter;

    PlayHandler(WeiboCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 110:
                adapter.resetPlayer();
                break;
            case 113:
                Toast.makeText(adapter.context,"声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT).show();
                adapter.resetPlayer();
                break;
            case 111:
                adapter.onPlayStarted();
                // Any earlier ticker is cancelled first so only one task updates progress; a
                // cancelled Timer cannot schedule again, so a new one is made.
                if(adapter.progressTimer != null) {
                    adapter.progressTimer.cancel();
                }
                if(adapter.progressTask != null) {
                    adapter.progressTask.cancel();
                }
                if(adapter.playerView.getProgressView() != null) {
                    adapter.playerView.getProgressView().setProgress(0);
                }
                adapter.progressTimer = new Timer();
                adapter.progressTask = adapter.createProgressTask();
                // Runs at once and then every 200 ms on the Timer's own thread.
                adapter.progressTimer.schedule(adapter.progressTask, 0, 200);
                break;
            case 112:
                adapter.resetPlayer();
                break;
            default: break;
        }
    }
}

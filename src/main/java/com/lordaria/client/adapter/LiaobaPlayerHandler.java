package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

class LiaobaPlayerHandler extends Handler {
    final LiaobaAdapter adapter;

    LiaobaPlayerHandler(LiaobaAdapter liaobaAdapter) {
        adapter = liaobaAdapter;
    }

    @Override
    public void handleMessage(Message message) {
        // Player messages: 110, 112 and 113 reset the UI, and 113 also shows an unsupported-format
        // toast. 111 means playback started.
        switch (message.what) {
            case 110:
                adapter.resetPlayer();
                break;
            case 111:
                adapter.showPlayingIcon();
                // Cancels any earlier timer before starting a new one, so only one progress task
                // ever runs.
                if (adapter.progressTimer != null) {
                    adapter.progressTimer.cancel();
                }
                if (adapter.progressTask != null) {
                    adapter.progressTask.cancel();
                }
                if (adapter.playerView.getProgressView() != null) {
                    adapter.playerView.getProgressView().setProgress(0);
                }
                adapter.progressTimer = new Timer();
                adapter.progressTask = adapter.createProgressTask();
                // Polls progress every 200 ms, starting at once.
                adapter.progressTimer.schedule(adapter.progressTask, 0, 200);
                break;
            case 112:
                adapter.resetPlayer();
                break;
            case 113:
                adapter.resetPlayer();
                Toast.makeText(adapter.context, "声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}

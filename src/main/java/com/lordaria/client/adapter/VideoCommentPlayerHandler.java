package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

class VideoCommentPlayerHandler extends Handler {
    final CommentListAdapter adapter;

    VideoCommentPlayerHandler(CommentListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void handleMessage(Message msg) {
        // Codes 110, 112 and 113 all end playback and reset the row; 113 also shows an
        // unsupported-format message first.
        switch (msg.what) {
            case 110:
                adapter.resetPlayer(); // 重置实例
                break;

            case 111: // 播放开始
                adapter.showPlaying(); // 显示播放状态

                // 进度条重置时间
                if (adapter.progressTimer != null) {
                    adapter.progressTimer.cancel();
                }
                if (adapter.progressTask != null) {
                    adapter.progressTask.cancel();
                }

                if (adapter.playingView.getProgressView() != null) {
                    adapter.playingView.getProgressView().setProgress(0);
                }
                adapter.progressTimer = new Timer();
                adapter.progressTask = adapter.createProgressTask();
                // 定时设置间隔200 毫秒
                adapter.progressTimer.schedule(adapter.progressTask, 0, 200);
                break;

            case 112:
                adapter.resetPlayer(); // 重置实例
                break;

            case 113:
                Toast.makeText(adapter.context, "声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT).show();
                adapter.resetPlayer(); // 重置实例
                break;
        }
    }

}

package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

class PlayHandler extends Handler {
    final WeiboCommentAdapter weibo;

    PlayHandler(WeiboCommentAdapter weibo) {
        this.weibo = weibo;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            // Messages 111 start progress tracking. Messages 110, 112 and 113 all reset the
            // player, and 113 also shows an unsupported-format toast.
            case 110:
                weibo.resetPlayer();
                break;
            case 113:
                Toast.makeText(weibo.context,"声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT).show();
                weibo.resetPlayer();
                break;
            case 111:
                weibo.onPlayStarted();
                // The previous timer and task are cancelled first, so only one progress task ever
                // runs.
                if(weibo.progressTimer != null) {
                    weibo.progressTimer.cancel();
                }
                if(weibo.progressTask != null) {
                    weibo.progressTask.cancel();
                }
                if(weibo.player.getProgressView() != null) {
                    weibo.player.getProgressView().setProgress(0);
                }
                weibo.progressTimer = new Timer();
                weibo.progressTask = weibo.createProgressTask();
                // Progress is polled every 200ms, starting immediately.
                weibo.progressTimer.schedule(weibo.progressTask, 0, 200);
                break;
            case 112:
                weibo.resetPlayer();
                break;
            default: break;
        }
    }
}

/*
 * Reacts to player status codes: 110 and 112 reset the player, and 113 shows an unsupported-format
 * toast before resetting. Code 111 shows the stop icon and restarts the progress timer.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

class PlayerMessageHandler extends Handler {
    private final MyTopicDetailAdapter adapter;

    PlayerMessageHandler(MyTopicDetailAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
      // 播放器回传的状态消息
      switch (msg.what) {
        case 110:
          adapter.resetPlayer();
          break;
        case 111:
          adapter.showStopIcon();
          // The old timer and task are cancelled first so only one timer ticks. A cancelled Timer
          // or TimerTask cannot be scheduled again, so fresh ones are made.
          if (adapter.progressTimer != null) {
            adapter.progressTimer.cancel();
          }
          if (adapter.progressTask != null) {
            adapter.progressTask.cancel();
          }
          // 重新初始化进度条进度
          if (adapter.playerView.getProgressView() != null) {
            adapter.playerView.getProgressView().setProgress(0);
          }

          // 启动定时器,更新进度条进度
          adapter.progressTimer = new Timer();
          adapter.progressTask = adapter.createProgressTask();
          // Starts with no delay, then runs every 200 ms, about five refreshes a second.
          adapter.progressTimer.schedule(adapter.progressTask, 0, 200);
          break;
        case 112:
          adapter.resetPlayer();
          break;
        case 113:
          Toast.makeText(adapter.context, "声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT).show();
          adapter.resetPlayer();
          break;
        default:
          break;
      }
    }
  }

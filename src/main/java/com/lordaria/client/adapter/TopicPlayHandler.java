/*
 * Turns the voice player's callback codes into view changes on the topic adapter. Codes 110, 112
 * and 113 reset the playing row, and 113 then shows a short toast that the sound format is
 * unsupported. Code 111 shows the stop icon, zeroes the bar and restarts the 200 ms progress
 * timer. Unknown codes are ignored.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

class TopicPlayHandler extends Handler {

    final TopicListAdapter owner;

    TopicPlayHandler(TopicListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 110:
                owner.resetPlayer();
                break;
            case 111:
                owner.updatePlayIcon();
                // The old timer and task are cancelled first, so only the newest timer posts
                // progress ticks.
                if (owner.timer != null)
                    owner.timer.cancel();

                if (owner.progressTask != null)
                    owner.progressTask.cancel();

                if (owner.playerView.getProgressView() != null)
                    owner.playerView.getProgressView().setProgress(0);

                owner.timer = new Timer();
                owner.progressTask = owner.createProgressTask();
                owner.timer.schedule(owner.progressTask, 0, 200);
                break;
            case 112:
                owner.resetPlayer();
                break;
            case 113:
                owner.resetPlayer();
                Toast.makeText(owner.context, "声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

}

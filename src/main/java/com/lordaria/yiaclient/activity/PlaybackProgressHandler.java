/*
 * Each message refreshes the current player view from audioPlayer: the ratio of position to
 * duration scales the progress bar, and the elapsed time is shown in seconds. The message content
 * is ignored, so the sender decides how often the view refreshes.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.Logger;

/**
 * 音频播放进度 Handler
 *
 * 按当前播放位置与总时长更新进度条和已播放时长文本。
 */
class PlaybackProgressHandler
    extends Handler
{
    final ActorCentreCommentActivity activity;

    PlaybackProgressHandler(ActorCentreCommentActivity p)
    {
        activity = p;
    }

    @Override
    public void handleMessage(Message message)
    {
        int i = activity.audioPlayer.getCurrentPosition();
        int j = activity.audioPlayer.getDuration();
        Logger.error("\u5B9A\u65F6\u5668:\u73B0\u5728\u957F\u5EA6=\u603B\u957F\u5EA6", (new StringBuilder()).append(i).append("=").append(j).toString());
        if (i == 0)
            activity.currentPlayerView.getTimeView().setText("0\"");
        if (j > 0)
        {
            // For example, a max of 100, a position of 3000 and a duration of 12000 give 25. With
            // a duration of 0 this update is skipped.
            long l = activity.currentPlayerView.getProgressView().getMax() * i / j;
            Logger.error("\u8FDB\u5EA6\u6761\u524D\u8FDB\u957F\u5EA6", l);
            activity.currentPlayerView.getProgressView().setProgress((int)l);
            activity.currentPlayerView.getTimeView().setText((new StringBuilder()).append(activity.audioPlayer.millisToSeconds(i)).append("\"").toString());
        }
    }
}

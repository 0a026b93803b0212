package com.lordaria.client.adapter;

import java.util.TimerTask;

class WeiboProgressTask extends TimerTask {
    final WeiboCommentAdapter weibo;

    WeiboProgressTask(WeiboCommentAdapter weibo) {
        this.weibo = weibo;
    }

    @Override
    public void run() {
        // Progress is not pushed while the user is pressing the bar. The task runs off the main
        // thread, so it hands the update to a handler.
        if(weibo.audioPlayer != null && weibo.audioPlayer.isPlaying() && !weibo.player.getProgressView().isPressed()) {
            weibo.progressHandler.sendEmptyMessage(0);
        }
    }
}

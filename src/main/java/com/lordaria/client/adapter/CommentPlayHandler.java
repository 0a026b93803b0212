/*
 * Runs on the thread whose Looper it was created on and turns the voice player's callback codes
 * into updates on the owning feed adapter. Codes 110, 112 and 113 reset the player view, and 113
 * also shows a short toast saying the sound format cannot be played. Code 111 calls
 * showPlayIconStopped and restarts the progress timer. Any other code is ignored.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

class CommentPlayHandler extends Handler{

    final LiaobaFeedAdapter owner;
    
    CommentPlayHandler(LiaobaFeedAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
        case 110:
            owner.resetPlayer();
            break;
        case 111:
            owner.showPlayIconStopped();
            
            // The earlier timer and task are cancelled first, so a second 111 message does not
            // leave an older timer still ticking beside the new one.
            if(owner.progressTimer != null)
                owner.progressTimer.cancel();
        
            if(owner.progressTask != null)
                owner.progressTask.cancel();
            
            if(owner.currentPlayer.getProgressView() != null)
                owner.currentPlayer.getProgressView().setProgress(0);
            
            // A cancelled java.util.Timer cannot schedule again, so a fresh Timer is made each
            // time. The task runs at once and then every 200 ms.
            owner.progressTimer = new Timer();
            owner.progressTask = owner.createTimerTask();
            owner.progressTimer.schedule(owner.progressTask, 0, 200);            
            break;
        case 112:
            owner.resetPlayer();
            break;
        case 113:
            Toast.makeText(owner.context, "声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT).show();
            owner.resetPlayer();
            break;
        }
    }
    
    
}

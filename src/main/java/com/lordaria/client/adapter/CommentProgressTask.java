/*
 * Timer task that asks the owner's progressHandler for one progress update on each run, but only
 * while the audio player exists and is playing and the current progress view is not being pressed.
 */
package com.lordaria.client.adapter;

import java.util.TimerTask;

class CommentProgressTask extends TimerTask{

    final LiaobaFeedAdapter owner;
    
    CommentProgressTask(LiaobaFeedAdapter owner) {
        this.owner = owner;
    }



    @Override
    public void run() {
        if(owner.audioPlayer!=null){
            if(owner.audioPlayer.isPlaying()){
                if(!owner.currentPlayer.getProgressView().isPressed())
                    owner.progressHandler.sendEmptyMessage(0);
            }
        }
    }
    
    
    
    
}

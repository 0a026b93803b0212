/*
 * Makes the fragment's video loop by restarting host.videoView and giving it focus each time
 * playback completes. videoView must still be non-null then.
 */
package com.lordaria.yiaclient.activity;

import android.media.MediaPlayer;

class MediaRestartListener implements MediaPlayer.OnCompletionListener {
    final ActorModuleHomeFragment host;

    MediaRestartListener(ActorModuleHomeFragment fragment) {
        host = fragment;
    }

    public void onCompletion(MediaPlayer player) {
        host.videoView.start();
        host.videoView.requestFocus();
    }
}

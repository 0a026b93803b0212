/*
 * Handles a tap on the feed's voice clip by building a signed URL from the shared liaoba item and
 * toggling playback through the adapter's player. It also records which PlayerView should show the
 * progress.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

class FeedPlayClickListener implements View.OnClickListener {
    private final MyTopicDetailAdapter adapter;

    FeedPlayClickListener(MyTopicDetailAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
      PlayerView view = (PlayerView) arg0.findViewById(R.id.liaoba_item_playerview);
      // With no feed item loaded there is no clip path or id to sign, so the tap is ignored.
      if (adapter.liaoba == null) {
        return;
      }

      if (adapter.player.isPlaying()) {
        adapter.player.stop();
        // A tap while playing always stops first. Playback restarts only when the new signed URL
        // differs from the loaded one, so tapping the same clip again acts as stop.
        if (!adapter.player.buildSignedUrl("http://voice-feed.example/" + adapter.liaoba.getMcpath(),
            adapter.liaoba.getBid(), adapter.liaoba.getCctimes()).equals(adapter.player.getUrl())) {
          adapter.playerView = view;
          String url = adapter.player.buildSignedUrl("http://voice-feed.example/" + adapter.liaoba.getMcpath(),
              adapter.liaoba.getBid(), adapter.liaoba.getCctimes());
          adapter.player.setUrl(url);
          adapter.player.togglePlayOrDownload();
        }
      } else {

        adapter.playerView = view;
        String url = adapter.player.buildSignedUrl("http://voice-feed.example/" + adapter.liaoba.getMcpath(),
            adapter.liaoba.getBid(), adapter.liaoba.getCctimes());
        adapter.player.setUrl(url);
        adapter.player.togglePlayOrDownload();
      }

    }
  }

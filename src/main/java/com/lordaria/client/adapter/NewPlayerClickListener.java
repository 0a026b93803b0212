/*
 * Tap handler for the play layout that holds liaoba_item_playerview_new. The tapped view carries
 * the row position set by bindView and is searched for its player view. Tapping the post last
 * started stops it if it is playing, or restarts it otherwise. Tapping another post first stops
 * and resets the current one, then makes the tapped post the playing one. Each start sets a signed
 * URL on the shared player and calls togglePlayOrDownload.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

class NewPlayerClickListener implements View.OnClickListener {
    final LiaobaAdapter adapter;

    NewPlayerClickListener(LiaobaAdapter liaobaAdapter) {
        adapter = liaobaAdapter;
    }

    @Override
    public void onClick(View view) {
        LiaobaBean liaobaBean = adapter.items.get(((Integer) view.getTag()).intValue());
        PlayerView playerView = (PlayerView) view.findViewById(R.id.liaoba_item_playerview_new);
        if (adapter.playingBean != null) {
            if (adapter.playingBean.getBid().equals(liaobaBean.getBid())) {
                if (adapter.player.isPlaying()) {
                    adapter.player.stop();
                    adapter.resetPlayer();
                } else {
                    // This listener retags the player view with the bid before restarting;
                    // PlayerClickListener leaves the URL tag from bindView in place.
                    playerView.setTag(liaobaBean.getBid());
                    adapter.playerView = playerView;
                    adapter.player.setUrl(adapter.player.buildSignedUrl("http://voice.example/" + liaobaBean.getMcpath(), liaobaBean.getBid(), liaobaBean.getCctimes()));
                    adapter.player.togglePlayOrDownload();
                }
            } else {
                if (adapter.player.isPlaying()) {
                    adapter.player.stop();
                    adapter.resetPlayer();
                }
                adapter.playingBean = liaobaBean;
                adapter.playerView = playerView;
                adapter.player.setUrl(adapter.player.buildSignedUrl("http://voice.example/" + liaobaBean.getMcpath(), liaobaBean.getBid(), liaobaBean.getCctimes()));
                adapter.player.togglePlayOrDownload();
            }
        } else {
            adapter.playingBean = liaobaBean;
            adapter.playerView = playerView;
            adapter.player.setUrl(adapter.player.buildSignedUrl("http://voice.example/" + liaobaBean.getMcpath(), liaobaBean.getBid(), liaobaBean.getCctimes()));
            adapter.player.togglePlayOrDownload();
        }
    }
}

/*
 * Tap handler for the play layout that holds liaoba_item_playerview, with the same stop, restart
 * or switch choice as NewPlayerClickListener. The choice depends on whether playingBean's bid
 * matches the tapped post and whether the shared player is playing. Every start points playerView
 * at the tapped row before calling togglePlayOrDownload.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

class PlayerClickListener implements View.OnClickListener {
    final LiaobaAdapter adapter;

    PlayerClickListener(LiaobaAdapter liaobaAdapter) {
        adapter = liaobaAdapter;
    }

    @Override
    public void onClick(View view) {
        // The tag is the row position set in bindView, so items must still hold the list that was
        // bound when the tap arrives.
        LiaobaBean liaobaBean = adapter.items.get(((Integer) view.getTag()).intValue());
        PlayerView playerView = (PlayerView) view.findViewById(R.id.liaoba_item_playerview);
        if (adapter.playingBean != null) {
            if (adapter.playingBean.getBid().equals(liaobaBean.getBid())) {
                if (adapter.player.isPlaying()) {
                    adapter.player.stop();
                    adapter.resetPlayer();
                } else {
                    adapter.playerView = playerView;
                    adapter.player.setUrl(adapter.player.buildSignedUrl("http://voice.example/" + liaobaBean.getMcpath(), liaobaBean.getBid(), liaobaBean.getCctimes()));
                    adapter.player.togglePlayOrDownload();
                }
            } else {
                // The previous row is stopped and reset before playerView is repointed, because
                // resetPlayer draws into whichever view is current.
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

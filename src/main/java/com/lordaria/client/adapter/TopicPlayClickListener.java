/*
 * Play-button listener for topic rows. It finds the clicked topic through the position tag, then
 * uses the bid to decide whether the click toggles the clip already chosen or switches to another.
 * Every start sets the owner's playerView, builds a signed URL from the topic's mcpath, bid and
 * cctimes, and calls togglePlayOrDownload.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

class TopicPlayClickListener implements View.OnClickListener {

    final TopicListAdapter owner;

    TopicPlayClickListener(TopicListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        MyTopicBean topicBean = owner.topics.get(position);
        PlayerView player = (PlayerView) v.findViewById(R.id.liaoba_item_playerview);
        // There are three cases. The same bid as playingTopic stops the clip if it is playing, or
        // restarts it if not. A different bid stops and resets the old row before switching. No
        // playingTopic yet simply starts the clicked topic.
        if (null != owner.playingTopic) {
            if (owner.playingTopic.getLiaoBean().getBid()
                    .equals(topicBean.getLiaoBean().getBid())) {
                if (owner.player.isPlaying())
                    owner.player.stop();
                else {
                    owner.playerView = player;
                    owner.player.setUrl(owner.player.buildSignedUrl(
                            "http://voice3.media.example/" + topicBean.getLiaoBean().getMcpath(),
                            topicBean.getLiaoBean().getBid(), topicBean.getLiaoBean().getCctimes()));
                    owner.player.togglePlayOrDownload();
                }
            } else {
                owner.playingTopic = topicBean;
                // The old clip is stopped and reset while playerView still points at the old row,
                // so that row returns to its start icon before playerView moves to the new one.
                if (owner.player.isPlaying()) {
                    owner.player.stop();
                    owner.resetPlayer();
                }
                owner.playerView = player;
                owner.player.setUrl(owner.player.buildSignedUrl(
                        "http://voice3.media.example/" + topicBean.getLiaoBean().getMcpath(),
                        topicBean.getLiaoBean().getBid(), topicBean.getLiaoBean().getCctimes()));
                owner.player.togglePlayOrDownload();
            }
        } else {
            owner.playingTopic = topicBean;
            owner.playerView = player;
            owner.player.setUrl(owner.player.buildSignedUrl(
                    "http://voice3.media.example/" + topicBean.getLiaoBean().getMcpath(),
                    topicBean.getLiaoBean().getBid(), topicBean.getLiaoBean().getCctimes()));
            owner.player.togglePlayOrDownload();
        }
    }

}

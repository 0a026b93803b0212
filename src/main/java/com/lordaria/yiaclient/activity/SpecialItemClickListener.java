package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.views.slideexpandable.SlideExpandManager;

/**
 * Row click handler of the album song list: it highlights the tapped row and toggles playback
 * for it, as the full song list does.
 */
class SpecialItemClickListener implements View.OnClickListener {
    final YinyueSpecialFragment.SpecialAdapter adapter;
    final int position;

    SpecialItemClickListener(YinyueSpecialFragment.SpecialAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        YinyueSpecialFragment fragment = adapter.fragment;
        Object tagPos = fragment.listView.getTag();
        int listPos = -1;
        if (tagPos != null) {
            listPos = (Integer) tagPos;
        }
        // A click on another row while one is expanded only collapses it.
        if (position == listPos || listPos == -1) {
            fragment.selectedPosition = position;
            adapter.notifyDataSetChanged();
            Boolean playing = fragment.playStateMap.get(position);
            if (playing != null) {
                fragment.togglePlay(position);
                fragment.playStateMap.put(position, !playing);
            } else {
                fragment.playStateMap.clear();
                AllMusic music = fragment.musicList.get(position);
                fragment.currentId = music.getMcpath();
                fragment.playStateMap.put(position, true);
                fragment.togglePlay(position);
                try {
                    fragment.postPlayCount("5", music.getMcid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            SlideExpandManager.getInstance().collapse();
        }
    }
}

/*
 * Handles a tap on one row of the music list. It highlights the tapped view, then either toggles
 * playback for that row or collapses the expanded slide item when the list's tag names another
 * row. Per-row play state lives in the fragment's playingStates map. A row with no entry starts
 * playing, becomes the only entry and posts a play count.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Color;
import android.view.View;

import com.lordaria.client.bean.AllMusic;

class ItemClickListener implements View.OnClickListener {
    final YinyueAllFragment.MusicListAdapter holder;
    final int position;

    ItemClickListener(YinyueAllFragment.MusicListAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only one row stays highlighted: the view tapped before, kept in emptyView, is reset to
        // transparent before the new one is stored and coloured.
        if (holder.fragment.emptyView != null) {
            holder.fragment.emptyView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.fragment.emptyView = v;
        holder.fragment.emptyView.setBackgroundColor(holder.fragment.getResources().getColor(R.color.listitem_background));
        // The list's tag, when set, holds a row position as an Integer. With no tag, listPos stays
        // -1, which the check below treats as matching any row.
        Object tagPos = holder.fragment.listView.getTag();
        int listPos = -1;

        if (tagPos != null) {
            listPos = (int) tagPos;
        }

        Object tag = holder.fragment.listView.getTag();

        // For example, with the tag set to 3, tapping row 3 toggles playback, while tapping row 5
        // only collapses the expanded item.
        if (position == listPos || listPos == -1) {
            // A stored true means the row is playing, so the entry is flipped after togglePlay;
            // true becomes false, and false becomes true.
            Boolean playing = holder.fragment.playingStates.get(position);
            if (playing != null) {
                if (playing) {
                    holder.fragment.togglePlay(position);
                    holder.fragment.playingStates.put(position, false);
                } else {
                    holder.fragment.togglePlay(position);
                    holder.fragment.playingStates.put(position, true);
                }
            } else {
                // Clearing first drops every other row's state, so afterwards this row has the
                // only entry. Its mcpath is kept as mcId and it becomes the selected position.
                holder.fragment.playingStates.clear();
                AllMusic music = holder.fragment.musicList.get(position);
                holder.fragment.mcId = music.getMcpath();
                holder.fragment.playingStates.put(position, true);
                holder.fragment.togglePlay(position);
                holder.fragment.selectedPosition = position;
                // An exception from posting the play count is printed and swallowed, so playback
                // that has already started goes on.
                try {
                    holder.fragment.postPlayCount("5", music.getMcid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            com.lordaria.client.views.slideexpandable.SlideExpandManager.getInstance().collapse();
        }
    }
}
